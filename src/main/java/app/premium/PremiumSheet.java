/*
 * Bottom sheet that, for type 0 or 1, shows an existing premium subscription: an icon, a title, a
 * type-specific description, rows for plan name, expiry date and auto-renewal, an OK button that
 * dismisses, and for Google purchases a manage link. All of these sit in a vertical LinearLayout
 * inside a ScrollView that becomes the custom view. For any other type only the title, description
 * and button are added, and none of them gets text here. Subclasses supply the manage action
 * through onManageClick.
 */
package app.premium;

import app.account.PremiumBillingManager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import evvator.Vidofilm.Models.PremiumStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeColors;
import org.telegram.ui.Components.LayoutParamsHelper;

public abstract class PremiumSheet extends BottomSheet {
    private ActionButton actionButton;

    private LinearLayout contentLayout;

    public PremiumSheet(int currentAccount, Context context, int type, PremiumStatus subscribedStatus) {
        super(context, true);

        setApplyBottomPadding(false);
        setApplyTopPadding(false);

        this.currentAccount = currentAccount;

        // types 0 (subscribed) and 1 (purchased) show the details of an existing subscription
        if ( (type == 0 || type == 1) && subscribedStatus == null) {
            // Returning before setCustomView leaves the sheet without content and keeps the later
            // subscribedStatus reads from hitting null; smoothKeyboardAnimationEnabled is also
            // left unset on this path.
            return;
        }

        ScrollView scrollView = new ScrollView(context);
        // fillViewport stretches the content to the viewport's height when the content is shorter.
        scrollView.setFillViewport(true);
        setCustomView(scrollView);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);


        scrollView.addView(contentLayout, LayoutParamsHelper.createScroll(-1, -2, Gravity.TOP | Gravity.LEFT, 0.0f, 16.0f, 0.0f, 8.0f));

        if (type == 0 || type == 1) {
            ImageView premiumIcon = new ImageView(context);
            premiumIcon.setImageResource(R.drawable.ic_vido_premium);
            premiumIcon.setBackgroundColor(Color.TRANSPARENT);

            contentLayout.addView(premiumIcon, LayoutParamsHelper.createLinear(120, 120, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 16, 8, 16, 0));
        }

        TextView title = new TextView(context);
        title.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        title.setTextColor(getThemedColor(ThemeColors.key_sheetText));

        contentLayout.addView(title, LayoutParamsHelper.createLinear(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 16, 14, 16, 0));

        TextView description = new TextView(context);
        description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        description.setTextColor(getThemedColor(ThemeColors.key_sheetText));
        description.setTypeface(AndroidUtilities.getTypeface());
        description.setGravity(Gravity.CENTER_HORIZONTAL);

        contentLayout.addView(description, LayoutParamsHelper.createLinear(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 30, 14, 30, 12));


        if ( type == 0 || type == 1 ) {
            // Types 0 and 1 share the title and the rows and differ only in the description
            // string.
            title.setText( LocaleController.getString( R.string.VidogramPremiumTitle ) );
            if ( type == 0 )
                description.setText( LocaleController.getString( R.string.SubscribedDescription ) );
            else
                description.setText( LocaleController.getString( R.string.SubscribedPurchaseDescription ) );

            PlanRow planRow = new PlanRow(context);
            planRow.setTitle(
                    LocaleController.formatString(
                            R.string.SubscribedPlan,
                            PremiumBillingManager.getPlanName(PremiumBillingManager.PlanType.values()[subscribedStatus.getPremiumType()])
                    )
            );
            contentLayout.addView(planRow, LayoutParamsHelper.createLinear(-1, -2, Gravity.TOP | Gravity.LEFT, 17, 12, 17, 4));

            // getExpiryTime is read as epoch milliseconds and formatted as a two-digit day, an
            // abbreviated month and a four-digit year in the default locale.
            Object[] formatArgs = { new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(subscribedStatus.getExpiryTime())) };
            PlanRow expireRow = new PlanRow(context);
            expireRow.setTitle(LocaleController.formatString(R.string.SubscribedExpireDate, formatArgs));
            contentLayout.addView(expireRow, LayoutParamsHelper.createLinear(-1, -2, Gravity.TOP | Gravity.LEFT, 17, 4, 17, 4));

