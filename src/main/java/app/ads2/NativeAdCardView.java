/*
 * A list item that shows a native ad's AdView inside two nested rounded cards. setNativeAdItem()
 * either collapses the item to zero size when there is no usable ad, or stores the ad and its
 * dialog id and calls bindAd(). bindAd() moves the AdView into the inner card and gives the item
 * full width and wrapped height. Both paths cast getLayoutParams() to RecyclerView.LayoutParams,
 * so the view must already carry RecyclerView layout params.
 */
package app.ads2;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeColors;
import org.telegram.ui.Components.LayoutParamsHelper;

public class NativeAdCardView extends FrameLayout {
    private NativeAdData nativeAdData;
    private long dialogId;

    private CardView innerCard;

    public NativeAdCardView(Context context) {
        super(context);

        // The outer card is left-aligned and vertically centred; the inner card it holds is the
        // one that receives the AdView.
        CardView outerCard = new CardView(context);
        outerCard.setCardBackgroundColor(ThemeColors.getColor(ThemeColors.key_adCardBackground));
        outerCard.setRadius(AndroidUtilities.dp(8));
        addView(outerCard, LayoutParamsHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT, 10, 0, 0, 0));

        innerCard = new CardView(context);
        innerCard.setCardBackgroundColor(ThemeColors.getColor(ThemeColors.key_adCardBackground));
        innerCard.setRadius(AndroidUtilities.dp(8));
        outerCard.addView(innerCard, LayoutParamsHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER, 1, 1, 1, 1));
    }

    /**
     * Requires nativeAdData to be set. Any failure while moving the AdView is recorded to
     * Crashlytics, but the item is still given full width and wrapped height afterwards.
     */
    public void bindAd() {
        try {
            AdView adView = nativeAdData.getAdView();
            AdViewHelper.prepareAdView(innerCard, adView);

            innerCard.removeAllViews();
            // Android refuses to add a view that already has a parent, so an AdView shown in
            // another row is detached first.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            innerCard.addView(adView, LayoutParamsHelper.createFrameSized(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        setLayoutParams(layoutParams);
    }

    public long getDialogId() {
        return dialogId;
    }

    public void setNativeAdItem(NativeAdData nativeAd) {
        // A missing ad, a null AdView or a disabled AdView collapses the row to 0x0; dialogId
        // keeps its previous value in this case.
        if (nativeAd == null || nativeAd.getAdView() == null || !nativeAd.getAdView().isEnabled()) {
            this.nativeAdData = null;
            innerCard.removeAllViews();
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
            layoutParams.height = 0;
            layoutParams.width = 0;
            setLayoutParams(layoutParams);
            return;
        }

        this.dialogId = nativeAd.getAdModel().getDialogId();

        this.nativeAdData = nativeAd;
        bindAd();
    }
}
