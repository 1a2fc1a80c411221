/*
 * Serves sheet.styles plus one fixed extra item at position 0. View type 0 is a plain text row,
 * and type 1 is a vertical tile with a square rounded image above a single-line title. Binding
 * fills a tile from styles.get(position - 1). A click reads the holder's adapter position at that
 * moment, passes it to sheet.listener and dismisses the sheet.
 */
package app.lanvovio;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import evvator.Vidofilm.Models.ThemeStyle;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

/**
 * The style picker's items: position 0 is "no style" across the whole row, then one tile per
 * configured style (its thumbnail and title). A tap reports the position, which is the 0 or
 * 1-based index the sheet's listener expects, and closes the sheet.
 */
class StyleAdapter extends RecyclerListView.SelectionAdapter {
    /**
     * The sheet supplies the styles list, the selection listener and dismiss.
     */
    private final LanvoVioFragment.StylePickerSheet sheet;
    /**
     * Applied to all four sides of every title view.
     */
    private final int itemPadding;

    StyleAdapter(LanvoVioFragment.StylePickerSheet sheet, int itemPadding) {
        this.sheet = sheet;
        this.itemPadding = itemPadding;
    }

    @Override
    public boolean isEnabled(RecyclerView.ViewHolder holder) {
        return true;
    }

    @Override
    public int getItemCount() {
        // A null style list leaves only the "no style" item, a count of 1; four styles give 5.
        return 1 + (sheet.styles != null ? sheet.styles.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 uses type 0, so exactly one text-only row exists.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        TextView titleView = new TextView(context);
        titleView.setTextColor(Theme.getColor(Theme.V6));
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        View view;
        if (viewType == 0) {
            // The "no style" row uses 16dp text; tiles use 13dp text on one line, cut with an
            // ellipsis at the end.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleView.setText(LocaleController.getString(R.string.LanvoVioStyleNoStyle));
            view = titleView;
        } else {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout tile = new LinearLayout(context);
            tile.setOrientation(LinearLayout.VERTICAL);
            BackupImageView imageView = new BackupImageView(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // The width spec is passed as the height spec as well, so the image is square
                    // at the column's width.
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            imageView.setRoundRadius(AndroidUtilities.dp(8));
            tile.addView(imageView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
            tile.addView(titleView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
            view = tile;
        }
        // Both view types get the same selector background so a press shows feedback.
        view.setBackground(Theme.createSelectorDrawable(Theme.getColor(Theme.x6)));
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        RecyclerListView.Holder holder = new RecyclerListView.Holder(view);
        view.setOnClickListener(v -> {
            // The position is read at click time, so a holder reused after changes reports its
            // current index. NO_POSITION, seen while the adapter is changing, is ignored.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // 0 means no style; the style at index i of styles is reported as i + 1.
                sheet.listener.onStyleSelected(position);
                sheet.dismiss();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            // The "no style" row is complete when created, so binding has nothing to set.
            return;
        }
        // Position 3 shows styles.get(2). Child 0 is the image and child 1 the title, in the order
        // onCreateViewHolder added them.
        ThemeStyle style = (ThemeStyle) sheet.styles.get(position - 1);
        LinearLayout tile = (LinearLayout) holder.itemView;
        ((BackupImageView) tile.getChildAt(0)).setImage(style.getImageUrl(), null, Theme.g5);
        ((TextView) tile.getChildAt(1)).setText(style.getTitle());
    }
}
