/*
 * Vertical row with a bold title, a subtitle and a LimitPreviewView for one LimitItem, padded 6 dp
 * on the left and right. LimitAdapter uses it both as the visible row and as a scratch view for
 * measuring, so bind sets every text it shows, which keeps no text from an earlier item.
 */
package app.premium;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeColors;
import org.telegram.ui.Components.Premium.LimitPreviewView;
import org.telegram.ui.Components.LayoutParamsHelper;

class LimitItemView extends LinearLayout {

    TextView titleView;
    TextView subtitleView;
    LimitPreviewView previewView;

    public LimitItemView(Context context, ThemeColors.ResourcesProvider theme) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(AndroidUtilities.dp(6), 0, AndroidUtilities.dp(6), 0);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTypeface(AndroidUtilities.bold());
        titleView.setTextColor(ThemeColors.getThemedColor(ThemeColors.key_windowTitleText, theme));
        addView(titleView, LayoutParamsHelper.createLinearWeighted(-1, -2, 0, 0, 16, 0, 16, 0));
        subtitleView = new TextView(context);
        subtitleView.setTextColor(ThemeColors.getThemedColor(ThemeColors.key_windowSubtitleText, theme));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        subtitleView.setTypeface(AndroidUtilities.getTypeface());
        addView(subtitleView, LayoutParamsHelper.createLinearWeighted(-1, -2, 0, 0, 16, 1, 16, 0));
        previewView = new LimitPreviewView(context, 0, 10, 20, theme);
        addView(previewView, LayoutParamsHelper.createLinearWeighted(-1, -2, 0, 0, 0, 8, 0, 21));
    }

    public void bind(LimitItem state) {
        titleView.setText(state.title);
        subtitleView.setText(state.subtitle);
        // String.format without a Locale uses the default locale, so the limit numbers are written
        // with that locale's digits.
        previewView.limitToText.setText(String.format("%d", state.limitTo));
        previewView.limitFromText.setText(String.format("%d", state.limitFrom));
    }
}
