/*
 * Per-contact settings screen, opened with a "dialog_id" argument. onFragmentCreate loads that
 * contact's NotificationSettings from UserActivityController, or creates a fresh one holding only
 * the id. It then numbers 13 rows in a fixed order, and ListAdapter, onItemClick and showChoice
 * all identify rows by comparing positions with these fields. Switch rows flip a boolean and
 * rebind that row. The four choice rows open a list dialog whose pick is mapped through the static
 * value arrays. Every edit stays in the in-memory settings object until save runs from the done
 * button.
 */
package app.special.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import evvator.Vidofilm.Models.NotificationSettings;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserObject;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextSettingsCell;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

/**
 * Editor of one watched contact's SPECIAL_CONTACT row ("dialog_id" = user id): which actions are
 * recorded, whether they notify, and the notification's sound, vibration, priority and LED. The
 * entity's getters are bound to the columns by position (see UserActivityController.recordAction).
 * Done hands the settings to the callback set with b3, or saves them when there is none.
 */
public class DialogSelectActivity extends BaseFragment {

    /**
     * Receives the edited settings, which save then does not write itself.
     */
    public interface Callback {
        void run(NotificationSettings settings);
    }

    private static final int doneItemId = 1;
    /**
     * Index i of each array pairs with item i of its string-array resource: showChoice stores
     * values[which], and the adapter maps the stored value back with indexOf. Each array and its
     * resource must keep the same length and order.
     */
    private static final int[] vibrateValues = {0, 1, 2, 3};
    private static final int[] priorityValues = {0, 1, 2};
    /**
     * Stored as ARGB ints from android.graphics.Color. A colour missing from this list is shown as
     * the first entry, blue.
     */
    private static final int[] ledValues = {Color.BLUE, Color.GREEN, Color.RED, Color.WHITE};

    private long userId;
    /**
     * One mutable object shared by every row handler and by the adapter's bind code.
     */
    private NotificationSettings settings;
    private Callback callback;
    private RecyclerListView listView;

    /**
     * Positions assigned once in onFragmentCreate. rowCount is also the adapter's item count.
     */
    private int rowCount;
    private int actionsHeaderRow, onlineRow, offlineRow, readRow, sendRow, photoRow, usernameRow;
    private int notificationHeaderRow, notifyRow, soundRow, vibrateRow, priorityRow, ledRow;

    public DialogSelectActivity(Bundle args) {
        super(args);
    }

    /**
     * Must be set before done is tapped. With a callback set, save hands the settings over instead
     * of saving them.
     */
    public void b3(Callback callback) {
        this.callback = callback;
    }

