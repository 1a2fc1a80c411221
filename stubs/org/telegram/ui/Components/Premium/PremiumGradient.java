// Stand-in for the host messenger's premium gradient: the four premium colours, as a linear gradient.
package org.telegram.ui.Components.Premium;

import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import org.telegram.ui.ActionBar.ThemeColors;

public class PremiumGradient {
    private static PremiumGradient instance;

    public static PremiumGradient getInstance() {
        if (instance == null) {
            instance = new PremiumGradient();
        }
        return instance;
    }

    /** The icon in the first premium colour. */
    public Drawable createGradientDrawable(Drawable drawable) {
        Drawable tinted = drawable.mutate();
        tinted.setColorFilter(new PorterDuffColorFilter(ThemeColors.getColor(ThemeColors.key_premiumGradient1), PorterDuff.Mode.SRC_IN));
        return tinted;
    }

    /** The gradient's colours and its direction (x1, y1 to x2, y2, as fractions of the area). */
    public static class GradientTools {
        public final int[] colors;
        public float x1, y1, x2 = 1, y2;

        public GradientTools(int key1, int key2, int key3, int key4, int key5, ThemeColors.ResourcesProvider resourcesProvider) {
            colors = new int[]{ThemeColors.getThemedColor(key1, resourcesProvider), ThemeColors.getThemedColor(key2, resourcesProvider),
                    ThemeColors.getThemedColor(key3, resourcesProvider), ThemeColors.getThemedColor(key4, resourcesProvider)};
        }

        /** A shader over an area of the given size, shifted up by offsetY. */
        public Shader createShader(float width, float height, float offsetY) {
            return new LinearGradient(x1 * width, y1 * height - offsetY, x2 * width, y2 * height - offsetY, colors, null, Shader.TileMode.CLAMP);
        }
    }
}
