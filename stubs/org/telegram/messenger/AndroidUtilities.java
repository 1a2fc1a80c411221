// Stand-in for the host messenger's AndroidUtilities: sizes, fonts, UI-thread posting and keyboard helpers.
package org.telegram.messenger;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

public class AndroidUtilities {

    public static float density = 1;
    public static boolean isInMultiwindow;
    public static int statusBarHeight = 0;
    public static Point displaySize = new Point();
    // Width of the chat list in pixels; 0 until the list is laid out.
    public static int dialogWith;
    public static RectF rectTmp = new RectF();
    private static Boolean isTablet;
    private static final HashMap<String, Typeface> typefaceCache = new HashMap<>();

    static {
        if (ApplicationLoader.applicationContext != null) {
            checkDisplaySize(ApplicationLoader.applicationContext);
        }
    }

    public static void checkDisplaySize(Context context, android.content.res.Configuration newConfiguration) {
        checkDisplaySize(context);
    }

    public static void checkDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        displaySize.set(metrics.widthPixels, metrics.heightPixels);
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(density * value);
    }

    public static float dpf2(float value) {
        return density * value;
    }

    public static float lerp(float a, float b, float f) {
        return a + f * (b - a);
    }

    public static boolean isTablet() {
        if (isTablet == null) {
            Context context = ApplicationLoader.applicationContext;
            // Decided once from the screen size class (large or bigger) rather than from the
            // messenger's tablet resource flag; with no context yet, false is cached for good.
            isTablet = context != null && (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        }
        return isTablet;
    }

    public static int getShadowHeight() {
        return density >= 4 ? 2 : 1;
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    public static void runOnUIThread(Runnable runnable, long delay) {
        if (ApplicationLoader.applicationHandler == null) {
            return;
        }
        if (delay == 0) {
            ApplicationLoader.applicationHandler.post(runnable);
        } else {
            ApplicationLoader.applicationHandler.postDelayed(runnable, delay);
        }
    }

    public static void cancelRunOnUIThread(Runnable runnable) {
        if (ApplicationLoader.applicationHandler != null) {
            ApplicationLoader.applicationHandler.removeCallbacks(runnable);
        }
    }

    // Loads a font from the app's assets (e.g. "fonts/rmedium.ttf"), the default typeface if it is missing.
    public static Typeface getTypeface(String assetPath) {
        synchronized (typefaceCache) {
            Typeface typeface = typefaceCache.get(assetPath);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(ApplicationLoader.applicationContext.getAssets(), assetPath);
                } catch (Exception e) {
                    FileLog.e("cannot load font " + assetPath);
                    typeface = Typeface.DEFAULT;
                }
                typefaceCache.put(assetPath, typeface);
            }
            return typeface;
        }
    }

    // The app font the user chose in the font settings (app.fonts.FontManager); the device font has no asset.
    public static Typeface getTypeface() {
        return getDialogTypeface(app.fonts.FontManager.getInstance().getSelectedFont().getFontPath());
    }

    public static Typeface getDialogTypeface(String assetPath) {
        return assetPath == null || assetPath.isEmpty() ? Typeface.DEFAULT : getTypeface(assetPath);
    }

    public static Typeface bold() {
        return getTypeface("fonts/rmedium.ttf");
    }

    /** Link movement that opens the pressed link span. */
    public static class LinkMovementMethodMy extends android.text.method.LinkMovementMethod {
    }

    /** Marks web addresses (mask 1) and the like as link spans, keeping the spans already there. */
    public static boolean addLinks(android.text.Spannable text, int mask) {
        return android.text.util.Linkify.addLinks(text, mask);
    }

    // Text between ** pairs becomes bold; the markers are dropped.
    public static SpannableStringBuilder replaceTags(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Only ** pairs are handled: <br> and other tags stay as literal text, which the
        // messenger's version turns into breaks and styles.
        String[] parts = text == null ? new String[0] : text.split("\\*\\*", -1);
        for (int i = 0; i < parts.length; i++) {
            int start = builder.length();
            builder.append(parts[i]);
            if (i % 2 == 1) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void shakeView(View view, float x, int num) {
        if (view == null) {
            return;
        }
        if (num == 6) {
            view.setTranslationX(0);
            return;
        }
        view.animate().translationX(dp(x)).setDuration(50).withEndAction(() -> shakeView(view, num == 5 ? 0 : -x, num + 1)).start();
    }

    // A byte count as B, KB, MB or GB with one decimal above bytes.
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(java.util.Locale.US, "%.1f %s", value, units[unit]);
    }

    public static boolean addToClipboard(CharSequence text) {
        // Always returns true: a failure throws out of here instead of giving false as the
        // messenger's version does.
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) ApplicationLoader.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("label", text));
        return true;
    }

    // Centimetres on screen to pixels, across (isX) or down the display.
    public static float getPixelsInCM(float cm, boolean isX) {
        android.util.DisplayMetrics metrics = ApplicationLoader.applicationContext.getResources().getDisplayMetrics();
        return cm / 2.54f * (isX ? metrics.xdpi : metrics.ydpi);
    }

    // How much of a page a snap (a page settling) covers, eased out: 0 for none, 1 for a whole page.
    public static float distanceInfluenceForSnapDuration(float fraction) {
        return (float) Math.sin(Math.min(1f, Math.max(0f, fraction)) * Math.PI / 2);
    }
}