    /** Theme change: the rows are bound again with the new colours. */
    public static void handleTransitionEnd(DialogSelectActivity fragment) {
        // Either may be null if createView has not run.
        if (fragment.listView != null && fragment.listView.getAdapter() != null) {
            fragment.listView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public boolean onFragmentCreate() {
        userId = arguments.getLong("dialog_id");
        // A contact with no stored settings gets a new object holding only the contact id, so the
        // screen edits default values.
        settings = UserActivityController.getInstance(currentAccount).getUser(userId);
        if (settings == null) {
            settings = new NotificationSettings();
            settings.setContactId(userId);
        }
        // Rows are numbered in this order: actions header 0, online 1 through username 6,
        // notification header 7, notify 8, sound 9, vibrate 10, priority 11, led 12, so rowCount
        // ends at 13. getItemViewType depends on the four choice rows coming last.
        rowCount = 0;
        actionsHeaderRow = rowCount++;
        onlineRow = rowCount++;
        offlineRow = rowCount++;
        readRow = rowCount++;
        sendRow = rowCount++;
        photoRow = rowCount++;
        usernameRow = rowCount++;
        notificationHeaderRow = rowCount++;
        notifyRow = rowCount++;
        soundRow = rowCount++;
        vibrateRow = rowCount++;
        priorityRow = rowCount++;
        ledRow = rowCount++;
        return super.onFragmentCreate();
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
        // Title is the contact's display name as known to MessagesController.
        actionBar.setTitle(UserObject.getUserName(MessagesController.getInstance(currentAccount).getUser(userId)));
        actionBar.createMenu().addItemWithWidth(doneItemId, R.drawable.ic_ab_done, AndroidUtilities.dp(56));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else if (id == doneItemId) {
                    save();
                }
            }
        });

        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor("windowBackgroundGray"));
        listView = new RecyclerListView(context);
        listView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        listView.setAdapter(new ListAdapter(context));
        listView.setOnItemClickListener(this::onItemClick);
        ((FrameLayout) fragmentView).addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        return fragmentView;
    }

    private void save() {
        // CHANNEL_ID (bound to ringtoneName): the contact's own notification channel.
        settings.setRingtoneName("special_contact_" + userId);
        if (callback != null) {
            callback.run(settings);
        } else {
            // Without a callback, the settings are written immediately through
            // UserActivityController.
            UserActivityController.getInstance(currentAccount).saveUser(settings);
        }
        finishFragment();
    }

    private void onItemClick(View view, int position) {
        // Each switch row flips the same getter that onBindViewHolder shows for it; for example,
        // onlineRow flips isVibrateEnabled. The pairs here and in the adapter must stay identical.
        if (position == onlineRow) {
            settings.setVibrateEnabled(!settings.isVibrateEnabled());
        } else if (position == offlineRow) {
            settings.setPinned(!settings.isPinned());
        } else if (position == readRow) {
            settings.setSoundEnabled(!settings.isSoundEnabled());
        } else if (position == sendRow) {
            settings.setPopupEnabled(!settings.isPopupEnabled());
        } else if (position == photoRow) {
            settings.setLedEnabled(!settings.isLedEnabled());
        } else if (position == usernameRow) {
            settings.setBadgeEnabled(!settings.isBadgeEnabled());
        } else if (position == notifyRow) {
            settings.setAutoDownload(!settings.isAutoDownload());
        } else if (position == soundRow) {
            // Choice rows return early because the dialog rebinds the row itself after a pick. For
            // sound, the preselected index is 0 when getVibratePattern is null and 1 otherwise.
            showChoice(position, R.array.SpecialContactSoundValues, settings.getVibratePattern() == null ? 0 : 1);
            return;
        } else if (position == vibrateRow) {
            // vibrateRow reads getPriority and priorityRow reads getImportance, the same fields
            // showChoice writes for those rows.
            showChoice(position, R.array.SpecialContactVibrateValues, indexOf(vibrateValues, settings.getPriority()));
            return;
        } else if (position == priorityRow) {
            showChoice(position, R.array.SpecialContactPriorityValues, indexOf(priorityValues, settings.getImportance()));
            return;
        } else if (position == ledRow) {
            showChoice(position, R.array.SpecialContactLedValues, indexOf(ledValues, settings.getLedColor()));
            return;
        } else {
            // Headers, and any other position, do nothing and skip the rebind.
            return;
        }
        // Rebinds only the row that was toggled.
        listView.getAdapter().notifyItemChanged(position);
    }

    private void showChoice(int row, int valuesId, int selected) {
        // The resource entries label the choices. which indexes both this array and the matching
        // value array.
        String[] values = getParentActivity().getResources().getStringArray(valuesId);
        AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
        builder.setTitle(getRowTitle(row));
        builder.setItems(values, (dialog, which) -> {
            // SOUND holds the sound's name (null = default) and SOUND_PATH its path.
            if (row == soundRow) {
                // Index 0 is the default: the pattern becomes null and the path becomes that of
                // the system default notification URI. Any other index stores that entry's label
                // as the pattern and clears the path.
                settings.setVibratePattern(which == 0 ? null : values[which]);
                settings.setSoundPath(which == 0 ? android.provider.Settings.System.DEFAULT_NOTIFICATION_URI.getPath() : null);
            } else if (row == vibrateRow) {
                settings.setPriority(vibrateValues[which]);
            } else if (row == priorityRow) {
                settings.setImportance(priorityValues[which]);
            } else if (row == ledRow) {
                settings.setLedColor(ledValues[which]);
            }
            // Rebinds the row so its value text reflects the pick. Cancel closes the dialog
            // without changing settings.
            listView.getAdapter().notifyItemChanged(row);
        });
        builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
        showDialog(builder.create());
    }

    /**
     * Linear search that falls back to 0 when nothing matches. For example, a stored LED colour of
     * Color.YELLOW displays as the first LED entry instead of causing an out-of-range index.
     */
    private static int indexOf(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return 0;
    }

    private String getRowTitle(int row) {
        if (row == soundRow) {
            return LocaleController.getString("SpecialContactSound", R.string.SpecialContactSound);
        } else if (row == vibrateRow) {
            return LocaleController.getString("SpecialContactVibrate", R.string.SpecialContactVibrate);
        } else if (row == priorityRow) {
            return LocaleController.getString("SpecialContactPriority", R.string.SpecialContactPriority);
        }
        // Fallback used for ledRow and any row not matched above.
        return LocaleController.getString("SpecialContactLed", R.string.SpecialContactLed);
    }

    @Override
    public ArrayList<ThemeDescription> getThemeDescriptions() {
        ArrayList<ThemeDescription> items = new ArrayList<>();
        items.add(new ThemeDescription(fragmentView, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, "windowBackgroundGray"));
        items.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, "actionBarDefault"));
        // Cells of the three listed classes are themed with windowBackgroundWhite. This fragment
        // is passed to FragmentListener.
        items.add(new ThemeDescription(listView, 0, new Class[]{TextCheckCell.class, TextSettingsCell.class, HeaderCell.class}, null, null, new FragmentListener(this), "windowBackgroundWhite"));
        return items;
    }

    private class ListAdapter extends RecyclerListView.SelectionAdapter {
        private final Context context;

        ListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Headers (type 0) cannot be tapped. Switch and choice rows can.
            return holder.getItemViewType() != 0;
        }

        @Override
        public int getItemCount() {
            return rowCount;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == actionsHeaderRow || position == notificationHeaderRow) {
                return 0;
            } else if (position >= soundRow) {
                return 2;
            }
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == 0) {
                view = new HeaderCell(context);
            } else if (viewType == 1) {
                view = new TextCheckCell(context);
            } else {
                view = new TextSettingsCell(context);
            }
            // Each cell gets a white background over the gray list window.
            view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() == 0) {
                ((HeaderCell) holder.itemView).setText(position == actionsHeaderRow
                        ? LocaleController.getString("SpecialContactActions", R.string.SpecialContactActions)
                        : LocaleController.getString("SpecialContactNotification", R.string.SpecialContactNotification));
            } else if (holder.getItemViewType() == 1) {
                TextCheckCell cell = (TextCheckCell) holder.itemView;
                if (position == onlineRow) {
                    // The third argument is the divider flag. usernameRow passes false because it
                    // closes the actions group.
                    cell.setTextAndCheck(LocaleController.getString("WentOnline", R.string.WentOnline), settings.isVibrateEnabled(), true);
                } else if (position == offlineRow) {
                    cell.setTextAndCheck(LocaleController.getString("WentOffline", R.string.WentOffline), settings.isPinned(), true);
                } else if (position == readRow) {
                    cell.setTextAndCheck(LocaleController.getString("ReadMessage", R.string.ReadMessage), settings.isSoundEnabled(), true);
                } else if (position == sendRow) {
                    cell.setTextAndCheck(LocaleController.getString("SentMessage", R.string.SentMessage), settings.isPopupEnabled(), true);
                } else if (position == photoRow) {
                    cell.setTextAndCheck(LocaleController.getString("changedPhoto", R.string.changedPhoto), settings.isLedEnabled(), true);
                } else if (position == usernameRow) {
                    cell.setTextAndCheck(LocaleController.getString("ChangedUsername", R.string.ChangedUsername), settings.isBadgeEnabled(), false);
                } else if (position == notifyRow) {
                    cell.setTextAndCheck(LocaleController.getString("SpecialContactNotify", R.string.SpecialContactNotify), settings.isAutoDownload(), true);
                }
            } else {
                TextSettingsCell cell = (TextSettingsCell) holder.itemView;
                String value;
                if (position == soundRow) {
                    // Each label is picked by the index of the stored value, the reverse of the
                    // mapping showChoice applies.
                    value = context.getResources().getStringArray(R.array.SpecialContactSoundValues)[settings.getVibratePattern() == null ? 0 : 1];
                } else if (position == vibrateRow) {
                    value = context.getResources().getStringArray(R.array.SpecialContactVibrateValues)[indexOf(vibrateValues, settings.getPriority())];
                } else if (position == priorityRow) {
                    value = context.getResources().getStringArray(R.array.SpecialContactPriorityValues)[indexOf(priorityValues, settings.getImportance())];
                } else {
                    value = context.getResources().getStringArray(R.array.SpecialContactLedValues)[indexOf(ledValues, settings.getLedColor())];
                }
                // Only ledRow, the final row, is drawn without a divider.
                cell.setTextAndValue(getRowTitle(position), value, position != ledRow);
            }
        }
    }
}
