// Stand-in for the host messenger's chat list: lists the chats and users the account holds in memory;
// with a delegate set, a tap hands the chosen dialog id to it. In the main list (no dialogsType, or 0), the project's native ads sit among the chats at their
// positions (the real host's dialogs list asks app.ads2.NativeAdManager for them; a Google native ad shows its headline
// and body in the project's NativeMainView), and so do the ad conversations of
// app.ads3.AdDialogManager: a tap opens one, a long press dismisses it. While hidden chats are on (a hidden-chats
// passcode), a long press on a chat offers hiding it (HiddenItems.addItem); hidden chats show only in the hidden list
// (dialogsType 20, which the lock view PasscodeActivity type 4 opens).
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

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;

import app.config.BlockFilter;
import app.config.HiddenItems;
import n2.AppSettings;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

import java.util.ArrayList;

import ads.NativeAdView;
import ads.NativeMainView;
import app.ads2.NativeAdContainer;
import app.ads2.NativeAdData;
import app.ads2.NativeAdManager;
import app.ads3.AdDialogManager;
import evvator.Vidofilm.Models.AdDialog;

/**
 * Shows each chat only as a line with its name, without the host list's search, folder tabs or
 * archive.
 */
public class DialogsActivity extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {

    public interface DialogsActivityDelegate {
        void didSelectDialogs(DialogsActivity fragment, ArrayList<Long> dids, CharSequence message, boolean param);
    }

    // The second spelling's delegate: the chosen dialogs as topic keys, with the send options (it closes the list itself).
    public interface DialogsActivityTopicsDelegate {
        boolean didSelectDialogs(DialogsActivity fragment, ArrayList<MessagesStorage.TopicKey> dids, CharSequence message,
                                 boolean param, boolean notify, int scheduleDate, int mode, BaseFragment topicsFragment);
    }

    private DialogsActivityTopicsDelegate topicsDelegate;
    private DialogsActivityDelegate delegate;
    private final ArrayList<Long> dialogIds = new ArrayList<>();
    private final ArrayList<String> dialogNames = new ArrayList<>();
    private final ArrayList<TLRPC.Pa> rowAds = new ArrayList<>();
    private final ArrayList<AdDialog> adDialogs = new ArrayList<>();
    // An overlay over the list (none in this stand-in); ad rows collapse while one is active.
    public Overlay overlay;

    public interface Overlay {
        boolean isActive();
    }
    private RecyclerListView listView;

    public DialogsActivity(Bundle args) {
        super(args);
    }

    public void setDelegate(DialogsActivityDelegate dialogsActivityDelegate) {
        delegate = dialogsActivityDelegate;
    }

    public void qe(DialogsActivityTopicsDelegate dialogsActivityDelegate) {
        topicsDelegate = dialogsActivityDelegate;
    }

