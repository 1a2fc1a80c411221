/*
 * Hosts one aspect-fit BackupImageView, full width and 26 units high and centred in the frame, and
 * lets callers set its picture from a drawable resource or a path and tint it.
 */
package app.ads;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.telegram.messenger.ImageLocation;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.LayoutHelper;

public class AdIconView extends FrameLayout {
    private BackupImageView imageView;

    public AdIconView(Context context) {
        super(context);

        imageView = new BackupImageView(context);
        imageView.setAspectFit(true);
        addView(imageView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 26, Gravity.CENTER));
    }

    public void setColor(int color) {
        // Zero is treated as no tint, so the filter already on the image receiver is left as it
        // is.
        if (color != 0) {
            imageView.getImageReceiver().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));

            imageView.requestLayout();
        }
    }

    public void setIcon(int icon) {
        imageView.setImageResource(icon);
    }

    public void setIcon(String url) {
        // Loads through the image receiver from a path-based location only; every other argument
        // is null or zero.
        imageView.getImageReceiver().setImage(ImageLocation.getForPath(url), null, null, null, null, 0, null, null, 1);
    }
}
