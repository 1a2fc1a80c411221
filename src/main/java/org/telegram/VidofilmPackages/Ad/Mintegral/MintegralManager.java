/*
 * Starts the Mintegral SDK through MBridgeSDK when the stored ad config refers to Mintegral and
 * ads are allowed, and tracks the launch activity. getInstance builds a single instance. Its
 * constructor checks isMintegralEnabled, registers for activity and process lifecycle events,
 * resolves the app id and key and builds the SDK configuration map from them. It then sets consent
 * and starts asynchronous init. The static initialized flag and getLaunchActivity expose the
 * resulting state.
 */
package org.telegram.VidofilmPackages.Ad.Mintegral;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import evvator.Vidofilm.Models.AdConfig;
import evvator.Vidofilm.Models.AdNetworkConfig;
import evvator.Vidofilm.Models.AdUnit;

import java.util.Map;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

import adpolicy.AdPolicy;

import nativead.NativeAdFormats;

import adconfig.AdConfigStore;

import adnetwork.AdNetworks;

public class MintegralManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Written from the SDK's asynchronous init listener: true on success and false on failure. It
     * stays false until the listener runs.
     */
    public static boolean initialized;
    private static volatile MintegralManager instance;
    /**
     * Being static, this is shared across instances. It holds a LaunchActivity from its creation
     * to its destruction and is null otherwise.
     */
    private static Activity launchActivity;
    private ApplicationLoader loader;

    public MintegralManager(ApplicationLoader appLoader) {
        // When disabled, getInstance still creates and caches the instance, so a later config
        // change does not start the SDK through it.
        if (!isMintegralEnabled())
            return;

        this.loader = appLoader;
        appLoader.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Fallback credentials when the server config has none.
        String appId = "YOUR_MINTEGRAL_APP_ID";
        String appKey = "YOUR_MINTEGRAL_APP_KEY";
        AdConfig adConfig = AdConfigStore.getInstance().loadAdConfig();
        if (adConfig != null && adConfig.getProviderConfig() != null) {
            // The id and the key are replaced independently, so a config with only an id keeps the
            // fallback key.
            if (!TextUtils.isEmpty(adConfig.getProviderConfig().getMintegralAppId()))
                appId = adConfig.getProviderConfig().getMintegralAppId();
            if (!TextUtils.isEmpty(adConfig.getProviderConfig().getMintegralAppKey()))
                appKey = adConfig.getProviderConfig().getMintegralAppKey();
        }

        // Unlike the Liftoff manager, there is no emptiness check after the fallback step; the map
        // is built from whatever id and key were chosen.
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        Map<String, String> configurationMap = sdk.getMBConfigurationMap(appId, appKey);
        // Consent status is set before init is called.
        sdk.setConsentStatus(ApplicationLoader.applicationContext, 1);

        sdk.init(configurationMap, ApplicationLoader.applicationContext, new SDKInitStatusListener() {
            @Override public void onInitSuccess() { initialized = true; }
            @Override public void onInitFail(String errorMessage) {
                initialized = false;
            }
        });
    }

    public static Activity getLaunchActivity() {
        return launchActivity;
    }

    /**
     * Only the first caller's loader is used; later calls return the cached instance.
     */
    public static MintegralManager getInstance(ApplicationLoader loader) {
        if (instance == null) {
            synchronized (MintegralManager.class) {
                if (instance == null) {
                    instance = new MintegralManager(loader);
                }
            }
        }
        return instance;
    }

    /**
     * Mintegral counts as enabled if any network entry's index equals the Mintegral ordinal, or
     * any ad unit's native format equals the MintegralNative ordinal. Null lists and null entries
     * are skipped. Example: no matching network entry but one MintegralNative unit yields true
     * through the second loop.
     */
    public boolean isMintegralEnabled() {
        AdConfig adConfig = AdConfigStore.getInstance().loadAdConfig();
        if (adConfig == null || !AdPolicy.getInstance().isEnabled())
            return false;

        if (adConfig.getAdNetworkGroup() != null && adConfig.getAdNetworkGroup().getNetworks() != null) {
            for (AdNetworkConfig networkConfig : adConfig.getAdNetworkGroup().getNetworks()) {
                if (networkConfig != null && networkConfig.getNetworkIndex() == AdNetworks.Network.Mintegral.ordinal())
                    return true;
            }
        }

        if (adConfig.getAdUnits() != null) {
            for (AdUnit adUnit : adConfig.getAdUnits()) {
                if (adUnit != null && adUnit.getNativeFormat() == NativeAdFormats.Format.MintegralNative.ordinal())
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