    @Override
    public boolean onFragmentCreate() {
        getNotificationCenter().addObserver(this, NotificationCenter.dialogsNeedReload);
        NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.AdDialogsNeedReload);
        loadDialogs();
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        getNotificationCenter().removeObserver(this, NotificationCenter.dialogsNeedReload);
        NotificationCenter.getGlobalInstance().removeObserver(this, NotificationCenter.AdDialogsNeedReload);
        super.onFragmentDestroy();
    }

    private void loadDialogs() {
        dialogIds.clear();
        dialogNames.clear();
        rowAds.clear();
        adDialogs.clear();
        for (DialogEntry entry : getMessagesController().getDialogEntries()) {
            if (HiddenItems.getInstance(currentAccount).contains(entry.id) != (arguments != null && arguments.getInt("dialogsType") == 20)) {
                continue;
            }
            dialogIds.add(entry.id);
            dialogNames.add(entry.name);
            rowAds.add(null);
            adDialogs.add(null);
        }
        if (arguments != null && arguments.getInt("dialogsType") != 0) {
            return;
        }
        for (AdDialog adDialog : AdDialogManager.getInstance(currentAccount).getAds()) {
            int at = Math.min(Math.max(adDialog.getPosition(), 0), rowAds.size());
            rowAds.add(at, null);
            adDialogs.add(at, adDialog);
            dialogIds.add(at, 0L);
            dialogNames.add(at, adDialog.getTitle());
        }
        NativeAdManager ads = NativeAdManager.getInstance();
        for (Object ad : ads.getDialogAds()) {
            TLRPC.Pa row = ads.createAdInfo((NativeAdData) ad, ((NativeAdData) ad).getAdModel().getPosition());
            if (ads.isKnownType(row)) {
                int at = Math.min(Math.max(row.r, 0), rowAds.size());
                rowAds.add(at, row);
                adDialogs.add(at, null);
                dialogIds.add(at, row.v);
                dialogNames.add(at, null);
            }
        }
    }

    public static class DialogEntry {
        public final long id;
        public final String name;

        public DialogEntry(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle(LocaleController.getString("Chats", R.string.Chats));
        // Without a picker role or a dialogsType, the bar gets no button here, where the host's
        // chat list shows its side-menu button.
        if (delegate != null || topicsDelegate != null || (arguments != null && arguments.containsKey("dialogsType"))) {
            actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        }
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

        TextView emptyView = new TextView(context);
        emptyView.setText(LocaleController.getString("NoChats", R.string.NoChats));
        emptyView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText2"));
        emptyView.setGravity(Gravity.CENTER);
        frameLayout.addView(emptyView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        listView = new RecyclerListView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(new RecyclerListView.SelectionAdapter() {
            @Override
            public boolean isEnabled(RecyclerView.ViewHolder holder) {
                return holder.getItemViewType() == 0;
            }

            @Override
            public int getItemViewType(int position) {
                TLRPC.Pa row = rowAds.get(position);
                NativeAdManager ads = NativeAdManager.getInstance();
                return row == null ? 0 : ads.isAppLovinType(row) ? 2 : ads.isDialogNativeType(row) || ads.isDialogNativeLiftoffType(row) ? 3 : 1;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType != 0) {
                    View view = viewType == 3 ? new NativeMainView(context) : viewType == 2 ? new NativeAdView(DialogsActivity.this, context) : new NativeAdContainer(DialogsActivity.this, context);
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    return new RecyclerListView.Holder(view);
                }
                // A chat row here is only its name in a 64 dp text line; the host's rows also draw
                // the avatar, last message, time and unread count.
                TextView view = new TextView(context);
                view.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(64)));
                return new RecyclerListView.Holder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                NativeAdData ad = rowAds.get(position) == null ? null : NativeAdManager.getInstance().getDialogAd(rowAds.get(position).v);
                if (holder.itemView instanceof NativeAdView) {
                    ((NativeAdView) holder.itemView).setDialog(ad);
                } else if (holder.itemView instanceof NativeMainView) {
                    NativeAd nativeAd = (NativeAd) ad.getNativeAds().get(0);
                    ((NativeMainView) holder.itemView).titleView.setText(nativeAd.getHeadline());
                    ((NativeMainView) holder.itemView).bodyView.setText(nativeAd.getBody());
                    ((NativeMainView) holder.itemView).setNativeAd(ad);
                } else if (holder.itemView instanceof NativeAdContainer) {
                    if (ad != null) {
                        ((NativeAdContainer) holder.itemView).setDialog(ad);
                    }
                } else {
                    ((TextView) holder.itemView).setText(dialogNames.get(position));
                }
            }

            @Override
            public int getItemCount() {
                return dialogIds.size();
            }
        });
        listView.setEmptyView(emptyView);
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        listView.setOnItemClickListener((view, position) -> {
            if (adDialogs.get(position) != null) {
                AdDialogManager manager = AdDialogManager.getInstance(currentAccount);
                manager.onAdClicked(this, currentAccount, manager.toTlMessage(adDialogs.get(position)));
            } else if (topicsDelegate != null) {
                ArrayList<MessagesStorage.TopicKey> keys = new ArrayList<>();
                keys.add(MessagesStorage.TopicKey.of(dialogIds.get(position), 0));
                // A forum's topic list is never offered here: each tap passes topic 0 with no
                // message, notify on and no schedule date, and topicsFragment null.
                topicsDelegate.didSelectDialogs(this, keys, null, false, true, 0, 0, null);
            } else if (delegate != null) {
                ArrayList<Long> dids = new ArrayList<>();
                dids.add(dialogIds.get(position));
                delegate.didSelectDialogs(this, dids, null, false);
            } else {
                openChat(dialogIds.get(position));
            }
        });
        listView.setOnItemLongClickListener((view, position) -> {
            if (adDialogs.get(position) == null) {
                // Without that passcode a long press does nothing here, where the host's chat list
                // selects the chat for bulk actions.
                if (AppSettings.getDefaultInstance().getHiddenChatsPasscode().length() == 0) {
                    return false;
                }
                long did = dialogIds.get(position);
                showDialog(new AlertDialog.Builder(context).setItems(new CharSequence[]{LocaleController.getString("HideChat", R.string.HideChat)}, (dialog, which) -> {
                    HiddenItems.getInstance(currentAccount).addItem(Math.abs(did));
                    getMessagesController().sortDialogs(null);
                }).create());
                return true;
            }
            AdDialogManager.getInstance(currentAccount).dismissAdDialog(adDialogs.get(position).getId().intValue());
            return true;
        });
        return fragmentView;
    }

    // Opens the chat; a channel passes the project's block filter first (BlockFilter.showBlockedWarning).
    private void openChat(long did) {
        Bundle args = new Bundle();
        if (did < 0) {
            TLRPC.Chat chat = MessagesController.getInstance(currentAccount).getChat(-did);
            if (BlockFilter.getInstance(currentAccount).showBlockedWarning(chat, this)) {
                return;
            }
            args.putLong("chat_id", -did);
        } else {
            args.putLong("user_id", did);
        }
        presentFragment(new ChatActivity(args));
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Each notice rebuilds every row and redraws the whole list at once, with none of the host
        // list's per-row update animations.
        if (id == NotificationCenter.dialogsNeedReload || id == NotificationCenter.AdDialogsNeedReload) {
            loadDialogs();
            if (listView != null && listView.getAdapter() != null) {
                listView.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
