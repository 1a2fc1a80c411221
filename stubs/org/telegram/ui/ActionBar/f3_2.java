// Stand-in for the host messenger's ThemeDescription under its obfuscated name.
package org.telegram.ui.ActionBar;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

public class f3_2 extends ThemeDescription {

    public f3_2(View view, int flags, Class[] classes, Paint paint, Drawable[] drawables, ThemeDescriptionDelegate delegate, String key) {
        super(view, flags, classes, paint, drawables, delegate, key);
    }

    public f3_2(View view, int flags, Class[] classes, String[] fields, Paint[] paint, Drawable[] drawables, ThemeDescriptionDelegate delegate, String key) {
        super(view, flags, classes, fields, paint, drawables, delegate, key);
    }
}
