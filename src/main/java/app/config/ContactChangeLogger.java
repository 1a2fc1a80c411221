/*
 * Keeps one logger per account over its CONTACT_CHANGE table; each call wraps one DAO operation,
 * and on failure it records the exception to Crashlytics and returns, giving an empty list from
 * getAll.
 */
package app.config;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import evvator.Vidofilm.Models.ContactChange;
import evvator.Vidofilm.Models.ContactChangeDao;

import java.util.ArrayList;
import java.util.List;

import n2.AppContext;

/**
 * Per-account log of contact changes (username and photo) in table CONTACT_CHANGE. Errors go to
 * Crashlytics and are not rethrown.
 */
public class ContactChangeLogger {

    /**
     * One logger per account index; the array has 12 slots, so accountId must be 0 to 11.
     */
    private static volatile ContactChangeLogger[] instances = new ContactChangeLogger[12];
    private final ContactChangeDao dao;

    private ContactChangeLogger(int accountId) {
        dao = AppContext.getDaoSession(accountId).getContactChangeDao();
    }

    public static ContactChangeLogger getInstance(int accountId) {
        ContactChangeLogger instance = instances[accountId];
        if (instance == null) {
            synchronized (ContactChangeLogger.class) {
                instance = instances[accountId];
                if (instance == null) {
                    instances[accountId] = instance = new ContactChangeLogger(accountId);
                }
            }
        }
        return instance;
    }

    public void log(ContactChange change) {
        try {
            dao.insert(change);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Newest first; an empty list on failure.
     */
    public List<ContactChange> getAll() {
        try {
            // Changes with equal timestamps are ordered by id, newest id first, so the order is
            // stable.
            return dao.queryBuilder().orderDesc(ContactChangeDao.Properties.TimeStamp, ContactChangeDao.Properties.Id).list();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return new ArrayList<>();
    }

    public void deleteById(Long id) {
        try {
            // Deletes one logged change by its row id, unlike deleteByKey, which matches the
            // contact's UserId.
            dao.deleteByKey(id);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Removes every change logged for one contact.
     */
    public void deleteByKey(long contactId) {
        try {
            // A single bulk delete in the database; entities already loaded stay in the DAO
            // session cache.
            dao.queryBuilder().where(ContactChangeDao.Properties.UserId.eq(contactId)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void clearAll() {
        try {
            dao.deleteAll();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
