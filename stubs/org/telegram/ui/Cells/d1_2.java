// Stand-in for the host messenger's DialogsEmptyCell under its obfuscated name.
package org.telegram.ui.Cells;

public class d1_2 extends DialogsEmptyCell {
    public d1_2(android.content.Context context) {
        super(context);
    }
}
