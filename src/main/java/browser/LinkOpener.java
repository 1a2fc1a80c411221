package browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;

/**
 * Opens web links in the app that handles them (ACTION_VIEW). A null or empty link opens nothing.
 */
public class LinkOpener {

    /**
     * A VIEW intent for the url, handed to the given app when a package name is set.
     */
    public static Intent buildIntent(String packageName, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        return intent;
    }

    /**
     * The VIEW intent for the url in the given app, or null when that app is not installed.
     */
    public static Intent getAppIntent(String packageName, String url) {
        Intent intent = buildIntent(packageName, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return ApplicationLoader.applicationContext.getPackageManager().resolveActivity(intent, 0) != null ? intent : null;
    }

    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = buildIntent(null, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FileLog.e(e);
        }
    }

    public static void open(Activity activity, String url) {
        openUrl(activity, url);
    }

    public static void openLink(Context context, String url) {
        openUrl(context, url);
    }

    public static void openLiveLink(Context context, String url) {
        openUrl(context, url);
    }
}
