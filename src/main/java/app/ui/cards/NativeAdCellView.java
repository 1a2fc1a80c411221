/*
 * Shows a native ad from the Google Mobile Ads SDK as a list or grid cell. The constructor builds
 * a NativeAdView that holds a rounded CardView with one image, a two-line headline and an ad
 * badge. bind fetches the loaded ad for the item's ad id from NativeAdManager. With no ad, it
 * collapses the cell to zero size. Otherwise it sizes the card and the cell from the item's
 * height, width, corner radius and span count, and fills the headline and either the banner image
 * or the icon. The asset views are registered with the NativeAdView, and only then is setNativeAd
 * called.
 */
package app.ui.cards;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

import ads.NativeAdManager;
import app.vod.VodItem;

public class NativeAdCellView extends FrameLayout {

    private VodItem entry;
    private NativeAdView adView;
    private CardView cardView;
    private TextView headlineView;
    private ImageView mediaView;
    /**
     * This is the media card's height in dp, taken from the item's height or 54. In grid mode it
     * is also the basis of the cell height.
     */
    private int iconSizeDp = 54;
    /**
     * This is the media card's width in dp, from the item's width or 54. The value -1 is resolved
     * in bind to fill the available width.
     */
    private int mediaSizeDp = 54;
    /**
     * By default the radius is half the card height, so a 54dp card gets 27dp and a square card
     * becomes a circle.
     */
    private int cornerRadiusDp = 27;

    public NativeAdCellView(Context context) {
        super(context);
        adView = new NativeAdView(context);
        addView(adView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cardView = new CardView(context);
        cardView.setCardElevation(0);
        adView.addView(cardView);
        mediaView = new ImageView(context);
        cardView.addView(mediaView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        headlineView = new TextView(context);
        headlineView.setTextColor(Theme.getColor("chats_name"));
        headlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        headlineView.setMaxLines(2);
        headlineView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        headlineView.setGravity(Gravity.CENTER | Gravity.TOP);
        // Fixing the headline at exactly two lines keeps every ad cell the same height whatever
        // the headline length.
        headlineView.setLines(2);
        headlineView.setEllipsize(TextUtils.TruncateAt.END);
        adView.addView(headlineView);
        ImageView adTag = new ImageView(context);
        adTag.setImageDrawable(Theme.adBadgeDrawable);
        adView.addView(adTag, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT));
    }

    public void bind(VodItem entry, long insets, int spanCount) {
        ViewGroup.LayoutParams params = getLayoutParams();

        NativeAd nativeAd = null;

        if (entry.getAdInfo() != null)
            nativeAd = NativeAdManager.getInstance().getVodNativeAd(entry.getAdInfo().getAdId());

        if (nativeAd == null) {
            // With no loaded ad the cell takes no space in the list. entry keeps its earlier
            // value.
            params.width = params.height = 0;
            setLayoutParams(params);
            return;
        }

        this.entry = entry;

        // A text color of -1 or below means unset, and the theme color from the constructor stays.
        // The color is held as a long and narrowed to an int ARGB value.
        if (entry.getTextColor() > -1)
            headlineView.setTextColor((int) entry.getTextColor());
        if (entry.getTextSize() > 0)
            headlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, entry.getTextSize());

        final int padSize = AndroidUtilities.dp(4);

        if (entry.getHeight() != 0)
            this.iconSizeDp = entry.getHeight();
        else
            this.iconSizeDp = 54;
        if (entry.getWidth() != 0)
            this.mediaSizeDp = entry.getWidth();
        else
            this.mediaSizeDp = 54;
        if (entry.getCornerRadius() > -1)
            this.cornerRadiusDp = entry.getCornerRadius();
        else
            this.cornerRadiusDp = this.iconSizeDp / 2;

        // In grid mode the cell is 40dp taller than the card, so a 54dp card gives a 94dp cell.
        // This leaves room for the headline and the card's 15dp bottom margin.
        int padding = iconSizeDp + 40;

        // A span count of 0 means a horizontal row: the height fills the parent and the width
        // follows the card. For example, with width -1 on a 1080px screen at density 3, padSize is
        // 12px and the card is (1080 - 24 - 24) / 3 = 344dp. The cell is then 24 + dp(344) =
        // 1056px wide.
        if (spanCount == 0) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (mediaSizeDp == -1)
                mediaSizeDp = (int) ((AndroidUtilities.displaySize.x - (padSize * 2) - (padSize * 2)) / AndroidUtilities.density);
            if  (mediaSizeDp >= 0)
                params.width = padSize * 2 + AndroidUtilities.dp(mediaSizeDp);
        } else {
            // In a grid the cell fills its column. A width of -1 takes one column of the screen,
            // so 1080px with 3 spans gives (360 - 48) / 3 = 104dp.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // A negative height is used as a raw value, so -1 and -2 act as the MATCH_PARENT and
            // WRAP_CONTENT constants.
            if (iconSizeDp >= 0)
                params.height = AndroidUtilities.dp(padding);
            else
                params.height = iconSizeDp;

            if (mediaSizeDp == -1)
                mediaSizeDp = (int) ((AndroidUtilities.displaySize.x / spanCount - (padSize * 2) - (padSize * 2)) / AndroidUtilities.density);
        }

