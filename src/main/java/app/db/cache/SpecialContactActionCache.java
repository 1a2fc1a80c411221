/*
 * Stores one account's action records, each linked to a special contact id, with one lazily
 * created instance per account id from 0 to 5. insert adds or replaces a record, and getActions
 * lists a contact's records newest first. deleteActions and deleteAll remove records. Failures go
 * to Crashlytics and are not rethrown.
 */
package app.db.cache;

import n2.AppContext;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import evvator.Vidofilm.Models.SettingsRelation;
import evvator.Vidofilm.Models.SpecialContactActionDao;

import java.util.List;

public class SpecialContactActionCache {

    private final SpecialContactActionDao dao;
    private static volatile SpecialContactActionCache[] instances = new SpecialContactActionCache[6];
    
    private SpecialContactActionCache(int accountId) {
        dao = AppContext.getDaoSession(accountId).getSpecialContactActionDao();
    }

    public static SpecialContactActionCache getInstance(int accountId) {
        SpecialContactActionCache instance = instances[accountId];
        if (instance == null) {
            synchronized (SpecialContactActionCache.class) {
                instance = instances[accountId];
                if (instance == null) {
                    instance = new SpecialContactActionCache(accountId);
                    instances[accountId] = instance;
                }
            }
        }
        return instance;
    }

    public void insert(SettingsRelation notificationSettings) {
        try {
            // A null argument is ignored and not reported.
            if (notificationSettings == null)
                return;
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
    public List<SettingsRelation> getActions(long scId) {
        try {
            // Sorted by Date descending and capped at 1000 rows, so beyond that the oldest records
            // are left out of the result though they stay stored; returns null on error.
            return dao.queryBuilder().where(SpecialContactActionDao.Properties.SpecialContactId.eq(scId)).orderDesc(SpecialContactActionDao.Properties.Date).limit(1000).list();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }
    public void deleteActions(long scId) {
        try {
            // Drops every record for the contact in one statement; an unknown id removes nothing.
            dao.queryBuilder().where(SpecialContactActionDao.Properties.SpecialContactId.eq(scId)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
