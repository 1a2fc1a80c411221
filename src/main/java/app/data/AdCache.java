/*
 * Gives each account lazy, single access to its stored partner native ads; reads go through the
 * account's DAO session.
 */
package app.data;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import evvator.Vidofilm.Models.AdBozorNativeAd;
import evvator.Vidofilm.Models.AdBozorNativeAdDao;

import java.util.ArrayList;
import java.util.List;

import n2.AppContext;

/**
 * The account's partner native ads (AdBozorNativeAd), stored in its database.
 */
public class AdCache {

    /**
     * One cache per account index; the array has 12 slots, so account must be 0 to 11.
     */
    private static volatile AdCache[] instances = new AdCache[12];
    private final AdBozorNativeAdDao dao;

    private AdCache(int account) {
        dao = AppContext.getDaoSession(account).getAdBozorNativeAdDao();
    }

    public static AdCache getInstance(int account) {
        AdCache instance = instances[account];
        if (instance == null) {
            synchronized (AdCache.class) {
                instance = instances[account];
                if (instance == null) {
                    instances[account] = instance = new AdCache(account);
                }
            }
        }
        return instance;
    }

    public List<AdBozorNativeAd> getAds() {
        try {
            return dao.loadAll();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            // Failures are recorded to Crashlytics and an empty list is returned, so callers never
            // get null.
            return new ArrayList<>();
        }
    }
}
