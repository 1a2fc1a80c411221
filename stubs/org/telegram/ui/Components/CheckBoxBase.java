// Stand-in for the host messenger's CheckBoxBase: a round check drawn by its parent view inside given bounds.
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class CheckBoxBase {
    public final Rect b = new Rect();
    private final View parent;
    private final Theme.ResourcesProvider resourcesProvider;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private boolean drawUnchecked = true;
    private int backgroundColor = 0xffffffff;
    private int checkKey;
    private int checkColorKey;

    public CheckBoxBase(View parent, int size, Theme.ResourcesProvider resourcesProvider) {
        this.parent = parent;
        this.resourcesProvider = resourcesProvider;
        b.set(0, 0, AndroidUtilities.dp(size), AndroidUtilities.dp(size));
    }

    // Colours: the ring, the fill (a theme key) and the tick (a theme key).
    public void y(int background, int key, int checkKey) {
        backgroundColor = background;
        this.checkKey = key;
        this.checkColorKey = checkKey;
    }

    public void C(boolean value) {
        drawUnchecked = value;
    }

    public void t(int type) {
    }

    public void u(int x, int y, int width, int height) {
        b.set(x, y, x + width, y + height);
    }

    public boolean m() {
        return checked;
    }

    public float getProgress() {
        return checked ? 1f : 0f;
    }

    /**
     * The animated flag is ignored, so the check jumps straight to its state and getProgress gives
     * only 0 or 1, whereas the host's check box animates its progress.
     */
    public void w(boolean checked, boolean animated) {
        this.checked = checked;
        parent.invalidate();
    }

    public void n() {
    }

    public void o() {
    }

    public void h(Canvas canvas) {
        float r = b.width() / 2f;
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Theme.getColor(checkKey, resourcesProvider));
            canvas.drawCircle(b.left + r, b.top + r, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(AndroidUtilities.dp(2));
            paint.setColor(Theme.getColor(checkColorKey, resourcesProvider));
            canvas.drawLine(b.left + r * 0.5f, b.top + r, b.left + r * 0.85f, b.top + r * 1.35f, paint);
            canvas.drawLine(b.left + r * 0.85f, b.top + r * 1.35f, b.left + r * 1.5f, b.top + r * 0.65f, paint);
        } else if (drawUnchecked) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(AndroidUtilities.dp(2));
            paint.setColor(backgroundColor);
            canvas.drawCircle(b.left + r, b.top + r, r - AndroidUtilities.dp(1), paint);
        }
    }
}
