// Stand-in for the host messenger's LinkPath: a path of text-line boxes, shifted to where the text is drawn.
package org.telegram.ui.Components;

import android.graphics.Path;
import android.text.Layout;

public class LinkPath extends Path {
    private float offsetX;
    private float offsetY;

    public LinkPath(boolean roundRect) {
    }

    public void setCurrentLayout(Layout layout, int start, float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    @Override
    public void addRect(float left, float top, float right, float bottom, Direction dir) {
        super.addRect(left + offsetX, top + offsetY, right + offsetX, bottom + offsetY, dir);
    }
}
