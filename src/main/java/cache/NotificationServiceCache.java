/*
 * Stores and loads the support inbox's services in each account's database through greenDAO, with
 * one lazily created cache per account slot. Every call catches its own exceptions: a failed load
 * returns null, and a failed write or delete is dropped silently.
 */
package cache;

import evvator.Vidofilm.Models.NotificationService;
import evvator.Vidofilm.Models.NotificationServiceDao;

import n2.AppContext;

/**
 * Per-account cache of the support inbox's services (the senders of its messages).
 */
public class NotificationServiceCache {
    /**
     * Slots for account indexes 0 to 11.
     */
    private static volatile NotificationServiceCache[] instances = new NotificationServiceCache[12];
    private final NotificationServiceDao dao;

    private NotificationServiceCache(int account) {
        dao = AppContext.getDaoSession(account).getNotificationServiceDao();
    }

    /**
     * Same double-checked creation as MessageCache: the lock is taken only while the slot is
     * empty.
     */
    public static NotificationServiceCache getInstance(int account) {
        NotificationServiceCache instance = instances[account];
        if (instance == null) {
            synchronized (NotificationServiceCache.class) {
                instance = instances[account];
                if (instance == null) {
                    instances[account] = instance = new NotificationServiceCache(account);
                }
            }
        }
        return instance;
    }

    public void saveService(NotificationService service) {
        try {
            // insertOrReplace writes over any row with the same key, so saving a service again
            // updates it.
            dao.insertOrReplace(service);
        } catch (Exception ignored) {
        }
    }

    public NotificationService getService(long id) {
        try {
            // Returns null both for an unknown id and, through the catch, for a failed query.
            return dao.load(id);
        } catch (Exception e) {
            return null;
        }
    }

    public void deleteService(long id) {
        try {
            dao.deleteByKey(id);
        } catch (Exception ignored) {
        }
    }

    public void deleteAll() {
        try {
            dao.deleteAll();
        } catch (Exception ignored) {
        }
    }
}
