// Stand-in for the host messenger's LoadingDrawable: fills a path (the text lines) in a colour between two of its colours.
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.ColorUtils;

public class LoadingDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path;
    private int color1 = 0x10000000;
    private int color2 = 0x20000000;

    public void setPath(Path path) {
        this.path = path;
    }

    public void setGradientScale(float scale) {
    }

    public void setRadiiDp(float radius) {
    }

    public void setColors(int color1, int color2, int color3, int color4) {
        this.color1 = color1;
        this.color2 = color2;
    }

    public void updateBounds() {
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (path == null) {
            return;
        }
        // One still blend halfway between the first two colours fills the path, where the host's
        // drawable sweeps an animated gradient.
        paint.setColor(ColorUtils.blendARGB(color1, color2, 0.5f));
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
