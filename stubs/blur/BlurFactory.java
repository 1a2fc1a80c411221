// Stands in for the host's (unidentified) blur helper: no blur here, the drawable is a plain fill in the source colour.
package blur;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import blursource.ColorSource;
import blurview.ViewSource;

public class BlurFactory {
    private final ColorSource source;

    public BlurFactory(ColorSource source) {
        this.source = source;
    }

    public void attach(ViewSource viewSource, FrameLayout container) {
    }

    public Drawable createDrawable(View view, Object options) {
        return new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                canvas.drawColor(source.getColor());
            }

            // Alpha and colour filters are ignored in this stub, whereas Android's Drawable
            // contract has a drawable apply them when it draws.
            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
            }

            @Override
            public int getOpacity() {
                return PixelFormat.OPAQUE;
            }
        };
    }
}
