/*
 * Shows a Google native ad as a chat-style message: an icon at the bottom left, an optional media
 * card, headline, body and call-to-action text, and an ad badge, all inside one NativeAdView. The
 * constructor builds the fixed view tree once; setAdItem stores the dialog id and calls
 * bindNativeAd, which styles the text from the theme's message paint, registers each child with
 * the NativeAdView, fills it from the first ad of the item and finally attaches that ad. onLayout
 * records the measured height that onDraw uses to size the message bubble, and onDraw draws
 * nothing while dialogId is 0.
 */
package ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.R;
import org.telegram.tgnet.TLUser;
import org.telegram.tgnet.User;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.BaseCell;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.AvatarImageView;
import org.telegram.ui.Components.LayoutHelper;

public class NativeAdCell extends FrameLayout {


    /**
     * Pixel width of the NativeAdView, fixed in the constructor and reused to size the media card.
     */
    private int viewWidth;
    /**
     * Last measured height, written in onLayout and used as the bubble height in onDraw.
     */
    private int viewHeight;

    private AvatarImageView iconView;
    private LinearLayout contentLayout;
    private CardView mediaCard;
    private TextView headlineView;
    private TextView bodyView;
    private TextView callToActionView;
    private NativeAdView nativeAdView;

    private AdItem adItem;

    /**
     * Letter avatar built from the ad headline, used whenever the ad has no usable icon or loading
     * it throws.
     */
    private AvatarDrawable placeholderDrawable = new AvatarDrawable();
    int iconMarginStart;
    /**
     * Stays 0 until setAdItem runs, and onDraw skips all drawing while it is 0.
     */
    private long dialogId;
    private Drawable background;

    private RectF rect = new RectF();
    private Paint paint = new Paint();
    private MediaView mediaView;
    private ImageView imagePlaceholder;
    private ImageView adBadge;
    private int iconMarginTop = AndroidUtilities.dp(10);

    public NativeAdCell(Context context) {
        super(context);
        setWillNotDraw(false);
        Theme.createChatResources(context,true);
        paint.setColor(Color.WHITE);
        // Example at 1080 px wide and density 3: min(1080 − 306, 810) = 774, plus 138 gives 912
        // px.
        viewWidth = Math.min(AndroidUtilities.displaySize.x - AndroidUtilities.dp(102), AndroidUtilities.dp(270)) + AndroidUtilities.dp(46);



        nativeAdView = new NativeAdView(context);
        // Width is given in pixels and -2 means wrap content; the 3 dp top and 1 dp bottom margins
        // are also converted to pixels.
        addView(nativeAdView, LayoutHelper.createFramePx(viewWidth,-2,Gravity.LEFT,0,AndroidUtilities.dp(3),0,AndroidUtilities.dp(1)));

        iconView = new AvatarImageView(getContext());
        iconView.setRoundRadius(AndroidUtilities.dp(21));

        // 42 dp icon 6 dp from the left at the bottom, matching the white backdrop that onDraw
        // paints behind it.
        nativeAdView.addView(iconView, LayoutHelper.createFrame(42,42, Gravity.LEFT | Gravity.BOTTOM,6,0,0,0));

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Content starts 59 dp from the left so it clears the icon column.
        nativeAdView.addView(contentLayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT,-2,Gravity.LEFT | Gravity.TOP,59,0,0,0));

        mediaCard = new CardView(context);
        mediaCard.setVisibility(GONE);
        mediaCard.setRadius(AndroidUtilities.dp(4));
        // white with zero alpha, i.e. a transparent card background
        mediaCard.setCardBackgroundColor(0x00FFFFFF);
        mediaCard.setCardElevation(0);
        // Sized in dp from viewWidth: with 912 px at density 3 (304 dp) the card is 241 dp wide
        // and (304 − 51) / 2 = 126 dp tall. It stays hidden until bindNativeAd finds media
        // content.
        contentLayout.addView(mediaCard,LayoutHelper.createLinear(AndroidUtilities.px2dp(viewWidth) - 63,(AndroidUtilities.px2dp(viewWidth)-51)/2, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 2,2,2,0));

        mediaView = new MediaView(context);
        mediaCard.addView(mediaView,LayoutHelper.createFrameWithGravity(-1, -1, Gravity.CENTER));

