/*
 * Manages one account's contact rows keyed by user name, with one lazily created instance per
 * account id from 0 to 5. No method catches exceptions, so DAO failures reach the caller. upsert
 * and insertAll both end in insert-or-replace, and upsert first removes any existing row with the
 * same user name.
 */
package app.db.cache;

import n2.AppContext;

import evvator.Vidofilm.Models.VidogramContacts;
import evvator.Vidofilm.Models.VidogramContactsDao;

import java.util.ArrayList;
import java.util.List;

public class VidogramContactsCache {

    private final VidogramContactsDao dao;
    private static volatile VidogramContactsCache[] instances = new VidogramContactsCache[6];
    
    private VidogramContactsCache(int accountId) {
        dao = AppContext.getDaoSession(accountId).getVidogramContactsDao();
    }
    public static VidogramContactsCache getInstance(int accountId) {
        VidogramContactsCache instance = instances[accountId];
        if (instance == null) {
            synchronized (VidogramContactsCache.class) {
                instance = instances[accountId];
                if (instance == null) {
                    instance = new VidogramContactsCache(accountId);
                    instances[accountId] = instance;
                }
            }
        }
        return instance;
    }

    public void delete(VidogramContacts vContact) {
        dao.delete(vContact);
    }

    public void deleteAll() {
        dao.deleteAll();
    }

    public VidogramContacts getByUserName(String UserName) {
        // Returns the first row for the name; any further rows with that name are ignored.
        List<VidogramContacts> tmpLst = dao.queryBuilder().where(VidogramContactsDao.Properties.UserName.eq(UserName)).list();
        if (tmpLst.size() > 0)
            return tmpLst.get(0);
        else
            return null;
    }
    public void deleteByUserNames(ArrayList<String> lst) {
        for (String str : lst) {
            // Runs one delete statement per name; names with no row are skipped without error.
            dao.queryBuilder().where(VidogramContactsDao.Properties.UserName.eq(str)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }
    public void insertAll(ArrayList<VidogramContacts> lst, boolean cleanFirst) {
        // With cleanFirst the table is emptied first, so the list becomes its full content;
        // without it, rows are added or replaced by key.
        if (cleanFirst)
            deleteAll();
        for (VidogramContacts vc : lst) {
            dao.insertOrReplace(vc);
        }
    }
    public void upsert(VidogramContacts vidogramContacts) {
        VidogramContacts tc = getByUserName(vidogramContacts.getUserName());
        if (tc != null) {
            // Deleting the old row first means that a new object whose key differs from the stored
            // one does not leave two rows for the same user name.
            delete(tc);
            dao.insertOrReplace(vidogramContacts);
        } else {
            dao.insertOrReplace(vidogramContacts);
        }
    }

}
