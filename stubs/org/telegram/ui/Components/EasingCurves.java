// Stand-in for the host messenger's CubicBezierInterpolator under the name TextSheet uses.
package org.telegram.ui.Components;

public class EasingCurves extends CubicBezierInterpolator {
    public EasingCurves(double x1, double y1, double x2, double y2) {
        super(x1, y1, x2, y2);
    }
}
