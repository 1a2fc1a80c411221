// Stand-in for the host's chat-media size helper: a width x height media scaled to fit 70% of the
// screen's shorter side, in pixels.
package org.telegram.ui.Cells;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.ViewSize;

public class PhoneContact {
    public static ViewSize computeMaxSize(int width, int height) {
        float max = Math.min(AndroidUtilities.displaySize.x, AndroidUtilities.displaySize.y) * 0.7f;
        float scale = Math.min(max / width, max / height);
        return new ViewSize((int) (width * scale), (int) (height * scale));
    }
}
