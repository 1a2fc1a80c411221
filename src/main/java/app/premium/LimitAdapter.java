/*
 * Feeds a list made of a header row followed by one row per LimitItem; the constructor adds a
 * single connected-accounts item going from 6 to 12. measureItems lays each item out off-screen to
 * record its top offset and the total height, and binding passes these to the row's preview
 * together with one shared vertical gradient, so the gradient reads as one band across all rows.
 * No row is selectable.
 */
package app.premium;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ThemeColors;
import org.telegram.ui.Cells.FixedHeightEmptyCell;
import org.telegram.ui.Components.Premium.PremiumGradient;
import org.telegram.ui.Components.LayoutParamsHelper;
import org.telegram.ui.Components.RecyclerListView;

public class LimitAdapter extends RecyclerListView.SelectionAdapter {

    final ArrayList items = new ArrayList();
    private int contentHeight;
    private final ThemeColors.ResourcesProvider themeResources;
    int itemCount;
    int itemOffset;
    boolean inlineHeader;
    int contentEnd;
    ViewGroup parentView;
    PremiumGradient.GradientTools gradient;

    /**
     * footerPosition stays at its default 0, the same as headerPosition; because getItemViewType
     * tests the header first, position 0 still comes out as the header.
     */
    int headerPosition;
    int footerPosition;

    public LimitAdapter(int currentAccount, boolean inlineHeader, ThemeColors.ResourcesProvider themeResources) {
        this.inlineHeader = inlineHeader;
        this.themeResources = themeResources;
        gradient = new PremiumGradient.GradientTools(
                ThemeColors.key_premiumGradient1, ThemeColors.key_premiumGradient2, ThemeColors.key_premiumGradient3, ThemeColors.key_premiumGradient4, -1, themeResources
        );
        // With both x values 0 and y going from 0 to 1, the gradient direction is purely vertical.
        gradient.x1 = 0;
        gradient.y1 = 0;
        gradient.x2 = 0;
        gradient.y2 = 1;
        MessagesController.getInstance(currentAccount);
        items.add(new LimitItem(LocaleController.getString(R.string.ConnectedAccountsLimitTitle), LocaleController.formatString(R.string.ConnectedAccountsLimitSubtitle, 12), 6, 12));
        itemCount = 1;
        // itemOffset 1 skips the header row, so adapter position 1 binds items index 0.
        itemOffset = 1;

        headerPosition = 0;

        // header row plus one row per limit item
        this.contentEnd = this.itemCount = 1 + this.items.size();
    }

    @Override
    public boolean isEnabled(RecyclerView.ViewHolder holder) {
        return false;
    }

    /**
     * Reuses one scratch LimitItemView to measure each item at exactly the given width with its
     * height capped at height. Each item's height field gets the running total before its own
     * height is added, which is its top offset: measured heights 120 and 90 give offsets 0 and 120
     * and contentHeight 210. Must run before rows are bound, or they get old or zero offsets.
     */
    public void measureItems(Context context, int width, int height) {
        LimitItemView itemState = new LimitItemView(context, themeResources);
        int offset = 0;
        for (int index = 0; index < this.items.size(); index++) {
            itemState.bind((LimitItem) this.items.get(index));
            itemState.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)
            );
            ((LimitItem) this.items.get(index)).height = offset;
            offset += itemState.getMeasuredHeight();
        }
        this.contentHeight = offset;
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    /**
     * Types are 1 for the header, 2 for the spacer and 0 for a limit row; with itemCount 2 this
     * yields 1 for position 0 and 0 for position 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == this.headerPosition) {
            return 1;
        }
        return position == this.footerPosition ? 2 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            LimitItemView limitItemView = (LimitItemView) holder.itemView;
            limitItemView.bind((LimitItem) this.items.get(position - this.itemOffset));
            // The row's top offset and the total content height let its preview draw just its own
            // slice of the shared gradient.
            limitItemView.previewView.gradientYOffset = ((LimitItem) this.items.get(position - this.itemOffset)).height;
            limitItemView.previewView.gradientTotalHeight = this.contentHeight;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        View view;
        // Limit rows take parentView and the shared gradient when created, so parentView has to be
        // assigned before the list creates its first row.
        if (viewType != 1) {
            if (viewType != 2) {
                LimitItemView limitItemView = new LimitItemView(context, themeResources);
                view = limitItemView;
                limitItemView.previewView.setParentViewForGradien(parentView);
                limitItemView.previewView.setStaticGradinet(gradient);
            } else {
                view = new FixedHeightEmptyCell(context, 16);
            }
        } else if (this.inlineHeader) {
            // The inline header always measures with a height spec built from 86 dp, whatever
            // height the parent offers.
            FrameLayout header = new FrameLayout(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(86.0f), 1073741824));
                }
            };
            view = header;
            // header: gradient icon next to the limit title
            LinearLayout titleLayout = new LinearLayout(context);
            titleLayout.setOrientation(LinearLayout.HORIZONTAL);
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(PremiumGradient.getInstance().createGradientDrawable(ContextCompat.getDrawable(context, R.drawable.other_2x_large)));
            titleLayout.addView(iconView, LayoutParamsHelper.createFrameMargins(40, 28.0f, 16, 0.0f, 0.0f, 8.0f, 0.0f));
            TextView titleView = new TextView(context);
            titleView.setText(LocaleController.getString(R.string.ConnectedAccountsLimitTitle));
            // Gravity 16 is CENTER_VERTICAL.
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
            titleView.setTextColor(ThemeColors.getThemedColor(ThemeColors.key_windowTitleText, themeResources));
            titleView.setTypeface(AndroidUtilities.bold());
            titleLayout.addView(titleView, LayoutParamsHelper.createFrame(-2, -2, 16));
            header.addView(titleLayout, LayoutParamsHelper.createFrame(-2, -2, 17));
        } else {
            // Without an inline header, an empty cell of height 64 fills the header slot, so limit
            // rows still start at position 1.
            view = new FixedHeightEmptyCell(context, 64);
        }
        // Every row fills the list's width and wraps its content height.
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new RecyclerListView.Holder(view);
    }
}
