// Stand-in for the host messenger's list footer cell (obfuscated name): a section shadow.
package org.telegram.ui.Cells;

public class p2_2 extends ShadowSectionCell {
    public p2_2(android.content.Context context) {
        super(context);
    }
}
