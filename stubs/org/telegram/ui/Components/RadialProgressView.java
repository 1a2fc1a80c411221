// Stand-in for the host messenger's RadialProgressView: a spinning arc.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

public class RadialProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int size = AndroidUtilities.dp(40);

    public RadialProgressView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(AndroidUtilities.dp(3));
        paint.setColor(0xff1c93e3);
    }

    public void setSize(int value) {
        size = value;
        invalidate();
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int x = (getMeasuredWidth() - size) / 2;
        int y = (getMeasuredHeight() - size) / 2;
        rect.set(x, y, x + size, y + size);
        float angle = (SystemClock.uptimeMillis() % 1000) * 0.36f;
        // The arc keeps a fixed 270-degree sweep and turns once a second, whereas the host's
        // spinner also grows and shrinks its arc as it turns.
        canvas.drawArc(rect, angle, 270, false, paint);
        if (getVisibility() == VISIBLE && getAlpha() > 0) {
            postInvalidateOnAnimation();
        }
    }
}
