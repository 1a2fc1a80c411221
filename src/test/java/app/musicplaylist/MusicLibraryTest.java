/*
 * Exercises the music library: finding the storage channel, the playlists, all-chats and device
 * tabs, creating, editing, reordering and deleting playlists, and adding songs from a chat and
 * removing them. It also covers recovery when a stored channel no longer resolves. setUp registers
 * account u1 with device d1 on the test backend and clears both playlist caches. It also counts
 * every playlistsNeedReload notification, starts the host activity and seeds the Band chat with
 * two songs. Tests wait on that counter, or on the change queue in PlaylistChangeCache emptying,
 * and then on TestBackend.waitForCalls. Only after that do they read PlaylistManager or
 * PlaylistCache, so the server's answers have been applied.
 */
package app.musicplaylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.dm;
import org.telegram.tgnet.fm;
import org.telegram.tgnet.kx;
import org.telegram.tgnet.u00;
import org.telegram.tgnet.v2_2;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.HostTestSupport;
import org.telegram.ui.LaunchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.db.cache.PlaylistCache;
import app.db.cache.PlaylistChangeCache;
import app.special.ui.SpecialContactsTest;
import backend.BackendServer;
import backend.BackendState;
import backend.TestBackend;
import evvator.Vidofilm.Models.Playlist;
import n2.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {

    /**
     * Storage channel id the app should settle on; copies placed in it are read from dialog
     * -CHANNEL.
     */
    private static final long CHANNEL = 7001;
    /**
     * Dialog id of the Band chat, while the chat itself is registered under -BAND, which is 300.
     */
    private static final long BAND = -300;
    private BackendServer server;
    private LaunchActivity activity;
    // playlist reloads told to the screens (a playlist answer from the server, a playlist made here), on OkHttp threads
    private final AtomicInteger reloads = new AtomicInteger();

    /**
     * Builds a message carrying an audio attribute with the given title and artist "Artist", and
     * adds it to dialogId's stored messages. Its document id is dialogId*1000+id, so Band's second
     * song gets -300*1000+2 = -299998.
     */
    private static MessageObject song(long dialogId, int id, String title) {
        v2_2 message = new kx();
        message.a = id;
        message.g = new u00();
        message.g.document = new dm();
        message.g.document.id = dialogId * 1000 + id;
        fm audio = new fm();
        audio.l = title;
        audio.m = "Artist";
        message.g.document.attributes.add(audio);
        MessageObject object = new MessageObject(0, message, false, true);
        MessagesStorage.getInstance(0).getDialogMessages(dialogId).add(object);
        return object;
    }

    /**
     * Registers a chat with this id and title in the messenger cache.
     */
    private static void chat(long id, String title) {
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = id;
        chat.title = title;
        MessagesController.getInstance(0).putChat(chat, true);
    }

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        BackendState.Account account = new BackendState.Account();
        account.token = "u1";
        account.deviceToken = "d1";
        server.state.accounts.put("u1", account);
        server.state.devices.add("d1");
        AppSettings settings = AppSettings.getAccountInstance(0);
        settings.setToken("u1");
        settings.setDeviceToken("d1");
        // Both caches are cleared so no playlist or queued change from an earlier test is synced.
        PlaylistCache.getInstance(0).deleteAll();
        PlaylistChangeCache.getInstance(0).deleteAll();
        // Added before the activity starts, so reloads from the first sync are counted too.
        NotificationCenter.getInstance(0).addObserver((id, acc, args) -> reloads.incrementAndGet(), NotificationCenter.playlistsNeedReload);
        activity = HostTestSupport.start();
        chat(-BAND, "Band");
        // Both dialogs are emptied before Band gets its two songs, so counts such as "2 music
        // files" and the channel's copies start from a known state.
        MessagesStorage.getInstance(0).getDialogMessages(BAND).clear();
        MessagesStorage.getInstance(0).getDialogMessages(-CHANNEL).clear();
        song(BAND, 1, "First song");
        song(BAND, 2, "Second song");
    }

    /**
     * The counter is read before presenting, so only reloads caused by this opening count. The
     * method returns once the stored channel id is CHANNEL and at least one reload has come, then
     * lets outstanding backend calls finish.
     */
    private MusicLibraryFragment openLibrary() throws Exception {
        int start = reloads.get();
        MusicLibraryFragment library = HostTestSupport.present(activity, new MusicLibraryFragment(new Bundle()));
        // the channel is found and the server's playlists have come
        TestBackend.waitFor(() -> AppSettings.getAccountInstance(0).getPlaylistChannelId() == CHANNEL && reloads.get() > start);
        TestBackend.waitForCalls();
        return library;
    }

    private BaseFragment top() {
        return activity.getActionBarLayout().getLastFragment();
    }

    /** The list of the page on screen (the library keeps two pages, one hidden). */
    private static RecyclerListView visibleList(BaseFragment fragment) {
        return visibleList(fragment.getFragmentView());
    }

    /**
     * Depth-first search that skips any view that is not VISIBLE, together with its children, and
     * returns the first RecyclerListView found. It returns null when the visible tree holds none,
     * so the library's hidden page is never picked.
     */
    private static RecyclerListView visibleList(android.view.View view) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerListView) {
            return (RecyclerListView) view;
        }
        // For a leaf view the instanceof test fails at once and the loop does not run.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RecyclerListView found = visibleList(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Opens the Playlists tab, presses the create button, enters the name, picks a cover and
     * saves. It waits until the library is back on top, the count has grown by one and two reloads
     * have come. It then returns the playlist with that name, or fails with the name as its
     * message.
     */
    private Playlist createPlaylist(MusicLibraryFragment library, String name) throws Exception {
        int before = PlaylistManager.getInstance(0).getPlaylists().size();
        int start = reloads.get();
        HostTestSupport.clickText(library.getFragmentView(), "Playlists");
        RecyclerListView list = visibleList(library);
        // The create button is found by position: the second child of the list's parent.
        android.view.View fab = ((android.view.ViewGroup) list.getParent()).getChildAt(1);
        fab.performClick();
        HostTestSupport.idle();
        PlaylistEditFragment editor = (PlaylistEditFragment) top();
        HostTestSupport.find(editor.getFragmentView(), EditText.class).setText(name);
        // the first of the storage channel's photos as the cover
        ((android.view.ViewGroup) HostTestSupport.find(editor.getFragmentView(), android.widget.HorizontalScrollView.class).getChildAt(0)).getChildAt(1).performClick();
        // Menu item 1 saves the playlist.
        editor.getActionBar().createMenu().getItem(1).performClick();
        // made on the server, listed here, then the server's list has come again
        TestBackend.waitFor(() -> top() == library && PlaylistManager.getInstance(0).getPlaylists().size() == before + 1 && reloads.get() >= start + 2);
        TestBackend.waitForCalls();
        for (Playlist playlist : PlaylistManager.getInstance(0).getPlaylists()) {
            if (playlist.getName().equals(name)) {
                return playlist;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void openingFindsTheStorageChannelSyncsAndShowsTheThreeTabs() throws Exception {
        MusicLibraryFragment library = openLibrary();
        assertEquals(CHANNEL, AppSettings.getAccountInstance(0).getPlaylistChannelId());
        assertTrue(HostTestSupport.texts(library.getFragmentView()).contains("No playlists yet"));

        HostTestSupport.clickText(library.getFragmentView(), "All chats");
        List<String> chats = HostTestSupport.texts(library.getFragmentView());
        assertTrue(chats.contains("Band"));
        // "2 music files" counts the two songs seeded in Band.
        assertTrue(chats.contains("2 music files"));

        HostTestSupport.clickText(library.getFragmentView(), "Device");
        // The device list fills after the tab switch, hence the wait. With no MediaStore rows yet,
        // it shows the empty text.
        TestBackend.waitFor(() -> HostTestSupport.texts(library.getFragmentView()).contains("No music on this device"));
    }

    @Test
    public void tappingADeviceSongPlaysItAsAOneItemPlaylist() throws Exception {
        // A MediaStore row marked as music is inserted and its _data path read back.
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("is_music", 1);
        values.put("title", "Local song");
        values.put("artist", "Local artist");
        values.put("_display_name", "local.mp3");
        values.put("duration", 215000L);
        android.database.Cursor cursor = resolver.query(resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values), new String[]{"_data"}, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(0);
        cursor.close();
        // ShadowMediaPlayer is given a 215000 ms duration for that path so the player can prepare
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(215000, 0));
        MusicLibraryFragment library = openLibrary();
        HostTestSupport.clickText(library.getFragmentView(), "Device");
        TestBackend.waitFor(() -> HostTestSupport.texts(library.getFragmentView()).contains("Local song"));
        // Tapping the row plays that song alone.
        HostTestSupport.clickRow(visibleList(library), 0);
        assertEquals("Local song", MediaController.getInstance().getPlayingMessageObject().getMusicTitle());
        // The row's ImageView is then clicked; afterwards the playing message is still the local
        // song, holding the file path in messageOwner.K.
        HostTestSupport.find(HostTestSupport.row(visibleList(library), 0), android.widget.ImageView.class).performClick();

        MessageObject playing = MediaController.getInstance().getPlayingMessageObject();
        assertNotNull(playing);
        assertEquals("Local song", playing.getMusicTitle());
        assertEquals(path, playing.messageOwner.K);
    }

    @Test
    public void newPlaylistIsCreatedOnTheServerSyncedAndListed() throws Exception {
        MusicLibraryFragment library = openLibrary();
        Playlist playlist = createPlaylist(library, "Road trip");
        assertEquals("Road trip", playlist.getName());
        assertEquals(CHANNEL, playlist.getChannelId());
        assertEquals(700101, playlist.getCoverPhotoId());
        assertTrue(HostTestSupport.texts(library.getFragmentView()).contains("Road trip"));
        assertTrue(HostTestSupport.texts(library.getFragmentView()).contains("No music files"));
    }

    @Test
    public void musicIsAddedFromAChatAndRemovedFromThePlaylist() throws Exception {
        MusicLibraryFragment library = openLibrary();
        Playlist playlist = createPlaylist(library, "Mix");
        // Opening Mix shows its chat, and its menu item 1 opens a library picker for adding music.
        HostTestSupport.clickRow(visibleList(library), "Mix");
        PlaylistChatFragment opened = (PlaylistChatFragment) top();
        opened.getActionBar().createMenu().getItem(1).performClick();
        HostTestSupport.idle();

        MusicLibraryFragment picker = (MusicLibraryFragment) top();
        HostTestSupport.clickRow(visibleList(picker), "Band");
        PlaylistChatFragment select = (PlaylistChatFragment) top();
        // Tapping the song puts a copy in the storage channel and its id in the playlist. Closing
        // the chat lets the queued change be sent, which the wait below sees as an empty queue.
        HostTestSupport.clickRow(visibleList(select), "Second song");
        select.finishFragment();
        TestBackend.waitFor(() -> PlaylistChangeCache.getInstance(0).getAll().isEmpty());
        TestBackend.waitForCalls();
        List<Integer> ids = PlaylistCache.getInstance(0).getById(playlist.getId()).getMessageIds();
        assertEquals(1, ids.size());
        assertEquals("Second song", MessagesStorage.getInstance(0).getDialogMessages(-CHANNEL).get(0).getMusicTitle());

        // Closing the picker leaves the playlist chat on top. onResume is invoked directly before
        // the long press on row 0, which empties the playlist's id list.
        picker.finishFragment();
        assertSame(opened, top());
        opened.onResume();
        HostTestSupport.row(visibleList(opened), 0).performLongClick();
        assertTrue(PlaylistCache.getInstance(0).getById(playlist.getId()).getMessageIds().isEmpty());
        opened.finishFragment();
        TestBackend.waitFor(() -> PlaylistChangeCache.getInstance(0).getAll().isEmpty());
        TestBackend.waitForCalls();
    }

    @Test
    public void filesPickedFromAChatStayCheckedAndASecondTapRemovesTheirCopy() throws Exception {
        MusicLibraryFragment library = openLibrary();
        Playlist playlist = createPlaylist(library, "Mix");
        // The picker is opened directly in only_select mode for this playlist's id.
        Bundle args = new Bundle();
        args.putLong("playlist_id", playlist.getId());
        args.putBoolean("only_select", true);
        MusicLibraryFragment picker = HostTestSupport.present(activity, new MusicLibraryFragment(args));
        HostTestSupport.clickRow(visibleList(picker), "Band");
        PlaylistChatFragment select = (PlaylistChatFragment) top();
        HostTestSupport.clickRow(visibleList(select), "First song");
        HostTestSupport.clickRow(visibleList(select), "Second song");
        select.finishFragment();
        HostTestSupport.idle();

        // opened again, both show checked; a second tap on one removes its copy and sends none
        HostTestSupport.clickRow(visibleList(picker), "Band");
        select = (PlaylistChatFragment) top();
        RecyclerListView list = visibleList(select);
        // Both songs picked before show as checked on reopening.
        for (int i = 0; i < 2; i++) {
            assertTrue(((org.telegram.ui.Cells.SharedAudioCell) HostTestSupport.row(list, i)).isChecked());
        }
        HostTestSupport.clickRow(list, "First song");
        // After the second tap the channel dialog still has 2 messages, and the playlist keeps 1
        // id.
        assertEquals(2, MessagesStorage.getInstance(0).getDialogMessages(-CHANNEL).size());
        List<Integer> ids = PlaylistCache.getInstance(0).getById(playlist.getId()).getMessageIds();
        assertEquals(1, ids.size());
        // Ids are read as 1-based: id n is found at index n-1 of the channel's messages, so the
        // one id left must point at Second song.
        assertEquals("Second song", MessagesStorage.getInstance(0).getDialogMessages(-CHANNEL).get(ids.get(0) - 1).getMusicTitle());
        select.finishFragment();
        TestBackend.waitFor(() -> PlaylistChangeCache.getInstance(0).getAll().isEmpty());
        TestBackend.waitForCalls();
    }

    @Test
    public void optionsMenuEditsReordersAndDeletesPlaylists() throws Exception {
        MusicLibraryFragment library = openLibrary();
        createPlaylist(library, "One");
        createPlaylist(library, "Two");
        RecyclerListView list = visibleList(library);

        // Child 3 of a playlist row is its options button. Row 1 holds Two, which the reorder
        // below moves to the top.
        android.view.View options = ((android.view.ViewGroup) HostTestSupport.row(list, 1)).getChildAt(3);
        options.performClick();
        SpecialContactsTest.clickInLatestDialog("Reorder");
        // The reorder callback's onMove is called directly to move position 1 to 0. The back press
        // then ends reorder mode and the new order is sent.
        library.new ReorderTouchCallback().onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        activity.onBackPressed();
        TestBackend.waitFor(() -> PlaylistChangeCache.getInstance(0).getAll().isEmpty());
        TestBackend.waitForCalls();
        assertEquals("Two", PlaylistManager.getInstance(0).getPlaylists().get(0).getName());

        // Two is now row 0.
        options = ((android.view.ViewGroup) HostTestSupport.row(list, 0)).getChildAt(3);
        options.performClick();
        SpecialContactsTest.clickInLatestDialog("Edit");
        PlaylistEditFragment editor = (PlaylistEditFragment) top();
        HostTestSupport.find(editor.getFragmentView(), EditText.class).setText("Two renamed");
        editor.getActionBar().createMenu().getItem(1).performClick();
        TestBackend.waitFor(() -> PlaylistChangeCache.getInstance(0).getAll().isEmpty());
        TestBackend.waitForCalls();
        assertEquals("Two renamed", PlaylistManager.getInstance(0).getPlaylists().get(0).getName());

        options = ((android.view.ViewGroup) HostTestSupport.row(list, 0)).getChildAt(3);
        options.performClick();
        SpecialContactsTest.clickInLatestDialog("Delete");
        // Delete asks for confirmation, and its DELETE button removes the playlist, leaving only
        // One.
        SpecialContactsTest.clickInLatestDialog("DELETE");
        TestBackend.waitFor(() -> PlaylistChangeCache.getInstance(0).getAll().isEmpty());
        TestBackend.waitForCalls();
        List<Playlist> left = PlaylistManager.getInstance(0).getPlaylists();
        assertEquals(1, left.size());
        assertEquals("One", left.get(0).getName());
    }

    // the fault: storage channel 7002 is gone from the messenger
    private static void dropChannel2() {
        ConnectionsManager.getInstance(0).directory.removeIf(peer -> peer instanceof TLRPC.Chat && ((TLRPC.Chat) peer).id == 7002);
    }

    @Test
    public void openingAsksForAChannelSendsQueuedChangesAndTakesTheServersList() throws Exception {
        // The stored channel no longer resolves, and a local playlist Stale is one the server does
        // not list. Opening must settle on CHANNEL, send the queued removal of 7002 and replace
        // the local list with the server's empty one.
        dropChannel2();
        AppSettings.getAccountInstance(0).setPlaylistChannelId(7002);
        PlaylistCache.getInstance(0).insert(new Playlist(77L, "Stale", 0, CHANNEL, 0, new ArrayList<Integer>()));
        PlaylistManager.getInstance(0).removeChannel(7002);
        MusicLibraryFragment library = openLibrary();
        TestBackend.waitFor(() -> PlaylistChangeCache.getInstance(0).getAll().isEmpty());
        TestBackend.waitForCalls();
        assertTrue(PlaylistManager.getInstance(0).getPlaylists().isEmpty());
        assertTrue(HostTestSupport.texts(library.getFragmentView()).contains("No playlists yet"));
    }

    @Test
    public void channelTheServerRepeatsAfterItFailedIsGivenUpForTheNextOne() throws Exception {
        // The server's playlist data lists channel 7002 before 7001.
        server.state.data.add("playlist", com.google.gson.JsonParser.parseString("{\"channels\": [7002, 7001]}"));
        dropChannel2();
        AppSettings.getAccountInstance(0).setPlaylistChannelId(7002);
        int start = reloads.get();
        HostTestSupport.present(activity, new MusicLibraryFragment(new Bundle()));
        // the repeated channel is queued for removal and the queue is sent: the second playlist answer
        TestBackend.waitFor(() -> reloads.get() >= start + 2);
        TestBackend.waitForCalls();
        assertTrue(PlaylistChangeCache.getInstance(0).getAll().isEmpty());
        // After this first opening the stored id is still 7002; only the next opening moves on to
        // CHANNEL.
        assertEquals(7002, AppSettings.getAccountInstance(0).getPlaylistChannelId());

        activity.onBackPressed();
        openLibrary();
        assertEquals(CHANNEL, AppSettings.getAccountInstance(0).getPlaylistChannelId());
    }
}
