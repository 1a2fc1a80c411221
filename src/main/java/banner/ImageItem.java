/*
 * Base class for one banner slide. It stores a catalogue item, a scale type and a tap listener,
 * and leaves drawing to subclasses through showItem. setItem and setScaleType both redraw at once
 * and return this so calls can be chained. A click passes the slide itself to the listener, which
 * reads the item back with getLoader().
 */
package banner;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.vod.VodItem;

/**
 * One slide of the banner slider. It holds a catalogue item and tells its listener when tapped;
 * the listener opens the item through getLoader().
 */
public abstract class ImageItem extends FrameLayout {
    public enum ScaleType { Fit, CenterCrop }

    public interface Listener {
        void loadMedia(ImageItem imageItem);
    }

    private VodItem item;
    protected ScaleType scaleType = ScaleType.CenterCrop;
    private Listener listener;
    private Bundle extras;

    public ImageItem(Context context) {
        super(context);
        // The listener is read at click time, so one set after construction still takes effect.
        // With none set, a tap does nothing.
        setOnClickListener(v -> {
            if (listener != null) {
                listener.loadMedia(this);
            }
        });
    }

    protected abstract void showItem(VodItem item);

    public ImageItem setItem(VodItem item) {
        this.item = item;
        showItem(item);
        return this;
    }

    public ImageItem setScaleType(ScaleType type) {
        scaleType = type;
        // Redraws with the current item, which is still null if setItem has not run yet, so
        // showItem must accept null.
        showItem(item);
        return this;
    }

    public ImageItem setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public VodItem getLoader() {
        return item;
    }
}
