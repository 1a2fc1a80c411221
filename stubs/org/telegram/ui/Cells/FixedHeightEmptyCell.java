// Stand-in for the host messenger's fixed-height blank cell of the premium pages (the same as EmptyCell).
package org.telegram.ui.Cells;

import android.content.Context;

public class FixedHeightEmptyCell extends EmptyCell {
    public FixedHeightEmptyCell(Context context, int height) {
        super(context, height);
    }
}
