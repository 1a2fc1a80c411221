/*
 * Stores references that pair a user's own id and a saved-message id with a message id, in one
 * page's SavedMessagesDao. insert and findMessage pack the two message-id parts into one long in
 * the same way, so a reference written by one is found by the other. deleteMessage removes by self
 * id and saved id instead. Instances are cached per page index from 0 to 11, and all exceptions
 * are swallowed silently.
 */
package app.data;

import evvator.Vidofilm.AppLoader;
import evvator.Vidofilm.Models.MessageRef;
import evvator.Vidofilm.Models.SavedMessagesDao;

import java.util.List;

public class SavedMessagesStore {
    private static volatile SavedMessagesStore[] Instance = new SavedMessagesStore[12];
    private final SavedMessagesDao savedMessagesDao;
    private SavedMessagesStore(int page) {
        savedMessagesDao = AppLoader.getDaoSession(page).getSavedMessagesDao();
    }
    public static SavedMessagesStore getInstance(int page) {
        SavedMessagesStore SavedMessagesStore = Instance[page];
        if (SavedMessagesStore == null) {
            synchronized (SavedMessagesStore.class) {
                SavedMessagesStore = Instance[page];
                if (SavedMessagesStore == null) {
                    Instance[page] = SavedMessagesStore = new SavedMessagesStore(page);
                }
            }
        }
        return SavedMessagesStore;
    }

    public void insert(long selfId, long savedId, long messageId1, long messageId2) {
        try {
            // the second part, when set, becomes the high 32 bits of the stored id
            long messageId = messageId2 != 0 ? messageId1 | (messageId2 << 32) : messageId1;
            // For example, messageId1 = 5 and messageId2 = 3 give 3 << 32 = 12884901888, which OR
            // 5 makes 12884901893. With messageId2 = 0, messageId1 is stored unchanged.
            MessageRef messageRef = new MessageRef();
            messageRef.setSelfUserId(selfId);
            messageRef.setSavedMessageId(savedId);
            messageRef.setMessageId(messageId);
            savedMessagesDao.o(messageRef);
        } catch (Exception ignore) {
        }
    }

    public void clear() {
        try {
            savedMessagesDao.f();
        } catch (Exception ignore) {
        }
    }

    public MessageRef findMessage(long selfId, long messageId1, long messageId2) {
        try {
            // This must match the packing in insert exactly, or lookups miss the rows written
            // there.
            long messageId = messageId2 != 0 ? messageId1 | (messageId2 << 32) : messageId1;
            List<MessageRef> logs = savedMessagesDao.A()
                    .p(SavedMessagesDao.Properties.SelfUserId.a(selfId),
                            SavedMessagesDao.Properties.MessageId.a(messageId))
                    .l();
            // When several rows match, the last one in the returned list wins. No match or a
            // failure gives null.
            if(logs != null && logs.size() > 0) {
                return logs.get(logs.size() - 1);
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public void deleteMessage(long selfId, long savedId) {
        try {
            savedMessagesDao.A()
                    .p(SavedMessagesDao.Properties.SelfUserId.a(selfId),
                            SavedMessagesDao.Properties.SavedMessageId.a(savedId))
                    .d()
                    .e();
        } catch (Exception ignore) {
        }
    }

}
