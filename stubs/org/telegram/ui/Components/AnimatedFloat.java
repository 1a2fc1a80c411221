// Stand-in for the host messenger's AnimatedFloat: a value that moves toward its target over a duration while its view redraws.
package org.telegram.ui.Components;

import android.animation.TimeInterpolator;
import android.os.SystemClock;
import android.view.View;

public class AnimatedFloat {
    private final View parent;
    private final long duration;
    private final TimeInterpolator interpolator;
    private float value;
    private float startValue;
    private float target;
    private long startTime;
    private boolean first = true;

    public AnimatedFloat(View parent, long duration, TimeInterpolator interpolator) {
        this.parent = parent;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public float animateTo(float newTarget) {
        long now = SystemClock.uptimeMillis();
        if (first) {
            first = false;
            value = target = newTarget;
            return value;
        }
        if (newTarget != target) {
            startValue = value;
            target = newTarget;
            startTime = now;
        }
        float t = duration <= 0 ? 1f : Math.min(1f, (now - startTime) / (float) duration);
        value = startValue + (target - startValue) * interpolator.getInterpolation(t);
        if (t < 1f && parent != null) {
            parent.invalidate();
        } else {
            value = target;
        }
        return value;
    }

    /**
     * In this stub, force is ignored and the value always jumps at once, whereas the real
     * AnimatedFloat animates toward the new value when force is false.
     */
    public void set(float newValue, boolean force) {
        value = target = startValue = newValue;
        first = false;
    }

    public float get() {
        return value;
    }
}
