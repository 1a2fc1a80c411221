/*
 * Draws a native ad as a chat-list row. An ad container wraps a content layout holding an icon
 * card, title, description, call-to-action text and an info button. setDialog binds an AdItem and
 * calls updateLayout. updateLayout works out the left-to-right or right-to-left geometry for two-
 * or three-line mode, fills and positions the children, and registers the content with the ad.
 * onLayout repeats this whenever the bounds change. onMeasure fixes the row height, and onDraw
 * paints the highlight, the icon-side drawable, the CTA pill and the divider from fields that
 * updateLayout sets. The info button asks NativeAdManager to refresh the bound slot.
 */
package ads2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.target.common.models.ImageData;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.nativeads.views.NativeAdContainer;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Emoji;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ut0;
import org.telegram.tgnet.ww0;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.q_2;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.k7;
import org.telegram.ui.Components.y6;

import ads.AdItem;
import ads.NativeAdManager;
import n2.AppSettings;

public class NativeAdView2 extends FrameLayout {

    private AdItem adItem;
    private NativeAd nativeAd;
    private NativePromoBanner promoBanner;

    /**
     * Zero until setDialog binds an ad whose slot has a non-zero dialog id; onDraw paints nothing
     * while it is zero.
     */
    private long dialogId;
    private y6 avatarDrawable;
    private boolean drawBackground;
    private TextView titleView;
    private TextView descriptionView;
    private TextView ctaView;
    private CardView iconCard;
    private ImageView coverImage;
    private k7 avatarView;
    private ImageView infoButton;

