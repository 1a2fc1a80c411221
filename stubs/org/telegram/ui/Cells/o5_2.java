// Obfuscated name of the host messenger's TextDetailSettingsCell (a = setTextAndValue).
package org.telegram.ui.Cells;

import android.content.Context;

public class o5_2 extends TextDetailSettingsCell {

    public o5_2(Context context) {
        super(context);
    }

    public void a(String text, CharSequence value, boolean divider) {
        setTextAndValue(text, value, divider);
    }
}
