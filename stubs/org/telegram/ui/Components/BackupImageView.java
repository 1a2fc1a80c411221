// Stand-in for the host messenger's BackupImageView: a view that draws its ImageReceiver's image.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import org.telegram.messenger.ImageReceiver;

public class BackupImageView extends View {

    protected ImageReceiver imageReceiver;
    private boolean aspectFit;

    public BackupImageView(Context context) {
        super(context);
        imageReceiver = new ImageReceiver(this);
    }

    public void setImageResource(int resId) {
        imageReceiver.setImageBitmap(getResources().getDrawable(resId).mutate());
        invalidate();
    }

    public void setImageDrawable(Drawable drawable) {
        imageReceiver.setImageBitmap(drawable);
        invalidate();
    }

    public void setImage(String path, String filter, Drawable thumb) {
        imageReceiver.setImage(path, filter, thumb, null, 0);
        invalidate();
    }

    public void k(String path, String filter, Drawable thumb) {
        setImage(path, filter, thumb);
    }

    // A photo that has no file here shows as a solid circle in a colour of its own.
    public void setImage(org.telegram.messenger.ImageLocation location, String filter, Drawable thumb) {
        if (location != null && location.path == null && thumb == null) {
            android.graphics.drawable.ShapeDrawable circle = new android.graphics.drawable.ShapeDrawable(new android.graphics.drawable.shapes.OvalShape());
            circle.getPaint().setColor(android.graphics.Color.HSVToColor(new float[]{location.photoId * 67 % 360, 0.6f, 0.85f}));
            thumb = circle;
        }
        setImage(location != null ? location.path : null, filter, thumb);
    }

    /**
     * The parent object is dropped in this stub; the real view passes it on to its ImageReceiver
     * along with the location.
     */
    public void setImage(org.telegram.messenger.ImageLocation location, String filter, Drawable thumb, Object parent) {
        setImage(location, filter, thumb);
    }

    // Obfuscated spellings (music library): f and c are setImage with and without a parent object.
    public void f(org.telegram.messenger.ImageLocation location, String filter, Drawable thumb, Object parent) {
        setImage(location, filter, thumb);
    }

    public void c(org.telegram.messenger.ImageLocation location, String filter, Drawable thumb) {
        setImage(location, filter, thumb);
    }

    public void setRoundRadius(int value) {
        imageReceiver.setRoundRadius(value);
        invalidate();
    }

    public ImageReceiver getImageReceiver() {
        return imageReceiver;
    }

    // Aspect fit keeps the image's proportions inside the view instead of filling it.
    public void setAspectFit(boolean value) {
        aspectFit = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = imageReceiver.getDrawable();
        if (aspectFit && drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float scale = Math.min(getWidth() / (float) drawable.getIntrinsicWidth(), getHeight() / (float) drawable.getIntrinsicHeight());
            int w = (int) (drawable.getIntrinsicWidth() * scale), h = (int) (drawable.getIntrinsicHeight() * scale);
            imageReceiver.draw(canvas, (getWidth() - w) / 2, (getHeight() - h) / 2, w, h);
            return;
        }
        imageReceiver.draw(canvas, 0, 0, getWidth(), getHeight());
    }
}
