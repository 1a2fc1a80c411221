// Stand-in for the host messenger's TextColorCell: a row with a title and a colour swatch.
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class TextColorCell extends FrameLayout {
    public TextColorCell(Context context) {
        super(context);
    }
}
