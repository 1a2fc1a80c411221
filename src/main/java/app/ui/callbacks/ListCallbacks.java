/*
 * Declares four callbacks, each given an account id, that receive prepared or restored ChatEntry
 * lists, an index into a SortableList, or a finished ChatItem, plus a shared DEFAULT
 * implementation.
 */
package app.ui.callbacks;

import data.SortableList;

import java.util.List;

public interface ListCallbacks {
    // Accepts every item and skips the supplied entries without processing them.
    ListCallbacks DEFAULT = new ListCallbacks() {
        @Override
        public boolean onItemsPrepared(int accountId, List<ChatEntry> items) {
            return true;
        }

        @Override
        public boolean onItemsRestored(int accountId, List<ChatEntry> items, boolean isLast) {
            return true;
        }

        // Calls list.skip with the given index before returning true, whatever the value of
        // isLast.
        @Override
        public boolean onItemApplied(int accountId, SortableList list, int index, boolean isLast) {
            list.skip(index);
            return true;
        }

        @Override
        public void onItemFinished(int accountId, ChatItem item) {
        }
    };

    boolean onItemsPrepared(int accountId, List<ChatEntry> list);

    boolean onItemsRestored(int accountId, List<ChatEntry> list, boolean isLast);

    boolean onItemApplied(int accountId, SortableList list, int index, boolean isLast);

    void onItemFinished(int accountId, ChatItem item);
}
