/*
 * Lists model.items as pairs of adapter rows: each even position is a ShowMoreHeaderView and each
 * odd one a HorizontalListCell, both bound to the same item with the given color. setModel swaps
 * the model and refreshes the whole list.
 */
package t4;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.ui.Components.RecyclerListView;

import app.ui.cards.HorizontalListCell;
import app.ui.cards.ShowMoreHeaderView;
import app.vod.VodItem;
import handlers.ItemActionHandler;
import models.ItemListModel;

/**
 * Box rows: each box item is a header with its title and "see more", then a horizontal row of the
 * box's items.
 */
public class BoxItemAdapter extends RecyclerListView.SelectionAdapter {
    private final Context context;
    private ItemListModel model;
    private final ItemActionHandler handler;
    private final long color;
    private final boolean rtl;

    public BoxItemAdapter(Context context, ItemListModel model, ItemActionHandler handler, long color, boolean rtl) {
        this.context = context;
        this.model = model;
        this.handler = handler;
        this.color = color;
        this.rtl = rtl;
    }

    public void setModel(ItemListModel model) {
        this.model = model;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Two rows per item, so 3 items give 6 positions and an empty model none.
        return model.items.size() * 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 the horizontal row, so positions 0, 2 and 4 are headers.
        return position % 2;
    }

    @Override
    public boolean isEnabled(RecyclerView.ViewHolder holder) {
        // Only header rows are selectable in the RecyclerListView.
        return holder.getItemViewType() == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == 0 ? new ShowMoreHeaderView(context, rtl) : new HorizontalListCell(context, handler, rtl);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerListView.Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position / 2 maps both rows of a pair to one item: positions 4 and 5 both show item 2.
        VodItem item = model.items.get(position / 2);
        if (holder.itemView instanceof ShowMoreHeaderView) {
            ((ShowMoreHeaderView) holder.itemView).bind(item, color);
        } else {
            ((HorizontalListCell) holder.itemView).bind(item, color);
        }
    }
}
