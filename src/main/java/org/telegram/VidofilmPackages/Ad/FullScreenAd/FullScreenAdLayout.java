/*
 * Builds a vertical, centred, white full-screen view from one AdItem and reports its closing to a
 * Delegate. The constructor adds views in a fixed order (image when AdHelper returns one, title,
 * description, feature lines, note, optional action button, close button) and skips any empty
 * text. The tick runnable and the close button share remainingSeconds: once a second on the UI
 * thread it drops by one and the button is relabelled, until it reaches 0. close stops the tick,
 * logs the close for PopupAd ads, and tells the delegate whether the countdown had run out.
 */
package org.telegram.VidofilmPackages.Ad.FullScreenAd;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdHelper;

import evvator.Vidofilm.Models.AdBozorFeature;
import evvator.Vidofilm.Models.AdBozorFullScreenAd;
import evvator.Vidofilm.Models.AdFeature;
import evvator.Vidofilm.Models.AdItem;
import evvator.Vidofilm.Models.ClickAction;
import evvator.Vidofilm.Models.PopupAd;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.LaunchActivity;

/**
 * A full-screen ad: its cached image, title, description and features, the action button and the
 * close button, which counts down the ad's countdown time. Closing after the countdown counts as
 * watched (rewarded).
 */
public class FullScreenAdLayout extends LinearLayout {

    /**
     * Receives the outcome of each close(): true when remainingSeconds had reached zero, false
     * when the ad was left early.
     */
    public interface Delegate {
        void onClose(boolean isRewarded);
    }

    private final AdItem ad;
    private final Button closeButton;
    private Delegate delegate;
    /**
     * Seconds left before a close counts as rewarded; it starts at the ad's countdown time,
     * floored at 0, and only the tick lowers it.
     */
    private int remainingSeconds;

    /**
     * Reposts itself every 1000 ms while seconds remain; with a countdown of 3 it runs three
     * times, labelling the button (2), (1) and then the plain label, and stops scheduling.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;
            updateCloseButton();
            if (remainingSeconds > 0) {
                AndroidUtilities.runOnUIThread(this, 1000);
            }
        }
    };

    public FullScreenAdLayout(Context context, AdItem ad) {
        super(context);
        this.ad = ad;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        int pad = AndroidUtilities.dp(24);
        setPadding(pad, pad, pad, pad);

        // When loadDrawable returns null no image view is added and the layout starts with the
        // title.
        Drawable image = AdHelper.loadDrawable(ad.getImageUrl());
        if (image != null) {
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(image);
            imageView.setAdjustViewBounds(true);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addText(ad.getTitle(), 20);
        addText(ad.getDescription(), 15);
        // Features come from one of two lists, chosen by the ad's class: PopupAd elements are cast
        // to AdFeature, AdBozorFullScreenAd ones are already typed, and any other AdItem shows no
        // feature lines; each becomes a bullet line at 14sp.
        if (ad instanceof PopupAd && ((PopupAd) ad).getFeatures() != null) {
            for (Object feature : ((PopupAd) ad).getFeatures()) {
                addText("• " + ((AdFeature) feature).getTitle(), 14);
            }
        } else if (ad instanceof AdBozorFullScreenAd && ((AdBozorFullScreenAd) ad).getFeatureList() != null) {
            for (AdBozorFeature feature : ((AdBozorFullScreenAd) ad).getFeatureList()) {
                addText("• " + feature.getTitle(), 14);
            }
        }
        addText(ad.getNote(), 12);

        // The action button exists only when the ad has action text.
        if (!TextUtils.isEmpty(ad.getActionButton())) {
            Button action = new Button(context);
            action.setText(ad.getActionButton());
            action.setOnClickListener(v -> onAction());
            addView(action, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        closeButton = new Button(context);
        closeButton.setOnClickListener(v -> close());
        addView(closeButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A negative countdown becomes 0, so the ad can be closed at once and counts as rewarded;
        // the tick is posted only for a positive count.
        remainingSeconds = Math.max(0, ad.getCountdownTime());
        updateCloseButton();
        if (remainingSeconds > 0) {
            AndroidUtilities.runOnUIThread(tick, 1000);
        }
    }

    /**
     * Null or empty text adds no view, so absent ad fields leave no gap.
     */
    private void addText(String text, int size) {
        if (TextUtils.isEmpty(text)) return;
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void updateCloseButton() {
        // Falls back to "Close" when the ad gives no cancel text; while seconds remain the count
        // is appended, as in "Close (5)".
        String label = TextUtils.isEmpty(ad.getCancelButton()) ? "Close" : ad.getCancelButton();
        closeButton.setText(remainingSeconds > 0 ? label + " (" + remainingSeconds + ")" : label);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * PopupAd clicks are tracked by FullScreenAdManager for the selected account; other ads go to
     * AdHelper.handleClick with the fragment from LaunchActivity.e4(), only when that is not null.
     * Either way the ad then closes.
     */
    private void onAction() {
        if (ad instanceof PopupAd) {
            FullScreenAdManager.getInstance(UserConfig.selectedAccount).trackClick((PopupAd) ad);
        } else if (LaunchActivity.e4() != null) {
            AdHelper.handleClick(UserConfig.selectedAccount, LaunchActivity.e4(), ClickAction.of(ad));
        }
        close();
    }

    private void close() {
        // Cancelling first stops a pending tick from lowering the count after the close, so the
        // value given to onClose is the one at the moment of closing.
        AndroidUtilities.cancelRunOnUIThread(tick);
        if (ad instanceof PopupAd) {
            FullScreenAdManager.getInstance(UserConfig.selectedAccount).logCloseEvent((PopupAd) ad);
        }
        if (delegate != null) {
            // rewarded is remainingSeconds <= 0: closing with 2 seconds left passes false, after
            // the countdown true.
            delegate.onClose(remainingSeconds <= 0);
        }
    }
}
