/*
 * Shows a settings screen that lists the current account's special contacts and lets the user
 * switch the feature on or off, add contacts and open or delete each one. updateRows reloads the
 * contacts from UserActivityController and assigns a row index to each section, and the adapter
 * maps those indices to view types and binds them. Taps go through onItemClick, and long presses
 * and the options button go through showContactMenu. Toggling the main switch saves the flag in
 * AppSettings and animates the visible rows together. The screen subscribes to
 * specialContactsUpdated in onFragmentCreate so that any change reported there rebuilds the rows,
 * and it unsubscribes in onFragmentDestroy.
 */
package app.special.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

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
import org.telegram.ui.Cells.d4_2;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.h5_2;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextInfoPrivacyCell;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.ContactsActivity;
import evvator.Vidofilm.Models.NotificationSettings;
import n2.AppSettings;

public class SpecialContactsFragment2 extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {

    /**
     * Mirrors the per-account special-contacts flag from AppSettings. It is read in createView and
     * flipped in onItemClick, and every enabled-dependent check in the adapter reads this field.
     */
    private boolean enabled;
    /**
     * Total number of rows. updateRows recomputes it, and getItemCount returns it directly.
     */
    private int rowCount;
    private int enableRow;
    private int enableInfoRow;
    private int backgroundEnableRow;
    private int backgroundInfoRow;
    private int headerRow;
    /**
     * Contacts occupy the half-open range contactsStart to contactsEnd. When there are no
     * contacts, both ends and headerRow are -1, so range checks such as position >= -1 && position
     * < -1 never match.
     */
    private int contactsStart;
    private int contactsEnd;
    private int addContactRow;
    private int bottomShadowRow;
    private RecyclerListView listView;
    private SpecialContactsAdapter adapter;
    /**
     * The fragment's own reference to the loaded list, used by onItemClick. The adapter holds a
     * separate copy that updateRows refreshes.
     */
    private List<NotificationSettings> contacts;
    private LinearLayoutManager layoutManager;

    /**
     * Holds the currently running enable and disable animation, or null, so that a new toggle can
     * cancel the previous one.
     */
    private AnimatorSet animatorSet;

    /**
     * Supplies the list rows. The view type numbers used in getItemViewType, onCreateViewHolder,
     * onBindViewHolder, onViewAttachedToWindow, isEnabled and animateVisibleItems must stay in
     * step. They are 0 for a contact, 1 for TextCheckCell, 2 for h5_2, 3 for TextInfoPrivacyCell,
     * 4 for HeaderCell and 5 for d4_2.
     */
    private class SpecialContactsAdapter extends RecyclerListView.SelectionAdapter {
        private Context context;
        /**
         * Shadows the outer contacts field, so binding and item ids read this copy and not the
         * fragment's list.
         */
        private final List<NotificationSettings> contacts = new ArrayList<>();

        /**
         * Copies the given entries, so later changes to the caller's list do not reach the adapter
         * until setContacts is called.
         */
        public SpecialContactsAdapter(Context ctx, List<NotificationSettings> contacts) {
            this.context = ctx;
            this.contacts.addAll(contacts);
        }

