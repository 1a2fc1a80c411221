/*
 * Records which messages a user saved. Each row is keyed by the user's id and by one long that
 * combines two message-side ids, and there is one instance per account id from 0 to 5.
 * insertMessage and getMessage build that combined key the same way, so a lookup matches only the
 * pair it was stored with. deleteMessage instead removes rows by the saved chat or channel id. All
 * errors are swallowed: inserts and deletes fail silently and lookups return null.
 */
package app.db.cache;

import n2.AppContext;

import evvator.Vidofilm.Models.MessageReference;
import evvator.Vidofilm.Models.SavedMessagesDao;

import java.util.List;

public class SavedMessagesCache {
    private static volatile SavedMessagesCache[] instances = new SavedMessagesCache[6];
    private final SavedMessagesDao dao;
    private SavedMessagesCache(int accountId) {
        dao = AppContext.getDaoSession(accountId).getSavedMessagesDao();
    }

    public static SavedMessagesCache getInstance(int accountId) {
        SavedMessagesCache instance = instances[accountId];
        if (instance == null) {
            synchronized (SavedMessagesCache.class) {
                instance = instances[accountId];
                if (instance == null) {
                    instances[accountId] = instance = new SavedMessagesCache(accountId);
                }
            }
        }
        return instance;
    }

    public void insertMessage(long selfUserId, long chatOrChannelId, long messageIdIsChannelId, long messageId){
        try{
            // the second id is packed into the upper 32 bits
            if (messageId != 0){
                // Example: messageIdIsChannelId 5 and messageId 3 give 3 << 32 = 12884901888,
                // which ORed with 5 gives 12884901893; a messageId of 0 leaves the first value
                // unchanged.
                messageIdIsChannelId |= messageId << 32;
            }
            MessageReference mr = new MessageReference();
            mr.setSelfUserId(selfUserId);
            // The chat or channel id goes into the saved-message field, which is the field
            // deleteMessage matches on.
            mr.setSavedMessageId(chatOrChannelId);
            mr.setMessageId(messageIdIsChannelId);
            dao.insert(mr);
        } catch (Exception ignored){}
    }

    public void deleteAll(){
        try{
            dao.deleteAll();
        } catch (Exception ignored){}
    }

    public MessageReference getMessage(long selfUserId, long messageIdIsChannelId, long messageId){
        try{
            // This must pack exactly as insertMessage does, or the stored key is never found.
            if (messageId != 0){
                messageIdIsChannelId |= messageId << 32;
            }
            List<MessageReference> messageReferences = dao.queryBuilder().where(SavedMessagesDao.Properties.SelfUserId.eq(selfUserId),SavedMessagesDao.Properties.MessageId.eq(messageIdIsChannelId)).list();
            // Several rows can share the key because inserts never replace; the last row in the
            // returned list is used.
            if(messageReferences != null && messageReferences.size() > 0)
                return messageReferences.get(messageReferences.size() - 1);
        } catch (Exception ignored){}
        return null;
    }

    public void deleteMessage(long selfUserId, long chatOrChannelId){
        try{
            dao.queryBuilder().where(SavedMessagesDao.Properties.SelfUserId.eq(selfUserId),SavedMessagesDao.Properties.SavedMessageId.eq(chatOrChannelId)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception ignored){}
    }
}
