// Stand-in for the host messenger's CombinedDrawable: an icon drawn centred over a background drawable.
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CombinedDrawable extends Drawable {

    private final Drawable background;
    private final Drawable icon;
    private boolean fullSize;
    private int iconWidth;
    private int iconHeight;

    public CombinedDrawable(Drawable backgroundDrawable, Drawable iconDrawable) {
        background = backgroundDrawable;
        icon = iconDrawable;
    }

    /**
     * Both offsets are dropped, so the icon stays centred, unlike the host's class, which shifts
     * it by them.
     */
    public CombinedDrawable(Drawable backgroundDrawable, Drawable iconDrawable, int leftOffset, int topOffset) {
        this(backgroundDrawable, iconDrawable);
    }

    public void setFullsize(boolean value) {
        fullSize = value;
    }

    public void setIconSize(int width, int height) {
        iconWidth = width;
        iconHeight = height;
    }

    public Drawable getIcon() {
        return icon;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (background != null) {
            background.setBounds(bounds);
            background.draw(canvas);
        }
        if (icon != null) {
            if (fullSize) {
                icon.setBounds(bounds);
            } else {
                int w = iconWidth != 0 ? iconWidth : icon.getIntrinsicWidth();
                int h = iconHeight != 0 ? iconHeight : icon.getIntrinsicHeight();
                int x = bounds.centerX() - w / 2;
                int y = bounds.centerY() - h / 2;
                icon.setBounds(x, y, x + w, y + h);
            }
            icon.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (icon != null) {
            icon.setAlpha(alpha);
        }
        if (background != null) {
            background.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (icon != null) {
            icon.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return background != null ? background.getIntrinsicWidth() : (icon != null ? icon.getIntrinsicWidth() : -1);
    }

    @Override
    public int getIntrinsicHeight() {
        return background != null ? background.getIntrinsicHeight() : (icon != null ? icon.getIntrinsicHeight() : -1);
    }
}
