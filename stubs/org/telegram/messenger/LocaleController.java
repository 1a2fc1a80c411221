// Stand-in for the host messenger's LocaleController: reads the app's string resources by key name, else by id.
package org.telegram.messenger;

import android.content.Context;
import android.content.res.Resources;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LocaleController {

    /**
     * This is always false here, while the messenger sets it from the current language.
     */
    public static boolean isRTL = false;
    private static final LocaleController instance = new LocaleController();

    public static LocaleController getInstance() {
        return instance;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    private static Resources resources() {
        return ApplicationLoader.applicationContext.getResources();
    }

    private static int identifier(String key, String type) {
        if (key == null) {
            return 0;
        }
        Context context = ApplicationLoader.applicationContext;
        return context.getResources().getIdentifier(key, type, context.getPackageName());
    }

    public static String getString(String key, int res) {
        int id = identifier(key, "string");
        if (id == 0) {
            id = res;
        }
        if (id == 0) {
            return "LOC_ERR:" + key;
        }
        return resources().getString(id);
    }

    public static String getString(String key) {
        return getString(key, 0);
    }

    public static String getString(int res) {
        return resources().getString(res);
    }

    public static String formatString(String key, int res, Object... args) {
        return String.format(Locale.US, getString(key, res), args);
    }

    public static String formatString(int res, Object... args) {
        return String.format(Locale.US, getString(res), args);
    }

    // The plural resource named by key, chosen by count; the count is the format argument unless others are given.
    public static String formatPluralString(String key, int count, Object... args) {
        int id = identifier(key, "plurals");
        if (id == 0) {
            return "LOC_ERR:" + key;
        }
        Object[] formatArgs = args.length == 0 ? new Object[]{count} : args;
        return resources().getQuantityString(id, count, formatArgs);
    }

    public static String stringForMessageListDate(long date) {
        long millis = date * 1000L;
        // The day starts at UTC midnight, not local midnight. Older dates are never shown as a
        // weekday, unlike the messenger's list.
        long dayStart = System.currentTimeMillis() / 86400000L * 86400000L;
        String pattern = millis >= dayStart ? "HH:mm" : "dd.MM.yy";
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }
}