        /**
         * The clicked view is the options button inside a SpecialContactCell, so its parent is
         * cast to reach the bound contact.
         */
        private void onOptionsClick(View view) {
            NotificationSettings contact = ((SpecialContactCell) view.getParent()).getSpecialContact();
            showContactMenu(contact);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public RecyclerListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The default branch shares case 5, so any unexpected type still produces a d4_2
            // rather than leaving view null.
            View view = null;
            switch (viewType) {
                case 0: {
                    view = new SpecialContactCell(context);
                    view.setBackgroundColor(Theme.z1("windowBackgroundWhite"));
                    ((SpecialContactCell) view).setOnOptionsClick(this::onOptionsClick);
                    break;
                }
                case 1: {
                    view = new TextCheckCell(context);
                    view.setBackgroundColor(Theme.z1("windowBackgroundWhite"));
                    break;
                }
                case 2: {
                    view = new h5_2(context);
                    view.setBackgroundColor(Theme.z1("windowBackgroundWhite"));
                    break;
                }
                case 3: {
                    view = new TextInfoPrivacyCell(context);
                    // Info rows get the grey bottom-divider drawable instead of a flat white
                    // background.
                    view.setBackgroundDrawable(Theme.r2(context, R.drawable.greydivider_bottom, "windowBackgroundGrayShadow"));
                    break;
                }
                case 4: {
                    view = new HeaderCell(context);
                    view.setBackgroundColor(Theme.z1("windowBackgroundWhite"));
                    break;
                }
                case 5:
                default: {
                    view = new d4_2(context);
                    break;
                }
            }
            // Each row spans the full list width and takes the height of its own content.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case 0: {
                    // Converts a list position to an index in the adapter's contact copy. For
                    // example, with contactsStart 5, position 6 binds contacts.get(1).
                    int contactPos = position - contactsStart;
                    SpecialContactCell cell = (SpecialContactCell) holder.itemView;
                    cell.bind(contacts.get(contactPos), true);
                    break;
                }

                case 4: {
                    HeaderCell cell = (HeaderCell) holder.itemView;
                    if (position == headerRow)
                        cell.setText(LocaleController.getString("SpecialContacts", R.string.SpecialContacts));
                }
                // falls through to the shared bottom shadow check

                case 5: {
                    // The only position that matches here is bottomShadowRow, so a header row that
                    // falls through from case 4 is left unchanged.
                    if (position == bottomShadowRow)
                        holder.itemView.setBackgroundDrawable(Theme.r2(context, R.drawable.greydivider_bottom, "windowBackgroundGrayShadow"));
                    break;
                }

                case 1: {
                    TextCheckCell textCell = (TextCheckCell) holder.itemView;
                    if (position == enableRow) {
                        // The main switch shows the cached enabled field, while the background
                        // switch below reads AppSettings on each bind, so it reflects the stored
                        // value after a rebind.
                        textCell.i(LocaleController.getString("EnableSpecialContacts", R.string.EnableSpecialContacts), enabled, false);
                    } else if (position == backgroundEnableRow) {
                        textCell.i(LocaleController.getString("EnableSpecialContactsBackground", R.string.EnableSpecialContactsBackground),
                                AppSettings.getAccountInstance(currentAccount).isEnableSpecialContactBackground(), false);
                    }
                    break;
                }

                case 2: {
                    h5_2 textCell = (h5_2) holder.itemView;
                    if (position == addContactRow) {
                        textCell.e(LocaleController.getString("AddNewContact", R.string.AddNewContact), R.drawable.msg_contact_add, false);
                        textCell.a("windowBackgroundWhiteBlueIcon", "windowBackgroundWhiteBlueButton");
                    }
                    break;
                }


