/*
 * Keeps a per-account table of playlist change records, with one lazily built instance per account
 * id from 0 to 5. Records are added with insert-or-replace, read back in ascending id order, and
 * removed one at a time or all together. Each method reports exceptions to Crashlytics and
 * swallows them.
 */
package app.db.cache;

import n2.AppContext;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import evvator.Vidofilm.Models.PlaylistChange;
import evvator.Vidofilm.Models.PlaylistChangeDao;

import java.util.List;

public class PlaylistChangeCache {
    private final PlaylistChangeDao dao;
    private static volatile PlaylistChangeCache[] instances = new PlaylistChangeCache[6];

    private PlaylistChangeCache(int accountId) {
        dao = AppContext.getDaoSession(accountId).getPlaylistChangeDao();
    }

    public static PlaylistChangeCache getInstance(int accountId) {
        PlaylistChangeCache instance = instances[accountId];
        if (instance == null) {
            synchronized (PlaylistChangeCache.class) {
                instance = instances[accountId];
                if (instance == null) {
                    instance = new PlaylistChangeCache(accountId);
                    instances[accountId] = instance;
                }
            }
        }
        return instance;
    }

    public void insert(PlaylistChange obj) {
        try {
            // A null record is skipped silently and never reaches the DAO.
            if (obj == null) {
                return;
            }
            dao.insertOrReplace(obj);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void deleteAll() {
        try {
            dao.deleteAll();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public List<PlaylistChange> getAll() {
        try {
            // Returns null rather than an empty list when the query throws, so callers must handle
            // both.
            return dao.queryBuilder().where(PlaylistChangeDao.Properties.Id.isNotNull()).orderAsc(PlaylistChangeDao.Properties.Id).list();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }
    public void deleteById(long id){
        try {
            // Removes any row with this id; an id with no row deletes nothing and raises no error.
            dao.queryBuilder().where(PlaylistChangeDao.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
