/*
 * A single-line row for one recorded action: the action text from UserActivityController sits at
 * the start and a list-style date from the action's sort order at the end. The height is fixed at
 * 48dp, plus one pixel when the divider flag is set, and the divider is drawn along that bottom
 * pixel row.
 */
package app.special.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import evvator.Vidofilm.Models.SettingsRelation;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class SpecialContactView extends FrameLayout {
    private SettingsRelation action;
    private TextView dateTextView;
    private TextView actionTextView;
    private boolean needDivider;
    /**
     * Captured at construction, so every action text is resolved through the controller of that
     * account.
     */
    private int accountId = UserConfig.selectedAccount;

    public SpecialContactView(Context context) {
        super(context);

        actionTextView = new TextView(context);
        actionTextView.setTypeface(AndroidUtilities.getTypeface());
        actionTextView.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        actionTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        actionTextView.setLines(1);
        actionTextView.setMaxLines(1);
        actionTextView.setSingleLine(true);
        actionTextView.setEllipsize(TextUtils.TruncateAt.END);
        actionTextView.setGravity(LayoutHelper.getAbsoluteGravityStart());
        // The 64dp end margin leaves room for the date, which is pinned to the end edge.
        addView(actionTextView, LayoutHelper.createFrameRelatively(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL, 14, 0, 64, 0));

        dateTextView = new TextView(context);
        dateTextView.setTypeface(AndroidUtilities.getTypeface());
        dateTextView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText2"));
        dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        dateTextView.setLines(1);
        dateTextView.setMaxLines(1);
        dateTextView.setSingleLine(true);
        dateTextView.setGravity(LayoutHelper.getAbsoluteGravityStart());
        // Wraps its content and sits at the end with a 14dp margin, so a long action text is cut
        // off with an ellipsis before it reaches the date.
        addView(dateTextView, LayoutHelper.createFrameRelatively(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL, 4, 0, 14, 0));
    }

    public void bind(SettingsRelation action, boolean divider) {
        this.needDivider = divider;
        this.action = action;
        actionTextView.setText(UserActivityController.getInstance(accountId).getActionText(action));
        // The sort order is passed where a time value is expected, so the date shown is whatever
        // that value maps to.
        dateTextView.setText(LocaleController.stringForMessageListDate(action.getSortOrder()));
    }

    public SettingsRelation getSpecialContactAction() {
        return action;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // Inset 58dp from the leading edge; in RTL the inset moves to the right end.
            canvas.drawLine(LocaleController.isRTL ? 0 : AndroidUtilities.dp(58), getMeasuredHeight() - 1, getMeasuredWidth() - (LocaleController.isRTL ? AndroidUtilities.dp(58) : 0), getMeasuredHeight() - 1, Theme.dividerPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always 48dp plus one pixel for the divider, whatever the parent asks; the
        // width is taken exactly.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(48) + (needDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    /**
     * Only the flag changes; it is read at the next measure and draw, and neither is requested
     * here.
     */
    public void setNeedDivider(boolean needDivider) {
        this.needDivider = needDivider;
    }
}
