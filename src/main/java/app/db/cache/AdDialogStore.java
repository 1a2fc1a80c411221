/*
 * Wraps the AD_DIALOG DAO of one account's session, with one lazily created object per account
 * index. Every method catches exceptions: writes then do nothing, and reads give null, an empty
 * list or 0, so callers cannot tell a failure from an empty table. Listing is ordered by Position.
 * Expiry compares ExpireTime with the current wall-clock time in milliseconds.
 */
package app.db.cache;

import evvator.Vidofilm.Models.AdDialog;
import evvator.Vidofilm.Models.AdDialogDao;

import java.util.ArrayList;
import java.util.List;

import n2.AppContext;

/**
 * Per-account store of the native ads shown as dialogs (table AD_DIALOG). Errors give empty
 * results.
 */
public class AdDialogStore {
    /**
     * Index is the account id; 12 slots, so ids must be 0..11.
     */
    private static volatile AdDialogStore[] instances = new AdDialogStore[12];
    private final AdDialogDao dao;

    private AdDialogStore(int accountId) {
        dao = AppContext.getDaoSession(accountId).getAdDialogDao();
    }

    public static AdDialogStore getInstance(int accountId) {
        AdDialogStore instance = instances[accountId];
        if (instance == null) {
            synchronized (AdDialogStore.class) {
                instance = instances[accountId];
                if (instance == null) {
                    instances[accountId] = instance = new AdDialogStore(accountId);
                }
            }
        }
        return instance;
    }

    public void insert(AdDialog adDialog) {
        try {
            // Replaces any row with the same key.
            dao.insertOrReplace(adDialog);
        } catch (Exception ignored) {
        }
    }

    public void update(AdDialog adDialog) {
        try {
            dao.update(adDialog);
        } catch (Exception ignored) {
        }
    }

    public void delete(Long id) {
        try {
            dao.deleteByKey(id);
        } catch (Exception ignored) {
        }
    }

    public AdDialog getById(long id) {
        try {
            // Null both when the row is missing and when loading fails.
            return dao.load(id);
        } catch (Exception e) {
            return null;
        }
    }

    /** The ad shown in the dialog list under this dialog id (its row id). */
    public AdDialog findByDialogId(int dialogId) {
        // The int dialog id is widened to the row's long key, so dialog 7 reads row 7.
        return getById(dialogId);
    }

    public List<AdDialog> getAll() {
        try {
            return dao.queryBuilder().orderAsc(AdDialogDao.Properties.Position).list();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public List<AdDialog> getExpired() {
        try {
            // Strictly earlier than now: a row whose ExpireTime equals the current millisecond is
            // not yet expired.
            return dao.queryBuilder().where(AdDialogDao.Properties.ExpireTime.lt(System.currentTimeMillis())).list();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public void deleteExpired() {
        try {
            // The delete runs as SQL without detaching cached entities. detachAll then clears the
            // DAO's identity scope, so a later load cannot hand back an object for a row that no
            // longer exists.
            dao.queryBuilder().where(AdDialogDao.Properties.ExpireTime.lt(System.currentTimeMillis()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            dao.detachAll();
        } catch (Exception ignored) {
        }
    }

    public int getCount() {
        try {
            // The long count is cast to int.
            return (int) dao.count();
        } catch (Exception e) {
            return 0;
        }
    }

    public void clearAll() {
        try {
            dao.deleteAll();
        } catch (Exception ignored) {
        }
    }
}
