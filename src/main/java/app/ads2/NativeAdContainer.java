/*
 * Hosts a single native AdView at the parent's full width. setDialog() sets the height to 0 while
 * the overlay of the DialogsActivity given to the constructor is active, and to wrap content
 * otherwise. It then moves the AdView out of any previous parent into this container, so layout
 * params must already be set.
 */
package app.ads2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import org.telegram.ui.DialogsActivity;

public class NativeAdContainer extends FrameLayout {

    private DialogsActivity dialog;

    public NativeAdContainer(DialogsActivity dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void setDialog(NativeAdData nativeAdData) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        // A null activity or null overlay counts as inactive, so the ad is shown.
        if (dialog != null && dialog.overlay != null && dialog.overlay.isActive()) {
            params.height = 0;
        } else {
            params.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(params);

        AdView adView = nativeAdData.getAdView();

        AdViewHelper.prepareAdView(this, adView);

        removeAllViews();
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        addView(adView);
    }
}
