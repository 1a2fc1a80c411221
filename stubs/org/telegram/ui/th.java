// Stand-in for the host messenger's chat screen (obfuscated th): a plain screen with its title.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;

public class th extends BaseFragment {

    public th(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        fragmentView = HostScreens.plain(this, context, LocaleController.getString("ChatTitle", R.string.ChatTitle));
        return fragmentView;
    }
}
