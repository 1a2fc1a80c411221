/*
 * A list row for one contact with notification settings: a round avatar, the user's name, a
 * subtitle built from the settings' mode count, and an options button at the trailing edge. bind
 * looks the user up in the account's MessagesController and fills the views, but if no user is
 * found the text views keep whatever they showed before, while the divider flag and contact are
 * still updated. The row height is fixed, and animateEnabled dims all four children to half alpha,
 * either at once or through animators the caller plays.
 */
package app.special.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import evvator.Vidofilm.Models.NotificationSettings;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.k7;

public class SpecialContactCell extends FrameLayout {

    private AvatarDrawable avatarDrawable;
    private k7 avatarView;
    private TextView nameView;
    private TextView subtitleView;
    private TLRPC.User user;
    private boolean needDivider;
    private NotificationSettings contact;
    private ImageView optionsButton;
    private Rect hitRect = new Rect();
    /**
     * Captured when the cell is built, so every user lookup made by this cell uses that account
     * even if the selected account changes later.
     */
    private int accountId = UserConfig.selectedAccount;

    public SpecialContactCell(Context context) {
        super(context);

        nameView = new TextView(context);
        nameView.setTypeface(AndroidUtilities.getTypeface());
        nameView.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // This second setTypeface call replaces the one above, so the name renders in the medium
        // font.
        nameView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        nameView.setLines(1);
        nameView.setMaxLines(1);
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setGravity(LayoutHelper.getAbsoluteGravityStart());
        // The 70dp start margin clears the avatar (13dp margin plus 46dp width), and the 46dp end
        // margin keeps the name out from under the 40dp options button.
        addView(nameView, LayoutHelper.createFrameRelatively(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.START, 70, 8, 46, 0));

        subtitleView = new TextView(context);
        subtitleView.setTypeface(AndroidUtilities.getTypeface());
        subtitleView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText2"));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        subtitleView.setLines(1);
        subtitleView.setMaxLines(1);
        subtitleView.setSingleLine(true);
        subtitleView.setGravity(LayoutHelper.getAbsoluteGravityStart());
        // Same side margins as the name, 24dp lower, so the subtitle sits under the name in the
        // same column.
        addView(subtitleView, LayoutHelper.createFrameRelatively(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.START, 70, 32, 46, 0));

        avatarDrawable = new AvatarDrawable();
        avatarView = new k7(context);
        avatarView.setRoundRadius(AndroidUtilities.dp(24));
        // createFrame takes absolute gravity, so RTL is handled by hand here: the avatar moves to
        // the right edge and its 13dp margin moves to the right side with it.
        addView(avatarView, LayoutHelper.createFrame(46, 46, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 0 : 13, 6, LocaleController.isRTL ? 13 : 0, 0));

        optionsButton = new ImageView(context);
        optionsButton.setFocusable(false);
        optionsButton.setScaleType(ImageView.ScaleType.CENTER);
        optionsButton.setBackgroundDrawable(Theme.createSelectorDrawable(Theme.getColor("stickers_menuSelector")));
        optionsButton.setColorFilter(new PorterDuffColorFilter(Theme.getColor("stickers_menu"), PorterDuff.Mode.MULTIPLY));
        optionsButton.setImageResource(R.drawable.msg_actions);
        // Placed on the edge opposite the avatar, the right edge in LTR and the left edge in RTL.
        addView(optionsButton, LayoutHelper.createFrame(40, 40, (!LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL));
    }

    /**
     * Enabled state on the cell and button changes at once in both branches. With a non-null list,
     * four alpha animators are appended and the views keep their current alpha until the caller
     * starts them; with null, alpha is set right away to 1 or 0.5.
     */
    public void animateEnabled(boolean enabled, ArrayList<Animator> animators) {
        super.setEnabled(enabled);
        optionsButton.setEnabled(enabled);
        if (animators != null) {
            animators.add(ObjectAnimator.ofFloat(nameView, "alpha", enabled ? 1.0f : 0.5f));
            animators.add(ObjectAnimator.ofFloat(subtitleView, "alpha", enabled ? 1.0f : 0.5f));
            animators.add(ObjectAnimator.ofFloat(optionsButton, "alpha", enabled ? 1.0f : 0.5f));
            animators.add(ObjectAnimator.ofFloat(avatarView, "alpha", enabled ? 1.0f : 0.5f));
        } else {
            nameView.setAlpha(enabled ? 1.0f : 0.5f);
            subtitleView.setAlpha(enabled ? 1.0f : 0.5f);
            optionsButton.setAlpha(enabled ? 1.0f : 0.5f);
            avatarView.setAlpha(enabled ? 1.0f : 0.5f);
        }
    }

    public void bind(NotificationSettings contact, boolean divider) {
        this.needDivider = divider;
        this.contact = contact;
        // The settings object only carries the contact id; the user itself comes from the messages
        // cache of the cell's account.
        user = MessagesController.getInstance(accountId).getUser(contact.getContactId());
        if (user == null) {
            return;
        }
        nameView.setText(UserObject.getUserName(user));
        // Modes 0 and 1 each have their own string with a fixed argument; any other value,
        // negatives included, uses the NewActionMany string with the mode itself, so mode 5 is
        // formatted with 5.
        if (contact.getMode() == 0) {
            subtitleView.setText(LocaleController.formatString("NewActionZero", R.string.NewActionZero, 0));
        } else if (contact.getMode() == 1) {
            subtitleView.setText(LocaleController.formatString("NewActionOne", R.string.NewActionOne, 1));
        } else {
            subtitleView.setText(LocaleController.formatString("NewActionMany", R.string.NewActionMany, contact.getMode()));
        }
        avatarDrawable.setInfo(user);
        avatarView.a(user, avatarDrawable);
    }

    public NotificationSettings getSpecialContact() {
        return contact;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // The line runs along the last pixel row and starts 68dp in from the leading edge so
            // it clears the avatar; in RTL it spans from 0 to width minus 68dp.
            canvas.drawLine(LocaleController.isRTL ? 0 : AndroidUtilities.dp(68), getMeasuredHeight() - 1, getMeasuredWidth() - (LocaleController.isRTL ? AndroidUtilities.dp(68) : 0), getMeasuredHeight() - 1, Theme.dividerPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored: the row is always 58dp, plus one pixel when a
        // divider is drawn so the line at height minus one gets its own row. The width takes the
        // given size exactly.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(58) + (needDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On API 21 and later, when the cell has a background, a touch inside the options button's
        // bounds returns true without passing through the FrameLayout handler, so the cell's own
        // press handling does not run for those coordinates.
        if (Build.VERSION.SDK_INT >= 21 && getBackground() != null && optionsButton != null) {
            optionsButton.getHitRect(hitRect);
            if (hitRect.contains((int) event.getX(), (int) event.getY())) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The listener goes on the options button, not on the whole cell, so row clicks and option
     * clicks stay separate.
     */
    public void setOnOptionsClick(View.OnClickListener listener) {
        if (optionsButton == null) {
            return;
        }
        optionsButton.setOnClickListener(listener);
    }

    /**
     * No layout or redraw is requested here; the new value takes effect at the next measure and
     * draw.
     */
    public void setNeedDivider(boolean needDivider) {
        this.needDivider = needDivider;
    }
}
