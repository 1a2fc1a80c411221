// Stand-in for the host messenger's chat folders screen: a plain screen with its title.
package org.telegram.ui;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;

public class FiltersActivity extends BaseFragment {

    @Override
    public View createView(Context context) {
        fragmentView = HostScreens.plain(this, context, LocaleController.getString("Filters", R.string.Filters));
        return fragmentView;
    }
}
