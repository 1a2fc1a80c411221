// Stand-in for the host messenger's text cell under its obfuscated name (named in theme descriptions only).
package org.telegram.ui.Cells;

public class b6 extends TextSettingsCell {
    public b6(android.content.Context context) {
        super(context);
    }
}
