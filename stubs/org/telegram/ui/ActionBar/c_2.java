// Stand-in for the host messenger's ActionBar under its obfuscated name; h_2 is its menu click listener.
package org.telegram.ui.ActionBar;

import android.content.Context;

public class c_2 extends ActionBar {

    public static class h_2 extends ActionBarMenuOnItemClick {
    }

    public c_2(Context context) {
        super(context);
    }
}
