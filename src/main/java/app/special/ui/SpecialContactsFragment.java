/*
 * A screen listing the recorded actions of one contact, chosen by the chat_id argument. createView
 * loads the contact's settings from UserActivityController, resolves the user for the title,
 * resets the contact's counter and copies its actions into the adapter. A delete menu item appears
 * only when there were actions, and confirming it deletes them all and empties the list. Rows are
 * display-only, an empty list shows a single placeholder cell, and the theme descriptions let live
 * theme editing recolor the list, its row text views and the action bar.
 */
package app.special.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import evvator.Vidofilm.Models.NotificationSettings;
import evvator.Vidofilm.Models.SettingsRelation;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BackDrawable;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.Cells.DialogsEmptyCell;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

public class SpecialContactsFragment extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {
    private TLRPC.User user;
    private NotificationSettings contact;
    private List<SettingsRelation> specialContacts;
    private LinearLayoutManager layoutManager;
    private RecyclerListView recyclerView;
    private SpecialContactsAdapter adapter;
    /**
     * Key passed to UserActivityController.getUser to find this contact's settings.
     */
    private long chatId = 0;
    /**
     * Menu id of the delete item, kept apart from -1, which the action bar uses for the back
     * button.
     */
    private int deleteItemId = 1;

    public SpecialContactsFragment(Bundle args) {
        super(args);
        // args must be non-null; Bundle.getLong gives 0 when the key is absent.
        chatId = args.getLong("chat_id");
    }

