// Stand-in for the host messenger's Theme: one fixed light palette, keyed by colour name, and the shared paints and drawables.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Colours come from one fixed light palette filled in the static block, with int keys mapped to
 * names through key(); unlike the real class there are no themes to switch, and a name the palette
 * lacks gets a colour guessed from the words in it.
 */
public class Theme {

    public interface ResourcesProvider {
        default int getColor(int key) {
            return Theme.getColor(key);
        }

        default Paint getPaint(String key) {
            return null;
        }

        default Paint k(String key) {
            return getPaint(key);
        }
    }

    private static final HashMap<String, Integer> colors = new HashMap<>();
    private static final ArrayList<String> keyNames = new ArrayList<>();

    public static final int key_windowBackgroundWhite = key("windowBackgroundWhite");
    public static final int key_windowBackgroundGray = key("windowBackgroundGray");
    public static final int key_windowBackgroundWhiteBlackText = key("windowBackgroundWhiteBlackText");
    public static final int key_windowBackgroundWhiteGrayText2 = key("windowBackgroundWhiteGrayText2");
    public static final int key_dialogScrollGlow = key("dialogScrollGlow");
    public static final int key_actionBarDefault = key("actionBarDefault");
    public static final int key_chats_actionBackground = key("chats_actionBackground");
    public static final int key_chats_actionPressedBackground = key("chats_actionPressedBackground");
    public static final int key_chats_actionIcon = key("chats_actionIcon");

    // Chat-list paints and drawables, coloured from their keys.
    public static Paint[] dialogs_namePaint = {paint("chats_name"), paint("chats_name")};
    public static Paint[] dialogs_nameEncryptedPaint = {paint("chats_secretName"), paint("chats_secretName")};
    public static Paint[] dialogs_messagePaint = {paint("chats_message"), paint("chats_message")};
    public static Paint[] dialogs_messagePrintingPaint = {paint("chats_actionMessage"), paint("chats_actionMessage")};
    public static Paint dialogs_countGrayPaint = paint("chats_unreadCounterMuted");
    public static Paint dialogs_countTextPaint = paint("chats_unreadCounterText");
    public static Paint dialogs_timePaint = paint("chats_date");
    public static Paint dialogs_pinnedPaint = paint("chats_pinnedOverlay");
    public static Paint dialogs_tabletSeletedPaint = paint("chats_tabletSelectedOverlay");
    public static Drawable dialogs_lockDrawable = roundRect(4, 0xff4caf50);
    public static Drawable dialogs_pinnedDrawable = roundRect(4, 0xff9e9e9e);
    // The small "ad" mark on sponsored cells.
    public static Drawable adBadgeDrawable = roundRect(4, 0xffffc107);

    public static final int Fl = key("featuredStickers_addButton");

    public static Paint dividerPaint;
    /** A paint the screens share for plain fills. */
    public static Paint u0 = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static Paint l0;