        imagePlaceholder = new ImageView(context);
        imagePlaceholder.setScaleType(ImageView.ScaleType.FIT_CENTER);



        headlineView = new TextView(context);
        headlineView.setGravity(Gravity.LEFT);
        contentLayout.addView(headlineView,LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT,Gravity.LEFT | Gravity.TOP,9,9,9,8));

        bodyView = new TextView(context);
        contentLayout.addView(bodyView,LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT,Gravity.LEFT | Gravity.TOP,9,8,9,8));

        callToActionView = new TextView(context);
        callToActionView.setLines(1);
        callToActionView.setMaxLines(1);
        callToActionView.setSingleLine(true);
        contentLayout.addView(callToActionView,LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT,Gravity.LEFT | Gravity.TOP,9,8,9,8));

        adBadge = new ImageView(context);
        adBadge.setImageResource(R.drawable.list_ad);
        adBadge.setScaleType(ImageView.ScaleType.FIT_XY);
        // Badge sits 61 dp in and 2 dp down, over the top left of the content column.
        nativeAdView.addView(adBadge,LayoutHelper.createFrame(20,13,Gravity.LEFT | Gravity.TOP,61,2,0,0));





    }

    /**
     * Returns early without an item, with an empty ad list or a null first ad; only the first ad
     * is shown. Each part is bound in its own try block, so an exception in one part is logged and
     * the remaining parts are still bound.
     */
    public void bindNativeAd() {
        if (adItem == null || nativeAdView == null)
            return;

        if (adItem.getAds() == null || adItem.getAds().size() == 0)
            return;

        if (adItem.getAds().get(0) == null)
            return;

        TextPaint textPaint = Theme.messageTextPaint;

        try {

            if (adItem.getAds().get(0).getMediaContent() != null) {
                VideoController videoController = adItem.getAds().get(0).getMediaContent().getVideoController();
                nativeAdView.setMediaView(mediaView);
                mediaCard.setVisibility(VISIBLE);

                // Video gets a square card (height equals width); other media reset the height to
                // half of viewWidth minus 51 dp in pixels, e.g. (912 − 153) / 2 = 379 px.
                if (videoController.hasVideoContent()) {
                    mediaCard.getLayoutParams().height = mediaCard.getLayoutParams().width;
                }
                else
                    mediaCard.getLayoutParams().height =(viewWidth - AndroidUtilities.dp(51))/2;
            } else {
                mediaCard.setVisibility(GONE);
            }
        } catch (Exception e) {
            FileLog.e(e);
        }


        try {
            headlineView.setTextColor(textPaint.getColor());
            // The paint's size is in pixels, so it is divided by density before being passed to
            // setTextSize.
            headlineView.setTextSize(textPaint.getTextSize() / AndroidUtilities.density);
            headlineView.setTypeface(textPaint.getTypeface());
            nativeAdView.setHeadlineView(headlineView);
            ((TextView) nativeAdView.getHeadlineView()).setText(adItem.getAds().get(0).getHeadline());
        } catch (Exception e) {
            FileLog.e(e);
        }

        // The image receiver is placed 13 dp in on tablets and 9 dp in otherwise, with a 52 dp
        // square.
        iconMarginStart = AndroidUtilities.dp(AndroidUtilities.isTablet() ? 13 : 9);

        iconView.getImageReceiver().setImageCoords(iconMarginStart, iconMarginTop, AndroidUtilities.dp(52), AndroidUtilities.dp(52));


        try {


            bodyView.setTextSize(textPaint.getTextSize() / AndroidUtilities.density);
            bodyView.setTypeface(textPaint.getTypeface());
            bodyView.setTextColor(textPaint.getColor());

            nativeAdView.setBodyView(bodyView);
            ((TextView) nativeAdView.getBodyView()).setText(adItem.getAds().get(0).getBody());
        } catch (Exception e) {
            FileLog.e(e);
        }

        try {
            // The call-to-action row is shown, in the theme's outgoing link color, only when the
            // ad supplies one.
            if (adItem.getAds().get(0).getCallToAction() != null) {
                callToActionView.setVisibility(VISIBLE);
                callToActionView.setTextSize(textPaint.getTextSize() / AndroidUtilities.density);
                callToActionView.setTypeface(textPaint.getTypeface());
                callToActionView.setTextColor(Theme.getColor("chat_messageLinkOut"));
                nativeAdView.setCallToActionView(callToActionView);

                ((TextView) nativeAdView.getCallToActionView()).setText(adItem.getAds().get(0).getCallToAction());
            }
            else {
                callToActionView.setVisibility(GONE);
            }

        } catch (Exception e) {
            FileLog.e(e);
        }

        // A throwaway user named after the headline, with id 0, feeds the placeholder avatar so it
        // is derived from the ad's own text.
        User user = new TLUser();
        user.firstName = adItem.getAds().get(0).getHeadline();
        user.lastName = "";
        user.id = 0;
        placeholderDrawable.setInfo(user);

        nativeAdView.setIconView(iconView);

        try {
            if (adItem.getAds().get(0).getIcon() == null) {
                ((AvatarImageView) nativeAdView.getIconView()).setImageDrawable(placeholderDrawable);
            }
            else if (adItem.getAds().get(0).getIcon().getUri() != null && adItem.getAds().get(0).getIcon().getDrawable() != null) {
                ((AvatarImageView) nativeAdView.getIconView()).getImageReceiver().setImage(
                        adItem.getAds().get(0).getIcon().getUri().toString(), null,
                        adItem.getAds().get(0).getIcon().getDrawable(), null, 0L
                );
            } else if (adItem.getAds().get(0).getIcon().getUri() != null) {
                ((AvatarImageView) nativeAdView.getIconView()).getImageReceiver().setImage(
                        adItem.getAds().get(0).getIcon().getUri().toString(), null,
                        placeholderDrawable, null, 0L
                );
            } else if (adItem.getAds().get(0).getIcon().getDrawable() != null) {
                ((AvatarImageView) nativeAdView.getIconView()).setImageDrawable(adItem.getAds().get(0).getIcon().getDrawable());
            } else {
                ((AvatarImageView) nativeAdView.getIconView()).setImageDrawable(placeholderDrawable);
            }


        } catch (Exception e) {
            ((AvatarImageView) nativeAdView.getIconView()).setImageDrawable(placeholderDrawable);
            e.printStackTrace();
        }





        // Assign native ad object to the native view.
        nativeAdView.setNativeAd(adItem.getAds().get(0));
    }

    /**
     * Returns 0 until setAdItem has been called.
     */
    public long getDialogId() {
        return dialogId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Bubble bounds start 51 dp in and 1 dp down, with width min(display − 102 dp, 270 dp) − 3 dp
     * and height viewHeight; at 1080 px and density 3 that is 774 − 9 = 765 px. The theme drawable
     * is shared, so its bounds are set again on every draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (dialogId == 0)
            return;

        background = Theme.messageBackgroundDrawable;




        BaseCell.setDrawableBounds(background, AndroidUtilities.dp(51), AndroidUtilities.dp(1), Math.min(AndroidUtilities.displaySize.x - AndroidUtilities.dp(102), AndroidUtilities.dp(270)) - AndroidUtilities.dp(3), viewHeight);

        background.draw(canvas);

        int avatarLeft = AndroidUtilities.dp(6);

        // white rounded backdrop behind the icon at the bottom left
        rect.set(avatarLeft, getMeasuredHeight() - AndroidUtilities.dp(43), avatarLeft + AndroidUtilities.dp(42), getMeasuredHeight() - AndroidUtilities.dp(1));
        // Rounded rectangle with 10.5 dp corners behind the icon, spanning 6 to 48 dp across and
        // the bottom 43 to 1 dp of the cell.
        canvas.drawRoundRect(rect, 10.5f * AndroidUtilities.density, 10.5f * AndroidUtilities.density, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Recorded before super.onLayout so the following onDraw sizes the bubble to the current
        // measured height.
        viewHeight = getMeasuredHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Requires a non-null item with a dialog. The dialog id is stored before binding so the next
     * draw is no longer skipped, and calling this again rebinds the cell to the new item.
     */
    public void setAdItem(AdItem adItem) {
        dialogId = adItem.getDialog().getId();
        this.adItem =  adItem;
        bindNativeAd();
    }
}