    @Override
    public void onResume() {
        // Rebinds rows from the adapter's own copy; actions are not fetched again here, so new
        // ones appear only when the view is created again.
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {


    }

    @Override
    public ArrayList<ThemeDescription> getThemeDescriptions() {
        ArrayList<ThemeDescription> items = new ArrayList<>();

        // Row backgrounds are set in onCreateViewHolder; this entry lets theme changes recolor
        // those existing rows.
        items.add(new ThemeDescription(recyclerView, ThemeDescription.FLAG_CELLBACKGROUNDCOLOR, new Class[]{SpecialContactView.class}, null, null, null, "windowBackgroundWhite"));
        items.add(new ThemeDescription(fragmentView, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, "windowBackgroundGray"));

        items.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, "actionBarDefault"));
        items.add(new ThemeDescription(recyclerView, ThemeDescription.FLAG_LISTGLOWCOLOR, null, null, null, null, "actionBarDefault"));
        items.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_ITEMSCOLOR, null, null, null, null, "actionBarDefaultIcon"));
        items.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_TITLECOLOR, null, null, null, null, "actionBarDefaultTitle"));
        items.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SELECTORCOLOR, null, null, null, null, "actionBarDefaultSelector"));
        items.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_AM_ITEMSCOLOR, null, null, null, null, "actionBarActionModeDefaultIcon"));
        items.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_AM_BACKGROUND, null, null, null, null, "actionBarActionModeDefault"));
        items.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_AM_TOPBACKGROUND, null, null, null, null, "actionBarActionModeDefaultTop"));
        items.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_AM_SELECTORCOLOR, null, null, null, null, "actionBarActionModeDefaultSelector"));
        items.add(new ThemeDescription(recyclerView, ThemeDescription.FLAG_SELECTOR, null, null, null, null, "listSelectorSDK21"));

        items.add(new ThemeDescription(recyclerView, 0, new Class[]{View.class}, Theme.dividerPaint, null, null, "divider"));
        // The String array names fields of SpecialContactView, which the theme system finds by
        // name, so renaming actionTextView or dateTextView stops them being recolored.
        items.add(new ThemeDescription(recyclerView, 0, new Class[]{SpecialContactView.class}, new String[]{"actionTextView"}, null, null, null, "windowBackgroundWhiteBlackText"));
        items.add(new ThemeDescription(recyclerView, 0, new Class[]{SpecialContactView.class}, new String[]{"dateTextView"}, null, null, null, "windowBackgroundWhiteGrayText2"));

        // Colors the two text views of the empty-list placeholder cell.
        items.add(new ThemeDescription(recyclerView, ThemeDescription.FLAG_TEXTCOLOR, new Class[]{DialogsEmptyCell.class}, new String[]{"emptyTextView1"}, null, null, null, "chats_nameMessage_threeLines"));
        items.add(new ThemeDescription(recyclerView, ThemeDescription.FLAG_TEXTCOLOR, new Class[]{DialogsEmptyCell.class}, new String[]{"emptyTextView2"}, null, null, null, "chats_message"));

        return items;
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonDrawable(new BackDrawable(false));
        actionBar.setAllowOverlayTitle(true);
        // The contact is read once per view creation, and the user it points to supplies both the
        // action bar title and the title of the delete dialog.
        contact = UserActivityController.getInstance(currentAccount).getUser(chatId);
        user = MessagesController.getInstance(currentAccount).getUser(contact.getContactId());
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            // Deletes through the controller first, then clears the adapter's copy; after the
            // notify, the item count drops to 1 and the placeholder row appears.
            private void onDeleteConfirmed(DialogInterface dialog, int which) {
                UserActivityController.getInstance(currentAccount).deleteActions(contact);
                adapter.setContacts(new ArrayList<>());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(int id) {

                // The back button set above reports id -1 and closes the screen.
                if (id == -1) {
                    finishFragment();
                } else if (id == deleteItemId) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(UserObject.getUserName(user));
                    builder.setMessage(LocaleController.getString("AreYouSureDeleteAllActions", R.string.AreYouSureDeleteAllActions));
                    // Deletion runs only from the positive button; Cancel has no listener and just
                    // closes the dialog.
                    builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), (dialog, which) -> onDeleteConfirmed(dialog, which));
                    builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
                    builder.create();
                    builder.show();
                }
            }
        });
        actionBar.setTitle(UserObject.getUserName(user));
        // The counter is reset each time the view is created, before the actions are read.
        UserActivityController.getInstance(currentAccount).resetCounter(contact);
        specialContacts = UserActivityController.getInstance(currentAccount).getActions(contact);
        adapter = new SpecialContactsAdapter(context, specialContacts);
        // The delete item is added only when actions existed at creation time.
        if (specialContacts != null && specialContacts.size() > 0) {
            actionBar.createMenu().addItemWithWidth(deleteItemId, R.drawable.msg_delete, AndroidUtilities.dp(56));
        }
        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;
        frameLayout.setBackgroundColor(Theme.getColor("windowBackgroundGray"));

        recyclerView = new RecyclerListView(context);
        recyclerView.setFocusable(true);
        recyclerView.setTag(7);
        layoutManager = new LinearLayoutManager(context) {
            @Override
            protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
                // Index 1 is the end side: one extra viewport height of rows is laid out past the
                // visible end before the user scrolls there.
                extraLayoutSpace[1] = recyclerView.getHeight();
            }

            @Override
            public boolean supportsPredictiveItemAnimations() {
                // Turns off predictive item animations, so data changes are laid out without
                // pre-layout passes.
                return false;
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        frameLayout.addView(recyclerView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener((view, position) -> onItemClicked(view, position));
        recyclerView.setOnItemLongClickListener((view, position) -> onItemLongClicked(view, position));

        return fragmentView;
    }

    @Override
    public boolean y1() {
        // Returns true whatever the superclass returns.
        super.y1();
        return true;
    }

    private static void onItemClicked(View view, int position) {


    }

    private static boolean onItemLongClicked(View view, int position) {


        return false;
    }

    @Override
    public void z1() {
        super.z1();
    }

    /**
     * Holds its own copy of the actions, so later changes to the caller's list do not reach it
     * until setContacts is called.
     */
    private class SpecialContactsAdapter extends RecyclerListView.SelectionAdapter {
        private Context context;
        private final List<SettingsRelation> contacts;

        public SpecialContactsAdapter(Context context, List<SettingsRelation> contacts) {
            this.contacts = new ArrayList<>();
            this.context = context;
            this.contacts.addAll(contacts);
        }

        /**
         * Does not notify the list; callers must call notifyDataSetChanged afterwards, as
         * onDeleteConfirmed does.
         */
        public void setContacts(List<SettingsRelation> contacts) {
            this.contacts.clear();
            this.contacts.addAll(contacts);
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Every row, the placeholder included, reports itself as not enabled for selection.
            return false;
        }

        @Override
        public int getItemCount() {
            // An empty list still yields one item, the placeholder, so the screen is never blank:
            // 0 actions give a count of 1, 3 actions give 3.
            if (contacts.size() == 0) {
                return 1;
            }
            return contacts.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is the placeholder and appears only when the list is empty; every real action
            // row is type 0.
            if (contacts.size() == 0) {
                return 1;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case 0:
                    SpecialContactView cell = (SpecialContactView) holder.itemView;
                    SettingsRelation action = contacts.get(position);
                    // The divider is always off, so rows are separated only by their own
                    // backgrounds.
                    cell.bind(action, false);
                    break;
                case 1:
                    DialogsEmptyCell cell1 = (DialogsEmptyCell) holder.itemView;
                    cell1.setType(2);
                    cell1.p(LocaleController.getString("NoAction", R.string.NoAction), LocaleController.getString("NoSavedAction", R.string.NoSavedAction));
                    break;
            }
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case 0:
                    view = new SpecialContactView(context);
                    // Each action row gets its own white background over the gray window color set
                    // on the fragment view.
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                // Any type other than 0 gets the empty-list cell.
                default:
                    view = new DialogsEmptyCell(context);
                    break;
            }
            // The height given here is overridden by each cell's own onMeasure.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerListView.Holder(view);
        }
    }
}
