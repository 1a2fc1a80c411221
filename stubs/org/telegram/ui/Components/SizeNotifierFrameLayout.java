// Stand-in for the host messenger's SizeNotifierFrameLayout: a frame that knows the keyboard's height over it.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

public class SizeNotifierFrameLayout extends FrameLayout {
    private final Rect visible = new Rect();
    private int bottomClip;

    public SizeNotifierFrameLayout(Context context) {
        super(context);
    }

    /** The part of this view that the window's visible frame leaves out at the bottom. */
    public int getKeyboardHeight() {
        getWindowVisibleDisplayFrame(visible);
        int height = getRootView().getHeight() - visible.bottom;
        return Math.max(0, height);
    }

    /** Leaves the bottom strip of this height undrawn (an emoji panel covers it). */
    public void setBottomClip(int value) {
        bottomClip = value;
        invalidate();
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        if (bottomClip > 0) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), getHeight() - bottomClip);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    /** Tells the view that its height changed (it is laid out again). */
    public void notifyHeightChanged() {
        requestLayout();
    }

    public void K() {
        notifyHeightChanged();
    }
}
