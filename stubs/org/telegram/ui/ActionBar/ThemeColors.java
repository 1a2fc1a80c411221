// Stand-in for the host messenger's int-keyed theme colours (the premium pages, sheets and ad cards read them).
package org.telegram.ui.ActionBar;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

import org.telegram.messenger.AndroidUtilities;

public class ThemeColors extends Theme {

    public static final int key_text = key("text");
    public static final int key_link = key("link");
    public static final int key_textSelection = key("textSelection");
    public static final int key_background = key("background");
    public static final int key_divider = key("dividerColor");
    public static final int key_button = key("button");
    public static final int key_buttonText = key("buttonText");
    public static final int key_selector = key("selector");
    public static final int key_adCardBackground = key("adCardBackground");
    public static final int key_premiumGradient1 = key("premiumGradient1");
    public static final int key_premiumGradient2 = key("premiumGradient2");
    public static final int key_premiumGradient3 = key("premiumGradient3");
    public static final int key_premiumGradient4 = key("premiumGradient4");
    public static final int key_windowTitleText = key("windowTitleText");
    public static final int key_windowSubtitleText = key("windowSubtitleText");
    public static final int key_sheetText = key("sheetText");
    public static final int key_sheetGrayText = key("sheetGrayText");
    public static final int key_buttonBackground = key("buttonBackground");
    public static final int key_secondaryButtonBackground = key("secondaryButtonBackground");
    public static final int key_secondaryButtonText = key("secondaryButtonText");

    /** Name colours a sponsored chat message may take. */
    public static final int[] chatSponsoredColors = {0xffcc5049, 0xff3b8bd9, 0xff40a920, 0xffd67722, 0xff8e85ee};

    static {
        put("text", 0xff222222);
        put("link", 0xff2678b6);
        put("textSelection", 0x662678b6);
        put("background", 0xffffffff);
        put("dividerColor", 0xffd9d9d9);
        put("button", 0xff3a8ccf);
        put("buttonText", 0xffffffff);
        put("selector", 0x1a000000);
        put("adCardBackground", 0xfff3f4f6);
        put("premiumGradient1", 0xff6b93ff);
        put("premiumGradient2", 0xff8878ff);
        put("premiumGradient3", 0xffe46ace);
        put("premiumGradient4", 0xfff2a150);
        put("windowTitleText", 0xff222222);
        put("windowSubtitleText", 0xff82868a);
        put("sheetText", 0xff222222);
        put("sheetGrayText", 0xff82868a);
        put("buttonBackground", 0xff6b7fff);
        put("secondaryButtonBackground", 0x1a3a8ccf);
        put("secondaryButtonText", 0xff3a8ccf);
    }

    public static int getThemedColor(int key, ResourcesProvider resourcesProvider) {
        return getColor(key, resourcesProvider);
    }

    public static int multAlpha(int color, float alpha) {
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static void applyShadow(Paint paint) {
        paint.setShadowLayer(4, 0, 1, 0x33000000);
    }

    private static GradientDrawable rounded(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    public static class Ripple {
        /** A filled rounded rectangle of the colour with a press ripple; radius in dp. */
        public static Drawable filledRect(int color, float radiusDp) {
            GradientDrawable fill = rounded(color, AndroidUtilities.dp(radiusDp));
            return new RippleDrawable(ColorStateList.valueOf(0x33ffffff), fill, fill);
        }
    }

    public static class RippleFactory {
        /** Ripple.filledRect in the colour of the key. */
        public static Drawable filledRect(int key, float radiusDp) {
            return Ripple.filledRect(getColor(key), radiusDp);
        }
    }
}
