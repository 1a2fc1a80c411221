// Stands in for the host's (unidentified) blurred background drawable: draws the drawable it wraps.
package blur;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class BlurBackgroundDrawable extends DrawableWrapper {

    public BlurBackgroundDrawable(Drawable drawable) {
        super(drawable);
    }

    public void configure(int radius, boolean quality) {
    }
}
