package evvator.Vidofilm;

import android.content.Context;

import org.telegram.messenger.ApplicationLoader;

/**
 * The application context.
 */
public class AppLoader {

    public static Context getApplicationLoader() {
        return ApplicationLoader.applicationContext;
    }
}
