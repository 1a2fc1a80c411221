// Stand-in for the host messenger's LayoutHelper under the name and method names the premium and AI sheets use.
package org.telegram.ui.Components;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class LayoutParamsHelper extends LayoutHelper {

    public static FrameLayout.LayoutParams createFrameSized(int width, int height) {
        return createFrame(width, (float) height);
    }

    public static FrameLayout.LayoutParams createFrameMargins(int width, float height, int gravity, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        return createFrame(width, height, gravity, leftMargin, topMargin, rightMargin, bottomMargin);
    }

    public static FrameLayout.LayoutParams createScroll(int width, int height, int gravity, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        return createFrame(width, (float) height, gravity, leftMargin, topMargin, rightMargin, bottomMargin);
    }

    public static LinearLayout.LayoutParams createLinearMargins(int width, int height, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        return createLinear(width, height, leftMargin, topMargin, rightMargin, bottomMargin);
    }

    public static LinearLayout.LayoutParams createLinearWeighted(int width, int height, float weight, int gravity, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        return createLinear(width, height, weight, gravity, leftMargin, topMargin, rightMargin, bottomMargin);
    }
}
