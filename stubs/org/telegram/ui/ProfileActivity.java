// Stand-in for the host messenger's profile screen: a plain screen with its title.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;

public class ProfileActivity extends BaseFragment {

    public ProfileActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        fragmentView = HostScreens.plain(this, context, LocaleController.getString("ProfileTitle", R.string.ProfileTitle));
        // opening a profile: the interstitial for the Profile trigger (app.ads3.InterstitialManager.showAd)
        app.ads3.InterstitialManager.getInstance().showAd(app.ads3.InterstitialManager.AdTrigger.Profile, getParentActivity(), true);
        return fragmentView;
    }
}
