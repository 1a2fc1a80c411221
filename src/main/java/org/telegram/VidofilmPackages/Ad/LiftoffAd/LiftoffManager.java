/*
 * Starts the Vungle ads SDK when the stored ad config refers to Liftoff and ads are allowed, and
 * tracks the launch activity. getInstance builds a single instance. Its constructor checks
 * isLiftoffEnabled, registers for activity and process lifecycle events, picks the app id and
 * initializes the SDK asynchronously. The static initialized flag and getLaunchActivity expose the
 * resulting state.
 */
package org.telegram.VidofilmPackages.Ad.LiftoffAd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.VunglePrivacySettings;

import evvator.Vidofilm.Models.AdConfig;
import evvator.Vidofilm.Models.AdNetworkConfig;
import evvator.Vidofilm.Models.AdUnit;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

import adpolicy.AdPolicy;

import nativead.NativeAdFormats;

import adconfig.AdConfigStore;

import adnetwork.AdNetworks;

public class LiftoffManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Written from the SDK's asynchronous callback: true after success and false after an error.
     * It stays false until the callback arrives.
     */
    public static boolean initialized;
    private static volatile LiftoffManager instance;
    /**
     * Being static, this is shared across instances. It holds a LaunchActivity from its creation
     * to its destruction and is null otherwise.
     */
    private static Activity launchActivity;
    private ApplicationLoader loader;

    public LiftoffManager(ApplicationLoader appLoader) {
        // When disabled, getInstance still creates and caches the instance, so a later config
        // change does not start the SDK through it.
        if (!isLiftoffEnabled())
            return;

        this.loader = appLoader;
        appLoader.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Fallback app id when the server config has none.
        String appId = "YOUR_LIFTOFF_APP_ID";

        AdConfig adConfig = AdConfigStore.getInstance().loadAdConfig();
        // A non-empty id from the provider config replaces the fallback.
        if (adConfig != null && adConfig.getProviderConfig() != null && !TextUtils.isEmpty(adConfig.getProviderConfig().getLiftoffAppId()))
            appId = adConfig.getProviderConfig().getLiftoffAppId();

        if (TextUtils.isEmpty(appId))
            return;

        // Consent is set before init, together with a fixed consent message version string.
        VunglePrivacySettings.setGDPRStatus(true, "1.0.0");

        VungleAds.init(
                ApplicationLoader.applicationContext, appId, new InitializationListener() {
                    @Override public void onSuccess() { initialized = true; }
                    @Override public void onError(VungleError vungleError) { initialized = false; }
                });
    }

    public static Activity getLaunchActivity() {
        return launchActivity;
    }

    /**
     * Only the first caller's loader is used; later calls return the cached instance.
     */
    public static LiftoffManager getInstance(ApplicationLoader loader) {
        if (instance == null) {
            synchronized (LiftoffManager.class) {
                if (instance == null) {
                    instance = new LiftoffManager(loader);
                }
            }
        }
        return instance;
    }

    /**
     * Liftoff counts as enabled if any network entry's index equals the Liftoff ordinal, or any ad
     * unit's native format equals the LiftoffNative ordinal. Null lists and null entries are
     * skipped. Example: networks holding only a Mintegral entry, plus one LiftoffNative unit,
     * yields true through the second loop.
     */
    public boolean isLiftoffEnabled() {
        AdConfig adConfig = AdConfigStore.getInstance().loadAdConfig();
        if (adConfig == null || !AdPolicy.getInstance().isEnabled())
            return false;

        if (adConfig.getAdNetworkGroup() != null && adConfig.getAdNetworkGroup().getNetworks() != null) {
            for (AdNetworkConfig networkConfig : adConfig.getAdNetworkGroup().getNetworks()) {
                if (networkConfig != null && networkConfig.getNetworkIndex() == AdNetworks.Network.Liftoff.ordinal())
                    return true;
            }
        }

        if (adConfig.getAdUnits() != null) {
            for (AdUnit adUnit : adConfig.getAdUnits()) {
                if (adUnit != null && adUnit.getNativeFormat() == NativeAdFormats.Format.LiftoffNative.ordinal())
                    return true;
            }
        }

        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Only LaunchActivity instances are tracked; other activities are ignored.
        if (activity instanceof LaunchActivity)
            launchActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof LaunchActivity)
            launchActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
