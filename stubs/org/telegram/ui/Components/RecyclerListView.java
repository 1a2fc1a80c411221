// Stand-in for the host messenger's RecyclerListView: a RecyclerView whose rows report taps and long presses
// by adapter position; rows that a SelectionAdapter disables don't react.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerListView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemClickListenerExtended {
        void onItemClick(View view, int position, float x, float y);
    }

    public interface OnItemLongClickListener {
        boolean onItemClick(View view, int position);
    }

    public interface OnItemLongClickListenerExtended {
        boolean onItemClick(View view, int position, float x, float y);

        default void onMove(float dx, float dy) {
        }

        default void onLongClickRelease() {
        }
    }

    public abstract static class SelectionAdapter extends RecyclerView.Adapter {
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            return b(holder);
        }

        // The second spelling of isEnabled: an adapter answers through one or the other.
        public boolean b(RecyclerView.ViewHolder holder) {
            return true;
        }
    }

    // Obfuscated spelling of SelectionAdapter, whose isEnabled is b.
    public abstract static class s_2 extends SelectionAdapter {
        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            return b(holder);
        }

        public abstract boolean b(RecyclerView.ViewHolder holder);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public static class j_2 extends Holder {
        public j_2(View itemView) {
            super(itemView);
        }
    }

    private OnItemClickListener onItemClickListener;
    private OnItemClickListenerExtended onItemClickListenerExtended;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemLongClickListenerExtended onItemLongClickListenerExtended;
    private View emptyView;
    private boolean hideIfEmpty = true;
    private int glowColor;
    private int topGlowOffset;

    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public RecyclerListView(Context context) {
        super(context);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                if (!child.hasOnClickListeners()) {
                    child.setOnClickListener(RecyclerListView.this::onRowClick);
                }
                child.setOnLongClickListener(RecyclerListView.this::onRowLongClick);
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
            }
        });
    }

    private int enabledPosition(View row) {
        ViewHolder holder = findContainingViewHolder(row);
        if (holder == null || holder.getAdapterPosition() == NO_POSITION) {
            return NO_POSITION;
        }
        Adapter adapter = getAdapter();
        if (adapter instanceof SelectionAdapter && !((SelectionAdapter) adapter).isEnabled(holder)) {
            return NO_POSITION;
        }
        return holder.getAdapterPosition();
    }

    private void onRowClick(View row) {
        int position = enabledPosition(row);
        if (position == NO_POSITION) {
            return;
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(row, position);
        } else if (onItemClickListenerExtended != null) {
            // The row's centre is passed as the touch point, whereas the host list passes where
            // the finger actually touched the row.
            onItemClickListenerExtended.onItemClick(row, position, row.getWidth() / 2f, row.getHeight() / 2f);
        }
    }

    private boolean onRowLongClick(View row) {
        int position = enabledPosition(row);
        if (position == NO_POSITION) {
            return false;
        }
        if (onItemLongClickListener != null) {
            return onItemLongClickListener.onItemClick(row, position);
        } else if (onItemLongClickListenerExtended != null) {
            // As with taps, the long press reports the row's centre rather than the real touch
            // point that the host list gives.
            return onItemLongClickListenerExtended.onItemClick(row, position, row.getWidth() / 2f, row.getHeight() / 2f);
        }
        return false;
    }

    // Taps are delivered at once (the stand-in has no pressed-state delay either way).
    public void setInstantClick(boolean value) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListenerExtended listener) {
        onItemClickListenerExtended = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListenerExtended listener) {
        onItemLongClickListenerExtended = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        checkIfEmpty();
    }

    // Shows the empty view instead of the list while the adapter has no rows.
    public void setEmptyView(View view) {
        emptyView = view;
        checkIfEmpty();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setHideIfEmpty(boolean value) {
        hideIfEmpty = value;
    }

    private void checkIfEmpty() {
        if (emptyView == null || getAdapter() == null) {
            return;
        }
        boolean empty = getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        if (hideIfEmpty) {
            setVisibility(empty ? INVISIBLE : VISIBLE);
        }
    }

    /**
     * The colour is only stored and no edge glow is tinted with it, unlike the host list, which
     * tints its overscroll glow.
     */
    public void setGlowColor(int color) {
        glowColor = color;
    }

    public void setTopGlowOffset(int offset) {
        topGlowOffset = offset;
    }

    public void setSectionsType(int type) {
    }

    public void setPinnedHeaderShadowDrawable(Drawable drawable) {
    }

    // True while a finger drags the list.
    public boolean scrollingByUser;

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        scrollingByUser = state == SCROLL_STATE_DRAGGING;
    }

    // A list option of the second spelling with no counterpart here.
    public void i1() {
    }

    // Drops the pressed look of the rows (selection mode toggled).
    public void M0(boolean animated) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPressed(false);
        }
    }

    public void setSelectorType(int type) {
    }

    /**
     * Ignored, so rows get no pressed highlight from the list, whereas the host list draws its row
     * selector in this colour.
     */
    public void setSelectorDrawableColor(int color) {
    }
}
