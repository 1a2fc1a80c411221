// Stand-in for the host messenger's Application class: holds the application context for the feature code.
package org.telegram.messenger;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ApplicationLoader extends Application {

    @SuppressLint("StaticFieldLeak")
    public static volatile Context applicationContext;
    public static ApplicationLoader applicationLoaderInstance;
    public static volatile Handler applicationHandler;

    /** The app's files directory. */
    public static java.io.File getFilesDirFixed() {
        return applicationContext.getFilesDir();
    }

    /** Readies the app state for an activity started on its own (the app was created in onCreate). */
    public static void postInitApplication() {
        AndroidUtilities.checkDisplaySize(applicationContext);
    }

    @Override
    public void onCreate() {
        applicationLoaderInstance = this;
        applicationContext = getApplicationContext();
        applicationHandler = new Handler(Looper.getMainLooper());
        answerHttpOnMainThread();
        super.onCreate();
        AndroidUtilities.checkDisplaySize(applicationContext);
        UserConfig.getInstance(UserConfig.selectedAccount).loadConfig();
        org.telegram.tgnet.ConnectionsManager.getInstance(UserConfig.selectedAccount).loadDirectory();
        // app create: the host starts the ad SDKs that the stored ad config starts here (app.ads.AdsManager.initAds)
        app.ads.AdsManager.initAds(app.ads.AdsManager.InitTrigger.ApplicationOnCreate, null);
        // the proxy auto-switch starts with the app (ProxyManager2.getInstance)
        org.telegram.VidofilmPackages.Proxy.ProxyManager2.getInstance();
    }

    // On a device Retrofit hands its answers to the main thread because it sees the Android VM ("Dalvik").
    // A JVM under test says otherwise, so the platform is chosen here, before any request, as on a device.
    private static void answerHttpOnMainThread() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException ignore) {
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
