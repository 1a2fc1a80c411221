// Stand-in for the host messenger's ScaleStateListAnimator: a view shrinks a little while pressed.
package org.telegram.ui.Components;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.view.View;

public class ScaleStateListAnimator {

    /**
     * Tension is ignored: a fixed 150 ms animation runs where the host class springs.
     */
    public static void apply(View view, float scale, float tension) {
        StateListAnimator animator = new StateListAnimator();
        animator.addState(new int[]{android.R.attr.state_pressed}, scaleTo(view, 1f - scale));
        animator.addState(new int[0], scaleTo(view, 1f));
        view.setStateListAnimator(animator);
    }

    public static void b(View view, float scale, float tension) {
        apply(view, scale, tension);
    }

    private static AnimatorSet scaleTo(View view, float value) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, value), ObjectAnimator.ofFloat(view, View.SCALE_Y, value));
        set.setDuration(150);
        return set;
    }
}
