// Stand-in for the host messenger's bulletin factory (obfuscated name): a short message over a screen, shown as a toast.
package org.telegram.ui.Components;

import android.widget.Toast;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.BaseFragment;

public class la_2 {

    private final BaseFragment fragment;
    private CharSequence text;

    private la_2(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public static la_2 Y0(BaseFragment fragment) {
        return new la_2(fragment);
    }

    /** An error bulletin with this text. */
    public la_2 L(CharSequence text) {
        this.text = text;
        return this;
    }

    public void Y() {
        android.content.Context context = fragment != null && fragment.getParentActivity() != null ? fragment.getParentActivity() : ApplicationLoader.applicationContext;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
