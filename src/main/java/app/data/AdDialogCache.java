/*
 * Keeps one object per account index, each holding the full-screen-ad DAO of that account's
 * session, and reads, looks up or removes rows through it. getInstance creates each object lazily
 * with double-checked locking on the class, and the object holds no other state.
 */
package app.data;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import evvator.Vidofilm.Models.AdBozorFullScreenAd;
import evvator.Vidofilm.Models.AdBozorFullScreenAdDao;

import java.util.ArrayList;
import java.util.List;

import n2.AppContext;

/**
 * The account's partner full-screen ads (AdBozorFullScreenAd), stored in its database.
 */
public class AdDialogCache {

    /**
     * Indexed by account number with 12 slots, so an account outside 0..11 makes getInstance throw
     * ArrayIndexOutOfBoundsException.
     */
    private static volatile AdDialogCache[] instances = new AdDialogCache[12];
    private final AdBozorFullScreenAdDao dao;

    private AdDialogCache(int account) {
        dao = AppContext.getDaoSession(account).getAdBozorFullScreenAdDao();
    }

    public static AdDialogCache getInstance(int account) {
        AdDialogCache instance = instances[account];
        if (instance == null) {
            synchronized (AdDialogCache.class) {
                // Read again under the lock so that two threads finding the slot empty create only
                // one object.
                instance = instances[account];
                if (instance == null) {
                    instances[account] = instance = new AdDialogCache(account);
                }
            }
        }
        return instance;
    }

    public List<AdBozorFullScreenAd> getAds() {
        try {
            return dao.loadAll();
        } catch (Exception e) {
            // Any load failure is reported to Crashlytics and turns into a new empty list, so
            // callers get a list rather than an exception.
            FirebaseCrashlytics.getInstance().recordException(e);
            return new ArrayList<>();
        }
    }

    /** The ad with this id (the activity extra carries it as text), or null. */
    public AdBozorFullScreenAd get(String id) {
        try {
            // "12" loads row 12; text that is not a whole number, such as "abc" or null, makes
            // parseLong throw NumberFormatException, which gives null. Database errors are not
            // caught here.
            return dao.load(Long.parseLong(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void delete(long id) {
        dao.deleteByKey(id);
    }
}
