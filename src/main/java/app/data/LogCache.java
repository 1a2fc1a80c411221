/*
 * Keeps one object per account index, each holding the FullScreenAdDao of that account's session,
 * and passes reads and writes of PopupAd rows to it. Only getAds catches errors; every other
 * method lets database exceptions reach the caller.
 */
package app.data;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import evvator.Vidofilm.Models.PopupAd;
import evvator.Vidofilm.Models.FullScreenAdDao;

import java.util.ArrayList;
import java.util.List;

import n2.AppContext;

/**
 * The account's server full-screen ads (PopupAd), stored in its database.
 */
public class LogCache {

    /**
     * Indexed by account number with 12 slots; an index outside 0..11 throws in getInstance.
     */
    private static volatile LogCache[] instances = new LogCache[12];
    private final FullScreenAdDao dao;

    private LogCache(int account) {
        dao = AppContext.getDaoSession(account).getFullScreenAdDao();
    }

    public static LogCache getInstance(int account) {
        LogCache instance = instances[account];
        if (instance == null) {
            synchronized (LogCache.class) {
                // Second read under the lock, so racing callers share one object.
                instance = instances[account];
                if (instance == null) {
                    instances[account] = instance = new LogCache(account);
                }
            }
        }
        return instance;
    }

    public List<PopupAd> getAds() {
        try {
            return dao.loadAll();
        } catch (Exception e) {
            // Failures are logged to Crashlytics and give an empty list.
            FirebaseCrashlytics.getInstance().recordException(e);
            return new ArrayList<>();
        }
    }

    public PopupAd get(long id) {
        // Null when no row has this key.
        return dao.load(id);
    }

    public void insert(PopupAd ad) {
        // insertOrReplace overwrites a row with the same key, so inserting an existing ad replaces
        // it.
        dao.insertOrReplace(ad);
    }

    public void update(PopupAd ad) {
        dao.update(ad);
    }

    public void delete(long id) {
        dao.deleteByKey(id);
    }
}
