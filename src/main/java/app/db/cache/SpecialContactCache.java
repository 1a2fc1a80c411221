/*
 * Holds one account's notification-settings rows, with one lazily made instance per account id
 * from 0 to 5 guarded by double-checked locking. Rows are written with insert-or-replace, looked
 * up by user id or listed by id, and deleted by id or all together. Every method catches
 * exceptions and records them with Crashlytics. It then returns null, or nothing, instead of
 * throwing.
 */
package app.db.cache;

import n2.AppContext;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import evvator.Vidofilm.Models.NotificationSettings;
import evvator.Vidofilm.Models.SpecialContactDao;

import java.util.List;

public class SpecialContactCache {

    private final SpecialContactDao dao;
    private static volatile SpecialContactCache[] instances = new SpecialContactCache[6];
    
    private SpecialContactCache(int accountId) {
        dao = AppContext.getDaoSession(accountId).getSpecialContactDao();
    }

    public static SpecialContactCache getInstance(int accountId) {
        SpecialContactCache instance = instances[accountId];
        if (instance == null) {
            synchronized (SpecialContactCache.class) {
                instance = instances[accountId];
                if (instance == null) {
                    instance = new SpecialContactCache(accountId);
                    instances[accountId] = instance;
                }
            }
        }
        return instance;
    }

    public void insert(NotificationSettings notificationSettings) {
        try {
            if (notificationSettings == null)
                return;
            // A row whose key already exists is replaced, so repeated inserts of the same settings
            // keep a single row.
            dao.insertOrReplace(notificationSettings);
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

    public NotificationSettings getById(long userId) {
        try {
            // Matches on UserId, not on the row Id that deleteById uses; with limit(1), a user
            // with several rows yields whichever row the query returns first.
            List<NotificationSettings> res = dao.queryBuilder().where(SpecialContactDao.Properties.UserId.eq(userId)).limit(1).list();
            if (res != null && res.size() == 1) {
                return res.get(0);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }

    public List<NotificationSettings> getAll() {
        try {
            // Ascending by Id; returns null on error rather than an empty list.
            return dao.queryBuilder().where(SpecialContactDao.Properties.Id.isNotNull()).orderAsc(SpecialContactDao.Properties.Id).list();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }
    public void deleteById(long id) {
        try {
            // Keyed by row Id, so a caller holding only a user id has to read the row through
            // getById first.
            dao.queryBuilder().where(SpecialContactDao.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
