// Obfuscated name of the host messenger's ShadowSectionCell.
package org.telegram.ui.Cells;

import android.content.Context;

public class d4_2 extends ShadowSectionCell {
    public d4_2(Context context) {
        super(context);
    }
}
