/*
 * Keeps contacts keyed by user name in one page's VidogramContactsDao, with one cached instance
 * per page index from 0 to 11. Contacts are looked up and removed by user name, bulk-loaded with
 * an optional wipe first, or saved one at a time with any same-named row dropped first. No method
 * here catches exceptions, so DAO failures reach the caller.
 */
package app.data;

import evvator.Vidofilm.AppLoader;
import evvator.Vidofilm.Models.VidogramContacts;
import evvator.Vidofilm.Models.VidogramContactsDao;

import java.util.ArrayList;
import java.util.List;

public class VidogramContactsStore {
    private static volatile VidogramContactsStore[] Instance = new VidogramContactsStore[12];
    private final VidogramContactsDao vidogramContactsDao;
    private VidogramContactsStore(int page) {
        vidogramContactsDao = AppLoader.getDaoSession(page).getVidogramContactsDao();
    }
    public static VidogramContactsStore getInstance(int page) {
        VidogramContactsStore VidogramContactsStore = Instance[page];
        if (VidogramContactsStore == null) {
            synchronized (VidogramContactsStore.class) {
                VidogramContactsStore = Instance[page];
                if (VidogramContactsStore == null) {
                    Instance[page] = VidogramContactsStore = new VidogramContactsStore(page);
                }
            }
        }
        return VidogramContactsStore;
    }

    public void delete(VidogramContacts item) {
        vidogramContactsDao.D(item);
    }

    public void clear() {
        vidogramContactsDao.f();
    }

    public VidogramContacts getByUserName(String name) {
        List<VidogramContacts> logs = vidogramContactsDao.A().p(VidogramContactsDao.Properties.UserName.a(name)).l();
        // When several rows share a name, only the first match is returned.
        if (logs.size() > 0) {
            return logs.get(0);
        }
        return null;
    }


    public void deleteByNames(ArrayList names) {
        // A null list throws NullPointerException, and each name gets its own delete chain.
        for(String s: (ArrayList<String>)names) {
            vidogramContactsDao.A().p(VidogramContactsDao.Properties.UserName.a(s)).d().e();
        }
    }

    public void replaceAll(ArrayList newContacts, boolean delete) {
        // With delete false, existing rows stay, and the new contacts go to the DAO's q call
        // alongside them.
        if (delete) {
            clear();
        }
        for (VidogramContacts vidogramContacts : (ArrayList<VidogramContacts>) newContacts) {
            vidogramContactsDao.q(vidogramContacts);
        }
    }

    /**
     * item must not be null. A row with the same user name is deleted first, then item is handed
     * to the DAO.
     */
    public void save(VidogramContacts item) {
        VidogramContacts old = getByUserName(item.getUserName());
        if (old != null) {
            delete(old);
            vidogramContactsDao.q(item);
        } else {
            vidogramContactsDao.q(item);
        }
    }



}
