/*
 * Ties the IronSource SDK to the app's activity lifecycle when the app config lists IronSource as
 * an ad network and UserManager.p().k() returns true. The singleton registers for activity
 * callbacks when it is constructed. It initializes the SDK with the config's app key when a
 * LaunchActivity is created, and forwards that activity's resume and pause to the SDK.
 */
package org.telegram.VidofilmPackages.Ad.IronSource;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ironsource.mediationsdk.IronSource;

import app.AppManager;

import evvator.Vidofilm.Models.AppConfig;
import evvator.Vidofilm.Models.AdNetworkConfig;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

import user.UserManager;

import ads.AdNetworks;

public class IronSourceManager
        implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile IronSourceManager instance = null;

    public static boolean initialized = false;
    private ApplicationLoader loader;


    /**
     * The application argument matters only on the first call; later calls return the existing
     * instance whatever is passed.
     */
    public static IronSourceManager getInstance(ApplicationLoader application) {
        IronSourceManager localInstance = instance;
        if (localInstance == null) {
            synchronized (IronSourceManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new IronSourceManager(application);
                }
            }
        }
        return localInstance;
    }

    public IronSourceManager(ApplicationLoader application) {
        // The enablement check runs once, here; if it fails, no callbacks are registered and this
        // class never initializes the SDK.
        if (!isIronSourceEnabled())
            return;

        loader = application;
        application.registerActivityLifecycleCallbacks(this);

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    /**
     * Returns true if any non-null entry in the config's network list has a type equal to the
     * ordinal of AdNetworkType.IronSource; a null config, a null list or a false k() yields false.
     */
    public boolean isIronSourceEnabled() {
        AppConfig appConfig = AppManager.T().X();
        boolean isIronSourceEnabled = false;

        if (appConfig != null && UserManager.p().k()) {
            if (appConfig.h() != null && appConfig.h().a() != null)
                for (AdNetworkConfig adNetworkConfig : appConfig.h().a()) {
                    if (adNetworkConfig == null)
                        continue;
                    if (adNetworkConfig.a() == AdNetworks.AdNetworkType.IronSource.ordinal())
                        isIronSourceEnabled = true;
                }
        }

        return isIronSourceEnabled;

    }

    /**
     * Passed to the SDK as its init listener, so the flag turns true when the SDK calls back, not
     * when init is requested.
     */
    private static void markInitialized() {
        initialized = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof LaunchActivity) {

            // Fallback app key when the config provides none
            String appId = "YOUR_IRONSOURCE_APP_KEY";

            AppConfig appConfig = AppManager.T().X();
            // Each level is null-checked, and an empty key also keeps the fallback.
            if (appConfig != null)
                if (appConfig.b() != null)
                    if (!TextUtils.isEmpty(appConfig.b().a()))
                        appId = appConfig.b().a();

            IronSource.init(activity, appId, IronSourceManager::markInitialized);

        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof LaunchActivity) {
            // Only LaunchActivity is forwarded; other activities do not resume or pause the SDK.
            IronSource.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof LaunchActivity) {
            IronSource.onPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof LaunchActivity) {

        }
    }

}