    static {
        put("windowBackgroundWhite", 0xffffffff);
        put("windowBackgroundGray", 0xfff0f0f0);
        put("windowBackgroundGrayShadow", 0xffc0c0c0);
        put("windowBackgroundWhiteBlackText", 0xff222222);
        put("windowBackgroundWhiteGrayText", 0xff838c96);
        put("windowBackgroundWhiteGrayText2", 0xff82868a);
        put("windowBackgroundWhiteGrayText3", 0xff999999);
        put("windowBackgroundWhiteGrayText4", 0xff808080);
        put("windowBackgroundWhiteGrayText6", 0xff757575);
        put("windowBackgroundWhiteValueText", 0xff3a8ccf);
        put("windowBackgroundWhiteBlueHeader", 0xff3a95d5);
        put("windowBackgroundWhiteBlueText", 0xff3a8ccf);
        put("windowBackgroundWhiteRedText", 0xffcd5a5a);
        put("windowBackgroundWhiteGrayIcon", 0xff737373);
        put("windowBackgroundWhiteHintText", 0xffa8a8a8);
        put("actionBarDefault", 0xff527da3);
        put("actionBarDefaultIcon", 0xffffffff);
        put("actionBarDefaultTitle", 0xffffffff);
        put("actionBarDefaultSelector", 0xff406d94);
        put("actionBarDefaultSubmenuBackground", 0xffffffff);
        put("actionBarDefaultSubmenuItem", 0xff222222);
        put("actionBarDefaultSubmenuItemIcon", 0xff676b70);
        put("actionBarActionModeDefault", 0xffffffff);
        put("actionBarActionModeDefaultIcon", 0xff676a6f);
        put("avatar_backgroundActionBarBlue", 0xff598fba);
        put("avatar_actionBarIconBlue", 0xffffffff);
        put("avatar_actionBarSelectorBlue", 0xff4981ad);
        put("profile_title", 0xffffffff);
        put("divider", 0xffd9d9d9);
        put("listSelectorSDK21", 0x0f000000);
        put("switchTrack", 0xffa0a0a0);
        put("switchTrackChecked", 0xff52ade9);
        put("switchThumb", 0xffffffff);
        put("dialogBackground", 0xffffffff);
        put("chats_actionBackground", 0xff4fa8e8);
        put("chats_actionPressedBackground", 0xff3d8fcc);
        put("chats_actionIcon", 0xffffffff);
        put("dialogTextBlack", 0xff222222);
        put("dialogTextGray", 0xff757575);
        put("dialogButton", 0xff4991cc);
        put("dialogRadioBackgroundChecked", 0xff37a9f0);
        put("progressCircle", 0xff1c93e3);
        put("featuredStickers_addButton", 0xff4ca8ea);
        put("featuredStickers_addButtonPressed", 0xff3792d7);
        put("featuredStickers_buttonText", 0xffffffff);
        put("checkbox", 0xff5ec245);
        put("checkboxCheck", 0xffffffff);
        // keys with "background" in their name that are text or field colours (catalogue screens)
        put("windowBackgroundWhiteGrayText8", 0xff6d6d72);
        put("windowBackgroundWhiteRedText4", 0xffcf3030);
        put("windowBackgroundWhiteGreenText", 0xff26972c);
        put("windowBackgroundWhiteLinkText", 0xff2678b6);
        put("windowBackgroundWhiteLinkSelection", 0x662c85d6);
        put("windowBackgroundWhiteInputField", 0xffdbdbdb);
        put("windowBackgroundWhiteInputFieldActivated", 0xff37a9f0);
        put("chats_actionBackground", 0xff65a9e0);
        put("chats_actionPressedBackground", 0xff5497cf);
        put("chats_actionIcon", 0xffffffff);
        dividerPaint = new Paint();
        dividerPaint.setColor(getColor("divider"));
        dividerPaint.setStrokeWidth(1);
        l0 = dividerPaint;
    }

    // Applies the app font again after it changed; the shared paints here draw no text, so none change.
    public static void d3() {
    }

    static void put(String key, int color) {
        colors.put(key, color);
    }

    static int key(String name) {
        keyNames.add(name);
        return keyNames.size() - 1;
    }

    public static String getKeyName(int key) {
        return key >= 0 && key < keyNames.size() ? keyNames.get(key) : null;
    }

    // A key the palette does not list gets a readable colour chosen from its name ("...Background...Button" is a button).
    public static int getColor(String key) {
        if (key == null) {
            return 0xff000000;
        }
        Integer color = colors.get(key);
        if (color != null) {
            return color;
        }
        String name = key.toLowerCase();
        if (name.contains("shadow")) {
            return 0xff000000;
        } else if (name.contains("selector")) {
            return 0x1a000000;
        } else if (name.contains("background") && !name.matches(".*background.*(text|button|hint|icon).*") || name.contains("bubble")) {
            return name.contains("actionbar") ? 0xff527da3 : 0xffffffff;
        } else if (name.contains("icon")) {
            return name.contains("actionbar") ? 0xffffffff : 0xff737373;
        } else if (name.contains("gray") || name.contains("grey") || name.contains("hint")) {
            return 0xff82868a;
        } else if (name.contains("red") || name.contains("delete")) {
            return 0xffcd5a5a;
        } else if (name.contains("text") || name.contains("title") || name.contains("name")) {
            return name.contains("actionbar") ? 0xffffffff : 0xff222222;
        }
        return 0xff3a8ccf;
    }

