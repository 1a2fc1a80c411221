/*
 * Loads a chat's music through MediaDataController and takes the answers from NotificationCenter,
 * matching them by classGuid and dialog id. When picking from another chat, a second load brings
 * the storage channel's music into copies. Rows are recomputed from messages on every adapter
 * call: either all music or the playlist's entries in its order. Taps in pick mode add or remove
 * through PlaylistManager. For a file from another chat, the tap forwards it and keeps its
 * document id in pendingDocuments until didReceiveNewMessages delivers the copy. Any change sets
 * changed, which reloads playlists from the server when the screen is destroyed.
 */
package app.musicplaylist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.api.VodRequestManager;
import app.db.cache.PlaylistCache;

import evvator.Vidofilm.Models.Playlist;

import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MediaDataController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.Cells.SharedAudioCell;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RadialProgressView;
import org.telegram.ui.Components.RecyclerListView;

/**
 * The music of one chat ("dialog_id"). With a "playlist_id" and the storage channel it shows that
 * playlist's music in the playlist's order; a long press removes a file from the playlist. With
 * "only_select" each file has a check: checking adds it to the playlist (a file from another chat
 * is first forwarded into the storage channel, and the copy is added; the copy keeps the file's
 * document, which relates the two), unchecking removes it.
 * Leaving the screen syncs the queued changes.
 */
public class PlaylistChatFragment extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {

    /**
     * Id of the add button; -1 is the back button.
     */
    private static final int addItemId = 1;

    /**
     * Positive for a user, negative for a chat; the storage channel's dialog id is -channelId.
     */
    private final long dialogId;
    /**
     * 0 means no playlist, and getPlaylist then returns null.
     */
    private final long playlistId;
    private final boolean onlySelect;
    /**
     * Per-tab media counts; the entry at initialTab sizes the first load.
     */
    private final int[] mediaCounts;
    private final int initialTab;
    private ImageLocation coverImageLocation;
    /**
     * Music messages of dialogId. It starts from loadedMessages and is replaced by the first
     * mediaDidLoad answer for this dialog.
     */
    private final ArrayList<MessageObject> messages = new ArrayList<>();
    // Picking from another chat: the storage channel's music, where the picked files' copies are.
    private final ArrayList<MessageObject> copies = new ArrayList<>();
    /**
     * Set by any add, remove or cancel made here; read in onFragmentDestroy.
     */
    private boolean changed;
    /**
     * Set when this dialog's music arrives; createView then skips the progress spinner.
     */
    private boolean loaded;
    // Documents of the files whose forwarded copies have not arrived yet.
    private final ArrayList<Long> pendingDocuments = new ArrayList<>();

    private RecyclerListView listView;
    private ListAdapter adapter;
    private RadialProgressView progressView;
    private BackupImageView coverView;

    public PlaylistChatFragment(Bundle args, int[] mediaCounts, ArrayList<MessageObject> loadedMessages, int initialTab) {
        super(args);
        dialogId = args.getLong("dialog_id");
        playlistId = args.getLong("playlist_id", 0);
        onlySelect = args.getBoolean("only_select", false);
        this.mediaCounts = mediaCounts;
        this.initialTab = initialTab;
        if (loadedMessages != null) {
            messages.addAll(loadedMessages);
        }
    }

    public void setCoverImageLocation(ImageLocation location) {
        coverImageLocation = location;
    }

    private Playlist getPlaylist() {
        // Read from PlaylistCache on every call, so nothing from the playlist is held between
        // calls.
        return playlistId != 0 ? PlaylistCache.getInstance(currentAccount).getById(playlistId) : null;
    }

    /** Shows the playlist's files only when the storage channel is opened for the playlist. */
    private boolean showsPlaylist() {
        Playlist playlist = getPlaylist();
        // For channel id 500 this is true only with dialogId -500 and outside pick mode.
        return playlist != null && !onlySelect && dialogId == -playlist.getChannelId();
    }