                case 3: {
                    TextInfoPrivacyCell cell = (TextInfoPrivacyCell) holder.itemView;
                    if (position == enableInfoRow) {
                        cell.setText(LocaleController.getString("EnableSpecialContactsInfo", R.string.EnableSpecialContactsInfo));
                    } else if (position == backgroundInfoRow) {
                        cell.setText(LocaleController.getString("EnableSpecialContactsBackgroundInfo", R.string.EnableSpecialContactsBackgroundInfo));
                    }
                    break;
                }
            }
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            switch (holder.getItemViewType()) {
                case 1: {
                    TextCheckCell textCell = (TextCheckCell) holder.itemView;
                    // Every switch row follows enabled except the main switch, which is always
                    // shown active so it can be used to re-enable the feature.
                    if (holder.getAdapterPosition() != enableRow) {
                        textCell.h(enabled, null);
                    } else
                        textCell.h(true, null);
                    break;
                }
                case 2: {
                    h5_2 textCell = (h5_2) holder.itemView;
                    textCell.b(enabled, null);
                    break;
                }
                case 3: {
                    TextInfoPrivacyCell cell = (TextInfoPrivacyCell) holder.itemView;
                    // Likewise, the info text under the main switch is always shown active, and
                    // the other info row follows enabled.
                    if (holder.getAdapterPosition() != enableInfoRow) {
                        cell.e(enabled, null);
                    } else
                        cell.e(true, null);
                    break;
                }
                case 0: {
                    SpecialContactCell cell = (SpecialContactCell) holder.itemView;
                    cell.animateEnabled(enabled, null);
                    break;
                }
            }

        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Only contacts, the add row and the switch rows are clickable. Headers, info rows and
            // the bottom shadow fall through to false, and onItemClick checks view.isEnabled
            // before acting.
            switch (holder.getItemViewType()) {
                case 0:
                case 2:
                    return enabled;

                case 1:
                    // the main switch stays clickable so the feature can be turned back on
                    return holder.getAdapterPosition() == enableRow || enabled;
            }
            return false;
        }

        /**
         * Replaces the adapter's copy in place. The caller must still notify the adapter, which
         * updateRows does after recomputing the row indices.
         */
        public void setContacts(List<NotificationSettings> list) {
            this.contacts.clear();
            this.contacts.addAll(list);
        }

        @Override
        public int getItemCount() {
            return rowCount;
        }

        @Override
        public long getItemId(int position) {
            // Contact rows report the contact's id, and every other row reports its position.
            if (position >= contactsStart && position < contactsEnd) {
                int contactPos = position - contactsStart;
                return contacts.get(contactPos).getId();
            }
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // The contact range is checked first, and any position that matches no row index falls
            // back to type 0.
            if (position >= contactsStart && position < contactsEnd) {
                return 0;
            } else if (position == enableRow || position == backgroundEnableRow) {
                return 1;
            } else if (position == addContactRow) {
                return 2;
            } else if (position == enableInfoRow || position == backgroundInfoRow) {
                return 3;
            } else if (position == headerRow) {
                return 4;
            } else if (position == bottomShadowRow) {
                return 5;
            }
            return 0;
        }
    }


    /**
     * Gathers one animator per attached row, or more, through the cells' enabled-state calls, then
     * plays them together as a single set. The main switch and its info text are skipped, matching
     * onViewAttachedToWindow, so they stay fully active.
     */
    private void animateVisibleItems() {
        int count = listView.getChildCount();
        ArrayList<Animator> animators = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View child = listView.getChildAt(i);
            // Only views currently attached to listView are visited. Rows laid out later get their
            // state from onViewAttachedToWindow.
            RecyclerListView.ViewHolder holder = (RecyclerListView.Holder) listView.getChildViewHolder(child);

            int type = holder.getItemViewType();
            int pos = holder.getAdapterPosition();
            if (pos != enableRow && pos != enableInfoRow) {
                switch (type) {
                    case 0: {
                        SpecialContactCell cell = (SpecialContactCell) holder.itemView;
                        cell.animateEnabled(enabled, animators);
                        break;
                    }
                    case 1: {
                        TextCheckCell cell = (TextCheckCell) holder.itemView;
                        cell.h(enabled, animators);
                        break;
                    }
                    case 2: {
                        h5_2 cell = (h5_2) holder.itemView;
                        cell.b(enabled, animators);
                        break;
                    }
                    case 3: {
                        TextInfoPrivacyCell cell = (TextInfoPrivacyCell) holder.itemView;
                        cell.e(enabled, animators);
                        break;
                    }
                }
            }

            // Turning the feature off also clears the background setting in AppSettings and
            // unchecks that switch if it is among the visited children. Turning it back on leaves
            // the background setting off.
            if (pos == backgroundEnableRow && !enabled) {
                AppSettings.getAccountInstance(currentAccount).setEnableSpecialContactBackground(enabled);
                if (child instanceof TextCheckCell) {
                    ((TextCheckCell) child).setChecked(enabled);
                }
            }
        }
        // If no row produced an animator, no set is created and any running set continues.
        if (!animators.isEmpty()) {
            // Cancels the previous set first, so two sets never drive the same views at once.
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(animators);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clears the field only when the set that finished is still the current one,
                    // so a set that ends after being replaced cannot null out its successor.
                    if (animation.equals(animatorSet)) {
                        animatorSet = null;
                    }
                }
            });
            animatorSet.setDuration(150);
            animatorSet.start();
        }
    }


    private void removeContact(NotificationSettings contact) {
        UserActivityController.getInstance(currentAccount).saveUser(contact);
        updateRows();

    }

    /**
     * Called when a user is picked in ContactsActivity. It opens DialogSelectActivity for that
     * user's id, and the NotificationSettings handed back to the lambda registered through b3 goes
     * to removeContact.
     */
    private void onDialogSelected(TLRPC.User user, String query, ContactsActivity fragment) {
        Bundle args = new Bundle();
        args.putLong("dialog_id", user.id);
        DialogSelectActivity activity = new DialogSelectActivity(args);
        activity.b3((contact) -> {
            this.removeContact(contact);
        });
        presentFragment(activity, true);
    }

    private void onItemClick(View view, int position) {
        // Rows that isEnabled rejects are ignored here, so disabled contacts and the add row do
        // nothing while the feature is off.
        if (!view.isEnabled()) {
            return;
        }

        if (position >= contactsStart && position < contactsEnd) {
            // Nothing is opened if the fragment is no longer attached to an activity.
            if (getParentActivity() == null) {
                return;
            }

            Bundle bundle = new Bundle();

            // The contact row passes getContactId() as "chat_id". showContactMenu and
            // onContactMenuAction look the user up by the same value.
            bundle.putLong("chat_id", contacts.get(position - contactsStart).getContactId());
            presentFragment(new SpecialContactsFragment(bundle));

        } else if (position == enableRow) {
            // Flips the flag, saves it, updates the tapped switch, then animates the other rows.
            // animateVisibleItems reads the new value, so this order matters.
            enabled = !enabled;
            AppSettings.getAccountInstance(currentAccount).setEnableSpecialContacts(enabled);

            if (view instanceof TextCheckCell) {
                TextCheckCell cell = (TextCheckCell) view;
                cell.setChecked(enabled);
            }
            animateVisibleItems();

        } else if (position == backgroundEnableRow) {

            AppSettings settings = AppSettings.getAccountInstance(currentAccount);
            // The background toggle reads the stored value rather than a cached field, so it
            // inverts whatever AppSettings holds at that moment.
            boolean val = !settings.isEnableSpecialContactBackground();
            settings.setEnableSpecialContactBackground(val);
            if (view instanceof TextCheckCell) {
                TextCheckCell cell = (TextCheckCell) view;
                cell.setChecked(val);
            }

        } else if (position == addContactRow) {

            // Opens the contact picker limited to users other than oneself. The picker's callback,
            // set through J3, leads to onDialogSelected.
            Bundle args = new Bundle();
            args.putBoolean("destroyAfterSelect", true);
            args.putBoolean("returnAsResult", true);
            args.putBoolean("onlyUsers", true);
            args.putBoolean("allowSelf", false);
            args.putBoolean("special_contacts", true);
            ContactsActivity fragment = new ContactsActivity(args);

            fragment.J3((user, query, contactsActivity) -> {
                this.onDialogSelected(user, query, contactsActivity);
            });

            presentFragment(fragment);
        }
    }

    /**
     * Returns true only for contact cells, which consumes the long press. Other rows return false
     * and are left to the list.
     */
    private boolean onItemLongClick(View view, int position) {
        if (view instanceof SpecialContactCell) {
            SpecialContactCell cell = (SpecialContactCell) view;
            NotificationSettings  contact = cell.getSpecialContact();
            showContactMenu(contact);
            return true;
        }
        return false;
    }

    /**
     * Runs after the user confirms the dialog. It removes the contact and its actions through
     * UserActivityController, then updateRows rebuilds the list from the store.
     */
    private void onDeleteConfirmed(NotificationSettings contact, DialogInterface dialog, int which) {
        UserActivityController.getInstance(currentAccount).deleteUser(contact);
        UserActivityController.getInstance(currentAccount).deleteActions(contact);
        updateRows();
    }

    /**
     * Handles both menu items, not only delete. which is the index of the tapped item and is
     * passed on unchanged.
     */
    private void onDeleteMenuClick(NotificationSettings contact, DialogInterface dialog, int which) {
        onContactMenuAction(which, contact);
    }

    private void onContactMenuAction(int which, NotificationSettings contact) {
        // The indices follow the items array in showContactMenu, where 0 is Settings and 1 is
        // Delete. Any other index does nothing.
        if (which == 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("dialog_id", contact.getContactId());
            DialogSelectActivity fragment = new DialogSelectActivity(bundle);
            presentFragment(fragment);
        } else if (which == 1) {
            // Deletion asks for confirmation first. Only the OK button reaches onDeleteConfirmed,
            // and Cancel has no listener.
            AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
            builder.w(UserObject.getUserName(MessagesController.getInstance(currentAccount).getUser(contact.getContactId())));
            builder.m(LocaleController.getString("AreYouSureDeleteThisContact", R.string.AreYouSureDeleteThisContact));
            builder.u(LocaleController.getString("OK", R.string.OK), (di, i) -> {
                this.onDeleteConfirmed(contact, di, i);
            });
            builder.o(LocaleController.getString("Cancel", R.string.Cancel), null);
            builder.a();
            builder.D();
        }
    }

    private void showContactMenu(NotificationSettings contact) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
        // The title is the contact's user name, looked up in MessagesController by getContactId.
        builder.w(UserObject.getUserName(MessagesController.getInstance(currentAccount).getUser(contact.getContactId())));
        CharSequence[] items = new CharSequence[]{
                LocaleController.getString("Settings", R.string.Settings),
                LocaleController.getString("Delete", R.string.Delete)
        };

        // The icons pair by index with items, so the two arrays must keep the same order and
        // length.
        int[] drawables = new int[]{
                R.drawable.notifications_settings,
                R.drawable.msg_delete,
        };
        builder.l(items, drawables, (dialog, which) -> {
            this.onDeleteMenuClick(contact, dialog, which);
        });

        AlertDialog alertDialog = builder.a();
        showDialog(alertDialog);

        // colors the "Delete" item (index 1) red
        alertDialog.J0(1, Theme.z1("dialogTextRed2"), Theme.z1("dialogRedIcon"));
    }

    /**
     * Rebuilds the row layout from the stored contacts. With 3 contacts it gives enableRow 0,
     * enableInfoRow 1, backgroundEnableRow 2, backgroundInfoRow 3, headerRow 4, contacts 5 to 7
     * (contactsEnd 8), addContactRow 8, bottomShadowRow 9 and rowCount 10. With none, the header
     * and contact range are -1, addContactRow is 4 and rowCount is 6.
     */
    private void updateRows() {
        contacts = UserActivityController.getInstance(currentAccount).getAllUsers();

        // onFragmentCreate calls this before createView has built the adapter, so both adapter
        // calls are guarded.
        if (adapter != null)
            adapter.setContacts(contacts);

        rowCount = 0;

        enableRow = rowCount++;

        enableInfoRow = rowCount++;

        backgroundEnableRow = rowCount++;

        backgroundInfoRow = rowCount++;

        int count = contacts.size();
        if (count > 0) {
            headerRow = rowCount++;
            contactsStart = rowCount;
            // Sets contactsEnd and rowCount in one step. rowCount advances by count and
            // contactsEnd takes that new value, one past the last contact.
            contactsEnd = rowCount += count;
        } else {
            headerRow = contactsStart = contactsEnd = -1;
        }
        addContactRow = rowCount++;
        bottomShadowRow = rowCount++;

        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on resume picks up settings that changed while another screen was on top, such
        // as the background flag read in onBindViewHolder.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public ArrayList<ThemeDescription> getThemeDescriptions() {
        ArrayList<ThemeDescription> themeDescriptions = new ArrayList<>();

        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.u, new Class[]{HeaderCell.class, SpecialContactCell.class, h5_2.class, TextCheckCell.class}, null, null, null, "windowBackgroundWhite"));
        themeDescriptions.add(new ThemeDescription(fragmentView, ThemeDescription.q, null, null, null, null, "windowBackgroundGray"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.q, null, null, null, null, "actionBarDefault"));

        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.F, null, null, null, null, "actionBarDefault"));

        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.w, null, null, null, null, "actionBarDefaultIcon"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.x, null, null, null, null, "actionBarDefaultTitle"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.y, null, null, null, null, "actionBarDefaultSelector"));

        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.z, null, null, null, null, "actionBarActionModeDefaultIcon"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.K, null, null, null, null, "actionBarActionModeDefault"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.L, null, null, null, null, "actionBarActionModeDefaultTop"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.M, null, null, null, null, "actionBarActionModeDefaultSelector"));

        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.C, null, null, null, null, "listSelectorSDK21"));

        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{View.class}, Theme.l0, null, null, "divider"));

        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{HeaderCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlueHeader"));

        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextCheckCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlackText"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextCheckCell.class}, new String[]{"checkBox"}, null, null, null, "switchTrack"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextCheckCell.class}, new String[]{"checkBox"}, null, null, null, "switchTrackChecked"));

        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.v, new Class[]{TextInfoPrivacyCell.class}, null, null, null, "windowBackgroundGrayShadow"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextInfoPrivacyCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteGrayText4"));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.r, new Class[]{TextInfoPrivacyCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteLinkText"));

        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.I, new Class[]{h5_2.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlackText"));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.I, new Class[]{h5_2.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteRedText5"));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.I, new Class[]{h5_2.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlueText4"));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.I, new Class[]{h5_2.class}, new String[]{"imageView"}, null, null, null, "switchTrackChecked"));

        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.v, new Class[]{d4_2.class}, null, null, null, "windowBackgroundGrayShadow"));

        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{SpecialContactCell.class}, new String[]{"nameView"}, null, null, null, "windowBackgroundWhiteBlackText"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{SpecialContactCell.class}, new String[]{"subtitleView"}, null, null, null, "windowBackgroundWhiteGrayText2"));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.H | ThemeDescription.G, new Class[]{SpecialContactCell.class}, new String[]{"optionsButton"}, null, null, null, "stickers_menuSelector"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{SpecialContactCell.class}, new String[]{"optionsButton"}, null, null, null, "stickers_menu"));

        return themeDescriptions;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Only specialContactsUpdated is handled, and it reloads contacts and row indices the same
        // way a local delete does.
        if (id == NotificationCenter.specialContactsUpdated) {
            this.updateRows();
        }
    }

    @Override
    public View createView(Context context) {

        actionBar.setBackButtonDrawable(new BackDrawable(false));
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("SpecialContacts", R.string.SpecialContacts));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // The back button reports item id -1, and the fragment closes only if
                // onBackPressed allows it.
                if (id == -1) {
                    if (onBackPressed()) {
                        finishFragment();
                    }
                }
            }
        });

        // Loads the switch state and the contacts before the adapter exists, so the first layout
        // already reflects them.
        enabled = AppSettings.getAccountInstance(currentAccount).isEnableSpecialContacts();

        contacts = UserActivityController.getInstance(currentAccount).getAllUsers();

        adapter = new SpecialContactsAdapter(context, contacts);

        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.z1("windowBackgroundGray"));
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        listView = new RecyclerListView(context);
        listView.setFocusable(true);
        listView.setTag(7);
        layoutManager = new LinearLayoutManager(context) {
            @Override
            protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
                // Lays out extra rows up to one list height beyond the end edge, so those rows are
                // attached children too and animateVisibleItems reaches them.
                extraLayoutSpace[1] = listView.getHeight();
            }

            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(layoutManager);
        frameLayout.addView(listView, LayoutHelper.c(ViewGroup.LayoutParams.MATCH_PARENT, -1.0f));
        listView.setAdapter(adapter);

        // Clicks and long presses go to onItemClick and onItemLongClick, and the adapter's
        // isEnabled decides which rows are clickable.
        listView.setOnItemClickListener(this::onItemClick);
        listView.setOnItemLongClickListener(this::onItemLongClick);

        return fragmentView;
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        // Registers for contact updates before the first updateRows, and the registration is
        // undone in onFragmentDestroy with the same account and id.
        NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.specialContactsUpdated);
        this.updateRows();
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        // Removes exactly the observer added in onFragmentCreate, so no further updates reach a
        // destroyed fragment.
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.specialContactsUpdated);
    }
}