    /**
     * Width left for the description; updateLayout starts it from the row width, subtracts the CTA
     * width and floors it at 12dp.
     */
    private int textAreaWidth;
    private int textColorIndex;
    private int titleTop;
    private int iconX;
    private int iconY;
    private int titleStartOffset;
    private int titleMarginEnd;
    private int titleLeftMargin;
    private int titleRightMargin;
    private int iconMarginStart;
    private int iconMarginEnd;
    private int ctaTop;
    private int ctaMarginStart;
    private int ctaMarginEnd;
    private int descriptionTop;
    private int iconSize;
    private int ctaTextWidth;
    /**
     * Picks which fill onDraw uses for the CTA pill; copied from the slot on each bind.
     */
    private boolean badgeSelected;
    private boolean hasStatusIcon;
    private boolean hasSecondaryBadge;
    private int secondaryBadgeX;
    private boolean hasAltBadge;
    private boolean hasPrimaryBadge;
    private int badgeX;
    private int badgeY;
    private boolean hasBadge;
    private boolean hasUnread;
    private int secondaryBadgeWidth;
    /**
     * Reused by onDraw for every pill so drawing allocates no rectangle per frame.
     */
    private RectF badgeRect;
    private int textAvailableWidth;
    public boolean hasDivider;
    private boolean highlighted;
    private FrameLayout contentLayout;
    public NativeAdView2(Context context){
        super(context);

        badgeRect = new RectF();
        // FrameLayout skips onDraw by default; without this the highlight, pill and divider would
        // never be painted.
        setWillNotDraw(false);

        avatarDrawable = new y6();



        Theme.Q0(context);

        // The content layout lives inside the ad container, and it is that layout which
        // updateLayout later registers with the native ad.
        NativeAdContainer container = new NativeAdContainer(context);
        addView(container, LayoutHelper.c(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentLayout = new FrameLayout(context);
        container.addView(contentLayout);

        iconCard = new CardView(context);
        iconCard.setCardElevation(0);
        contentLayout.addView(iconCard);

        avatarView = new k7(context);
        avatarView.setId(R.id.nativeads_icon);
        iconCard.addView(avatarView, LayoutHelper.c(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        coverImage = new ImageView(context);
        // Added after the avatar, so it is drawn above it within the card.
        iconCard.addView(coverImage, LayoutHelper.c(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setId(R.id.nativeads_title);
        // Title text is aligned to the reading start: left for left-to-right locales, right for
        // right-to-left ones.
        if (!LocaleController.isRTL){
            titleView.setGravity(0x13);
        }else {
            titleView.setGravity(0x15);
        }
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        contentLayout.addView(titleView);

        descriptionView = new TextView(context);
        descriptionView.setId(R.id.nativeads_description);
        contentLayout.addView(descriptionView);

        ctaView = new TextView(context);
        ctaView.setId(R.id.nativeads_call_to_action);
        ctaView.setLines(1);
        ctaView.setMaxLines(1);
        ctaView.setSingleLine(true);
        contentLayout.addView(ctaView);

        infoButton = new ImageView(context);
        infoButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        infoButton.setImageDrawable(Theme.p1);
        infoButton.setOnClickListener(this::onInfoClick);
        // The info button is a 13dp square pinned to the top-left corner with a 1dp left inset.
        int iconSize = AndroidUtilities.dp(13);
        contentLayout.addView(infoButton, LayoutHelper.f(iconSize, iconSize,Gravity.TOP | Gravity.LEFT, AndroidUtilities.dp(1),0, 0, 0));
    }

    /**
     * Does nothing before the first bind; otherwise it passes the bound slot to the manager's
     * refresh request with false.
     */
    private void onInfoClick(View view) {
        if (adItem == null) {
            return;
        }
        NativeAdManager.getInstance().onAdRefreshRequested(adItem.getSlot(),false);
    }

    /**
     * Geometry is computed even when nothing is bound, and only then does the method return for a
     * missing adItem. Any exception in the body is sent to Crashlytics and the remaining steps are
     * skipped, so the views may be left partly updated.
     */
    public void updateLayout() {

        try {
            // These paint arrays are static on Theme, so the sizes and colours set here stay in
            // place for every other reader of the same index.
            if (SharedConfig.useThreeLinesLayout) {
                Theme.C0[1].setTextSize(AndroidUtilities.dp(16));
                Theme.D0[1].setTextSize(AndroidUtilities.dp(16));

                Theme.G0[1].setTextSize(AndroidUtilities.dp(15));
                Theme.I0[1].setTextSize(AndroidUtilities.dp(15));

                Theme.G0[1].setColor(Theme.G0[1].linkColor = Theme.z1("chats_message_threeLines"));
                textColorIndex = 1;
            } else {
                Theme.C0[0].setTextSize(AndroidUtilities.dp(17));
                Theme.D0[0].setTextSize(AndroidUtilities.dp(17));

                Theme.G0[0].setTextSize(AndroidUtilities.dp(16));
                Theme.I0[0].setTextSize(AndroidUtilities.dp(16));

                Theme.G0[0].setColor(Theme.G0[0].linkColor = Theme.z1("chats_message"));
                textColorIndex = 0;
            }

            int messageNameTop;

            int dialogWith = AndroidUtilities.dialogWith;
            // Falls back to the measured width when the shared dialog width is zero; before the
            // first measure both are zero, and margins derived from width come out negative.
            int width = (dialogWith == 0 ? getMeasuredWidth() : dialogWith);
            if (SharedConfig.useThreeLinesLayout) {
                titleTop = AndroidUtilities.dp(11);
                messageNameTop = AndroidUtilities.dp(32);
                badgeY = AndroidUtilities.dp(43);
                ctaTop = AndroidUtilities.dp(45);


                if (!LocaleController.isRTL) {
                    titleLeftMargin = AndroidUtilities.dp(75 + 3);
                    titleRightMargin = AndroidUtilities.dp(16);
                    iconMarginStart = AndroidUtilities.dp(10);
                    // Mirrored margins: in left-to-right mode the icon sits 10dp from the left,
                    // and the end margin is the rest of the row. For example, a 1080px row at
                    // density 2 gives 1080 − 132 = 948.
                    iconMarginEnd = width - AndroidUtilities.dp(56 + 10);
                } else {
                    titleLeftMargin = AndroidUtilities.dp(16);
                    titleRightMargin = AndroidUtilities.dp(75 + 3);
                    iconMarginStart = width - AndroidUtilities.dp(56 + 10);
                    iconMarginEnd = AndroidUtilities.dp(10);
                }

                if (!LocaleController.isRTL) {
                    titleLeftMargin = AndroidUtilities.dp(75 + 3);
                    iconMarginStart = AndroidUtilities.dp(10);
                } else {
                    titleLeftMargin = AndroidUtilities.dp(16);
                    iconMarginStart = width - AndroidUtilities.dp(56 + 10);
                }


                // iconX and iconY place the drawable that onDraw paints when hasBadge is set;
                // right-to-left mode subtracts its intrinsic width so it keeps the same inset from
                // the right edge.
                iconY = AndroidUtilities.dp(16 + 0.5f);
                if (!LocaleController.isRTL) {
                    iconX = AndroidUtilities.dp(75 + 3);
                    titleStartOffset = AndroidUtilities.dp(75 + 7) + Theme.q1.getIntrinsicWidth();
                    titleMarginEnd = AndroidUtilities.dp(16 + 6);
                } else {
                    iconX = width - AndroidUtilities.dp(75 + 3) - Theme.q1.getIntrinsicWidth();
                    titleStartOffset = AndroidUtilities.dp(16 + 6);
                    titleMarginEnd = AndroidUtilities.dp(75 + 7) + Theme.q1.getIntrinsicWidth();
                }

                descriptionTop = AndroidUtilities.dp(32);
                // For example, a 1080px row at density 2 in three-line mode starts with 1080 − 186
                // = 894px for the description, before the CTA is subtracted.
                textAreaWidth = width - AndroidUtilities.dp(72 + 21);
                iconSize = AndroidUtilities.dp(56);
            } else {
                titleTop = AndroidUtilities.dp(9);
                messageNameTop = AndroidUtilities.dp(31);
                badgeY = AndroidUtilities.dp(39);
                ctaTop = AndroidUtilities.dp(41);

                if (!LocaleController.isRTL) {
                    titleLeftMargin = AndroidUtilities.dp(75 + 1);
                    titleRightMargin = AndroidUtilities.dp(16 + 6);
                    iconMarginStart = AndroidUtilities.dp(10);
                    iconMarginEnd = width - AndroidUtilities.dp(54 + 10);
                } else {
                    titleLeftMargin = AndroidUtilities.dp(16 + 6);
                    titleRightMargin = AndroidUtilities.dp(75 + 1);
                    iconMarginStart = width - AndroidUtilities.dp(54 + 10);
                    iconMarginEnd = AndroidUtilities.dp(10);
                }


                iconY = AndroidUtilities.dp(14 + 3.5f);
                if (!LocaleController.isRTL) {
                    iconX = AndroidUtilities.dp(75 + 1);
                    titleStartOffset = AndroidUtilities.dp(75 + 5) + Theme.q1.getIntrinsicWidth();
                    titleMarginEnd = AndroidUtilities.dp(16 + 2);
                } else {
                    iconX = width - AndroidUtilities.dp(75 + 1) - Theme.q1.getIntrinsicWidth();
                    titleStartOffset = AndroidUtilities.dp(16 + 2);
                    titleMarginEnd = AndroidUtilities.dp(75 + 5) + Theme.q1.getIntrinsicWidth();
                }
                descriptionTop = AndroidUtilities.dp(39);
                textAreaWidth = width - AndroidUtilities.dp(72 + 23);
                iconSize = AndroidUtilities.dp(54);
            }


            TextPaint currentNamePaint = Theme.C0[textColorIndex];
            TextPaint currentMessagePaint = Theme.G0[textColorIndex];

            // Reset before the unbound return so a row with no ad never paints the highlight
            // overlay.
            highlighted = false;


            if (adItem == null || contentLayout == null) {
                return;
            }

            // Every bound row reserves space for, and draws, the icon-side drawable.
            hasBadge = true;
            if (SharedConfig.useThreeLinesLayout) {
                // Three-line mode lets the description wrap to two lines; two-line mode forces one
                // line and ellipsizes it manually further down.
                descriptionView.setLines(1);
                descriptionView.setMaxLines(2);
            } else {
                descriptionView.setLines(1);
                descriptionView.setMaxLines(1);
                descriptionView.setSingleLine(true);
            }

            hasAltBadge = false;
            badgeSelected = adItem.getSlot().isBadgeSelected();
            highlighted = adItem.getSlot().isHighlighted();
            String titleString = promoBanner.getTitle();
            CharSequence messageString = promoBanner.getDescription();
            // Emoji are sized at 20dp using the description paint's font metrics so they line up
            // with the text.
            messageString = Emoji.replaceEmoji(messageString, Theme.G0[textColorIndex].getFontMetricsInt(), AndroidUtilities.dp(20), false);
            String adString = promoBanner.getCtaText();

            hasSecondaryBadge = false;
            int statusOffset = 0;
            textAvailableWidth = 0;
            // Left-to-right rows keep 14dp at the end; right-to-left rows keep the shared left
            // baseline instead.
            if (!LocaleController.isRTL) {

                textAvailableWidth = width - titleStartOffset - AndroidUtilities.dp(14) - statusOffset;
            } else {

                textAvailableWidth = width - titleStartOffset - AndroidUtilities.dp(AndroidUtilities.leftBaseline) - statusOffset;
                titleStartOffset += statusOffset;
            }
            if (hasBadge) {
                textAvailableWidth -= AndroidUtilities.dp(4) + Theme.X0.getIntrinsicWidth();
            }

            if (!hasStatusIcon || hasAltBadge) {
                if (hasAltBadge) {
                    textAvailableWidth -= AndroidUtilities.dp(6) + Theme.Y0.getIntrinsicWidth();
                    if (LocaleController.isRTL) {
                        titleStartOffset += AndroidUtilities.dp(6) + Theme.Y0.getIntrinsicWidth();
                    }
                }
            } else {
                textAvailableWidth -= AndroidUtilities.dp(6) + Theme.X0.getIntrinsicWidth();
                if (LocaleController.isRTL) {
                    titleStartOffset += AndroidUtilities.dp(6) + Theme.X0.getIntrinsicWidth();
                }
            }

            // Floored at 12dp so the ellipsize width below, which subtracts another 12dp, never
            // goes negative.
            textAvailableWidth = Math.max(AndroidUtilities.dp(12), textAvailableWidth);

            // Newlines become spaces so the single-line title cannot break, and the result is cut
            // with an ellipsis to 12dp less than the available width.
            CharSequence nameStringFinal = TextUtils.ellipsize(titleString.replace('\n', ' '), currentNamePaint, textAvailableWidth - AndroidUtilities.dp(12), TextUtils.TruncateAt.END);


            try {
                titleView.setTextColor(currentNamePaint.getColor());
                // The paint holds pixels while COMPLEX_UNIT_DIP expects dp, so the size is divided
                // by density; for example, 32px at density 2 becomes 16.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, currentNamePaint.getTextSize() / AndroidUtilities.density);
                titleView.setTypeface(currentNamePaint.getTypeface());
                titleView.setText(nameStringFinal);
            } catch (Exception e) {
                FileLog.e(e);
            }

            // The corner radius is a quarter of the icon size for square-ish avatars and half of
            // it for round ones; a 108px icon gets 27 or 54.
            if (!AppSettings.getAccountInstance(UserConfig.selectedAccount).isRoundAvatar()){
                iconCard.setRadius(iconSize / 4);
            }else {
                iconCard.setRadius(iconSize / 2);
            }

            // Cleared on every bind so a previous ad's CTA text and pill do not carry over to an
            // ad without one.
            hasPrimaryBadge = false;
            ctaTextWidth = 0;
            ctaView.setText("");
            if (adString != null) {
                if (adString != null) {
                    // The text is measured with the CTA paint, rounded up and floored at 12dp; the
                    // same width sizes the pill in onDraw.
                    ctaTextWidth = Math.max(AndroidUtilities.dp(12), (int) Math.ceil(Theme.K0.measureText(adString)));

                    ctaView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Theme.K0.getTextSize() / AndroidUtilities.density);
                    ctaView.setTypeface(Theme.K0.getTypeface());
                    ctaView.setTextColor(Theme.K0.getColor());

                    ctaView.setText(adString);
                    // The CTA takes its text width plus 18dp from the description area; a 100px
                    // label at density 2 removes 136px.
                    int adWidth = ctaTextWidth + AndroidUtilities.dp(18);
                    textAreaWidth -= adWidth;
                    if (!LocaleController.isRTL) {
                        // In left-to-right mode the CTA is right-aligned with a 20dp end margin,
                        // so its left edge is width − text − 20dp, which is where onDraw starts
                        // the pill.
                        ctaMarginStart = width - ctaTextWidth - AndroidUtilities.dp(20);
                        ctaMarginEnd = AndroidUtilities.dp(20);
                    } else {
                        ctaMarginStart = AndroidUtilities.dp(20);
                        ctaMarginEnd = width - ctaTextWidth - AndroidUtilities.dp(20);

                        titleLeftMargin += adWidth;
                    }

                    // Makes onDraw paint the CTA pill. It is cleared above before each bind, so
                    // an ad without a CTA draws no pill.
                    hasPrimaryBadge = true;
                } else {
                    ctaTextWidth = 0;
                }
            }

            // Floored again because a wide CTA can push the description width below zero.
            textAreaWidth = Math.max(AndroidUtilities.dp(12), textAreaWidth);

            if (messageString != null) {
                // Only two-line mode ellipsizes by hand; in three-line mode the view's own
                // two-line limit handles overflow.
                if (!SharedConfig.useThreeLinesLayout) {
                    messageString = TextUtils.ellipsize(messageString, currentMessagePaint, textAreaWidth - AndroidUtilities.dp(12), TextUtils.TruncateAt.END);
                }
            }
            if (messageString != null) {
                try {
                    descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, currentMessagePaint.getTextSize() / AndroidUtilities.density);
                    descriptionView.setTypeface(currentMessagePaint.getTypeface());
                    descriptionView.setTextColor(currentMessagePaint.getColor());
                    descriptionView.setText(messageString);
                } catch (Exception e) {
                    FileLog.e(e);
                }
            }

            // The info button is shown only for slots that enable it.
            if (adItem.getSlot().isInfoEnabled()) {
                infoButton.setVisibility(VISIBLE);
            }else {
                infoButton.setVisibility(GONE);
            }


            // placeholder avatar built from the banner title, replaced by the icon bitmap when available
            ww0 bot = new ut0();
            bot.b = promoBanner.getTitle();
            bot.c = "";
            bot.a = 0;
            avatarDrawable.s(bot);
            avatarView.setImageDrawable(avatarDrawable);

            try {
                ImageData icon = promoBanner.getIcon();
                if (icon != null) {
                    // The icon bitmap, when present, replaces the placeholder set just above; a
                    // failure here leaves the placeholder in place.
                    avatarView.setImageBitmap(icon.getBitmap());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The icon is anchored to the reading-start side at titleTop, with its mirrored margin
            // applied on that side only.
            iconCard.setLayoutParams(LayoutHelper.f(iconSize, iconSize, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 0 : iconMarginStart, titleTop, LocaleController.isRTL ? iconMarginEnd : 0, 0));
            titleView.setLayoutParams(LayoutHelper.f(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? AndroidUtilities.dp(14) : titleStartOffset, AndroidUtilities.dp(10), LocaleController.isRTL ? titleMarginEnd : AndroidUtilities.dp(14), 0));
            // The CTA is anchored to the side opposite the title, at ctaTop.
            ctaView.setLayoutParams(LayoutHelper.f(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP, LocaleController.isRTL ? ctaMarginStart : 0, ctaTop, LocaleController.isRTL ? 0 : ctaMarginEnd, 0));
            // The margins make the description span exactly textAreaWidth: in left-to-right mode,
            // a 1080px row with a 152px start margin and a 758px text area gets a 170px right
            // margin.
            descriptionView.setLayoutParams(LayoutHelper.f(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? width - textAreaWidth - titleRightMargin : titleLeftMargin, descriptionTop, LocaleController.isRTL ? titleRightMargin : width - textAreaWidth - titleLeftMargin, 0));
            // Registration comes last, after every child has its content and layout params.
            nativeAd.registerView(contentLayout);
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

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

    @Override
    protected void onDraw(Canvas canvas) {
        // Unbound rows, and ads whose slot has a dialog id of zero, are left blank.
        if (dialogId == 0) {
            return;
        }
        if (drawBackground) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.v0);
        }

        if (hasUnread || highlighted) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.w0);
        }

        if (hasBadge) {
            q_2.n(Theme.q1, iconX, iconY);
            Theme.q1.draw(canvas);
        }

        // The unread dot is drawn only when there is no pill; otherwise a pill is drawn for each
        // badge flag that is set.
        if (!hasPrimaryBadge && !hasSecondaryBadge) {
            if (hasUnread) {
                q_2.n(Theme.c1, badgeX, badgeY);
                Theme.c1.draw(canvas);
            }
        } else {
            if (hasPrimaryBadge) {
                // The pill extends 5.5dp beyond the text on each side and runs from 2dp above
                // ctaTop to 23dp below it. At density 2 with ctaTop of 41dp (82px), that spans 78
                // to 128px, and the 11.5dp corner radius is close to half that height.
                int px = ctaMarginStart - AndroidUtilities.dp(5.5f);
                badgeRect.set(px, ctaTop - AndroidUtilities.dp(2), px + ctaTextWidth + AndroidUtilities.dp(11), ctaTop + AndroidUtilities.dp(17 + 6));
                canvas.drawRoundRect(badgeRect, AndroidUtilities.density * 11.5f, AndroidUtilities.density * 11.5f, badgeSelected ? Theme.z0 : Theme.x0);
            }

            if (hasSecondaryBadge) {
                int px = secondaryBadgeX - AndroidUtilities.dp(5.5f);
                badgeRect.set(px, ctaTop - AndroidUtilities.dp(1), px + secondaryBadgeWidth + AndroidUtilities.dp(11), ctaTop + AndroidUtilities.dp(17 + 6));
                canvas.drawRoundRect(badgeRect, AndroidUtilities.density * 11.5f, AndroidUtilities.density * 11.5f, Theme.x0);
                q_2.o(Theme.d1, secondaryBadgeX - AndroidUtilities.dp(2), ctaTop + AndroidUtilities.dp(3.2f), AndroidUtilities.dp(16), AndroidUtilities.dp(16));
                Theme.d1.draw(canvas);
            }
        }

        // The divider sits on the last pixel row and is inset from the reading-start side by the
        // shared left baseline; onMeasure adds that pixel to the height.
        if (hasDivider) {
            if (LocaleController.isRTL) {
                canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth() - AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, Theme.l0);
            } else {
                canvas.drawLine(AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.l0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Recomputed only when the bounds change, so the width read in updateLayout is the one
        // just measured, and before super lays the children out.
        if (changed) {
            updateLayout();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken exactly from the parent's size whatever its mode. Height is fixed at 78dp
        // in three-line mode or 72dp otherwise, plus one pixel when a divider is drawn.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp((SharedConfig.useThreeLinesLayout ? 78 : 72)) + (hasDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    /**
     * The bundle must be non-null. If it lacks the ad or the banner, the call returns without
     * changes and the view keeps showing whatever was bound before. The fields are assigned before
     * updateLayout because it reads them.
     */
    public void setDialog(AdItem adItem) {
        NativeAdBundle nativeAdBundle = adItem.getBundle();
        if (nativeAdBundle.getNativeAd() == null || nativeAdBundle.getPromoBanner() == null)
            return;
        dialogId = adItem.getSlot().getDialogId();
        this.adItem = adItem;
        nativeAd = nativeAdBundle.getNativeAd();
        promoBanner = nativeAdBundle.getPromoBanner();
        updateLayout();
    }

}