            PlanRow renewRow = new PlanRow(context);
            // Auto-renewal appears as the localized Active or Inactive word inside the
            // MembershipRenewal text.
            renewRow.setTitle(
                    LocaleController.formatString(
                            R.string.MembershipRenewal,
                            LocaleController.getString(
                                    subscribedStatus.isAutoRenewing() ? R.string.Active : R.string.Inactive
                            )
                    )
            );
            contentLayout.addView(renewRow, LayoutParamsHelper.createLinear(-1, -2, Gravity.TOP | Gravity.LEFT, 17, 4, 17, 4));

        }



        actionButton = new ActionButton(context);
        // With the outer frame's background cleared, the inset background child is the only fill
        // that shows.
        actionButton.setBackground(null);

        if ( type == 0 || type == 1 ) {
            // Only types 0 and 1 get a label; for other types the button shows no text.
            actionButton.setText(LocaleController.getString(R.string.OK));
        }

        // The listener goes on the inner background view, which covers the button except its
        // margins; the outer frame has no listener.
        actionButton.background.setOnClickListener(e -> dismiss());
        contentLayout.addView(actionButton, LayoutParamsHelper.createLinear(-1, 64, Gravity.TOP | Gravity.LEFT, 0, 14, 0, 0));

        if ( type == 0 || type == 1 ) {

            // The purchase type is compared against the GOOGLE ordinal, so the stored value has to
            // follow PaymentProvider's declaration order.
            if (subscribedStatus.getPurchaseType() == PremiumBillingManager.PaymentProvider.GOOGLE.ordinal()) {
                TextView manage = new TextView(context);
                manage.setLines(1);
                manage.setSingleLine(true);
                manage.setGravity(Gravity.CENTER_HORIZONTAL);
                manage.setEllipsize(TextUtils.TruncateAt.END);
                manage.setGravity(Gravity.CENTER);
                manage.setTextColor(ThemeColors.getColor(ThemeColors.key_secondaryButtonText));
                manage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                manage.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
                manage.setText(LocaleController.getString(R.string.ManageSubscription));
                manage.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(4), AndroidUtilities.dp(8), AndroidUtilities.dp(4));
                manage.setBackground(ThemeColors.createSelectorDrawable(ThemeColors.getColor(ThemeColors.key_secondaryButtonBackground), AndroidUtilities.dp(2), AndroidUtilities.dp(2)));
                // onManageClick runs before dismiss, so the sheet is still showing when the
                // subclass action starts.
                manage.setOnClickListener(v -> {
                    onManageClick();
                    dismiss();
                });
                // The manage link wraps its text and sits centred below the button.
                contentLayout.addView(manage, LayoutParamsHelper.createLinear(-2, -2, Gravity.CENTER, 16, 0, 16, 0));
            }
        }

        smoothKeyboardAnimationEnabled = true;
    }

    /**
     * One line of subscription detail, laid out as an icon next to a title and subtitle column,
     * with colors taken from the sheet theme.
     */
    private static class PlanRow extends LinearLayout {

        private TextView titleView;
        private TextView subtitleView;

        private ImageView icon;
        public PlanRow(Context context) {
            super(context);

            setOrientation(HORIZONTAL);

            icon = new ImageView(context);
            // MULTIPLY tints the icon's pixels with the sheet text color.
            icon.setColorFilter(new PorterDuffColorFilter(
                    ThemeColors.getColor(ThemeColors.key_sheetText), PorterDuff.Mode.MULTIPLY
            ));


            LinearLayout textLayout = new LinearLayout(context);
            textLayout.setOrientation(LinearLayout.VERTICAL);
            titleView = new TextView(context);
            titleView.setTypeface( AndroidUtilities.getTypeface() );
            titleView.setTextColor( ThemeColors.getColor(ThemeColors.key_sheetText) );
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            textLayout.addView( titleView, LayoutParamsHelper.createLinearMargins(-1, -2, 0.0f, 4, 0.0f, 4) );

            subtitleView = new TextView(context);
            subtitleView.setTypeface(AndroidUtilities.getTypeface());
            subtitleView.setTextColor(ThemeColors.getColor(ThemeColors.key_sheetGrayText));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textLayout.addView( subtitleView, LayoutParamsHelper.createLinearMargins(-1, -2, 0.0f, 0, 0.0f, 4) );


            // right-to-left layout for Persian
            if (LocaleController.getInstance().getLanguage().equals("fa")) {
                // In both orders the text column has width 0 with weight 1, so it takes whatever
                // width the icon leaves.
                addView( textLayout, LayoutParamsHelper.createLinearWeighted(0, -2, 1.0f, Gravity.CENTER_VERTICAL, 8, 4, 8, 4) );
                addView( icon, LayoutParamsHelper.createLinear(-2, -2, Gravity.CENTER_VERTICAL, 8, 8, 8, 8) );
            }
            else {
                addView( icon, LayoutParamsHelper.createLinear(-2, -2, Gravity.CENTER_VERTICAL, 8, 4, 8, 4) );
                addView( textLayout, LayoutParamsHelper.createLinearWeighted(0, -2, 1.0f, Gravity.CENTER_VERTICAL, 8, 4, 8, 4) );
            }
        }

        /**
         * Every row here is title-only: setting the title hides the subtitle and the icon with
         * GONE, so they take no space.
         */
        public void setTitle(String text)  {
            titleView.setText(text);
            subtitleView.setVisibility(GONE);
            icon.setVisibility(GONE);
        }
    }
    /**
     * Button built from a ripple-filled rectangle view set in by margins, under a centred
     * single-line label that ellipsizes at the end.
     */
    public static class ActionButton extends FrameLayout {
        private View background;
        private TextView label;

        public ActionButton(Context context) {
            super(context);

            background = new View(context);

            background.setBackground(ThemeColors.RippleFactory.filledRect( ThemeColors.key_buttonBackground, 4.0f ));
            addView(background, LayoutParamsHelper.createFrameMargins(-1, -1.0f, Gravity.NO_GRAVITY, 16.0f, 8.0f, 16.0f, 8.0f));

            label = new TextView(context);
            label.setLines(1);
            label.setSingleLine(true);
            label.setGravity(Gravity.CENTER_HORIZONTAL);
            label.setEllipsize( TextUtils.TruncateAt.END );
            label.setGravity(Gravity.CENTER);
            label.setTextColor(ThemeColors.getColor(ThemeColors.key_buttonText));
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            label.setTypeface( AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
            addView(label, LayoutParamsHelper.createFrame(-2, -2, Gravity.CENTER));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Height is forced to 64 dp whatever the parent offers, which matches the 64 passed in
            // its layout params.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(AndroidUtilities.dp( 64 ), MeasureSpec.EXACTLY));
        }

        public void setText(CharSequence text) {
            label.setText(text);
        }
    }

    /**
     * Called from the manage link's click handler before the sheet dismisses, and reached only for
     * type 0 or 1 Google purchases.
     */
    protected abstract void onManageClick();
}
