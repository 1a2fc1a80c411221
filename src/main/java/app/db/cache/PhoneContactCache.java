package app.db.cache;

import n2.AppContext;

import evvator.Vidofilm.Models.PhoneContact;
import evvator.Vidofilm.Models.PhoneContactDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Per-account store of phone contact sync state. The type column holds the name() string of a
 * SyncType constant.
 */
public class PhoneContactCache {
    /**
     * Holds one slot per account, so accountId must be 0 to 5. Any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private static volatile PhoneContactCache[] instances = new PhoneContactCache[6];
    private PhoneContactDao dao;
    /**
     * Rows are matched on these constant names. Renaming a constant, including the lowercase
     * updateType, stops existing rows from matching.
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
                instance = instances[accountId];
                // Checked again under the lock so that two threads racing past the first check
                // still create only one instance.
                if (instance == null) {
                    instances[accountId] = instance = new PhoneContactCache(accountId);
                }
            }
        }
        return instance;
    }

    public void cleanDeleted(){
        List<PhoneContact> deletedContacts = dao.A().p(PhoneContactDao.Properties.Type.a(SyncType.DeleteType.name())).l();
        for(PhoneContact tt : deletedContacts){
            tt.setType(SyncType.DeleteCleanType.name());
            dao.D(tt);
        }
    }
    public void clearPendingActions(){
        // Covers New, update and Delete rows only. DeleteCleanType rows are left in place.
        dao.A().p(PhoneContactDao.Properties.Type.a(SyncType.NewType.name())).d().d();
        dao.A().p(PhoneContactDao.Properties.Type.a(SyncType.updateType.name())).d().d();
        dao.A().p(PhoneContactDao.Properties.Type.a(SyncType.DeleteType.name())).d().d();
    }
    public void clearAll(){
        dao.f();
    }
    public ArrayList<String> getDeletedNames(){
        ArrayList<String> res = new ArrayList<>();
        List<PhoneContact> deletedContacts = dao.A().p(PhoneContactDao.Properties.Type.a(SyncType.DeleteType.name())).l();
        for(PhoneContact tt : deletedContacts){
            res.add(tt.getName());
        }
        return res;
    }
    public List<PhoneContact> getByType(String type){
        synchronized (PhoneContactCache.class){
            return dao.A().p(PhoneContactDao.Properties.Type.a(type)).l();
        }
    }
    /**
     * The name is both key and value, so duplicate deleted names collapse into one entry.
     */
    public HashMap<String,String> getDeletedMap(){
        synchronized (PhoneContactCache.class){
            HashMap<String,String> Res = new HashMap<>();
            List<PhoneContact> deletedContacts = dao.A().p(PhoneContactDao.Properties.Type.a(SyncType.DeleteType.name())).l();
            for(PhoneContact tt : deletedContacts){
                Res.put(tt.getName(),tt.getName());
            }
            return Res;
        }
    }
    /**
     * Takes the class-wide lock, which every account shares along with getByType and
     * getDeletedMap. Those readers therefore see the clear and the inserts as one step.
     */
    public void saveChanges(List<PhoneContact> newContacts,ArrayList<String> deletedContacts,List<PhoneContact> updatedContacts){
        synchronized (PhoneContactCache.class){
            // Any exception silently ends the batch, and rows written before it stay.
            try {
                // Pending rows from the previous batch are dropped first, so the table reflects
                // only this batch.
                clearPendingActions();
                for (PhoneContact contact : newContacts) {
                    contact.setType(SyncType.NewType.name());
                    dao.o(contact);
                }
                for (PhoneContact contact : updatedContacts) {
                    contact.setType(SyncType.updateType.name());
                    dao.o(contact);
                }
                // Deleted contacts are known only by name, so the other text fields are stored as
                // empty strings.
                for (String contactName : deletedContacts) {
                    PhoneContact pc = new PhoneContact();
                    pc.setName(contactName);
                    pc.setFirstName("");
                    pc.setLastName("");
                    pc.setPhone("");
                    pc.setType(SyncType.DeleteType.name());
                    dao.o(pc);
                }
            }catch (Exception e){}
        }
    }

}
