/*
 * Opens the system share chooser with the selected account's invite channel, written as "@" plus
 * its username, from the activity of the current fragment. It does nothing when there is no
 * fragment, no activity or no channel name.
 */
package org.telegram.VidofilmPackages.Ad.NativeAd;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import n2.AppSettings;

import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

/**
 * The invite action of an ad click (type 1): shares the app's invite channel.
 */
public class NativeAdManager {

    public static void showInviteSheet() {
        BaseFragment fragment = LaunchActivity.e4();
        Activity activity = fragment == null ? null : fragment.getParentActivity();
        String channel = AppSettings.getAccountInstance(UserConfig.selectedAccount).getInviteChannelUsername();
        if (activity == null || TextUtils.isEmpty(channel)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // A channel named abc is shared as the text "@abc".
        intent.putExtra(Intent.EXTRA_TEXT, "@" + channel);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
