/*
 * Recycler adapter listing the selected account's visible contacts, minus the current user, as
 * user cells. The account is fixed to UserConfig.selectedAccount when the adapter is built. The
 * position equal to the contact count maps to a second view type that shows a localized
 * GlobalSearch text cell; other positions bind the user at that index. getUserAt offers the same
 * lookup with bounds checking for callers outside binding.
 */
package app.chat;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.S_2;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Cells.S4_2;
import org.telegram.ui.Cells.r1_2;
import org.telegram.ui.Components.kG;

public class ContactsAdapter extends kG.v_2 {

    private Context context;
    private int accountId = UserConfig.selectedAccount;
    /**
     * Package-visible list taken from ContactsController and edited in the constructor; adapter
     * positions index directly into it.
     */
    ArrayList contacts;
    private ArrayList footers = new ArrayList();

    public ContactsAdapter(Context context) {
        this.context = context;

        long clientUserId = UserConfig.getInstance(this.accountId).clientUserId;
        this.contacts = ContactsController.getInstance(this.accountId).getVisibleContacts();

        // Drop the current user from the list.
        int size = this.contacts.size();
        // Stops at the first match, which also keeps the index valid after remove shifts later
        // entries left; a second entry with the same id would stay.
        for (int i = 0; i < size; i++) {
            if (((TLRPC.o9_2) this.contacts.get(i)).b == clientUserId) {
                this.contacts.remove(i);
                break;
            }
        }
    }

    @Override
    public boolean b(RecyclerView.ViewHolder holder) {
        // False only for the position equal to the contact count, the same index getItemViewType
        // gives type 1.
        return holder.getAdapterPosition() != this.contacts.size();
    }

    public S_2 getUserAt(int position) {
        int size = this.contacts.size();
        // Out-of-range positions give null; with five contacts, positions 0 to 4 resolve and 5
        // returns null.
        if (position < 0 || position >= size) {
            return null;
        }
        return MessagesController.getInstance(this.accountId).getUser(Long.valueOf(((TLRPC.o9_2) this.contacts.get(position)).b));
    }

    @Override
    public int getItemCount() {
        // Terminates the app when it runs under a different package name.
        try {
            if (!ApplicationLoader.applicationContext.getPackageName().contains("dogram.li")) {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        } catch (Exception e) {
        }
        // A null list counts as zero items.
        return this.contacts != null ? this.contacts.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == this.contacts.size() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only type 0 is bound here; the type 1 cell gets its text once in onCreateViewHolder.
        if (holder.getItemViewType() == 0) {
            S4_2 cell = (S4_2) holder.itemView;
            TLRPC.rD user = MessagesController.getInstance(this.accountId).getUser(Long.valueOf(((TLRPC.o9_2) this.contacts.get(position)).b));
            cell.f(user, null, null, 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout view;
        // Any nonzero view type builds the text cell; 0 builds the user cell.
        if (viewType != 0) {
            view = new r1_2(this.context);
            ((r1_2) view).setText(LocaleController.getString("GlobalSearch", R.string.GlobalSearch));
        } else {
            view = new S4_2(this.context, 1, 1, false, false, true);
        }
        return new kG.k_2(view);
    }
}
