/*
 * Keeps one manager per account that edits playlists in the local PlaylistCache and, for each
 * edit, appends a PlaylistChange record to PlaylistChangeCache whose change type is an Action
 * ordinal. It also resolves the channel that holds playlist music: getOrCreateChannel tries the
 * channel id saved in AppSettings and falls back to createChannel, which asks VodRequestManager
 * for an id; both check a channel through requestChat, whose reply reaches the Callback on the UI
 * thread. getPlaylists hides playlists whose channel MessagesController does not know.
 */
package app.musicplaylist;

import evvator.Vidofilm.Models.Playlist;
import evvator.Vidofilm.Models.PlaylistChange;

import java.util.ArrayList;
import java.util.List;

import n2.AppSettings;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.kq;
import org.telegram.tgnet.oc;
import org.telegram.tgnet.s1;
import org.telegram.tgnet.v30;
import org.telegram.tgnet.zf;

import app.db.cache.PlaylistChangeCache;
import app.db.cache.PlaylistCache;

import app.api.VodRequestManager;

public class PlaylistManager {
    /**
     * Change records store ordinal(), so reordering or inserting constants changes the meaning of
     * records already saved.
     */
    public enum Action {RemovePlaylist, EditPlaylist, AddMusic, RemoveMusic, RemoveChannel, ReorderPlaylist}

    public interface Callback {
        void onSuccess(Long id);
        void onError();
    }

    /**
     * Six slots, one per account index; getInstance uses double-checked locking, so account must
     * be 0 to 5 or the array access throws.
     */
    private static volatile PlaylistManager[] Instance = new PlaylistManager[6];
    private final int accountId;

    private PlaylistManager(int account) {
        accountId = account;
    }

    public static PlaylistManager getInstance(int account) {
        PlaylistManager localInstance = Instance[account];
        if (localInstance == null) {
            synchronized (PlaylistManager.class) {
                localInstance = Instance[account];
                if (localInstance == null) {
                    Instance[account] = localInstance = new PlaylistManager(account);
                }
            }
        }
        return localInstance;
    }

    /**
     * Success needs a v30 reply with at least one chat and a non-null first chat; those chats are
     * put into MessagesController and the first chat's id goes to onSuccess, while every other
     * case calls onError.
     */
    private void processChatResponse(TLObject response, Callback callback) {
        boolean error = true;
        if (response instanceof v30) {
            v30 res = ((v30) response);
            if (!res.a.isEmpty()) {
                MessagesController.getInstance(accountId).putChats(res.a, false);
                TLRPC.Chat chat = res.a.get(0);
                if (chat != null) {
                    if (callback != null) {
                        callback.onSuccess(chat.id);
                    }
                    error = false;
                }
            }
        }

        if (error) {
            if (callback != null) {
                callback.onError();
            }
        }
    }

    private void onRequestResponse(Callback callback, TLObject response, TLRPC.TL_error error) {
        // The error argument is not inspected: a null or non-v30 response ends in onError, and the
        // switch to the UI thread means callbacks may touch views.
        AndroidUtilities.runOnUIThread(() -> processChatResponse(response, callback));
    }

    /**
     * Does nothing for an unknown playlist id; the id is appended even if already present, so the
     * same message can appear twice in one playlist.
     */
    public void addMusic(long playlistId, int messageId) {
        Playlist playlist = PlaylistCache.getInstance(accountId).getById(playlistId);
        if (playlist != null) {
            List<Integer> messageIds = playlist.getMessageIds();
            if (messageIds == null) {
                messageIds = new ArrayList<>();
            }
            messageIds.add(messageId);
            playlist.setMessageIds(messageIds);

            PlaylistCache.getInstance(accountId).insert(playlist);

            PlaylistChange playlistChange = new PlaylistChange();
            playlistChange.setChangeType(Action.AddMusic.ordinal());
            playlistChange.setPlaylistId(playlistId);
            playlistChange.setMessageId(messageId);
            PlaylistChangeCache.getInstance(accountId).insert(playlistChange);
        }
    }

    public void requestChat(long channelId, Callback callback) {
        // An id of 0 fails at once: onError is called synchronously on the caller's thread and no
        // request is sent.
        if (channelId == 0) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        zf req = new zf();
        s1 inputChannel = new kq();
        inputChannel.a = channelId;
        req.a.add(inputChannel);
        ConnectionsManager.getInstance(accountId).sendRequest(req, (response, error) -> onRequestResponse(callback, response, error));
    }

    public void editPlaylist(Playlist playlist) {
        if (playlist == null) {
            return;
        }
        PlaylistCache.getInstance(accountId).insert(playlist);

        PlaylistChange playlistChange = new PlaylistChange();
        playlistChange.setChangeType(Action.EditPlaylist.ordinal());
        playlistChange.setPlaylistId(playlist.getId());
        playlistChange.setPlaylistName(playlist.getName());
        playlistChange.setPlaylistCoverId(playlist.getCoverPhotoId());
        PlaylistChangeCache.getInstance(accountId).insert(playlistChange);
    }