    private static Paint paint(String key) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getColor(key));
        return paint;
    }

    public static Drawable S0(Context context, boolean alert) {
        return createEditTextDrawable(context, alert);
    }

    public static Drawable i1(int radius, int defaultColor, int pressedColor) {
        return createSimpleSelectorRoundRectDrawable(radius, defaultColor, pressedColor);
    }

    // The translucent rounded background of service messages, drawn behind a placeholder view.
    public static Drawable f1(int radius, View view, View containerView) {
        return roundRect(radius, 0x40000000);
    }

    public static int z1(String key) {
        return getColor(key);
    }

    /**
     * The provider is ignored here, while the real class asks it first; only the int-key overload
     * below consults it.
     */
    public static int getColor(String key, ResourcesProvider resourcesProvider) {
        return getColor(key);
    }

    public static int getColor(int key) {
        return getColor(getKeyName(key));
    }

    /** A press ripple of the selector colour over a background colour. */
    public static Drawable e1(int backgroundColor, int selectorColor) {
        return new RippleDrawable(ColorStateList.valueOf(selectorColor), new ColorDrawable(backgroundColor), new ColorDrawable(0xffffffff));
    }

    /** A filled rounded rectangle. */
    public static Drawable n1(int radius, int color) {
        return roundRect(radius, color);
    }

    /** A press ripple of the colour over a shape rounded by topRad and bottomRad (dp). */
    public static Drawable k1(int color, int topRad, int bottomRad) {
        GradientDrawable mask = new GradientDrawable();
        float top = AndroidUtilities.dp(topRad), bottom = AndroidUtilities.dp(bottomRad);
        mask.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        mask.setColor(0xffffffff);
        return new RippleDrawable(ColorStateList.valueOf(color), null, mask);
    }

    public static int getColor(int key, ResourcesProvider resourcesProvider) {
        return resourcesProvider != null ? resourcesProvider.getColor(key) : getColor(key);
    }

    // The second spelling (LanvoVio screens): int colour keys under letters, Y1/X1 read them.
    public static final int H8 = key("actionBarDefault");
    public static final int I8 = key("actionBarDefaultSelector");
    public static final int K8 = key("actionBarDefaultIcon");
    public static final int P8 = key("actionBarDefaultTitle");
    public static final int L8 = key("actionBarActionModeDefault");
    public static final int N8 = key("actionBarActionModeDefaultIcon");
    public static final int O8 = key("actionBarActionModeDefaultSelector");
    public static final int s6 = key("windowBackgroundWhite");
    public static final int p7 = key("windowBackgroundGray");
    public static final int q7 = key("windowBackgroundGrayShadow");
    public static final int V6 = key("windowBackgroundWhiteBlackText");
    public static final int N6 = key("windowBackgroundWhiteGrayText");
    public static final int O6 = key("windowBackgroundWhiteGrayText2");
    public static final int W6 = key("windowBackgroundWhiteHintText");
    public static final int X6 = key("windowBackgroundWhiteValueText");
    public static final int a7 = key("windowBackgroundWhiteBlueHeader");
    public static final int C6 = key("windowBackgroundWhiteBlueText");
    public static final int x6 = key("listSelectorSDK21");
    public static final int b7 = key("switchTrack");
    public static final int c7 = key("switchTrackChecked");
    public static final int F7 = key("text_RedBold");
    public static final int q6 = key("dialogBackground");
    public static final int ci = key("featuredStickers_addButton");
    public static final int ei = key("featuredStickers_addButtonPressed");
    public static final int gi = key("featuredStickers_buttonText");
    public static final int Zh = key("checkbox");
    public static final int z7 = key("checkboxCheck");
    public static Paint m0 = dividerPaint;
    public static Drawable g5 = new ColorDrawable(0xffd8dde3);

    public static int Y1(int key, ResourcesProvider resourcesProvider) {
        return getColor(key, resourcesProvider);
    }

    public static int X1(int key) {
        return getColor(key);
    }

    public static Drawable B1(int radius, int defaultColor, int pressedColor) {
        return createSimpleSelectorRoundRectDrawable(radius, defaultColor, pressedColor);
    }

    // A ripple in the given colour over the background colour of the key.
    public static Drawable z2(int rippleColor, int backgroundKey, ResourcesProvider resourcesProvider) {
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), new ColorDrawable(getColor(backgroundKey, resourcesProvider)), new ColorDrawable(0xffffffff));
    }

    public static Drawable getThemedDrawable(Context context, int resId, String key) {
        Drawable drawable = context.getResources().getDrawable(resId).mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(getColor(key), PorterDuff.Mode.MULTIPLY));
        return drawable;
    }

    // Obfuscated spellings (special contacts, music library).
    public static Drawable r2(Context context, int resId, String key) {
        return getThemedDrawable(context, resId, key);
    }

    public static Drawable a1(int color) {
        return createSelectorDrawable(color);
    }

    // The chat list's ad-row drawables (F1: the hide button), made once by a1(Context).
    public static Drawable F1;

    public static void a1(Context context) {
        if (F1 == null) {
            F1 = context.getResources().getDrawable(org.telegram.messenger.R.drawable.ad_hide, null);
        }
    }

    /** A ripple in the given colour over a rounded shape of the given corner radius. */
    public static Drawable createSelectorDrawable(int color, int maskType, int radius) {
        // maskType is ignored and the mask is always a rounded rectangle, where the real class
        // picks the mask shape, such as a circle, from maskType.
        return new RippleDrawable(ColorStateList.valueOf(color), null, roundRect(radius, 0xffffffff));
    }

    public static Drawable createSelectorDrawable(int color) {
        return new RippleDrawable(ColorStateList.valueOf(color), null, new ColorDrawable(0xffffffff));
    }

    public static Drawable getSelectorDrawable(boolean whiteBackground) {
        Drawable content = whiteBackground ? new ColorDrawable(getColor("windowBackgroundWhite")) : null;
        return new RippleDrawable(ColorStateList.valueOf(getColor("listSelectorSDK21")), content, new ColorDrawable(0xffffffff));
    }

    /**
     * This stub swaps between two flat shapes on press, where the real class on Android 5.0 and
     * later draws a ripple instead.
     */
    public static Drawable createSimpleSelectorRoundRectDrawable(int radius, int defaultColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, roundRect(radius, pressedColor));
        drawable.addState(new int[0], roundRect(radius, defaultColor));
        return drawable;
    }

    public static Drawable createSimpleSelectorCircleDrawable(int size, int defaultColor, int pressedColor) {
        return createSimpleSelectorRoundRectDrawable(size / 2, defaultColor, pressedColor);
    }

    private static Drawable roundRect(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    // An underline in the hint colour, blue while focused.
    public static Drawable createEditTextDrawable(Context context, boolean alert) {
        // alert is ignored here; the real class uses it to pick the dialog colour keys.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_focused}, underline(getColor("windowBackgroundWhiteBlueHeader")));
        drawable.addState(new int[0], underline(getColor("windowBackgroundWhiteHintText")));
        return drawable;
    }

    private static Drawable underline(int color) {
        GradientDrawable line = new GradientDrawable();
        line.setColor(0);
        line.setStroke(AndroidUtilities.dp(1), color);
        return new android.graphics.drawable.InsetDrawable(line, -AndroidUtilities.dp(2), -AndroidUtilities.dp(2), -AndroidUtilities.dp(2), 0);
    }
}
