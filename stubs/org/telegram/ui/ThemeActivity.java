// Stand-in for the host messenger's ThemeActivity: the settings screen for chat themes, titled from its arguments.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.telegram.ui.ActionBar.BaseFragment;

public class ThemeActivity extends BaseFragment {
    public ThemeActivity(int type, Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        fragmentView = HostScreens.plain(this, context, arguments != null ? arguments.getString("title") : null);
        return fragmentView;
    }
}
