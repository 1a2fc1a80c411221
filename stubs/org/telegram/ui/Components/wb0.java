// Stand-in for the host messenger's RecyclerListView under its obfuscated name (music library).
package org.telegram.ui.Components;

import android.content.Context;

public class wb0 extends RecyclerListView {

    public wb0(Context context) {
        super(context);
    }

    // Lays the rows out again after the list's padding changed.
    public void R(boolean animated) {
        requestLayout();
    }

    // Drops a pending press highlight (a drag started); the stand-in shows none.
    public void O(boolean animated) {
    }
}