    public void getOrCreateChannel(final VodRequestManager.ResultCallback callback) {
        // A stored id of 0 skips straight to creation, and any failure to fetch the stored channel
        // also falls through to createChannel.
        long channelId = AppSettings.getAccountInstance(accountId).getPlaylistChannelId();
        if (channelId != 0) {
            requestChat(channelId, new Callback() {
                @Override
                public void onSuccess(Long id) {
                    if (callback != null) {
                        callback.onSuccess(id);
                    }
                }

                @Override
                public void onError() {
                    createChannel(callback);
                }
            });
        } else {
            createChannel(callback);
        }
    }

    public void createChannel(final VodRequestManager.ResultCallback callback) {
        // The Long result of loadVodCount is used as a channel id; a non-Long result calls neither
        // callback.
        VodRequestManager.getInstance().loadVodCount(accountId, new VodRequestManager.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof Long) {
                    long limits = ((Long) result);

                    // A result of 0, or one equal to the stored id that getOrCreateChannel may
                    // just have failed to fetch, is unusable: a non-zero one is queued for removal
                    // and the caller gets -100. E.g. stored 42 and result 42 give
                    // removeChannel(42) then onError(-100).
                    if (limits == 0 || limits == AppSettings.getAccountInstance(accountId).getPlaylistChannelId()) {
                        if (limits != 0) {
                            removeChannel(limits);
                        }
                        if (callback != null) {
                            callback.onError(-100);
                        }
                        return;
                    }

                    requestChat(limits, new Callback() {
                        @Override
                        public void onSuccess(Long id) {
                            // The id is saved only after the chat is confirmed, so the next
                            // getOrCreateChannel starts from a reachable channel.
                            AppSettings.getAccountInstance(accountId).setPlaylistChannelId(id);
                            if (callback != null) {
                                callback.onSuccess(id);
                            }
                        }

                        @Override
                        public void onError() {
                            removeChannel(limits);
                            if (callback != null) {
                                callback.onError(-100);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int errCode) {
                if (callback != null) {
                    callback.onError(errCode);
                }
            }
        });
    }

    /**
     * Never returns null; a playlist is kept only when its channel is in MessagesController and is
     * not an oc chat.
     */
    public List<Playlist> getPlaylists() {
        List<Playlist> filteredPlaylists = new ArrayList<>();
        List<Playlist> playlists = PlaylistCache.getInstance(accountId).getAll();
        if (playlists != null) {
            for (Playlist playlist : playlists) {
                TLRPC.Chat chat = MessagesController.getInstance(accountId).getChat(playlist.getChannelId());
                boolean isUnavailable = chat == null || chat instanceof oc;
                if (!isUnavailable) {
                    filteredPlaylists.add(playlist);
                }
            }
        }
        return filteredPlaylists;
    }

    public void removeChannel(long channelId) {
        PlaylistChange playlistChange = new PlaylistChange();
        playlistChange.setChangeType(Action.RemoveChannel.ordinal());
        playlistChange.setChannelId(channelId);
        PlaylistChangeCache.getInstance(accountId).insert(playlistChange);
    }

    /**
     * Removes the message from the first visible playlist that contains it and stops there, so
     * other playlists holding the same message keep it.
     */
    public void removeMusic(int messageId) {
        List<Playlist> playlists = getPlaylists();
        if (playlists == null) {
            return;
        }
        for (Playlist playlist : playlists) {
            if (playlist.getMessageIds() != null) {
                // Integer.valueOf selects List.remove(Object); passing the int would remove by
                // index instead. The list from getMessageIds is changed in place before the
                // playlist is saved.
                boolean removed = playlist.getMessageIds().remove(Integer.valueOf(messageId));
                if (removed) {
                    PlaylistCache.getInstance(accountId).insert(playlist);

                    PlaylistChange playlistChange = new PlaylistChange();
                    playlistChange.setChangeType(Action.RemoveMusic.ordinal());
                    playlistChange.setPlaylistId(playlist.getId());
                    playlistChange.setMessageId(messageId);
                    PlaylistChangeCache.getInstance(accountId).insert(playlistChange);
                    break;
                }
            }
        }
    }

    /**
     * The removal is recorded whether or not the id was in the cache.
     */
    public void removePlaylist(long playlistId) {
        PlaylistCache.getInstance(accountId).deleteById(playlistId);

        PlaylistChange playlistChange = new PlaylistChange();
        playlistChange.setChangeType(Action.RemovePlaylist.ordinal());
        playlistChange.setPlaylistId(playlistId);
        PlaylistChangeCache.getInstance(accountId).insert(playlistChange);
    }

    public void reorderPlaylists(List<Playlist> playlists) {
        if (playlists == null) {
            return;
        }
        // The cache is cleared first, so playlists missing from the given list are dropped; an
        // empty list empties the cache and records an empty order.
        PlaylistCache.getInstance(accountId).deleteAll();
        List<Long> orderList = new ArrayList<>();
        for (int i = 0; i < playlists.size(); i++) {
            Playlist playlist = playlists.get(i);
            // Order is the list index: [A, B, C] get orders 0, 1, 2 and orderList holds A's, B's
            // and C's ids in that order.
            playlist.setOrder(i);
            PlaylistCache.getInstance(accountId).insert(playlist);
            orderList.add(playlist.getId());
        }
        PlaylistChange playlistChange = new PlaylistChange();
        playlistChange.setChangeType(Action.ReorderPlaylist.ordinal());
        playlistChange.setOrderList(orderList);
        PlaylistChangeCache.getInstance(accountId).insert(playlistChange);
    }
}
