/*
 * Dialog-list row that hosts a MAX native ad view taken from a NativeAdData. setDialog detaches
 * the MAX view from any earlier parent, binds it to its NativeMainView and adds it here.
 * updateVisibility refreshes that view and shows the hide button only for closable configs, and a
 * tap on the button reports the config to NativeAdManager with false. The row always has a fixed
 * chat-row height and the full width offered by its parent.
 */
package ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.ads2.NativeAdData;
import app.ads2.NativeAdManager;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.DialogsActivity;

public class NativeAdView extends FrameLayout {
    /**
     * Adds one pixel, not one dp, to the measured height.
     */
    public boolean hasExtraRow = false;

    private DialogsActivity fragment;
    private NativeMainView nativeView;
    private NativeAdData dialog;
    private long dialogId;

    private ImageView hideButton;

    public NativeAdView(DialogsActivity fragment, Context context) {
        super(context);
        setWillNotDraw(false);
        Theme.a1(context);
        this.fragment = fragment;

        hideButton = new ImageView(context);
        hideButton.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        hideButton.setVisibility(GONE);
        hideButton.setImageDrawable(Theme.F1);
        // The handler reads the bound ad at tap time, so it reports whichever ad the row currently
        // holds.
        hideButton.setOnClickListener(v -> NativeAdManager.getInstance().onNativeAdUpdated(dialog.getAdModel(), false));
        int size = (int) AndroidUtilities.dp(14);
        // The button is added before any ad view, so a later ad view covers it until
        // updateVisibility brings it to the front.
        addView(hideButton, LayoutHelper.h(size, size, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, 0, 0, 0, 0));


    }
    /**
     * Does nothing until an ad is bound. Each ImageView child is brought to the front, which lifts
     * the hide button above the ad view, and any exception is sent to Crashlytics instead of being
     * thrown.
     */
    public void updateVisibility() {
        try {
            if (dialog == null || nativeView == null) return;
            nativeView.refresh();
            if (dialog.getAdModel().isClosable()) {
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i) instanceof ImageView)
                        getChildAt(i).bringToFront();
                }
                hideButton.setVisibility(View.VISIBLE);
            } else {
                hideButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {  FirebaseCrashlytics.getInstance().recordException(e); }
    }

    public long getDialogId() {
        return dialogId;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            updateVisibility();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 76dp in three-line layout and 70dp otherwise, plus 1 when hasExtraRow is set.
        // For example, dp(70) + 1 in two-line mode with the extra row.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp((SharedConfig.useThreeLinesLayout ? 76 : 70)) + (hasExtraRow ? 1 : 0), MeasureSpec.EXACTLY));
    }

    public void setDialog(final NativeAdData dialog) {
        // Null data, or data without a MAX view, leaves the current binding untouched.
        if (dialog == null || dialog.getMaxNativeAdView() == null) return;
        dialogId = dialog.getAdModel().getDialogId();
        // A recycled row lets go of the ad view it showed before.
        if (this.dialog != null) removeView(this.dialog.getMaxNativeAdView());
        this.dialog = dialog;
        // The main view must be a NativeMainView; any other type throws ClassCastException here. A
        // null main view leaves the data stored but adds no view.
        nativeView = (NativeMainView) dialog.getMaxNativeAdView().getMainView();
        if (nativeView != null) {
            nativeView.setNativeAd(dialog);
            // An Android view can have only one parent, so it is removed from its earlier row
            // first. Otherwise addView would throw IllegalStateException.
            if (dialog.getMaxNativeAdView().getParent() != null)
                 ((FrameLayout) dialog.getMaxNativeAdView().getParent()).removeView(dialog.getMaxNativeAdView());
            addView(dialog.getMaxNativeAdView(), LayoutHelper.e(LayoutParams.MATCH_PARENT, -2.0F));
            updateVisibility();
        }
    }

}
