/*
 * Decides when, and from which source, an app-open ad is shown as the app comes to the foreground.
 * Construction loads the stored ad config. If ads are allowed and slots exist, it registers for
 * activity and process lifecycle events and builds one loader per usable slot. Activity callbacks
 * track the activity to show on. The process start event calls showAd, which tries the full-screen
 * manager, then each allowed loader, then the full-screen manager again. The last shown time,
 * persisted by markAdShown, gates both loading and showing against the configured interval.
 */
package org.telegram.VidofilmPackages.Ad.AdMobAppOpenAd;

import yandexad.YandexAdLoader;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import evvator.Vidofilm.Models.AdConfig;
import evvator.Vidofilm.Models.AdSlot;
import evvator.Vidofilm.Models.OpenAdConfig;

import java.util.ArrayList;
import java.util.List;

import org.telegram.VidofilmPackages.Ad.FullScreenAd.FullScreenAdManager;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;

import adpolicy.AdPolicy;

import adconfig.AdConfigStore;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks, AdLoader.Callback {
    private static volatile AppOpenManager instance;
    /**
     * Set to the last started or resumed activity and cleared when any activity is destroyed, so
     * showAd may pass null.
     */
    private Activity currentActivity;
    private ApplicationLoader appLoader;
    private AdConfig adConfig;
    private OpenAdConfig openAdConfig;
    /**
     * Holds one loader per slot whose provider index maps to an AdProvider; reset replaces the
     * whole list.
     */
    private List<AdLoader> adLoaders = new ArrayList<>();

    public AppOpenManager(ApplicationLoader loader) {
        initAds(loader);
    }

    // True once the configured interval has passed since the last shown ad.
    private boolean isAdExpired() {
        long now = org.telegram.tgnet.ConnectionsManager.getInstance(0).getCurrentTimeMillis();
        // With no open-ad config this is false, which turns loadAds and showAd into no-ops.
        // Example: last shown at 1,000 ms with a 60,000 ms interval counts as expired only once
        // now exceeds 61,000.
        return openAdConfig != null && now > openAdConfig.getLastShownTime() + openAdConfig.getIntervalMillis();
    }

    /**
     * Double-checked locking on the volatile field creates one shared instance; only the call that
     * creates it uses the loader argument.
     */
    public static AppOpenManager getInstance(ApplicationLoader loader) {
        if (instance == null) {
            synchronized (AppOpenManager.class) {
                if (instance == null) {
                    instance = new AppOpenManager(loader);
                }
            }
        }
        return instance;
    }

    private void initAds(ApplicationLoader loader) {
        this.appLoader = loader;
        adConfig = AdConfigStore.getInstance().loadAdConfig();
        // Any early return here skips lifecycle registration and leaves the loader list empty.
        if (adConfig == null || loader == null || !AdPolicy.getInstance().isEnabled()) {
            return;
        }
        openAdConfig = adConfig.getOpenAdConfig();
        if (openAdConfig == null || openAdConfig.getSlots() == null) {
            return;
        }

        this.appLoader.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        for (AdSlot slot : openAdConfig.getSlots()) {
            // Provider indices are AdProvider ordinals, with 0 for AdMob and 1 for Yandex. An
            // index at or past the enum size is skipped instead of indexing out of range.
            if (slot.getProviderIndex() >= AdProvider.values().length)
                continue;

            AdProvider provider = AdProvider.values()[slot.getProviderIndex()];
            AdLoader adLoader = null;
            switch (provider) {
                case AdMob:
                    adLoader = new AdMobAdLoader(slot, this);
                    break;

                case Yandex:
                    adLoader = new YandexAdLoader(slot, this);
                    break;
            }

            if (adLoader != null) {
                adLoaders.add(adLoader);
            }
        }
    }

    /**
     * Rebuilds the loaders from the currently stored config on the existing instance, and does
     * nothing if getInstance was never called.
     */
    public static void reset() {
        if (instance == null)
            return;

        instance.adLoaders = new ArrayList<>();
        instance.initAds(instance.appLoader);
    }

    @Override
    public void markAdShown() {
        // Reloads the config from the store so the timestamp lands on the stored copy. It then
        // saves that copy and refreshes openAdConfig, which isAdExpired reads.
        adConfig = AdConfigStore.getInstance().loadAdConfig();
        if (adConfig == null || adConfig.getOpenAdConfig() == null)
            return;

        openAdConfig = adConfig.getOpenAdConfig();
        openAdConfig.setLastShownTime(
                org.telegram.tgnet.ConnectionsManager.getInstance(0).getCurrentTimeMillis()
        );
        AdConfigStore.getInstance().saveAdConfig(adConfig);
    }

    public void loadAds() {
        if (!isAdExpired())
            return;

        for (AdLoader adLoader : adLoaders) {
            // isNetworkAllowed receives true for AdMob slots and false for every other provider.
            if (AdPolicy.getInstance().isNetworkAllowed(adLoader.getSlot().getProviderIndex() == AdProvider.AdMob.ordinal()))
                adLoader.loadAd();
        }
    }

    // Tries the full-screen ad first, then the app-open loaders, then the full-screen fallback.
    public void showAd() {
        if (!isAdExpired())
            return;

        // Only this path and the final fallback call markAdShown here; a loader that shows returns
        // without this method stamping the time.
        if (FullScreenAdManager.forAccount(UserConfig.selectedAccount).tryShow(0, currentActivity, null, null,true)) {
            markAdShown();
            return;
        }

        for (AdLoader adLoader : adLoaders) {
            if (AdPolicy.getInstance().isNetworkAllowed(adLoader.getSlot().getProviderIndex() == AdProvider.AdMob.ordinal()) && adLoader.tryShow(currentActivity))
                return;
        }

        // The second full-screen attempt, with its last argument false, runs only when no loader
        // managed to show.
        if (FullScreenAdManager.forAccount(org.telegram.messenger.UserConfig.selectedAccount).tryShow(0, currentActivity, null, null, false)) {
            markAdShown();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * Handles the process-wide ON_START, dispatched through the lifecycle adapter, so it fires
     * when the app as a whole enters the foreground rather than once per activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        showAd();
    }

    /**
     * Ordinal order is the encoding of slot provider indices, so reordering the constants changes
     * which network a stored slot selects.
     */
    public enum AdProvider {
        AdMob,
        Yandex
    }
}
