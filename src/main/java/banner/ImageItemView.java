/*
 * Draws a banner slide as a full-size image with its title laid over the bottom edge. The title is
 * white with a black shadow unless the item gives its own text colour. showItem runs again on
 * every setItem or setScaleType and rewrites the image's scale, the image, the text and the colour
 * each time.
 */
package banner;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.LayoutHelper;

import app.vod.VodItem;

/**
 * A banner slide showing the item's image, with its title at the bottom.
 */
public class ImageItemView extends ImageItem {
    private final BackupImageView imageView;
    private final TextView titleView;

    public ImageItemView(Context context) {
        super(context);
        imageView = new BackupImageView(context);
        addView(imageView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // The black shadow keeps the title readable over light parts of the image.
        titleView.setShadowLayer(4, 0, 0, 0xff000000);
        // 12dp side margins and 20dp above the bottom edge.
        addView(titleView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT, 12, 0, 12, 20));
    }

    @Override
    protected void showItem(VodItem item) {
        // setScaleType can run before setItem, so a null item leaves the views as they are.
        if (item == null) {
            return;
        }
        imageView.setAspectFit(scaleType == ScaleType.Fit);
        imageView.setImage(item.getImage(), null, null);
        titleView.setText(item.getTitle());
        // A text colour of -1 or less means unset and falls back to opaque white.
        titleView.setTextColor(item.getTextColor() > -1 ? (int) item.getTextColor() : 0xffffffff);
    }
}
