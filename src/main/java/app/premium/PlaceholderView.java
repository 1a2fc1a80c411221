/*
 * Abstract plain View that adds nothing beyond the context constructor.
 */
package app.premium;

import android.content.Context;
import android.view.View;

abstract class PlaceholderView extends View {

    public PlaceholderView(Context context) {
        super(context);
    }
}
