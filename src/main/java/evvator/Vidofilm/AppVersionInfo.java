/*
 * Reads the app's own version code from the package manager on the first getInstance call and
 * returns that cached value from then on.
 */
package evvator.Vidofilm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed build's version code, read once from the package manager.
 */
public class AppVersionInfo {

    private static AppVersionInfo instance;

    private final long versionCode;

    private AppVersionInfo() {
        // Stays 0 if the package lookup fails.
        long code = 0;
        try {
            Context context = AppLoader.getApplicationLoader();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode requires API level 28 or newer.
            code = info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        versionCode = code;
    }

    /**
     * Synchronized, so concurrent first calls build only one instance.
     */
    public static synchronized AppVersionInfo getInstance() {
        if (instance == null) {
            instance = new AppVersionInfo();
        }
        return instance;
    }

    public long getVersionCode() {
        return versionCode;
    }
}
