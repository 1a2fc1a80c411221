// Stand-in for the host messenger's AlertDialog under its obfuscated name; i_2 is its Builder.
package org.telegram.ui.ActionBar;

import android.content.Context;

public class u0_2 extends AlertDialog {

    public static class i_2 extends AlertDialog.Builder {

        public i_2(Context context) {
            super(new u0_2(context));
        }

        @Override
        public u0_2 a() {
            return (u0_2) super.a();
        }
    }

    public u0_2(Context context) {
        super(context, 0);
    }
}
