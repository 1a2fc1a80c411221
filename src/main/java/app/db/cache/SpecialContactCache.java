package app.db.cache;

import n2.AppContext;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import evvator.Vidofilm.Models.NotificationSettings;
import evvator.Vidofilm.Models.SpecialContactDao;

import java.util.List;

/**
 * Per-account notification settings for special contacts. Exceptions go to Crashlytics and are not
 * rethrown.
 */
public class SpecialContactCache {

    private SpecialContactDao dao;
    /**
     * Only accountId values 0 to 5 fit this array.
     */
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
            dao.q(notificationSettings);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void deleteAll() {
        try {
            dao.f();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Looks up by the UserId column, while deleteById matches the Id column. These are different
     * keys.
     */
    public NotificationSettings getById(long userId) {
        try {
            List<NotificationSettings> res = dao.A().p(SpecialContactDao.Properties.UserId.a(userId)).k(1).l();
            // No match and a failed read both return null.
            if (res != null && res.size() == 1) {
                return res.get(0);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }

    /**
     * Returns null on failure, so callers must tell that apart from an empty list.
     */
    public List<NotificationSettings> getAll() {
        try {
            return dao.A().p(SpecialContactDao.Properties.Id.d()).m(SpecialContactDao.Properties.Id).l();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }
    public void deleteById(long id) {
        try {
            dao.A().p(SpecialContactDao.Properties.Id.a(id)).d().d();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
