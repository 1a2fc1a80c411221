/*
 * A horizontally scrolling row that shows a group's child items in a RecyclerListView. The
 * reverseLayout flag mirrors the row's scroll direction and gravity, and it is passed on to each
 * tapped item's open call together with the shared listener. bind sizes the row from the item or
 * its first child, then installs a new ItemAdapter over the group's items. A long press on a theme
 * or sticker pack that carries its details asks the listener for an options menu, and a successful
 * result removes that entry from the adapter. bind changes the object returned by getLayoutParams,
 * so the cell must already have layout params.
 */
package app.ui.cards;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import types.ContentType;
import models.ItemListModel;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

import app.api.VodRequestManager;
import app.vod.VodItem;
import adapters.ItemAdapter;
import handlers.ItemActionHandler;

public class HorizontalListCell extends FrameLayout {

    private RecyclerListView listView;
    private ItemActionHandler listener;

    public HorizontalListCell(Context context, ItemActionHandler listener, boolean reverseLayout) {
        super(context);
        this.listener = listener;

        listView = new RecyclerListView(context);
        listView.setTag(9);
        // With item animation and layout animation off, the new adapter from each bind shows its
        // items at once.
        listView.setItemAnimator(null);
        listView.setLayoutAnimation(null);
        listView.setFocusable(false);
        listView.setPadding(AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4), 0);
        // Without clipping to the padding, items scroll through the 4dp side gaps instead of being
        // cut off at them.
        listView.setClipToPadding(false);
        listView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, reverseLayout));
        listView.setOnItemClickListener((view, position) -> onItemClick(context, reverseLayout, view, position));
        listView.setOnItemLongClickListener((view, position) -> onItemLongClick(view, position));
        // The list hugs the right edge when mirrored and the left edge otherwise, with a 4dp
        // bottom margin.
        addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, (reverseLayout ? Gravity.RIGHT : Gravity.LEFT) | Gravity.BOTTOM, 0, 0, 0, 4));
    }

    private void onItemClick(Context context, boolean reverseLayout, View view, int position) {
        // The adapter installed by bind supplies the item at the tapped position, and the item
        // opens itself.
        ItemAdapter adapter = (ItemAdapter) listView.getAdapter();
        adapter.getItem(position).open(context, listener, reverseLayout);
    }

    private boolean onItemLongClick(View view, int position) {
        ItemAdapter adapter = (ItemAdapter) listView.getAdapter();
        VodItem item = adapter.getItem(position);

        // Only themes and sticker packs that carry their details react to a long press
        if (item.getType() == ContentType.Theme && item.getTheme() != null || item.getType() == ContentType.Sticker && item.getSticker() != null) {
            // The second argument tells the listener whether this is the only item left in the
            // row.
            if (listener != null)
                return listener.showOptionsMenu(item, listView.getAdapter().getItemCount() == 1, new VodRequestManager.ResultCallback() {
                    // The position captured at long-press time is the one removed once the
                    // listener reports success.
                    @Override
                    public void onSuccess(Object obj) {
                        ((ItemAdapter) listView.getAdapter()).removeItem(position);
                    }
                    @Override
                    public void onError(int code) { }
                });
        }
        // The press counts as handled even when no menu was shown.
        return true;
    }

    /**
     * Height rules, in order: an item height h gives dp(h + 54), so 100 gives dp(154). Otherwise
     * the first child decides: a height of 0 gives 184dp for a theme or sticker and 108dp for
     * anything else, and a positive height h gives dp(h + 54). With no children, or a negative
     * child height, the height stays MATCH_PARENT.
     */
    public void bind(VodItem item, long insets) {
        // An item with no group leaves the previous size and adapter as they were.
        if (item.getGroup() == null) return;

        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        if (item.getHeight() != 0)
            params.height = AndroidUtilities.dp(item.getHeight() + 54);
        else if (item.getHeight() == 0 && item.getGroup().getItems() != null && item.getGroup().getItems().size() > 0) {
            if (item.getGroup().getItems().get(0).getHeight() == 0) {
                if (item.getGroup().getItems().get(0).getType() == ContentType.Theme || item.getGroup().getItems().get(0).getType() == ContentType.Sticker)
                    params.height = AndroidUtilities.dp(184);
                else
                    params.height = AndroidUtilities.dp(108);
            } else if (item.getGroup().getItems().get(0).getHeight() > 0)
                params.height = AndroidUtilities.dp(item.getGroup().getItems().get(0).getHeight() + 54);
        }

        // Each bind builds a new model and adapter, so no items from an earlier binding stay in
        // the row.
        ItemListModel model = new ItemListModel();
        model.items = item.getGroup().getItems();
        model.flags[0] = true;
        model.flags[1] = true;
        listView.setAdapter(new ItemAdapter(getContext(), model, insets, 0));
    }

    public RecyclerListView getInnerListView() {
        return listView;
    }
}