    @Override
    public boolean onFragmentCreate() {
        // Loading starts before any view exists; the answer is stored in messages and each adapter
        // use is null-checked, so an early answer is kept.
        getNotificationCenter().addObserver(this, NotificationCenter.mediaDidLoad);
        getNotificationCenter().addObserver(this, NotificationCenter.didReceiveNewMessages);
        loadMusic();
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        getNotificationCenter().removeObserver(this, NotificationCenter.mediaDidLoad);
        getNotificationCenter().removeObserver(this, NotificationCenter.didReceiveNewMessages);
        // The playlists are reloaded only when something changed here.
        if (changed) {
            VodRequestManager.getInstance().loadPlaylists(currentAccount, null);
        }
        super.onFragmentDestroy();
    }

    /** Music added on a screen opened from here shows when it closes. */
    @Override
    public void onResume() {
        super.onResume();
        // Skipped until createView has made the adapter, since onFragmentCreate already started
        // the first load.
        if (adapter != null) {
            loadMusic();
        }
    }

    private void loadMusic() {
        // With mediaCounts {12, 0, 40}, tab 2 loads 40. Tab 1 has no count and tab 5 is out of
        // range, so both load 100.
        int count = mediaCounts != null && initialTab < mediaCounts.length && mediaCounts[initialTab] > 0 ? mediaCounts[initialTab] : 100;
        MediaDataController.getInstance(currentAccount).loadMedia(dialogId, count, 0, 0, MediaDataController.MEDIA_MUSIC, 0, true, classGuid, 0);
        Playlist playlist = getPlaylist();
        // A second load runs only when picking for a playlist from a chat other than its storage
        // channel. Its answer carries a different dialog id, which didReceivedNotification routes
        // into copies.
        if (onlySelect && playlist != null && dialogId != -playlist.getChannelId()) {
            MediaDataController.getInstance(currentAccount).loadMedia(-playlist.getChannelId(), 1000, 0, 0, MediaDataController.MEDIA_MUSIC, 0, true, classGuid, 0);
        }
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
        Playlist playlist = getPlaylist();
        // The playlist name wins outside pick mode; pick mode always shows "IncludeMusics";
        // otherwise the chat or user name is used.
        if (playlist != null && !onlySelect) {
            actionBar.setTitle(playlist.getName());
        } else if (onlySelect) {
            actionBar.setTitle(LocaleController.getString("IncludeMusics", R.string.IncludeMusics));
        } else {
            actionBar.setTitle(getDialogTitle());
        }
        // The add button exists only when the playlist itself is shown.
        if (showsPlaylist()) {
            actionBar.createMenu().addItem(addItemId, R.drawable.msg_addbot);
        }
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else if (id == addItemId) {
                    // Opens the music library in pick mode for the same playlist; onResume reloads
                    // the music when that screen closes.
                    Bundle args = new Bundle();
                    args.putLong("playlist_id", playlistId);
                    args.putBoolean("only_select", true);
                    presentFragment(new MusicLibraryFragment(args));
                }
            }
        });

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
        fragmentView = frameLayout;

        listView = new RecyclerListView(context);
        listView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new ListAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onItemClick);
        listView.setOnItemLongClickListener(this::onItemLongClick);
        // 96 = the 80dp cover + its 8dp top margin + an 8dp gap, so the list starts below the
        // cover.
        int top = 0;
        if (coverImageLocation != null && !onlySelect) {
            coverView = new BackupImageView(context);
            coverView.setRoundRadius(org.telegram.messenger.AndroidUtilities.dp(40));
            coverView.setImage(coverImageLocation, "80_80", (android.graphics.drawable.Drawable) null);
            frameLayout.addView(coverView, LayoutHelper.createFrame(80, 80, android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.TOP, 0, 8, 0, 0));
            top = 96;
        }
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, android.view.Gravity.TOP, 0, top, 0, 0));

        progressView = new RadialProgressView(context);
        frameLayout.addView(progressView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, android.view.Gravity.CENTER));
        // If the music arrived before the view was built, the spinner is hidden at once and never
        // replaced by a fade.
        if (loaded) {
            progressView.setVisibility(View.GONE);
            progressView = null;
        }
        return fragmentView;
    }

    private String getDialogTitle() {
        // Positive ids are users and negative ids chats; an unknown user or chat gives an empty
        // title.
        if (dialogId > 0) {
            TLRPC.User user = MessagesController.getInstance(currentAccount).getUser(dialogId);
            return user != null ? org.telegram.messenger.UserObject.getUserName(user) : "";
        }
        TLRPC.Chat chat = MessagesController.getInstance(currentAccount).getChat(-dialogId);
        return chat != null ? chat.title : "";
    }

    /** The rows: the playlist's files in its order, or every music file of the chat. */
    private List<MessageObject> rows() {
        if (!showsPlaylist()) {
            // Outside playlist view every loaded music message is a row.
            return messages;
        }
        ArrayList<MessageObject> rows = new ArrayList<>();
        // Each playlist id is matched against the loaded messages, and ids not loaded are skipped.
        // With ids [7, 3] and messages 3, 5, 7 the rows are [7, 3].
        List<Integer> ids = getPlaylist().getMessageIds();
        if (ids != null) {
            for (Integer id : ids) {
                for (MessageObject message : messages) {
                    if (message.getId() == id) {
                        rows.add(message);
                        break;
                    }
                }
            }
        }
        return rows;
    }

    /** The playlist's message for this file: itself in the storage channel, else its copy there; 0 when none. */
    private int playlistMessageId(MessageObject message) {
        // Without a playlist, or with no ids in it, no file counts as included.
        Playlist playlist = getPlaylist();
        if (playlist == null || playlist.getMessageIds() == null) {
            return 0;
        }
        // In the storage channel the file's own message id is the playlist entry.
        if (dialogId == -playlist.getChannelId()) {
            return playlist.getMessageIds().contains(message.getId()) ? message.getId() : 0;
        }
        // In another chat, a copy with the same document id whose message id is in the playlist
        // counts as this file's entry. copies holds only what the second load or arriving forwards
        // put there.
        for (MessageObject copy : copies) {
            if (copy.messageOwner.g.document.id == message.messageOwner.g.document.id && playlist.getMessageIds().contains(copy.getId())) {
                return copy.getId();
            }
        }
        return 0;
    }

    private void onItemClick(View view, int position) {
        List<MessageObject> rows = rows();
        // Guards against taps whose position is outside the current rows.
        if (position < 0 || position >= rows.size()) {
            return;
        }
        MessageObject message = rows.get(position);
        if (!onlySelect) {
            // Outside pick mode a tap plays the music, queueing a copy of all rows and starting at
            // the tapped file.
            MediaController.getInstance().setPlaylist(new ArrayList<>(rows), message, 0L);
            return;
        }
        Playlist playlist = getPlaylist();
        if (playlist == null) {
            return;
        }
        // The checks run in order: already in the playlist, remove; in the storage channel, add
        // directly; pending, cancel; otherwise, forward.
        int inPlaylist = playlistMessageId(message);
        if (inPlaylist != 0) {
            PlaylistManager.getInstance(currentAccount).removeMusic(inPlaylist);
        } else if (dialogId == -playlist.getChannelId()) {
            // In the storage channel the message itself can be added, so nothing is forwarded.
            PlaylistManager.getInstance(currentAccount).addMusic(playlistId, message.getId());
        } else if (pendingDocuments.remove(Long.valueOf(message.messageOwner.g.document.id))) {
            // A second tap before the copy arrives takes the file back out.
        } else {
            // The copy in the storage channel comes back through didReceiveNewMessages.
            ArrayList<MessageObject> forward = new ArrayList<>();
            forward.add(message);
            // The document id is recorded before sending, so the arriving copy can be recognised
            // by it.
            pendingDocuments.add(message.messageOwner.g.document.id);
            SendMessagesHelper.getInstance(currentAccount).sendMessage(forward, -playlist.getChannelId(), false, false, false, 0);
        }
        // Set for every branch, cancel included; the single-row refresh redraws the check.
        changed = true;
        adapter.notifyItemChanged(position);
    }

    private boolean onItemLongClick(View view, int position) {
        List<MessageObject> rows = rows();
        // Long press works only in playlist view and only on a valid row; otherwise false is
        // returned.
        if (!showsPlaylist() || position < 0 || position >= rows.size()) {
            return false;
        }
        // In playlist view the row's id is the storage channel's message id, which is the id the
        // playlist holds.
        PlaylistManager.getInstance(currentAccount).removeMusic(rows.get(position).getId());
        changed = true;
        // The removed file drops out of rows(), so the row count changes and all rows are rebound.
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void didReceivedNotification(int id, int account, Object... args) {
        // args[0] is the dialog id, args[2] the messages and args[3] the screen's guid. An answer
        // for this screen but for another dialog can only be the storage channel load, and it
        // replaces copies as a whole.
        if (id == NotificationCenter.mediaDidLoad && (Integer) args[3] == classGuid && (Long) args[0] != dialogId) {
            // the storage channel's music (loaded only when picking from another chat)
            copies.clear();
            copies.addAll((ArrayList<MessageObject>) args[2]);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (id == NotificationCenter.mediaDidLoad) {
            // Answers for other screens or other dialogs are ignored.
            if ((Long) args[0] != dialogId || (Integer) args[3] != classGuid) {
                return;
            }
            // Replaces the seeded messages and keeps only the music ones.
            messages.clear();
            for (MessageObject message : (ArrayList<MessageObject>) args[2]) {
                if (message.isMusic()) {
                    messages.add(message);
                }
            }
            loaded = true;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                // The first answer fades the rows in and the progress out.
                if (progressView != null && progressView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) progressView.getParent()).removeView(progressView);
                    listView.getViewTreeObserver().addOnPreDrawListener(new ChildFadeInListener(this, listView, 0, progressView));
                }
                // Cleared so that later answers do not repeat the fade.
                progressView = null;
            }
        } else if (id == NotificationCenter.didReceiveNewMessages && !pendingDocuments.isEmpty()) {
            Playlist playlist = getPlaylist();
            // args[0] is the dialog id and args[1] the new messages; only messages arriving in the
            // storage channel are considered.
            if (playlist == null || (Long) args[0] != -playlist.getChannelId()) {
                return;
            }
            for (MessageObject message : (ArrayList<MessageObject>) args[1]) {
                // remove returns true only for the first copy of a pending document. That copy
                // goes into copies, so its check shows, and into the playlist under its own
                // message id.
                if (message.isMusic() && pendingDocuments.remove(Long.valueOf(message.messageOwner.g.document.id))) {
                    copies.add(message);
                    PlaylistManager.getInstance(currentAccount).addMusic(playlistId, message.getId());
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /** Theme change: the list is bound again (index 0) or the cover redrawn (index 1). */
    static void onThemeColorSet(PlaylistChatFragment fragment, int index) {
        // Called through ActionListener with the index that getThemeDescriptions passed.
        if (index == 0 && fragment.listView != null) {
            fragment.adapter.notifyDataSetChanged();
        } else if (index == 1 && fragment.coverView != null) {
            fragment.coverView.invalidate();
        }
    }

    @Override
    public ArrayList<ThemeDescription> getThemeDescriptions() {
        ArrayList<ThemeDescription> items = new ArrayList<>();
        items.add(new ThemeDescription(fragmentView, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, "windowBackgroundWhite"));
        // Indexes 0 and 1 here match the branches of onThemeColorSet.
        items.add(new ThemeDescription(listView, 0, new Class[]{SharedAudioCell.class}, null, null, new ActionListener(this, 0), "windowBackgroundWhiteBlackText"));
        items.add(new ThemeDescription(coverView, 0, null, null, null, new ActionListener(this, 1), "avatar_backgroundBlue"));
        return items;
    }

    private class ListAdapter extends RecyclerListView.SelectionAdapter {
        private final Context context;

        ListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            return true;
        }

        @Override
        public int getItemCount() {
            // rows() is rebuilt on every call, so the count follows the current playlist.
            return rows().size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SharedAudioCell cell = new SharedAudioCell(context);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerListView.Holder(cell);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SharedAudioCell cell = (SharedAudioCell) holder.itemView;
            List<MessageObject> rows = rows();
            MessageObject message = rows.get(position);
            // Every row except the last gets a divider.
            cell.setMessageObject(message, position != rows.size() - 1);
            if (onlySelect) {
                // A file shows checked when it is in the playlist or when its forwarded copy is
                // still pending; the check is set without animation.
                cell.setChecked(playlistMessageId(message) != 0 || pendingDocuments.contains(message.messageOwner.g.document.id), false);
            }
        }
    }
}
