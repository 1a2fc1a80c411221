// Stand-in for the host messenger's BackupImageView: a view that draws its ImageReceiver's image.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import org.telegram.messenger.ImageReceiver;

public class BackupImageView extends View {

    protected ImageReceiver imageReceiver;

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

    public void setImage(org.telegram.messenger.ImageLocation location, String filter, Drawable thumb) {
        setImage(location != null ? location.path : null, filter, thumb);
    }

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

    @Override
    protected void onDraw(Canvas canvas) {
        imageReceiver.draw(canvas, 0, 0, getWidth(), getHeight());
    }
}
