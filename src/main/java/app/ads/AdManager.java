/*
 * Keeps one process-wide set of rewarded ad slots built from the rewarded-video part of the in-app
 * ad config, and gates them by ad type and a minimum time since the last reward. The constructor
 * starts the Mobile Ads SDK and wraps each configured ad unit in a RewardedAdHolder. Callers check
 * isAdAllowed or isAdReady, call loadAds, then showAdWithCallback, whose wrapper listener records
 * the reward time and reloads on close. The last reward time is persisted in AppSettings.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import evvator.Vidofilm.Models.AdConfig;
import evvator.Vidofilm.Models.RewardedVideoConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.telegram.messenger.ApplicationLoader;

import n2.AppSettings;

public class AdManager {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * manager.
     */
    private static volatile AdManager instance;

    private AdManager() {
        // Field initializers run before this body, so settings is already read here; with no ad
        // config or no ad units the manager keeps a null config and no holders.
        if (settings == null)
            return;
        config = settings.getRewardedVideo();

        if (config == null || config.getAdUnits() == null)
            return;

        MobileAds.initialize(ApplicationLoader.applicationContext, status -> onInitialized(status));
        // Restores the last reward time so the show period survives restarts.
        lastShownTime = AppSettings.getDefaultInstance().getLastShowRewardedAd();
        for (int i = 0; i < config.getAdUnits().size(); i++) {
            // Holders keep the config's order, which is the order showAdWithCallback tries them
            // in.
            adHolders.add(new RewardedAdHolder(config.getAdUnits().get(i)));
        }
    }

    private static void onInitialized(InitializationStatus initializationStatus) {

    }

    private List<RewardedAdHolder> adHolders = new ArrayList<>();
    private RewardedVideoConfig config;
    private AdConfig settings = AppSettings.getDefaultInstance().getInAppAdConfig();
    private long lastShownTime;

    public static AdManager getInstance() {
        AdManager result = instance;
        if (result == null) {
            synchronized (AdManager.class) {
                result = instance;
                if (result == null)
                    instance = result = new AdManager();
            }
        }
        return result;
    }

    private boolean hasLoadedAd() {
        for (RewardedAdHolder item : adHolders) {
            if (item.isReady())
                return true;
        }
        return false;
    }

    /**
     * The next getInstance builds a fresh manager that rereads the current settings.
     */
    public static void reset() {
        instance = null;
    }

    // Allowed when no config, the type isn't gated by ads, or the show period has passed.
    public boolean isAdAllowed(int type) {
        // Example: with showType 3 and type 4 the bits don't overlap, so it is allowed at once;
        // with type 1, a last reward at 1000 and period 600, it is allowed only after time 1600.
        return config == null || ((type & config.getShowType()) == 0)
                || (lastShownTime + config.getShowPeriod() < System.currentTimeMillis());
    }

    public boolean isAdReady(int type) {
        // Unlike isAdAllowed, a missing config means not ready, and at least one holder must
        // already have an ad loaded.
        return config != null && (type & config.getShowType()) != 0 && hasLoadedAd()
                && (lastShownTime + config.getShowPeriod() < System.currentTimeMillis());
    }

    public void loadAds() {
        // Skips loading while the show period since the last reward is still running; holders that
        // already hold an ad ignore loadAd.
        if (config != null && (lastShownTime + config.getShowPeriod() > System.currentTimeMillis()))
            return;
        for (RewardedAdHolder item : adHolders) {
            item.loadAd();
        }
    }

    public void showAdWithCallback(Activity activity, AdCloseListener listener) {
        // Tries holders in order and stops at the first that starts showing; each holder without
        // an ad starts its own load instead. If none shows, the listener is never called.
        for (RewardedAdHolder item : adHolders) {
            if (item.showAd(activity, new AdCloseListener() {
                @Override
                public void onRewardEarned() {
                    lastShownTime = System.currentTimeMillis();
                    AppSettings.getDefaultInstance().setLastShowRewardedAd(lastShownTime);
                    if (listener != null)
                        listener.onRewardEarned();
                }

                @Override
                public void onAdClosed() {
                    // Right after a reward this usually returns early, because the show period
                    // restarts at reward time.
                    loadAds();
                    if (listener != null)
                        listener.onAdClosed();
                }
            }))
                return;
        }
    }
}
