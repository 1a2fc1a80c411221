/*
 * Records a diff of the phone address book as rows tagged with a ContactChangeType name: new and
 * updated contacts, plus link-only rows for removed ones. replaceContacts drops the previous
 * change set through deleteChangeEntries and then writes the new one. The other readers look only
 * at the removal rows. One instance exists per page index, and several methods lock on the class
 * object, which all pages share.
 */
package app.data;

import evvator.Vidofilm.AppLoader;
import evvator.Vidofilm.Models.ItemDetails;
import evvator.Vidofilm.Models.PhoneContactDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhoneContactStore {
    /**
     * The constant names, not their ordinals, are what get written and queried, so renaming a
     * constant stops it matching rows already saved.
     */
    public enum ContactChangeType {
        NewType,
        updateType,
        DeleteType,
        DeleteCleanType
    }

    private static volatile PhoneContactStore[] Instance = new PhoneContactStore[12];
    private final PhoneContactDao phoneContactDao;
    private PhoneContactStore(int page) {
        phoneContactDao = AppLoader.getDaoSession(page).getPhoneContactDao();
    }
    /**
     * page must be 0 to 11, the size of the Instance array. Any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static PhoneContactStore getInstance(int page) {
        PhoneContactStore PhoneContactStore = Instance[page];
        if (PhoneContactStore == null) {
            synchronized (PhoneContactStore.class) {
                PhoneContactStore = Instance[page];
                if (PhoneContactStore == null) {
                    Instance[page] = PhoneContactStore = new PhoneContactStore(page);
                }
            }
        }
        return PhoneContactStore;
    }

    public void clearDeletedContacts() {
        List<ItemDetails> list = phoneContactDao.A()
                .p(PhoneContactDao.Properties.Type.a(ContactChangeType.DeleteType.name()))
                .l();
        for(ItemDetails i: list) {
            // Each matched row has its title switched from the DeleteType name to DeleteCleanType
            // before it is handed to the DAO's D call.
            i.setTitle(ContactChangeType.DeleteCleanType.name());
            phoneContactDao.D(i);
        }
    }

    /**
     * Runs one chain per change type, and DeleteCleanType is not among them.
     */
    public void deleteChangeEntries() {
        phoneContactDao.A()
                .p(PhoneContactDao.Properties.Type.a(ContactChangeType.NewType.name()))
                .d()
                .e();
        phoneContactDao.A()
                .p(PhoneContactDao.Properties.Type.a(ContactChangeType.updateType.name()))
                .d()
                .e();
        phoneContactDao.A()
                .p(PhoneContactDao.Properties.Type.a(ContactChangeType.DeleteType.name()))
                .d()
                .e();
    }

    public void clear() {
        phoneContactDao.f();
    }

    public ArrayList getDeletedNames() {
        ArrayList list = new ArrayList();
        List<ItemDetails> logs = phoneContactDao.A()
                .p(PhoneContactDao.Properties.Type.a(ContactChangeType.DeleteType.name()))
                .l();
        for(ItemDetails i: logs) {
            list.add(i.getLink());
        }
        return list;
    }

    public List getContactsByType(String type) {
        synchronized (PhoneContactStore.class) {
            return phoneContactDao.A()
                    .p(PhoneContactDao.Properties.Type.a(type))
                    .l();
        }
    }


    public HashMap getDeletedMap() {
        synchronized(PhoneContactStore.class) {
            HashMap map = new HashMap();
            List<ItemDetails> logs = phoneContactDao.A()
                    .p(PhoneContactDao.Properties.Type.a(ContactChangeType.DeleteType.name()))
                    .l();
            for(ItemDetails i: logs) {
                // The link is both key and value, so the map works as a lookup set of removed
                // links, and duplicate links collapse to one entry.
                map.put(i.getLink(), i.getLink());
            }
            return map;
        }
    }

    public void replaceContacts(List newContacts, ArrayList deleteList, List updatedContacts) {
        synchronized (PhoneContactStore.class) {
            try {
                // Old change rows go first, so a failure later in the loops leaves only part of
                // the new set. The catch swallows the error, including the NullPointerException
                // from a null list.
                deleteChangeEntries();
                for (ItemDetails i : (List<ItemDetails>) newContacts) {
                    i.setTitle(ContactChangeType.NewType.name());
                    phoneContactDao.o(i);
                }
                for (ItemDetails i : (List<ItemDetails>) updatedContacts) {
                    i.setTitle(ContactChangeType.updateType.name());
                    phoneContactDao.o(i);
                }
                for (String s : (ArrayList<String>) deleteList) {
                    // A removed contact is written as a fresh item that holds only its link, with
                    // empty strings for icon, image and subtitle.
                    ItemDetails i = new ItemDetails();
                    i.setLink(s);
                    i.setIconUrl("");
                    i.setImageUrl("");
                    i.setSubtitle("");
                    i.setTitle(ContactChangeType.DeleteType.name());
                    phoneContactDao.o(i);
                }
            } catch (Exception ex) {
            }
        }
    }



}
