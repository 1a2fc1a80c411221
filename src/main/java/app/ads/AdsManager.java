/*
 * Coordinates ad start-up: it initializes the ad SDKs at a lifecycle point chosen by the stored
 * in-app ad config, then starts ad preloads either all at once or as a chain, depending on device
 * memory and config. A lazily created singleton tracks the launch activity through activity
 * lifecycle callbacks. As a process lifecycle observer it also tells BannerProvider when the app
 * comes to the foreground. Config changes go through onAdConfigChanged to reinitAds, which re-runs
 * initialization, resets the ad managers once consent is refreshed and preloads again. The static
 * fields lastLowMemory and initializing keep state between calls.
 */
package app.ads;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.analytics.FirebaseAnalytics;

import evvator.Vidofilm.Models.InitConfig;
import evvator.Vidofilm.Models.RemoteConfig2;
import evvator.Vidofilm.SharedPreferencesManager;

import app.ads.prepare.AdSdkPreparer;

import app.ads2.AdNetworkManager;
import app.ads2.NativeAdManager;

import app.ads.preload.AdPreloader;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.LaunchActivity;

import app.ads.bootstrap.AdSdkBootstrap;

import app.ads.loader.AdSdkLoader;

import app.ads.fairbid.FairBidInitializer;

import app.ads3.InterstitialManager;

import app.ads4.YandexAdsInitializer;

import app.ads.banner.BannerProvider;

import app.ads.rewarded.AdProvider;

