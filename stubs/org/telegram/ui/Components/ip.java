// Stand-in for the host messenger's CombinedDrawable under its obfuscated name; e sets the icon size.
package org.telegram.ui.Components;

import android.graphics.drawable.Drawable;

public class ip extends CombinedDrawable {

    public ip(Drawable background, Drawable icon, int leftOffset, int topOffset) {
        super(background, icon, leftOffset, topOffset);
    }

    public void e(int width, int height) {
        setIconSize(width, height);
    }
}