        setPadding(padSize, padSize, padSize, padSize);
        setLayoutParams(params);
        // Aspect-fit media gets square corners, so the radius applies only to cropped images.
        if (!entry.isAspectFit())
            cardView.setRadius(AndroidUtilities.dp(cornerRadiusDp));
        else
            cardView.setRadius(0);
        // The bottom margin of 15dp lifts the card above the headline when the card has a positive
        // height.
        cardView.setLayoutParams(LayoutHelper.createFrame(mediaSizeDp, iconSizeDp, Gravity.CENTER, 0, 0, 0, iconSizeDp > 0 ? 15 : 0));
        headlineView.setLayoutParams(LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT, 4, 0, 4, 0));

        // The headline view must be registered with the NativeAdView before its text is set
        // through getHeadlineView and before setNativeAd.
        adView.setHeadlineView(headlineView);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline() );
        // The same ImageView is registered as either the large image asset or the icon asset,
        // depending on the item's banner flag.
        if (entry.getAdInfo().isShowBanner()) {
            adView.setImageView(mediaView);

            try {
                // The image source is tried in a fixed order: the first image's drawable, then its
                // URI, then the bundled ad_avatar. An exception also falls back to ad_avatar.
                if (nativeAd.getImages() != null && nativeAd.getImages().size() != 0) {
                    if (nativeAd.getImages().get(0).getDrawable() != null)
                        ((ImageView) adView.getImageView())
                                .setImageDrawable(nativeAd.getImages().get(0).getDrawable());
                    else if (nativeAd.getImages().get(0).getUri() != null)
                        ((ImageView) adView.getImageView())
                                .setImageURI(nativeAd.getImages().get(0).getUri());
                    else
                        ((ImageView) adView.getImageView())
                                .setImageResource(R.drawable.ad_avatar);
                } else
                    ((ImageView) adView.getImageView()).setImageResource(R.drawable.ad_avatar);
            } catch (Exception ex) {
                ((ImageView) adView.getImageView()).setImageResource(R.drawable.ad_avatar);

                ex.printStackTrace();
            }
        } else {
            adView.setIconView(mediaView);

            try {
                // The same fallback applies to the icon: a missing icon, drawable or URI, or any
                // exception, shows ad_avatar.
                if (nativeAd.getIcon() == null)
                    ((ImageView) adView.getIconView())
                            .setImageResource(R.drawable.ad_avatar);
                else if (nativeAd.getIcon().getDrawable() != null)
                    ((ImageView) adView.getIconView())
                            .setImageDrawable(nativeAd.getIcon().getDrawable());
                else if (nativeAd.getIcon().getUri() != null)
                    ((ImageView) adView.getIconView())
                            .setImageURI(nativeAd.getIcon().getUri());
                else
                    ((ImageView) adView.getIconView())
                            .setImageResource(R.drawable.ad_avatar);
            } catch (Exception ex) {
                ((ImageView) adView.getIconView())
                        .setImageResource(R.drawable.ad_avatar);
            }
        }
        // The ad is attached last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Returns the item from the last bind that found an ad, or null if no bind has found one.
     */
    public VodItem getVODObject() {
        return entry;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
