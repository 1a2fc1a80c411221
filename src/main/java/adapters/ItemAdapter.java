/*
 * The adapter reads its rows from a replaceable ItemListModel and turns each item's ContentType,
 * together with the column count, into one of five view types. onCreateViewHolder builds the cell
 * for that view type, and onBindViewHolder picks the bind call by the cell's class. setModel and
 * removeItem change the list and then notify RecyclerView, so changes made to model.items directly
 * are not announced to the list view.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.ui.Components.RecyclerListView;

import app.ui.cards.NativeAdCellView;
import app.ui.cards.StickerBigCell;
import app.ui.cards.StickerCell;
import app.ui.cards.ThemeBigCell;
import app.ui.cards.VodCell;
import app.vod.VodItem;
import models.ItemListModel;
import types.ContentType;

/**
 * Cells for a list of catalogue items. In a grid (columns > 0) themes and sticker packs get big
 * cards; in a horizontal row (columns 0) they get small tiles. Ads get an ad cell, anything else a
 * poster tile.
 */
public class ItemAdapter extends RecyclerListView.SelectionAdapter {
    /**
     * View-type ids; TYPE_SMALL covers both themes and sticker packs when they sit in a row.
     */
    private static final int TYPE_VOD = 0, TYPE_SMALL = 1, TYPE_THEME = 2, TYPE_STICKER = 3, TYPE_AD = 4;

    private final Context context;
    private ItemListModel model;
    /**
     * Passed only to the ad cell when it is bound.
     */
    private final long color;
    /**
     * Zero means a horizontal row; any other value means a grid. It drives both the choice of cell
     * and the layout params.
     */
    private final int columns;

    public ItemAdapter(Context context, long color, int columns) {
        this(context, new ItemListModel(), color, columns);
    }

    public ItemAdapter(Context context, ItemListModel model, long color, int columns) {
        this.context = context;
        this.model = model;
        this.color = color;
        this.columns = columns;
    }

    /**
     * Replaces the whole list and redraws every row, so this model's items are the only source
     * from now on.
     */
    public void setModel(ItemListModel model) {
        this.model = model;
        notifyDataSetChanged();
    }

    public void updateItem(int position) {
        notifyItemChanged(position);
    }

    public VodItem getItem(int position) {
        return model.items.get(position);
    }

    /**
     * The item is removed before the notify, so getItemCount is already one smaller when
     * RecyclerView asks. A position outside the list throws from the list itself.
     */
    public void removeItem(int position) {
        model.items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        // A model with no list shows as empty instead of throwing.
        return model.items == null ? 0 : model.items.size();
    }

    @Override
    public boolean isEnabled(RecyclerView.ViewHolder holder) {
        // Ad cells are never enabled as selectable rows; every other type is.
        return holder.getItemViewType() != TYPE_AD;
    }

    @Override
    public int getItemViewType(int position) {
        ContentType type = getItem(position).getType();
        if (type == ContentType.Admob) {
            return TYPE_AD;
        } else if (type == ContentType.Theme || type == ContentType.Sticker) {
            // For example, a Theme item gives TYPE_THEME with columns 3, but TYPE_SMALL with
            // columns 0.
            return columns == 0 ? TYPE_SMALL : type == ContentType.Theme ? TYPE_THEME : TYPE_STICKER;
        }
        return TYPE_VOD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_AD) {
            view = new NativeAdCellView(context);
        } else if (viewType == TYPE_SMALL) {
            view = new StickerCell(context);
        } else if (viewType == TYPE_THEME) {
            view = new ThemeBigCell(context);
        } else if (viewType == TYPE_STICKER) {
            view = new StickerBigCell(context);
        } else {
            view = new VodCell(context);
        }
        // In a row (columns 0) a cell takes its own width and the row's full height; in a grid it
        // takes the full column width and its own height.
        view.setLayoutParams(new RecyclerView.LayoutParams(columns == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT, columns == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerListView.Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VodItem item = getItem(position);
        View view = holder.itemView;
        // Dispatch goes by class, and the final branch casts to VodCell, so this relies on
        // onCreateViewHolder building only these five cell classes.
        if (view instanceof NativeAdCellView) {
            ((NativeAdCellView) view).bind(item, color, columns);
        } else if (view instanceof StickerCell) {
            ((StickerCell) view).bind(item);
        } else if (view instanceof ThemeBigCell) {
            ((ThemeBigCell) view).setDialog(item);
        } else if (view instanceof StickerBigCell) {
            ((StickerBigCell) view).setDialog(item);
        } else {
            ((VodCell) view).bind(item, columns);
        }
    }
}
