// Stand-in for the host messenger's StickersActivity: the settings screen for sticker sets, titled from its arguments.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.telegram.ui.ActionBar.BaseFragment;

public class StickersActivity extends BaseFragment {
    public StickersActivity(int type, Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        fragmentView = HostScreens.plain(this, context, arguments != null ? arguments.getString("title") : null);
        return fragmentView;
    }
}
