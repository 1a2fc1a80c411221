/*
 * Stores one account's playlists through the account's DAO session. There is one lazily created
 * instance per account id from 0 to 5. Each operation catches exceptions and reports them to
 * Crashlytics instead of throwing, so a failed write looks like a no-op and a failed read returns
 * null.
 */
package app.db.cache;

import n2.AppContext;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import evvator.Vidofilm.Models.Playlist;
import evvator.Vidofilm.Models.PlaylistDao;

import java.util.List;

public class PlaylistCache {
    private final PlaylistDao dao;
    private static volatile PlaylistCache[] instances = new PlaylistCache[6];
    
    private PlaylistCache(int accountId) {
        dao = AppContext.getDaoSession(accountId).getPlaylistDao();
    }

    public static PlaylistCache getInstance(int accountId) {
        PlaylistCache instance = instances[accountId];
        if (instance == null) {
            synchronized (PlaylistCache.class) {
                instance = instances[accountId];
                if (instance == null) {
                    instance = new PlaylistCache(accountId);
                    instances[accountId] = instance;
                }
            }
        }
        return instance;
    }

    public void insert(Playlist obj) {
        try {
            if (obj == null) {
                return;
            }
            // insertOrReplace overwrites a playlist with the same key instead of failing on a
            // duplicate.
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

    public Playlist getById(long userId) {
        try {
            // With limit(1) the list holds 0 or 1 rows; a miss and a failed query both end in
            // null.
            List<Playlist> res = dao.queryBuilder().where(PlaylistDao.Properties.Id.eq(userId)).limit(1).list();
            if (res != null && res.size() == 1) {
                return res.get(0);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }

    public List<Playlist> getAll() {
        try {
            // Rows are ascending by the Order property; an error returns null, which differs from
            // the empty list returned when no playlists exist.
            return dao.queryBuilder().where(PlaylistDao.Properties.Id.isNotNull()).orderAsc(PlaylistDao.Properties.Order).list();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }
    public void deleteById(long id){
        try {
            // Deletes by query, so no entity has to be loaded first; an absent id deletes nothing.
            dao.queryBuilder().where(PlaylistDao.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
