/*
 * Shows one cached ad full screen in a transparent activity and reports how it ended. onCreate
 * looks the ad up by a numeric id in LogCache or, without one, by a string id in AdDialogCache,
 * and finishes at once if neither yields an ad. A FullScreenAdLayout fills the screen, and its
 * delegate records whether the ad was rewarded before finishing. onResume and onPause add up the
 * time the screen was in front, and onDestroy reports the close to FullScreenAdManager for popup
 * ads or to AdRouter for the other ad kind.
 */
package org.telegram.VidofilmPackages.Ad.FullScreenAd;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import app.ads.AdHelper;

import app.data.AdDialogCache;
import app.data.LogCache;

import evvator.Vidofilm.Models.AdBozorFullScreenAd;
import evvator.Vidofilm.Models.AdItem;
import evvator.Vidofilm.Models.PopupAd;

import app.ads.router.AdRouter;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.Components.LayoutHelper;

public class FullScreenAdActivity extends Activity {

    private AdItem ad;
    private FrameLayout container;
    private boolean rewarded;
    private long resumedAtMillis;
    private long accumulatedMillis;

    @Override
    public void onBackPressed() {
        // Back works only for ads of the AppOpen format; for any other format, or when no ad was
        // loaded, pressing back does nothing.
        if (ad != null && ad.getType() == AdHelper.AdFormat.AppOpen.ordinal())
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ApplicationLoader.postInitApplication();
        AndroidUtilities.checkDisplaySize(this, getResources().getConfiguration());

        // The window feature must be requested before setContentView, and the theme is set before
        // super.onCreate so that the base class creates the window with it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.Theme_TMessages_TransparentWithAlerts);
        super.onCreate(savedInstanceState);

        try {
            // Portrait is not requested on API 26, and any exception from the request is ignored
            // so the ad still opens.
            if (Build.VERSION.SDK_INT != 26) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception ignore) {
        }

        // A missing numeric extra reads as 0, which fails the id > 0 test and sends the lookup to
        // the string id.
        long id = getIntent().getLongExtra("fullScreenAdId", 0);
        String adBozorFullScreenAdId = getIntent().getStringExtra("adBozorFullScreenAdId");

        container = new FrameLayout(this);
        setContentView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        if (id > 0) {
            ad = LogCache.getInstance(UserConfig.selectedAccount).get(id);
        } else if (!TextUtils.isEmpty(adBozorFullScreenAdId)) {
            ad = AdDialogCache.getInstance(UserConfig.selectedAccount).get(adBozorFullScreenAdId);
        }

        if (ad == null) {
            finish();
        } else {
            FullScreenAdLayout fullScreenAdView = new FullScreenAdLayout(this, ad);
            fullScreenAdView.setDelegate((isRewarded) -> {
                this.rewarded = isRewarded;
                finish();
            });
            container.addView(fullScreenAdView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A popup ad is dismissed with disableClickBlocking true as soon as it is shown. In
            // the manager this fires the impression URL and uses up one show without notifying the
            // close listener.
            if (ad instanceof PopupAd)
                FullScreenAdManager.getInstance(UserConfig.selectedAccount).dismissAd((PopupAd) ad, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The second dismiss, with false, calls and clears the manager's close listener. For
        // example, 5000 ms in front and not rewarded is sent to AdRouter as -5000.
        if (ad instanceof PopupAd)
            FullScreenAdManager.getInstance(UserConfig.selectedAccount).dismissAd((PopupAd) ad, false);
        else if (ad instanceof AdBozorFullScreenAd)
            // the sign of the viewed time tells whether the ad was closed as rewarded
            AdRouter.getInstance(UserConfig.selectedAccount).onAdClosed((AdBozorFullScreenAd) ad, false, accumulatedMillis * (rewarded ? 1 : -1));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A value of 0 means no resume is pending, so a pause that follows another pause adds
        // nothing.
        if (resumedAtMillis > 0)
            accumulatedMillis += System.currentTimeMillis() - resumedAtMillis;
        resumedAtMillis = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedAtMillis = System.currentTimeMillis();
    }
}
