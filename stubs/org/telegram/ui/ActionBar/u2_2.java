// Stand-in for the host messenger's Theme under its obfuscated name: the circle selector h1 and the audio cell paints.
package org.telegram.ui.ActionBar;

import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import org.telegram.messenger.AndroidUtilities;

public class u2_2 extends Theme {

    public static TextPaint M2 = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public static TextPaint N2 = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

    static {
        M2.setTextSize(AndroidUtilities.dp(16));
        M2.setColor(getColor("windowBackgroundWhiteBlackText"));
        N2.setTextSize(AndroidUtilities.dp(14));
        N2.setColor(getColor("windowBackgroundWhiteGrayText2"));
    }

    public static Drawable h1(int size, int defaultColor, int pressedColor) {
        return createSimpleSelectorCircleDrawable(size, defaultColor, pressedColor);
    }
}