public class AdsManager implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile AdsManager instance = null;

    public enum AdType {All, Interstitial, AppOpen, Native, Banner, Rewarded, RewardedInterstitial}

    private LaunchActivity launchActivity = null;
    /**
     * launchActivityVisible means the last resumed activity was the launch activity; pendingStart
     * means the launch activity was created but not yet resumed. onStart reads both.
     */
    private boolean launchActivityVisible, pendingStart;

    /**
     * The last memory state reported to analytics. It is null until the first memory check, so
     * that check always logs.
     */
    private static Boolean lastLowMemory;
    /**
     * True while a sequential preload chain runs, so that a second chain does not start alongside
     * it.
     */
    private static boolean initializing;


    public static void onAdConfigChanged() {
        // Runs on the UI thread; after reinitializing, it posts advertiseConfigChanged to
        // NotificationCenter instances 0 through 11.
        AndroidUtilities.runOnUIThread(() -> {
            reinitAds();
            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdDialogsNeedReload);
            for (int i = 0; i < 12; i++) {
                NotificationCenter.getInstance(i).postNotificationName(NotificationCenter.advertiseConfigChanged);
            }
        });
    }

    /**
     * Returns the config's version, or 0 when no config is stored.
     */
    public static int getInitType() {
        if (SharedPreferencesManager.getDefaultInstance().getInAppAdConfig() != null) {
            return SharedPreferencesManager.getDefaultInstance().getInAppAdConfig().getVersion();
        }
        return 0;
    }

    public enum InitTrigger {
        ApplicationOnCreate,
        ActivityOnCreate,
        ActivityOnWindowFocusChanged,
        ConfigChange
    }

    public interface InitCallback {
        void onInitializationComplete();
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null.
     */
    public static AdsManager getInstance() {
        AdsManager currentInstance;
        if (instance == null) {
            synchronized (AdsManager.class) {
                if (instance == null) {
                    instance = new AdsManager();
                }
                currentInstance = instance;
            }
        } else {
            currentInstance = instance;
        }
        return currentInstance;
    }

    /**
     * The stored initialization type picks which trigger initializes the SDKs: 0 at application
     * create, 1 at window focus change and 2 at activity create. ConfigChange always initializes.
     * The max delay picks how the final initializer runs: 0 calls it directly, a positive value
     * posts initCallback through a Handler after that many milliseconds, and a negative value only
     * hands initCallback to AdNetworkManager.initialize.
     */
    public static void initAds(InitTrigger trigger, Activity activity) {
        RemoteConfig2 config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (config == null) {
            return;
        }
        InitConfig initConfig = config.getInitializationConfig();
        int initType = initConfig == null ? 0 : initConfig.getInitializationType();
        int initDelay = initConfig == null ? 0 : initConfig.getMaxDelay();
        InitCallback initCallback = null;
        // initCallback stays null when the delay is 0; those paths call the initializer directly
        // instead of posting the callback.
        if (initDelay != 0) {
            initCallback = () -> {
                AndroidUtilities.runOnUIThread(YandexAdsInitializer::initialize);
            };
        }

        // Lifecycle callbacks are registered at application create and on every config change,
        // before any SDK work.
        if (trigger == InitTrigger.ApplicationOnCreate || trigger == InitTrigger.ConfigChange) {
            AdsManager.getInstance().registerLifecycle();
            if (initType == 0 || trigger == InitTrigger.ConfigChange) {
                AdNetworkManager.initialize(initCallback, activity);
                initAdSdks();
                if (initDelay == 0) {
                    // With no delay, application create does not run the initializer here; for
                    // type 0 it runs at ActivityOnCreate instead.
                    if (trigger == InitTrigger.ConfigChange) {
                        YandexAdsInitializer.initialize();
                    }
                } else if (initDelay > 0) {
                    Handler handler = new Handler();
                    handler.postDelayed(initCallback::onInitializationComplete, initDelay);
                }
            }
        } else if (trigger == InitTrigger.ActivityOnCreate) {
            if (initType == 2) {
                AdNetworkManager.initialize(initCallback, activity);
                initAdSdks();
                if (initDelay == 0) {
                    YandexAdsInitializer.initialize();
                } else if (initDelay > 0) {
                    Handler handler = new Handler();
                    handler.postDelayed(initCallback::onInitializationComplete, initDelay);
                }
            } else if (initType == 0 && initDelay == 0) {
                // Type 0 initializes the SDKs at application create but runs the no-delay
                // initializer here at activity create.
                YandexAdsInitializer.initialize();
            }
        } else if (trigger == InitTrigger.ActivityOnWindowFocusChanged) {
            if (initType == 1) {
                AdNetworkManager.initialize(initCallback, activity);
                initAdSdks();
                if (initDelay == 0) {
                    YandexAdsInitializer.initialize();
                } else if (initDelay > 0) {
                    Handler handler = new Handler();
                    handler.postDelayed(initCallback::onInitializationComplete, initDelay);
                }
            }
        }
    }

    /**
     * Calls each SDK start-up class in this fixed order.
     */
    private static void initAdSdks() {
        AdSdkBootstrap.init();
        AdSdkLoader.init();
        app.ads.setup.AdSdkSetup.init();
        app.ads.starter.AdSdkStarter.init();
        FairBidInitializer.initSdks();
        app.ads.launcher.AdSdkLauncher.init();
        app.ads.warmup.AdSdkWarmup.init();
        AdSdkPreparer.init();
    }

    public static void initAdsByMemory(final boolean initNative, final boolean initBanner, final InterstitialManager.AdTrigger interstitialInitTrigger, final boolean initAdProvider, final boolean preload) {
        RemoteConfig2 config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (config == null) {
            return;
        }
        // Request method 0 forces parallel preloads and 1 forces sequential ones; any other value
        // decides by memory. Method 3 also skips preloading entirely on low memory.
        int requestMethod = config.getRequestMethod();
        int canRequest;
        if (requestMethod == 0) {
            canRequest = 0;
        } else if (requestMethod == 1) {
            canRequest = 1;
        } else {
            int result = 0;
            Boolean lowMemory = null;
            long total = -1;
            try {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                ActivityManager activityManager = (ActivityManager) ApplicationLoader.applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.getMemoryInfo(mi);
                // Available memory in MiB; for example, 1,610,612,736 bytes gives 1536. If the
                // query throws, total stays -1 and lowMemory stays null.
                total = (int) (mi.availMem / 1024 / 1024);
                lowMemory = mi.lowMemory;
            } catch (Exception e) {

            }
            // A non-negative threshold is compared with the available MiB: with 1536 available and
            // a threshold of 1024, result is 1. A negative threshold uses the system low-memory
            // flag instead, and result stays 0 when that flag is unknown.
            if (config.getEnoughMemory() >= 0) {
                result = total > config.getEnoughMemory() ? 1 : 0;
            } else {
                if (lowMemory != null) {
                    result = lowMemory ? 0 : 1;
                }
            }
            // Enough memory (result 1) gives canRequest 0 and parallel loads; low memory gives 1
            // and one load at a time.
            canRequest = 1 - result;
            // Analytics logs only when the memory state differs from the last one logged,
            // including on the first check.
            if (lastLowMemory == null || lastLowMemory != (result == 1)) {
                Bundle bundle = new Bundle();
                if (lowMemory != null) {
                    bundle.putString("low_memory", String.valueOf(lowMemory));
                } else {
                    bundle.putString("low_memory", "unknown");
                }
                if (result == 1) {
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("DeviceWithEnoughMemory", bundle);
                } else {
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("DeviceWithLowMemory", bundle);
                }
                lastLowMemory = result == 1;
            }
            // Method 3 on a low-memory device preloads nothing.
            if (requestMethod == 3 && result == 0) {
                return;
            }
        }
        runInitSteps(initNative, initBanner, interstitialInitTrigger, initAdProvider, preload, false, canRequest);
    }

    // canRequest == 0 starts all requested loads at once, otherwise they run one after another
    private static void runInitSteps(final boolean initNative, final boolean initBanner, final InterstitialManager.AdTrigger interstitialInitTrigger, final boolean initAdProvider, final boolean preload, final boolean continueInit, int canRequest) {
        if (canRequest == 0) {
            if (initNative) {
                NativeAdManager.getInstance().preloadDialogs(null);
            }
            if (initBanner) {
                BannerProvider.getInstance().preload(null);
            }
            if (interstitialInitTrigger != null) {
                InterstitialManager.getInstance().preload(interstitialInitTrigger, null);
            }
            if (initAdProvider) {
                AdProvider.getInstance().preload(AdProvider.Placement.Default, null);
            }
            if (preload) {
                AdPreloader.getInstance().preload(null);
            }
        } else if (!initializing || continueInit) {
            // A new chain starts only when none is running; continued steps pass continueInit true
            // to get past that guard.
            initializing = true;
            if (initNative) {
                // Each step's completion re-enters with that step's flag cleared, so the chain
                // runs native, banner, interstitial, ad provider, then preloader. The interstitial
                // step here always uses AdTrigger.Global.
                NativeAdManager.getInstance().preloadDialogs(() -> runInitSteps(false, initBanner, interstitialInitTrigger, initAdProvider, preload, true, canRequest));
            } else if (initBanner) {
                BannerProvider.getInstance().preload(() -> runInitSteps(false, false, interstitialInitTrigger, initAdProvider, preload, true, canRequest));
            } else if (interstitialInitTrigger != null) {
                InterstitialManager.getInstance().preload(InterstitialManager.AdTrigger.Global, () -> runInitSteps(false, false, null, initAdProvider, preload, true, canRequest));
            } else if (initAdProvider) {
                AdProvider.getInstance().preload(AdProvider.Placement.Default, () -> runInitSteps(false, false, null, false, preload, true, canRequest));
            } else if (preload) {
                AdPreloader.getInstance().preload(() -> runInitSteps(false, false, null, false, false, true, canRequest));
            } else {
                // All flags are clear, so the chain has ended and a later call may start a new
                // one.
                initializing = false;
            }
        }
    }

    public static void reinitAds() {
        // Passes the tracked launch activity, which is null when none exists.
        initAds(InitTrigger.ConfigChange, AdsManager.getInstance().getActivity());
        // Once consent is refreshed, every ad manager is reset, and native and global interstitial
        // preloads start again through the memory check.
        ConsentManager.getInstance().refreshConsent(false, () -> {
            InterstitialManager.reset();
            NativeAdManager.resetAll();
            BannerProvider.reset();
            AdProvider.reset();
            AdPreloader.reset();
            initAdsByMemory(true, false, InterstitialManager.AdTrigger.Global, false, false);
        });
        RemoteConfig2 config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        // Only a limit delay of exactly -2 removes this key from the default shared preferences.
        if (config != null && config.getLimitDelay() == -2) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext);
            sharedPreferences.edit().remove("gad_has_consent_for_cookies").apply();
        }
    }

    private void registerLifecycle() {
        RemoteConfig2 config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        // Runs only with a stored config, a live application instance and ads enabled by
        // ConsentManager. Unregistering first keeps repeated calls from registering the activity
        // callbacks twice.
        if (config != null && ApplicationLoader.applicationLoaderInstance != null && ConsentManager.getInstance().isAdsEnabled()) {
            ApplicationLoader.applicationLoaderInstance.unregisterActivityLifecycleCallbacks(this);
            ApplicationLoader.applicationLoaderInstance.registerActivityLifecycleCallbacks(this);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        }
    }

    public static void logInitEvent(String eventName, long life) {
        RemoteConfig2 config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (config != null) {
            Bundle bundle = new Bundle();
            // A missing initialization config is logged as type 0, delay 0 and false; duration is
            // added only when life is positive.
            bundle.putString("initialization_type", String.valueOf(config.getInitializationConfig() == null ? 0 : config.getInitializationConfig().getInitializationType()));
            bundle.putString("max_delay", String.valueOf(config.getInitializationConfig() == null ? 0 : config.getInitializationConfig().getMaxDelay()));
            bundle.putString("request_after_initialization", String.valueOf(config.getInitializationConfig() != null && config.getInitializationConfig().isRequestAfterInitialization()));
            if (life > 0) {
                bundle.putLong("duration", life);
            }
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent(eventName, bundle);
        }
    }

    public Activity getActivity() {
        return launchActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Creating any other activity clears both flags so that onStart does not act.
        if (activity instanceof LaunchActivity) {
            launchActivity = (LaunchActivity) activity;
            launchActivityVisible = true;
            pendingStart = true;
        } else {
            launchActivityVisible = pendingStart = false;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity instanceof LaunchActivity) {
            launchActivity = (LaunchActivity) activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resuming any activity other than the launch activity marks it hidden, and every resume
        // ends the pending start.
        launchActivityVisible = activity instanceof LaunchActivity;
        pendingStart = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only destroying the launch activity drops the reference.
        if (activity instanceof LaunchActivity) {
            launchActivity = null;
            launchActivityVisible = false;
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        // When the process enters the foreground, BannerProvider is told only if the launch
        // activity is visible or freshly created, and it is passed pendingStart.
        if (launchActivityVisible || pendingStart) {
            BannerProvider.getInstance().onAppStart(launchActivity, pendingStart);
        }
    }
}
