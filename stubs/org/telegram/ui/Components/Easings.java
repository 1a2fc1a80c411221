// Stand-in for the host messenger's Easings: the interpolators it names.
package org.telegram.ui.Components;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class Easings {
    public static final Interpolator EASE_OUT = new DecelerateInterpolator();
}
