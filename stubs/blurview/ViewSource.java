// Stands in for the host's (unidentified) blur view source: the view whose content would be blurred.
package blurview;

import android.view.View;

public class ViewSource {
    public final View view;

    public ViewSource(View view) {
        this.view = view;
    }
}
