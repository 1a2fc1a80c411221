/*
 * Supplies the rows of the contact-change list: changes come from ContactChangeLogger for the
 * account captured when the adapter is built, each change becomes a type-0 DialogCell, and one
 * type-1 row follows them. reloadChanges refetches the list but does not notify the view, so
 * callers pair it with notifyDataSetChanged.
 */
package changes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.config.ContactChangeLogger;

import evvator.Vidofilm.Models.ContactChange;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.UserConfig;
import org.telegram.ui.Cells.DialogCell;
import org.telegram.ui.Cells.p2_2;
import org.telegram.ui.Components.RecyclerListView;

public class ChangesAdapter extends RecyclerListView.SelectionAdapter {

  private Context context;
  /**
   * Read once from UserConfig.selectedAccount at construction; every later reload keeps using this
   * account's log.
   */
  private int accountId = UserConfig.selectedAccount;
  private List<ContactChange> changes;

  public ChangesAdapter(Context context) {
    this.context = context;
    this.changes = new ArrayList<ContactChange>();
    this.reloadChanges();
  }

  @Override
  public boolean isEnabled(RecyclerView.ViewHolder holder) {
    int type = holder.getItemViewType();
    return type != 1;
  }

  public ContactChange getChange(int pos) {
    List<ContactChange> changeList = this.changes;
    // Out-of-range positions yield null instead of throwing; with 3 changes, position 3 is the
    // trailing row and returns null.
    return (pos < 0 || pos >= changeList.size()) ? null :changeList.get(pos);
  }

  public void reloadChanges() {
    // Replaces the list without notifying the view; ChangesFragment calls notifyDataSetChanged
    // right after each reload.
    this.changes = ContactChangeLogger.getInstance(this.accountId).getAll();
  }

  @Override
  public int getItemCount() {
    // One footer row (type 1) follows the changes when there are any.
    return changes.isEmpty() ? 0 : changes.size() + 1;
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public int getItemViewType(int pos) {
    return (pos == changes.size()) ? 1 : 0;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
    if (holder.getItemViewType() == 0) {
      DialogCell cell = (DialogCell) holder.itemView;
      // For change rows this is always true: with 3 changes the count is 4, and the last change at
      // position 2 is not 3.
      cell.useSeparator = (pos != getItemCount() - 1);
      cell.setDialog(getChange(pos));
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int holderType) {
    View view = null;

    if (holderType == 0) {
      view = new DialogCell(null, this.context, false, false);
    } else if (holderType == 1) {
      view = new p2_2(this.context);
    }

    view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    return new ChangeViewHolder(view);
  }

  private class ChangeViewHolder extends RecyclerView.ViewHolder {
    public ChangeViewHolder(View v) {
      super(v);
    }
  }
}
