/*
 * Feeds contacts to a RecyclerListView; each row is built as an o6 and bound with
 * MessagesController's user for the contact's id. The constructor copies the account's contacts,
 * removes those specificContacts entries that HiddenItems holds, and drops the signed-in user's
 * own entry. getItemViewType and isEnabled treat the position equal to the contact count as a
 * separate row, created as an s1 with the GlobalSearch text.
 */
package o3;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.config.HiddenItems;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.dj;
import org.telegram.tgnet.e0_2;
import org.telegram.tgnet.ww0;
import org.telegram.ui.Cells.o6;
import org.telegram.ui.Cells.s1;
import org.telegram.ui.Components.RecyclerListView;

public class ContactsAdapter extends RecyclerListView.SelectionAdapter {
    private Context context;
    ArrayList<dj> contacts;
    private int currentAccount = UserConfig.selectedAccount;
    private ArrayList<ww0> pendingUsers = new ArrayList<ww0>();

    public ContactsAdapter(Context context2) {
        this.context = context2;
        long clientUserId = UserConfig.getInstance(this.currentAccount).clientUserId;
        // A copy, so the removals below leave ContactsController's contacts as they are.
        contacts = new ArrayList<>(ContactsController.getInstance(this.currentAccount).contacts);
        // Hidden ids are checked only for specificContacts entries; remove(Object) takes out the
        // first equal element from the copy.
        for (dj contact : ContactsController.getInstance(this.currentAccount).specificContacts) {
            if (HiddenItems.getInstance(this.currentAccount).contains(contact.a)) {
                contacts.remove(contact);
            }
        }

        // Drop the current user from the list
        for (int a = 0, size = contacts.size(); a < size; ++a) {
            if (contacts.get(a).a != clientUserId) {
                continue;
            }
            // Breaking right after the removal is required: size was fixed before the loop, so
            // going on would read past the end of the shortened list.
            contacts.remove(a);
            break;
        }
    }

    @Override
    public boolean isEnabled(RecyclerView.ViewHolder viewHolder) {
        // The row just after the last contact cannot be selected.
        return viewHolder.getAdapterPosition() != this.contacts.size();
    }

    /**
     * Returns null for an index outside the list instead of throwing.
     */
    public e0_2 getContact(int n) {
        int n2 = this.contacts.size();
        if (n >= 0 && n < n2) {
            return MessagesController.getInstance(this.currentAccount).getUser(this.contacts.get(n).a);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Terminates the app when it runs under another package name
        try {
            if (!ApplicationLoader.applicationContext.getPackageName().contains("dogram.li")) {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        } catch (Exception ex) {
        }
        // contacts is set in the constructor, so this check matters only if the package-visible
        // field is cleared from elsewhere.
        if (this.contacts != null) {
            return this.contacts.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int n) {
        if (n == this.contacts.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        // Only type-0 rows are bound; the other row keeps the text it got at creation.
        if (viewHolder.getItemViewType() == 0) {
            ((o6) viewHolder.itemView).b(MessagesController.getInstance(this.currentAccount).getUser(this.contacts.get(n).a), null, null, 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        FrameLayout v;
        // Case 0 sits after default, but the default block ends in break, so type 0 reaches only
        // the o6 branch and every other type gets an s1.
        switch (n) {
            default: {
                s1 s1Var;
                v = s1Var = new s1(this.context);
                s1Var.setText(LocaleController.getString("GlobalSearch", R.string.GlobalSearch));
                break;
            }
            case 0: {
                v = new o6(this.context, 1, 1, false, false, true);
            }
        }
        return new RecyclerListView.Holder(v);
    }
}
