// Stand-in for the host messenger's BottomSheet under its obfuscated name (the catalogue's player sheet).
package org.telegram.ui.ActionBar;

import android.content.Context;

public class d1_2 extends BottomSheet {
    public d1_2(Context context, boolean needFocus) {
        super(context, needFocus);
    }
}
