// Stand-in for the host messenger's contact picker: the account's users; a tap hands the user to the delegate (J3).
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

import java.util.ArrayList;

/**
 * Lists the users found among the account's loaded chats, not the saved contacts that the host's
 * contact picker shows, and offers no search or letter sections; allowSelf, true by default,
 * decides whether the account's own user stays in the list.
 */
public class ContactsActivity extends BaseFragment {

    public interface ContactsActivityDelegate {
        void didSelectContact(TLRPC.User user, String param, ContactsActivity activity);
    }

    private ContactsActivityDelegate delegate;
    private final ArrayList<TLRPC.User> users = new ArrayList<>();

    public ContactsActivity(Bundle args) {
        super(args);
    }

    public void J3(ContactsActivityDelegate contactsActivityDelegate) {
        delegate = contactsActivityDelegate;
    }

    @Override
    public boolean onFragmentCreate() {
        boolean allowSelf = arguments == null || arguments.getBoolean("allowSelf", true);
        for (DialogsActivity.DialogEntry entry : getMessagesController().getDialogEntries()) {
            TLRPC.User user = entry.id > 0 ? getMessagesController().getUser(entry.id) : null;
            if (user != null && (allowSelf || !UserObject.isUserSelf(user))) {
                users.add(user);
            }
        }
        return super.onFragmentCreate();
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(org.telegram.messenger.R.drawable.ic_ab_back);
        actionBar.setTitle(org.telegram.messenger.LocaleController.getString("Contacts", org.telegram.messenger.R.string.Contacts));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
        fragmentView = frameLayout;
        RecyclerListView listView = new RecyclerListView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(new RecyclerListView.SelectionAdapter() {
            @Override
            public boolean isEnabled(RecyclerView.ViewHolder holder) {
                return true;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(context);
                view.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(56)));
                return new RecyclerListView.Holder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(UserObject.getUserName(users.get(position)));
            }

            @Override
            public int getItemCount() {
                return users.size();
            }
        });
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        listView.setOnItemClickListener((view, position) -> {
            // A tap only does something when returnAsResult is set and a delegate exists, and the
            // second argument is always null; when not returning a result, the host's picker opens
            // the user's chat instead.
            if (delegate != null && arguments != null && arguments.getBoolean("returnAsResult")) {
                delegate.didSelectContact(users.get(position), null, this);
                if (arguments.getBoolean("destroyAfterSelect")) {
                    removeSelfFromStack();
                }
            }
        });
        return fragmentView;
    }
}
