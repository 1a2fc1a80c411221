// Stand-in for the host messenger's ImageReceiver: holds the drawable a view shows, with its colour filter and corner radius.
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ImageReceiver {

    private final View parentView;
    private Drawable drawable;
    private ColorFilter colorFilter;
    private int roundRadius;
    private int currentAccount;

    public ImageReceiver(View parent) {
        parentView = parent;
    }

    public void setImageBitmap(Drawable value) {
        drawable = value;
        if (drawable != null && colorFilter != null) {
            drawable.setColorFilter(colorFilter);
        }
        if (parentView != null) {
            parentView.invalidate();
        }
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setColorFilter(ColorFilter filter) {
        colorFilter = filter;
        if (drawable != null) {
            drawable.setColorFilter(filter);
        }
    }

    public boolean hasNotThumb() {
        return drawable == null;
    }

    public float getCurrentAlpha() {
        return 1.0f;
    }

    public void setRoundRadius(int value) {
        roundRadius = value;
    }

    public int getRoundRadius() {
        return roundRadius;
    }

    public void setCurrentAccount(int account) {
        currentAccount = account;
    }

    public void cancelLoadImage() {
    }

    public void draw(Canvas canvas, int left, int top, int width, int height) {
        if (drawable != null) {
            drawable.setBounds(left, top, left + width, top + height);
            drawable.draw(canvas);
        }
    }
}
