// Stand-in for the host messenger's bulletin factory (obfuscated jc): V(fragment).L().J() shows a short "saved" notice.
package org.telegram.ui.Components;

import android.widget.Toast;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;

public class jc {

    private final BaseFragment fragment;

    private jc(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public static jc V(BaseFragment fragment) {
        return new jc(fragment);
    }

    public jc L() {
        return this;
    }

    public void J() {
        if (fragment.getParentActivity() != null) {
            Toast.makeText(fragment.getParentActivity(), LocaleController.getString("Saved", R.string.Saved), Toast.LENGTH_SHORT).show();
        }
    }
}
