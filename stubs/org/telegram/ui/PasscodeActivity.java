// Stand-in for the host messenger's app-lock passcode screen (type 0 settings, 2 check): a plain screen with its title.
package org.telegram.ui;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;

public class PasscodeActivity extends BaseFragment {

    private final int type;

    public PasscodeActivity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public View createView(Context context) {
        fragmentView = HostScreens.plain(this, context, LocaleController.getString("AppPasscode", R.string.AppPasscode));
        return fragmentView;
    }
}
