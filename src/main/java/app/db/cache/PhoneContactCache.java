/*
 * Keeps one account's pending contact sync batch in a table and marks each row with a SyncType
 * name through its title. saveChanges is the writer: under the class lock and in one transaction,
 * it drops the previous New, update and Delete rows and stores the new batch. Readers query by
 * type. getDeletedNames and getDeletedMap return the link values of Delete rows. cleanDeleted
 * re-marks those rows as DeleteCleanType, which clearPendingActions never removes. Instances are
 * created lazily, one per account id from 0 to 5.
 */
package app.db.cache;

import n2.AppContext;

import evvator.Vidofilm.Models.ItemDetails;
import evvator.Vidofilm.Models.PhoneContactDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhoneContactCache {
    /**
     * One lazily created instance per account id, so accountId must be 0 to 5; any other value
     * throws ArrayIndexOutOfBoundsException in getInstance.
     */
    private static volatile PhoneContactCache[] instances = new PhoneContactCache[6];
    private final PhoneContactDao dao;
    /**
     * Stored as name() strings and compared the same way in queries, so renaming a constant leaves
     * rows already stored under the old name unmatched.
     */
    public enum SyncType{
        NewType,
        updateType,
        DeleteType,
        DeleteCleanType
    }
    private PhoneContactCache(int accountId) {
        dao = AppContext.getDaoSession(accountId).getPhoneContactDao();
    }

    public static PhoneContactCache getInstance(int accountId) {
        PhoneContactCache instance = instances[accountId];
        if (instance == null) {
            synchronized (PhoneContactCache.class) {
                // A second read under the class lock keeps two threads from both building an
                // instance for the same account.
                instance = instances[accountId];
                if (instance == null) {
                    instances[accountId] = instance = new PhoneContactCache(accountId);
                }
            }
        }
        return instance;
    }

    public void cleanDeleted(){
        // Re-marks each Delete row one by one, so getDeletedNames and getDeletedMap stop returning
        // it while the row stays in the table.
        List<ItemDetails> deletedContacts = dao.queryBuilder().where(PhoneContactDao.Properties.Type.eq(SyncType.DeleteType.name())).list();
        for(ItemDetails tt : deletedContacts){
            tt.setTitle(SyncType.DeleteCleanType.name());
            dao.update(tt);
        }
    }
    public void clearPendingActions(){
        // Only the three pending kinds are removed; DeleteCleanType rows survive, so cleaned
        // deletions persist across saveChanges calls.
        dao.queryBuilder().where(PhoneContactDao.Properties.Type.eq(SyncType.NewType.name())).buildDelete().executeDeleteWithoutDetachingEntities();
        dao.queryBuilder().where(PhoneContactDao.Properties.Type.eq(SyncType.updateType.name())).buildDelete().executeDeleteWithoutDetachingEntities();
        dao.queryBuilder().where(PhoneContactDao.Properties.Type.eq(SyncType.DeleteType.name())).buildDelete().executeDeleteWithoutDetachingEntities();
    }
    public void clearAll(){
        dao.deleteAll();
    }
    public ArrayList<String> getDeletedNames(){
        ArrayList<String> res = new ArrayList<>();
        List<ItemDetails> deletedContacts = dao.queryBuilder().where(PhoneContactDao.Properties.Type.eq(SyncType.DeleteType.name())).list();
        for(ItemDetails tt : deletedContacts){
            // The link field holds the contact name, as saveChanges stores it for deletions.
            res.add(tt.getLink());
        }
        return res;
    }
    public List<ItemDetails> getByType(String type){
        synchronized (PhoneContactCache.class){
            return dao.queryBuilder().where(PhoneContactDao.Properties.Type.eq(type)).list();
        }
    }
    public HashMap<String,String> getDeletedMap(){
        synchronized (PhoneContactCache.class){
            HashMap<String,String> Res = new HashMap<>();
            List<ItemDetails> deletedContacts = dao.queryBuilder().where(PhoneContactDao.Properties.Type.eq(SyncType.DeleteType.name())).list();
            for(ItemDetails tt : deletedContacts){
                // Key and value are both the name, so the map works as a lookup set; duplicate
                // names collapse into one entry.
                Res.put(tt.getLink(),tt.getLink());
            }
            return Res;
        }
    }
    public void saveChanges(List<ItemDetails> newContacts,ArrayList<String> deletedContacts,List<ItemDetails> updatedContacts){
        synchronized (PhoneContactCache.class){
            // The batch runs in one transaction; any exception rolls it back and is passed on.
            dao.getDatabase().beginTransaction();
            try {
                // Replaces the previous batch instead of adding to it, and does so inside the same
                // transaction, so a failure also restores the old rows.
                clearPendingActions();
                for (ItemDetails contact : newContacts) {
                    contact.setTitle(SyncType.NewType.name());
                    dao.insert(contact);
                }
                for (ItemDetails contact : updatedContacts) {
                    contact.setTitle(SyncType.updateType.name());
                    dao.insert(contact);
                }
                for (String contactName : deletedContacts) {
                    // A deletion carries only its name; the other text fields are set to empty
                    // strings.
                    ItemDetails pc = new ItemDetails();
                    pc.setLink(contactName);
                    pc.setIconUrl("");
                    pc.setImageUrl("");
                    pc.setSubtitle("");
                    pc.setTitle(SyncType.DeleteType.name());
                    dao.insert(pc);
                }
                dao.getDatabase().setTransactionSuccessful();
            }catch (Exception e){
                // Throwing here skips setTransactionSuccessful, so endTransaction in finally
                // discards the whole batch.
                throw new RuntimeException(e);
            }finally {
                dao.getDatabase().endTransaction();
            }
        }
    }

}
