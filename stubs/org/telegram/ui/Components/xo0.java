// Stand-in for the host messenger's link-press callbacks (obfuscated name).
package org.telegram.ui.Components;

import android.text.style.URLSpan;

public class xo0 {
    /** Called with the link that was pressed. */
    public interface l_2 {
        void a(URLSpan span);
    }
}
