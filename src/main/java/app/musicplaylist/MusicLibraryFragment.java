/*
 * Shows music in up to three swipeable tabs: playlists (mode 0), dialogs that report a positive
 * fifth media count (mode 1), and MediaStore music files (mode 2). With the only_select argument,
 * just tab 1 and its adapter are used. n0 builds the whole view tree and must run before anything
 * touches pages, tabStrip or the adapters. Two PageContainer views alternate: pages[0] is the
 * selected page and pages[1] the incoming one, and they swap when a swipe or tab change completes.
 * Device audio is read on Utilities.globalQueue and handed back on the UI thread, while media
 * counts, dialog photos and playlist reloads arrive as NotificationCenter events observed between
 * y1 and z1.
 */
package app.musicplaylist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.api.VodRequestManager;
import app.db.cache.PlaylistCache;

import evvator.Vidofilm.Models.Playlist;

import n2.AppSettings;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.df0;
import org.telegram.tgnet.dm;
import org.telegram.tgnet.e1_2;
import org.telegram.tgnet.fh0;
import org.telegram.tgnet.fm;
import org.telegram.tgnet.i1_2;
import org.telegram.tgnet.jm;
import org.telegram.tgnet.kx;
import org.telegram.tgnet.t3_2;
import org.telegram.tgnet.u00;
import org.telegram.tgnet.u3_2;
import org.telegram.tgnet.v2_2;
import org.telegram.ui.ActionBar.c_2;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.ActionBar.f3_2;
import org.telegram.ui.ActionBar.u0_2;
import org.telegram.ui.ActionBar.u2_2;
import org.telegram.ui.ActionBar.v0_2;
import org.telegram.ui.ActionBar.y0_2;
import org.telegram.ui.Cells.d1_2;
import org.telegram.ui.Cells.g4_2;
import org.telegram.ui.Components.FragmentContextView;
import org.telegram.ui.Components.ScrollSlidingTextTabStrip;
import org.telegram.ui.Components.h20;
import org.telegram.ui.Components.ip;
import org.telegram.ui.Components.wb0;
import org.telegram.ui.kw;

public class MusicLibraryFragment extends y0_2 implements NotificationCenter.NotificationCenterDelegate {
    /**
     * Quintic ease-out curve f(m) = (m - 1)^5 + 1, with f(0) = 0 and f(1) = 1. At m = 0.5 it
     * already gives 1 - 0.03125 = 0.96875, so a settling page covers almost all of its distance in
     * the first half of the animation.
     */
    private static final Interpolator PAGE_INTERPOLATOR = m -> {
        m -= 1.0f;
        return m * m * m * m * m + 1.0f;
    };
    /**
     * Created in n0 only when the device is not a tablet, so the drawing, layout and padding code
     * checks it for null.
     */
    private FragmentContextView playerBar;
    /**
     * Set to the message a device audio cell passes to its overridden g, just before playback is
     * requested.
     */
    private MessageObject pendingMessage;
    private ScrollSlidingTextTabStrip tabStrip;
    private Paint backgroundPaint = new Paint();
    /**
     * True when the shown tab is the strip's first tab. m1 returns it directly, and it is
     * recomputed after a tab selection and after a swipe completes on a new page.
     */
    private boolean isFirstTabSelected = true;
    /**
     * Top padding last given to the root layout's setPadding. It is copied to both lists and used
     * by alignPageWithHeader when comparing the first row with the bottom of g.
     */
    private int pageTopPadding;
    /**
     * Settle animation state: pageAnimator is the running set, and isAnimating blocks new swipes
     * until it ends or is finished early. settleToStart records whether the gesture snaps back to
     * pages[0] instead of completing the switch.
     */
    private AnimatorSet pageAnimator;
    private boolean isAnimating;
    private boolean settleToStart;
    /**
     * Cap passed to VelocityTracker.computeCurrentVelocity, read from ViewConfiguration in n0.
     */
    private int maxFlingVelocity;
    /**
     * pages[0] holds the selected page and pages[1] the incoming one. Completing a transition
     * swaps the two references and hides the new pages[1], which is why code that acts on the
     * visible list indexes pages[0].
     */
    private PageContainer[] pages = new PageContainer[2];
    /**
     * Replaced as a whole by updateDeviceAudio on the UI thread instead of being filled in place.
     * This way the adapter does not read a list while the background query is still adding to it.
     */
    private ArrayList<MediaController.AudioEntry> deviceAudioEntries = new ArrayList<>();
    /**
     * Consulted by indexOfKey when binding device rows; a row shows as checked only when its
     * AudioEntry id is a key here.
     */
    private LongSparseArray<MediaController.AudioEntry> deviceAudioById = new LongSparseArray<>();
    /**
     * playlistsAdapter and deviceAdapter are created only outside select mode and stay null with
     * only_select, which is why their callers test for null. accountMusicAdapter is created in
     * both modes.
     */
    private ListAdapter playlistsAdapter;
    private ListAdapter accountMusicAdapter;
    private ListAdapter deviceAdapter;
    /**
     * Playlist id from the arguments. In select mode it is forwarded to each dialog opened from
     * the account tab and resolved through PlaylistCache by onFabClick.
     */
    private long playlistId;
    private boolean onlySelect;
    private List<Playlist> playlists = new ArrayList<>();
    /**
     * reorderMode enables long-press dragging and is passed to each playlist cell's
     * setReorderable. orderChanged is set by moveItem when a drag really changes a position, and
     * it decides whether exitReorderMode asks the server for a reload.
     */
    private boolean reorderMode;
    private boolean orderChanged;
    /**
     * Filled from getPlaylistChannelId. Zero means no photo request is made; otherwise its
     * negation is the dialog id sent to loadDialogPhotos and matched in the dialogPhotosLoaded
     * branch.
     */
    private long selfUserId;
    /**
     * One DialogItem per dialog whose counts arrived with a positive fifth value, in arrival
     * order. dialogsById holds every dialog requested by loadDialogsAndCounts, and mediaCountsById
     * marks dialogs already listed so a repeated notification adds no second row.
     */
    private ArrayList<DialogItem> accountMusicItems = new ArrayList<>();
    private LongSparseArray<e1_2> dialogsById = new LongSparseArray<>();
    private LongSparseArray<DialogItem> mediaCountsById = new LongSparseArray<>();
    /**
     * Cover images keyed by the photo's c field. The map is rebuilt on each matching
     * dialogPhotosLoaded reply and looked up with a playlist's cover photo id when binding rows
     * and in onFabClick.
     */
    private LongSparseArray<ImageLocation> photoLocations = new LongSparseArray<>();
    /**
     * True when the incoming page enters from the right and the shown page leaves to the left, as
     * after a leftward drag or a forward tab change. Every translation formula below mirrors on
     * this flag.
     */
    private boolean swipeReversed;

    public MusicLibraryFragment(Bundle bundle) {
        super(bundle);
    }

    /**
     * Called on the UI thread with the list built by loadDeviceAudio. Loading is queued only from
     * F1 outside select mode, the same condition under which n0 creates deviceAdapter.
     */
    private void updateDeviceAudio(ArrayList list) {
        deviceAudioEntries = list;
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on Utilities.globalQueue. It queries MediaStore for rows with is_music != 0, ordered by
     * title, turns each row into an AudioEntry plus a local message object, and posts the list to
     * the UI thread. If a row throws, the rows already collected are still posted, so a failure
     * yields a partial or empty list.
     */
    private void loadDeviceAudio() {
        // The column order fixes the indexes read below: 0 id, 1 artist, 2 title, 3 data path, 4
        // duration, 5 album.
        String[] keys = new String[]{"_id", "artist", "title", "_data", "duration", "album"};
        ArrayList songs = new ArrayList();
        try {
            Cursor cursor = ApplicationLoader.applicationContext.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    keys, "is_music != 0", null, "title");
            try {
                // Counter written to each message's field a. It starts at -2000000000 and falls by
                // one per row, so rows get distinct values: the first gets -2000000000, the second
                // -2000000001.
                int archivedLeft = -2000000000;
                while (cursor.moveToNext()) {
                    MediaController.AudioEntry entry = new MediaController.AudioEntry();
                    entry.id = cursor.getInt(0);
                    entry.author = cursor.getString(1);
                    entry.title = cursor.getString(2);
                    entry.path = cursor.getString(3);
                    // The MediaStore duration is in milliseconds, and integer division truncates,
                    // so 215900 ms becomes 215 seconds.
                    entry.duration = (int) (cursor.getLong(4) / 1000);
                    // entry.genre takes the album column, index 5.
                    entry.genre = cursor.getString(5);

                    // Wrap the file in a local message so the audio cell can play it
                    File file = new File(entry.path);
                    // Fields are filled directly: a gets the counter, b.a and c.a get the client
                    // user id, d gets the current time in seconds (which the document date
                    // reuses), and K gets the file path.
                    v2_2 message = new kx();
                    message.k = true;
                    message.a = archivedLeft;
                    message.c = new df0();
                    message.b = new df0();
                    message.b.a = message.c.a = UserConfig.getInstance(d_4).getClientUserId();
                    message.d = (int) (System.currentTimeMillis() / 1000);
                    message.f = "";
                    message.K = entry.path;
                    message.g = new u00();
                    message.g.flags |= 3;
                    message.g.document = new dm();
                    message.h = message.h | 768;
                    String ext = FileLoader.getFileExtension(file);
                    message.g.document.id = 0;
                    message.g.document.access_hash = 0L;
                    message.g.document.file_reference = new byte[0];
                    message.g.document.date = message.d;
                    // An empty extension falls back to "audio/mp3"; otherwise the extension
                    // returned by getFileExtension is appended after "audio/".
                    message.g.document.mime_type = "audio/" + (ext.length() > 0 ? ext : "mp3");
                    // File.length returns 0 for a path that no longer exists, so a stale
                    // MediaStore row still yields an entry, with size 0.
                    message.g.document.size = (int) file.length();
                    message.g.document.dc_id = 0;
                    // Two attributes go on the document: an fm carrying duration, title and
                    // author, and a jm whose h gets the file name.
                    i1_2 attributeAudio = new fm();
                    attributeAudio.c = entry.duration;
                    attributeAudio.l = entry.title;
                    attributeAudio.m = entry.author;
                    attributeAudio.d |= 3;
                    message.g.document.attributes.add(attributeAudio);
                    i1_2 attributeFilename = new jm();
                    attributeFilename.h = file.getName();
                    message.g.document.attributes.add(attributeFilename);
                    entry.messageObject = new MessageObject(d_4, message, false, true);
                    songs.add(entry);
                    archivedLeft--;
                }
            } catch (Throwable t) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable x) {
                    }
                }
                throw t;
            }
            // Normal path: the cursor is closed once every row has been read.
            cursor.close();
        } catch (Exception e) {
            FileLog.e(e);
        }
        // Posted whether or not the query succeeded; an empty list makes the device tab render its
        // empty-state row.
        AndroidUtilities.runOnUIThread(() -> updateDeviceAudio(songs));
    }

    /**
     * Guarded because playlistsAdapter exists only outside select mode.
     */
    private void notifyPlaylistsChanged() {
        if (playlistsAdapter != null) {
            playlistsAdapter.notifyDataSetChanged();
        }
    }

    private void queueDeviceAudioLoad() {
        Utilities.globalQueue.postRunnable(this::loadDeviceAudio);
    }

    /**
     * Reads playlists from PlaylistManager on the calling thread, then swaps the list and notifies
     * on the UI thread, so the adapter reads it only there. It also refreshes selfUserId and, when
     * that is non-zero, requests photos for dialog -selfUserId with guid k. The reply is handled
     * in the dialogPhotosLoaded branch, which fills photoLocations.
     */
    private void reloadPlaylistsAndCounts() {
        List<Playlist> loaded = PlaylistManager.getInstance(d_4).getPlaylists();
        selfUserId = AppSettings.getAccountInstance(d_4).getPlaylistChannelId();
        AndroidUtilities.runOnUIThread(() -> {
            playlists = loaded;
            notifyPlaylistsChanged();
        });
        if (selfUserId != 0) {
            MessagesController.getInstance(d_4).loadDialogPhotos(-selfUserId, 80, 0,
                    true, k);
        }
    }

    /**
     * Returns true only when reorder mode was active, so back handlers can treat the press as
     * consumed. The current order is saved through reorderPlaylists every time the mode ends. The
     * server reload runs only if moveItem recorded a real move, and the flag is then cleared for
     * the next session.
     */
    private boolean exitReorderMode() {
        if (reorderMode) {
            reorderMode = false;
            if (playlistsAdapter != null) {
                playlistsAdapter.notifyDataSetChanged();
            }
            g.setBackButtonImage(R.drawable.ic_ab_back);
            PlaylistManager.getInstance(d_4).reorderPlaylists(playlists);
            if (orderChanged) {
                VodRequestManager.getInstance().loadPlaylists(d_4, null);
                orderChanged = false;
            }
            return true;
        }
        return false;
    }

    private void scrollRecyclerBy(RecyclerView rv, int dy) {
        rv.scrollBy(0, dy);
    }

    /**
     * Swaps the two entries and also their order values, so each order number stays tied to its
     * list slot. Example: slot 2 holds A (order 5) and slot 3 holds B (order 7); afterwards slot 2
     * holds B with order 5 and slot 3 holds A with order 7. A long drag arrives as a series of
     * such neighbour swaps.
     */
    private void swapPlaylistItems(List<Playlist> list, int i, int j) {
        Playlist a = list.get(i);
        Playlist b = list.get(j);
        int order = a.getOrder();
        a.setOrder(b.getOrder());
        b.setOrder(order);
        list.set(i, b);
        list.set(j, a);
    }

    /**
     * Prepares one page for its selectedType: animated true targets the incoming pages[1], false
     * the shown pages[0]. Both lists stop scrolling first, then the matching adapter is attached.
     * The floating button is shown for the playlists tab and, in select mode only, for the account
     * tab; it stays hidden for the device tab.
     */
    private void switchPageAdapter(boolean animated) {
        for (int i = 0; i < this.pages.length; i++) {
            this.pages[i].listView.stopScroll();
        }
        // Comparing with the attached adapter avoids re-attaching one that is already set, which
        // would recycle and rebind every row. It also limits the photo request below to the first
        // attach.
        RecyclerView.Adapter currentAdapter = this.pages[animated ? 1 : 0].listView.getAdapter();
        this.pages[animated ? 1 : 0].listView.setPinnedHeaderShadowDrawable(null);
        this.pages[animated ? 1 : 0].floatingButtonContainer.setVisibility(View.GONE);
        if (this.pages[animated ? 1 : 0].selectedType == 0) {
            if (currentAdapter != this.playlistsAdapter) {
                this.pages[animated ? 1 : 0].listView.setAdapter(this.playlistsAdapter);
                if (selfUserId != 0) {
                    MessagesController.getInstance(d_4).loadDialogPhotos(-selfUserId, 80, 0,
                            true, k);
                }
            }
            this.pages[animated ? 1 : 0].floatingButtonContainer.setVisibility(View.VISIBLE);
        } else if (this.pages[animated ? 1 : 0].selectedType == 1) {
            if (currentAdapter != this.accountMusicAdapter) {
                this.pages[animated ? 1 : 0].listView.setAdapter(this.accountMusicAdapter);
            }
            if (onlySelect) {
                this.pages[animated ? 1 : 0].floatingButtonContainer.setVisibility(View.VISIBLE);
            }
        } else if (this.pages[animated ? 1 : 0].selectedType == 2) {
            if (currentAdapter != this.deviceAdapter) {
                this.pages[animated ? 1 : 0].listView.setAdapter(this.deviceAdapter);
            }
        }
        this.pages[animated ? 1 : 0].listView.setVisibility(View.VISIBLE);
        // When g is translated, the page is scrolled to its first row offset by that translation,
        // so it lines up with g's current position.
        if (g.getTranslationY() != 0) {
            this.pages[animated ? 1 : 0].layoutManager.scrollToPositionWithOffset(0, (int) g.getTranslationY());
        }
    }

    /**
     * Tab ids are the same numbers as selectedType and the ListAdapter modes. Select mode
     * registers only tab 1 and hides the strip with no extra height; otherwise tabs 0, 1 and 2 are
     * registered with 44dp extra height. A non-negative current tab id becomes
     * pages[0].selectedType, so switchPageAdapter attaches the matching adapter.
     */
    private void updateTabTitles() {
        if (this.tabStrip == null) {
            return;
        }
        if (onlySelect) {
            this.tabStrip.m(1, LocaleController.getString("FilterAllChats", R.string.FilterAllChats));
            tabStrip.setVisibility(View.GONE);
            g.setExtraHeight(0);
        } else {
            this.tabStrip.m(0, LocaleController.getString("Playlist", R.string.Playlist));
            this.tabStrip.m(1, LocaleController.getString("FilterAllChats", R.string.FilterAllChats));
            this.tabStrip.m(2, LocaleController.getString("Device", R.string.Device));
            tabStrip.setVisibility(View.VISIBLE);
            g.setExtraHeight(AndroidUtilities.dp(44f));
        }
        int id = this.tabStrip.getCurrentTabId();
        if (id >= 0) {
            this.pages[0].selectedType = id;
        }
        this.tabStrip.o();
    }

    /**
     * Closes a gap between g and the first row when g is translated. If the first child's y lies
     * below g's measured height plus its translation plus pageTopPadding, the list scrolls by the
     * difference. Example: child y 300, height 200, translation -50 and padding 40 give 300 - 190
     * = 110 pixels of scroll; a zero or negative gap is left alone.
     */
    private void alignPageWithHeader() {
        if (g.getTranslationY() != 0) {
            wb0 listView = pages[0].listView;
            View top = listView.getChildAt(0);
            if (top != null) {
                float listTop = top.getY();
                int delta = (int) (listTop - (g.getMeasuredHeight() + g.getTranslationY() + pageTopPadding));
                if (delta > 0) {
                    scrollRecyclerBy(listView, delta);
                }
            }
        }
    }

    /**
     * Starts over with fresh collections, then records each e1_2 returned by kw.Aa under its p
     * field and requests its media counts. Rows appear later, one per mediaCountsDidLoad
     * notification, so the account tab fills in as replies arrive.
     */
    private void loadDialogsAndCounts() {
        accountMusicItems = new ArrayList<>();
        dialogsById = new LongSparseArray<>();
        mediaCountsById = new LongSparseArray<>();
        selfUserId = AppSettings.getAccountInstance(d_4).getPlaylistChannelId();
        for (e1_2 ud : kw.Aa(d_4, 0)) {
            dialogsById.put(ud.p, ud);
            L0().getMediaCounts(ud.p, y0());
        }
    }

    /**
     * Dispatches on the cell class. A playlist opens dialog -channelId together with the playlist
     * id, and a dialog row opens that dialog with the fragment's playlistId and select flag. A
     * g4_2 cell only has its b method called. Nothing happens while S0() returns null.
     */
    private void onItemClick(View view, int position) {
        if (S0() == null) {
            return;
        }
        if (view instanceof PlaylistCell) {
            PlaylistCell cell = (PlaylistCell) view;
            Playlist playlist = cell.getPlaylist();
            Bundle args = new Bundle();
            args.putLong("dialog_id", -playlist.getChannelId());
            args.putLong("playlist_id", playlist.getId());
            PlaylistChatFragment fragment = new PlaylistChatFragment(args, new int[]{0,
                    0, 0, 0, -1, 0}, null, 4);
            fragment.setCoverImageLocation(cell.getImageLocation());
            N1(fragment, false);
        } else if (view instanceof DialogCell) {
            e1_2 dialog = ((DialogCell) view).getDialog();
            Bundle args = new Bundle();
            args.putLong("dialog_id", dialog.p);
            args.putLong("playlist_id", playlistId);
            args.putBoolean("only_select", onlySelect);
            N1(new PlaylistChatFragment(args, new int[]{ 0, 0, 0, 0, -1, 0}, null, 4), false);
        } else if (view instanceof g4_2) {
            g4_2 cell = (g4_2) view;
            cell.b();
        }
    }

    /**
     * Opens PlaylistEditFragment with no playlist and no image.
     */
    private void onAddPlaylistClick(View view) {
        M1(new PlaylistEditFragment(null, null));
    }

    /**
     * Acts by shown tab: the playlists tab creates a new playlist, and the account tab in select
     * mode opens the target playlist's channel with its cover from photoLocations. Other
     * combinations do nothing, matching where switchPageAdapter shows the button.
     */
    private void onFabClick(View view) {
        if (pages[0].selectedType == 0) {
            onAddPlaylistClick(view);
        } else if (pages[0].selectedType == 1 && onlySelect) {
            Bundle args = new Bundle();
            Playlist playlist = PlaylistCache.getInstance(d_4).getById(playlistId);
            args.putLong("dialog_id", -playlist.getChannelId());
            args.putLong("playlist_id", playlistId);
            PlaylistChatFragment fragment = new PlaylistChatFragment(args,
                    new int[]{0, 0, 0, 0, -1, 0}, null, 4);
            fragment.setCoverImageLocation(photoLocations.get(playlist.getCoverPhotoId()));
            M1(fragment);
        }
    }

    /**
     * Besides the base work, ends reorder mode so a drag-sorted order is saved when this callback
     * runs.
     */
    @Override
    public void B1() {
        super.B1();
        exitReorderMode();
    }

    /**
     * Outside select mode, each call re-reads playlists and re-queues the MediaStore scan, so
     * changes made elsewhere show up. The other two adapters are only asked to rebind.
     */
    @Override
    public void F1() {
        super.F1();
        if (!onlySelect) {
            reloadPlaylistsAndCounts();
            queueDeviceAudioLoad();
        }
        if (accountMusicAdapter != null) {
            accountMusicAdapter.notifyDataSetChanged();
        }
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Acts only for the started-but-not-finished call and outside select mode. getOrCreateChannel
     * replies asynchronously: error code -100 triggers a playlist load, and a Long result re-reads
     * playlists and the channel id. The loadPlaylists call below does not wait for that callback.
     */
    @Override
    protected void H1(boolean started, boolean finished) {
        if (started && !finished && !onlySelect) {
            PlaylistManager.getInstance(d_4).getOrCreateChannel(new VodRequestManager.ResultCallback() {
                @Override
                public void onError(int errorCode) {
                    if (errorCode == -100) {
                        VodRequestManager.getInstance().loadPlaylists(d_4, null);
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    if (result instanceof Long) {
                        reloadPlaylistsAndCounts();
                    }
                }
            });
            VodRequestManager.getInstance().loadPlaylists(d_4, null);
        }
    }

    /**
     * Collects the f3_2 entries that tie views and cell fields to named colors. Both pages are
     * listed, so the hidden page is covered as well as the shown one. It reads tabStrip and pages
     * directly, so n0 must have built them.
     */
    @Override
    public ArrayList<ThemeDescription> Y0() {
        ArrayList<ThemeDescription> items = new ArrayList<>();
        items.add(new f3_2(e, 0, null, null, null, null, "windowBackgroundGray"));
        items.add(new f3_2(g, f3_2.q, null, null, null, null, "actionBarDefault"));
        items.add(new f3_2(g, f3_2.w, null, null, null, null, "actionBarDefaultIcon"));
        items.add(new f3_2(g, f3_2.x, null, null, null, null, "actionBarDefaultTitle"));
        items.add(new f3_2(g, f3_2.y, null, null, null, null, "actionBarDefaultSelector"));

        items.add(new f3_2(tabStrip, 0, new Class[]{ScrollSlidingTextTabStrip.class}, new String[]{"selectorDrawable"}, null, null, null, "actionBarTabLine"));
        items.add(new f3_2(tabStrip.getTabsContainer(), f3_2.s | f3_2.I, new Class[]{TextView.class}, null, null, null, "actionBarTabActiveText"));
        items.add(new f3_2(tabStrip.getTabsContainer(), f3_2.s | f3_2.I, new Class[]{TextView.class}, null, null, null, "actionBarTabUnactiveText"));
        items.add(new f3_2(tabStrip.getTabsContainer(), f3_2.v | f3_2.G, new Class[]{TextView.class}, null, null, null, "actionBarTabSelector"));

        items.add(new f3_2(playerBar, f3_2.q | f3_2.I, new Class[]{FragmentContextView.class}, new String[]{"frameLayout"}, null, null, null, "inappPlayerBackground"));
        items.add(new f3_2(playerBar, f3_2.t, new Class[]{FragmentContextView.class}, new String[]{"playButton"}, null, null, null, "inappPlayerPlayPause"));
        items.add(new f3_2(playerBar, f3_2.s | f3_2.I, new Class[]{FragmentContextView.class}, new String[]{"titleTextView"}, null, null, null, "inappPlayerTitle"));
        items.add(new f3_2(playerBar, f3_2.s | f3_2.P, new Class[]{FragmentContextView.class}, new String[]{"titleTextView"}, null, null, null, "inappPlayerPerformer"));
        items.add(new f3_2(playerBar, f3_2.t, new Class[]{FragmentContextView.class}, new String[]{"closeButton"}, null, null, null, "inappPlayerClose"));

        items.add(new f3_2(playerBar, f3_2.q | f3_2.I, new Class[]{FragmentContextView.class}, new String[]{"frameLayout"}, null, null, null, "returnToCallBackground"));
        items.add(new f3_2(playerBar, f3_2.s | f3_2.I, new Class[]{FragmentContextView.class}, new String[]{"titleTextView"}, null, null, null, "returnToCallText"));

        for (int i = 0; i < this.pages.length; i++) {
            items.add(new f3_2(pages[i].listView, f3_2.q, null, null, null, null, "dialogBackground"));
            items.add(new f3_2(pages[i].listView, f3_2.C, null, null, null, null, "listSelectorSDK21"));
            items.add(new f3_2(pages[i].listView, f3_2.u, new Class[]{PlaylistCell.class}, null, null, null, "dialogBackground"));
            items.add(new f3_2(pages[i].listView, f3_2.s, new Class[]{PlaylistCell.class}, new String[]{"titleView"}, null, null, null, "windowBackgroundWhiteBlackText"));
            items.add(new f3_2(pages[i].listView, f3_2.s, new Class[]{PlaylistCell.class}, new String[]{"subtitleView"}, null, null, null, "windowBackgroundWhiteGrayText"));
            items.add(new f3_2(pages[i].listView, f3_2.s, new Class[]{DialogCell.class}, new String[]{"titleView"}, null, null, null, "windowBackgroundWhiteBlackText"));
            items.add(new f3_2(pages[i].listView, f3_2.s, new Class[]{DialogCell.class}, new String[]{"subtitleView"}, null, null, null, "windowBackgroundWhiteGrayText"));
            items.add(new f3_2(pages[i].listView, f3_2.D, new Class[]{g4_2.class}, new String[]{"checkBox"}, null, null, null, "checkbox"));
            items.add(new f3_2(pages[i].listView, f3_2.E, new Class[]{g4_2.class}, new String[]{"checkBox"}, null, null, null, "checkboxCheck"));
            items.add(new f3_2(pages[i].listView, f3_2.s, new Class[]{g4_2.class}, u2_2.M2, null, null, "windowBackgroundWhiteBlackText"));
            items.add(new f3_2(pages[i].listView, f3_2.s, new Class[]{g4_2.class}, u2_2.N2, null, null, "windowBackgroundWhiteGrayText2"));
            items.add(new f3_2(pages[i].listView, f3_2.s, new Class[]{d1_2.class}, new String[]{"emptyTextView1"}, null, null, null, "chats_nameMessage_threeLines"));
            items.add(new f3_2(pages[i].listView, f3_2.s, new Class[]{d1_2.class}, new String[]{"emptyTextView2"}, null, null, null, "chats_message"));
        }
        return items;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Handles the three events registered in y1.
        if (id == NotificationCenter.mediaCountsDidLoad) {
            long dialogId = (Long) args[0];
            int[] counts = (int[]) args[1];
            e1_2 dialog = dialogsById.get(dialogId);
            // A row is added only for a dialog requested by loadDialogsAndCounts, with a positive
            // fifth count, that is not already listed. A second notification for the same dialog
            // finds it in mediaCountsById and is dropped.
            if (dialog != null && counts[4] > 0 && mediaCountsById.get(dialog.p) == null) {
                DialogItem item = new DialogItem(dialog, counts[4]);
                mediaCountsById.put(dialog.p, item);
                accountMusicItems.add(item);
                if (accountMusicAdapter != null) {
                    accountMusicAdapter.notifyDataSetChanged();
                }
            }
        } else if (id == NotificationCenter.dialogPhotosLoaded) {
            int guid = (Integer) args[3];
            long did = (Long) args[0];
            // Only the reply for dialog -selfUserId tagged with this fragment's guid k is used;
            // other photo loads share the same event.
            if (did == -selfUserId && k == guid) {
                boolean fromCache = (Boolean) args[2];
                ArrayList<t3_2> photos = (ArrayList<t3_2>) args[4];
                // A fresh map per reply, so covers from an earlier reply do not survive a later
                // one.
                photoLocations = new LongSparseArray<>();
                for (int i = 0; i < photos.size(); i++) {
                    t3_2 photo = photos.get(i);
                    // Skips null entries, fh0 instances and photos whose g field is null.
                    if (photo == null || photo instanceof fh0 || photo.g == null) {
                        continue;
                    }
                    // Picks the size closest to 640 from the photo's sizes.
                    u3_2 sizeFull = FileLoader.getClosestPhotoSizeWithSize(photo.g, 640);
                    if (sizeFull != null) {
                        if (photo.i != 0) {
                            sizeFull.b.a = photo.i;
                            sizeFull.b.e = photo.e;
                        }
                        ImageLocation photoLocation = ImageLocation.getForPhoto(sizeFull, photo);
                        if (photoLocation != null) {
                            // Keyed by photo.c, the value onBindViewHolder matches against each
                            // playlist's getCoverPhotoId.
                            photoLocations.put(photo.c, photoLocation);
                        }
                    }
                }
                if (playlistsAdapter != null) {
                    playlistsAdapter.notifyDataSetChanged();
                }
                // A cached reply is used first, then the same request is made again with the
                // fourth argument false, and a later reply replaces the map.
                if (fromCache) {
                    MessagesController.getInstance(d_4).loadDialogPhotos(did, 80, 0,
                            false, k);
                }
            }
        } else if (id == NotificationCenter.playlistsNeedReload) {
            reloadPlaylistsAndCounts();
        }
    }

    @Override
    public boolean m1(MotionEvent event) {
        // True only while the first tab is shown, as tracked in isFirstTabSelected.
        return isFirstTabSelected;
    }

    @Override
    public View n0(Context context) {
        Bundle args = l;
        if (args != null) {
            playlistId = args.getLong("playlist_id", 0);
            onlySelect = args.getBoolean("only_select", false);
        }
        g.setBackButtonImage(R.drawable.ic_ab_back);
        if (AndroidUtilities.isTablet()) {
            g.setOccupyStatusBar(false);
        }
        g.setExtraHeight(AndroidUtilities.dp(44f));
        g.setAllowOverlayTitle(false);
        g.setAddToContainer(false);
        g.setClipContent(true);
        g.setActionBarMenuOnItemClick(new c_2.h_2() {
            @Override
            public void b(int id) {
                // Id -1 first tries to leave reorder mode and calls s0 only when none was active.
                if (id == -1) {
                    if (!exitReorderMode()) {
                        s0();
                    }
                }
            }
        });

        m_3 = true;

        if (onlySelect) {
            g.setTitle(LocaleController.getString("IncludeMusics", R.string.IncludeMusics));
        } else {
            g.setTitle(LocaleController.getString("SharedMusicTab2", R.string.SharedMusicTab2));
            // The playlist and device adapters exist only outside select mode; the account adapter
            // is created below for both modes.
            playlistsAdapter = new ListAdapter(context, 0);
            deviceAdapter = new ListAdapter(context, 2);
        }
        // Requests start before any row exists; replies are matched through dialogsById in
        // didReceivedNotification.
        loadDialogsAndCounts();
        accountMusicAdapter = new ListAdapter(context, 1);

        tabStrip = new ScrollSlidingTextTabStrip(context);
        tabStrip.setUseSameWidth(true);
        g.addView(tabStrip, h20.e(-1, 44, Gravity.LEFT | Gravity.BOTTOM));
        tabStrip.setDelegate(new ScrollSlidingTextTabStrip.d_2() {
            @Override
            public void b(float progress) {
                // Progress 1 for a page that is not visible is ignored, so a final callback cannot
                // swap in a hidden page.
                if (progress == 1 && pages[1].getVisibility() != View.VISIBLE) {
                    return;
                }
                // Same geometry as a finger drag. With swipeReversed, progress 0.25 and width
                // 1080, pages[0] sits at -270 and pages[1] at 1080 - 270 = 810.
                if (swipeReversed) {
                    pages[0].setTranslationX(-progress * pages[0].getMeasuredWidth());
                    pages[1].setTranslationX(pages[0].getMeasuredWidth() - pages[0].getMeasuredWidth() * progress);
                } else {
                    pages[0].setTranslationX(pages[0].getMeasuredWidth() * progress);
                    pages[1].setTranslationX(pages[0].getMeasuredWidth() * progress - pages[0].getMeasuredWidth());

                }
                // At progress 1 the incoming page becomes pages[0] and the old one is hidden, the
                // same swap onAnimationEnd performs after a finger swipe.
                if (progress == 1) {
                    PageContainer tempPage = pages[0];
                    pages[0] = pages[1];
                    pages[1] = tempPage;
                    pages[1].setVisibility(View.GONE);
                }
            }

            @Override
            public void d(int id, boolean forward) {
                // Selecting the tab already shown does nothing; otherwise pages[1] takes the new
                // type, becomes visible and gets its adapter.
                if (pages[0].selectedType == id) {
                    return;
                }
                isFirstTabSelected = id == tabStrip.getFirstTabId();
                pages[1].selectedType = id;
                pages[1].setVisibility(View.VISIBLE);
                switchPageAdapter(true);
                swipeReversed = forward;
            }

            @Override
            public void c() {
                ScrollSlidingTextTabStrip.d_2.super.c();
            }
        });
        ViewConfiguration configuration = ViewConfiguration.get(context);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        // Root layout that also handles horizontal swipes between the tab pages
        FrameLayout frameLayout = new FrameLayout(context) {
            // Gesture state for one touch sequence: maybeStartTracking after ACTION_DOWN,
            // startedTracking once a horizontal drag owns the touch, plus the start point and
            // pointer id used to measure dx and dy.
            private boolean startedTracking;
            private int startedTrackingPointerId;
            private boolean maybeStartTracking;
            private int startedTrackingX;
            private int startedTrackingY;
            private VelocityTracker velocityTracker;

            // Claims the gesture for a page switch toward the side given by towards.
            // tabStrip.q(towards) supplies the id for pages[1], and a negative result changes
            // nothing and returns false. Otherwise parents may not intercept, g and the strip are
            // disabled until the gesture ends, and pages[1] is placed one full width to the right
            // (towards) or left, ready to slide in.
            private boolean prepareForMoving(MotionEvent event, boolean towards) {
                int nextPageId = tabStrip.q(towards);
                if (nextPageId < 0) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                maybeStartTracking = false;
                startedTracking = true;
                // The drag origin is reset to this event, so the translation starts from zero
                // instead of jumping by the slop already travelled.
                startedTrackingX = (int) event.getX();
                g.setEnabled(false);
                tabStrip.setEnabled(false);
                pages[1].selectedType = nextPageId;
                pages[1].setVisibility(View.VISIBLE);
                swipeReversed = towards;
                switchPageAdapter(true);
                if (towards) {
                    pages[1].setTranslationX(pages[0].getMeasuredWidth());
                } else {
                    pages[1].setTranslationX(-pages[0].getMeasuredWidth());
                }
                return true;
            }

            // Lets a touch go through when the settle animation has all but finished. If the page
            // moving to rest is within one pixel of it, both pages are set to their final
            // positions and the animator is cancelled. Cancelling an AnimatorSet still calls
            // onAnimationEnd, so the swap and re-enabling there also run. Returns whether an
            // animation is still running.
            public boolean checkTabsAnimationInProgress() {
                if (isAnimating) {
                    boolean forced = false;
                    if (settleToStart) {
                        if (Math.abs(pages[0].getTranslationX()) < 1.0f) {
                            pages[0].setTranslationX(0.0f);
                            pages[1].setTranslationX(pages[0].getMeasuredWidth() * (swipeReversed ? 1 : -1));
                            forced = true;
                        }
                    } else {
                        if (Math.abs(pages[1].getTranslationX()) < 1.0f) {
                            pages[0].setTranslationX(pages[0].getMeasuredWidth() * (swipeReversed ? -1 : 1));
                            pages[1].setTranslationX(0.0f);
                            forced = true;
                        }
                    }
                    if (forced) {
                        if (pageAnimator != null) {
                            pageAnimator.cancel();
                            pageAnimator = null;
                        }
                        isAnimating = false;
                    }
                    return isAnimating;
                }
                return false;
            }

            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                // f.f0 receives the canvas and the y of g's bottom, its measured height plus its
                // translation.
                if (f != null) {
                    f.f0(canvas, g.getMeasuredHeight() + (int) g.getTranslationY());
                }
                // The player bar is skipped in drawChild and drawn here instead. It is drawn after
                // every child, including g, which was added later and would otherwise cover it.
                if (playerBar != null && playerBar.h0()) {
                    canvas.save();
                    canvas.translate(playerBar.getX(), playerBar.getY());
                    playerBar.setDrawOverlay(true);
                    playerBar.draw(canvas);
                    playerBar.setDrawOverlay(false);
                    canvas.restore();
                }
            }

            @Override
            protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
                if (child == playerBar && playerBar.h0()) {
                    return true;
                }
                return super.drawChild(canvas, child, drawingTime);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                // Fills everything below g's bottom with windowBackgroundGray. This runs only
                // because setWillNotDraw(false) is called after the layout is created.
                backgroundPaint.setColor(u2_2.z1("windowBackgroundGray"));
                canvas.drawRect(0, g.getMeasuredHeight() + g.getTranslationY(), getMeasuredWidth(), getMeasuredHeight(), backgroundPaint);
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // Touches are taken from the children while a settle animation runs, when
                // tabStrip.s() is true, or once onTouchEvent has claimed a horizontal drag;
                // vertical scrolls stay with the lists.
                return checkTabsAnimationInProgress() || tabStrip.s() || onTouchEvent(ev);
            }

            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                // After normal layout the player bar is moved down by g's measured height.
                super.onLayout(changed, l, t, r, b);
                if (playerBar != null) {
                    int top = g.getMeasuredHeight();
                    playerBar.layout(playerBar.getLeft(), playerBar.getTop() + top, playerBar.getRight(), playerBar.getBottom() + top);
                }
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // g is measured first because its height becomes each PageContainer's top padding;
                // other visible children take the full size offered to the layout.
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
                measureChildWithMargins(g, widthMeasureSpec, 0, heightMeasureSpec, 0);
                int actionBarHeight = g.getMeasuredHeight();
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    if (child == null || child.getVisibility() == GONE) {
                        continue;
                    }
                    if (child != g) {
                        if (child instanceof PageContainer) {
                            child.setPadding(0, actionBarHeight, 0, 0);
                        }
                        measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                    }
                }
            }

            @Override
            public void requestLayout() {
                super.requestLayout();
            }

            @Override
            public void setPadding(int left, int top, int right, int bottom) {
                // Not passed to super. The top inset is stored and applied to both lists instead,
                // with a 4dp bottom, and the player bar is shifted by the inset plus g's
                // translation.
                pageTopPadding = top;
                if (playerBar != null) {
                    playerBar.setTranslationY(top + g.getTranslationY());
                }
                for (int i = 0; i < pages.length; i++) {
                    if (pages[i] != null && pages[i].listView != null) {
                        pages[i].listView.setPadding(0, pageTopPadding, 0, AndroidUtilities.dp(4));
                        pages[i].listView.R(false);
                    }
                }
                // Re-applied after the padding change, so the first row does not end up below g's
                // bottom.
                alignPageWithHeader();
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                if (f.Z() || checkTabsAnimationInProgress()) {
                    return false;
                }
                if (ev != null) {
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    }
                    velocityTracker.addMovement(ev);
                }
                // A fresh sequence records the pointer and the start point, and clears earlier
                // velocity samples.
                if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN && !startedTracking && !maybeStartTracking) {
                    startedTrackingPointerId = ev.getPointerId(0);
                    maybeStartTracking = true;
                    startedTrackingX = (int) ev.getX();
                    startedTrackingY = (int) ev.getY();
                    velocityTracker.clear();
                } else if (ev != null && ev.getAction() == MotionEvent.ACTION_MOVE && ev.getPointerId(0) == startedTrackingPointerId) {
                    int dx = (int) (ev.getX() - startedTrackingX);
                    int dy = Math.abs((int) ev.getY() - startedTrackingY);
                    // The finger has crossed back past the start against the current direction,
                    // for example a leftward drag (swipeReversed) that now has dx > 0.
                    // prepareForMoving retries in the new direction; if it fails, the pages return
                    // to rest and the gesture goes back to the armed state.
                    if (startedTracking && (swipeReversed && dx > 0 || !swipeReversed && dx < 0)) {
                        if (!prepareForMoving(ev, dx < 0)) {
                            maybeStartTracking = true;
                            startedTracking = false;
                            pages[0].setTranslationX(0);
                            pages[1].setTranslationX(swipeReversed ? pages[0].getMeasuredWidth() : -pages[0].getMeasuredWidth());
                            tabStrip.A(pages[1].selectedType, 0);
                        }
                    }
                    if (maybeStartTracking && !startedTracking) {
                        // The slop is 0.3 cm converted to pixels, and the move must be more
                        // horizontal than vertical, so diagonal scrolls stay with the list.
                        float touchSlop = AndroidUtilities.getPixelsInCM(0.3f, true);
                        if (Math.abs(dx) >= touchSlop && Math.abs(dx) > dy) {
                            prepareForMoving(ev, dx < 0);
                        }
                    } else if (startedTracking) {
                        // Both pages move by dx, with pages[1] one width away. Example: width 1080
                        // and a leftward drag of dx = -270 put pages[0] at -270 and pages[1] at
                        // 810, and pass pages[1].selectedType with 270 / 1080 = 0.25 to
                        // tabStrip.A.
                        if (swipeReversed) {
                            pages[0].setTranslationX(dx);
                            pages[1].setTranslationX(pages[0].getMeasuredWidth() + dx);
                        } else {
                            pages[0].setTranslationX(dx);
                            pages[1].setTranslationX(dx - pages[0].getMeasuredWidth());
                        }
                        float scrollProgress = Math.abs((float) dx) / pages[0].getMeasuredWidth();
                        tabStrip.A(pages[1].selectedType, scrollProgress);
                    }
                } else if (ev == null || ev.getPointerId(0) == startedTrackingPointerId && (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_POINTER_UP)) {
                    // Velocity in pixels per second, capped at maxFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float vX, vY;
                    if (ev == null || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                        vX = 0;
                        vY = 0;
                    } else {
                        vX = velocityTracker.getXVelocity();
                        vY = velocityTracker.getYVelocity();
                        // A fast flick that never passed the slop still switches pages if it
                        // reaches 3000 px/s horizontally and is faster than its vertical speed.
                        if (!startedTracking && Math.abs(vX) >= 3000 && Math.abs(vX) > Math.abs(vY)) {
                            prepareForMoving(ev, vX < 0);
                        }
                    }
                    if (startedTracking) {
                        // getX includes the translation applied during the drag, so it measures
                        // how far the shown page has moved.
                        float x = pages[0].getX();
                        pageAnimator = new AnimatorSet();
                        // Snaps back when the page moved less than a third of its width and the
                        // release was not a horizontal fling of 3500 px/s or more. Example: width
                        // 1080 and x = 300 (under 360) released at 2000 px/s snaps back; the same
                        // release at x = 400 completes the switch.
                        settleToStart = Math.abs(x) < pages[0].getMeasuredWidth() / 3.0f && (Math.abs(vX) < 3500 || Math.abs(vX) < Math.abs(vY));
                        float distToMove;
                        if (settleToStart) {
                            distToMove = Math.abs(x);
                            if (swipeReversed) {
                                pageAnimator.playTogether(ObjectAnimator.ofFloat(pages[0], View.TRANSLATION_X, 0), ObjectAnimator.ofFloat(pages[1], View.TRANSLATION_X, pages[1].getMeasuredWidth()));
                            } else {
                                pageAnimator.playTogether(ObjectAnimator.ofFloat(pages[0], View.TRANSLATION_X, 0), ObjectAnimator.ofFloat(pages[1], View.TRANSLATION_X, -pages[1].getMeasuredWidth()));
                            }
                        } else {
                            distToMove = pages[0].getMeasuredWidth() - Math.abs(x);
                            if (swipeReversed) {
                                pageAnimator.playTogether(ObjectAnimator.ofFloat(pages[0], View.TRANSLATION_X, -pages[0].getMeasuredWidth()), ObjectAnimator.ofFloat(pages[1], View.TRANSLATION_X, 0));
                            } else {
                                pageAnimator.playTogether(ObjectAnimator.ofFloat(pages[0], View.TRANSLATION_X, pages[0].getMeasuredWidth()), ObjectAnimator.ofFloat(pages[1], View.TRANSLATION_X, 0));
                            }
                        }
                        pageAnimator.setInterpolator(PAGE_INTERPOLATOR);
                        // With velocity, the duration is four times the time needed to cover half
                        // a width plus half a width times distanceInfluenceForSnapDuration of the
                        // remaining fraction at the release speed. Without velocity it is 100 ms
                        // plus 100 ms per page of remaining travel. Either is clamped to 150–600
                        // ms; for example, 540 px left on a 1080 px page with no velocity gives
                        // 150 ms.
                        final int width = getMeasuredWidth();
                        final int halfWidth = width / 2;
                        float distanceRatio = Math.min(1.0f, 1.0f * distToMove / width);
                        float distance = halfWidth + halfWidth * AndroidUtilities.distanceInfluenceForSnapDuration(distanceRatio);
                        int duration;
                        vX = Math.abs(vX);
                        if (vX > 0) {
                            duration = 4 * Math.round(1000 * Math.abs(distance / vX));
                        } else {
                            float pageDelta = distToMove / getMeasuredWidth();
                            duration = (int) ((pageDelta + 1.0f) * 100);
                        }
                        duration = Math.max(150, Math.min(duration, 600));
                        pageAnimator.setDuration(duration);
                        // On end, a completed switch makes the incoming page pages[0], hides the
                        // old one and passes its type with 1.0 to tabStrip.A. Both outcomes clear
                        // the gesture flags and re-enable g and the strip.
                        pageAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                pageAnimator = null;
                                if (settleToStart) {
                                    pages[1].setVisibility(View.GONE);
                                } else {
                                    PageContainer tempPage = pages[0];
                                    pages[0] = pages[1];
                                    pages[1] = tempPage;
                                    pages[1].setVisibility(View.GONE);
                                    isFirstTabSelected = pages[0].selectedType == tabStrip.getFirstTabId();
                                    tabStrip.A(pages[0].selectedType, 1.0f);
                                }
                                isAnimating = false;
                                maybeStartTracking = false;
                                startedTracking = false;
                                g.setEnabled(true);
                                tabStrip.setEnabled(true);
                            }
                        });
                        pageAnimator.start();
                        // isAnimating keeps further touches from starting a swipe until the
                        // animation ends or checkTabsAnimationInProgress finishes it early.
                        isAnimating = true;
                        startedTracking = false;
                    } else {
                        // No drag was claimed, so only the armed state is dropped and the controls
                        // are re-enabled.
                        maybeStartTracking = false;
                        g.setEnabled(true);
                        tabStrip.setEnabled(true);
                    }
                    // The tracker is recycled at the end of each gesture and obtained again on the
                    // next event.
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                }
                return startedTracking;
            }
        };
        // The root is kept in e, which n0 returns.
        e = frameLayout;
        // FrameLayout skips onDraw by default; turning that off lets the background fill above
        // run.
        frameLayout.setWillNotDraw(false);

        // If pages already exist from an earlier n0, the first visible row and its top are
        // captured before pages[0] is replaced and are reapplied to the new list below. A last-row
        // position or an unbound holder means no restore.
        int position = -1;
        int top = 0;
        for (int a = 0; a < pages.length; a++) {
            if (a == 0 && pages[a] != null && pages[a].layoutManager != null) {
                position = pages[a].layoutManager.findFirstVisibleItemPosition();
                if (position != pages[a].layoutManager.getItemCount() - 1) {
                    wb0.j_2 holder = (wb0.j_2) pages[a].listView.findViewHolderForAdapterPosition(position);
                    if (holder != null) {
                        top = holder.itemView.getTop();
                    } else {
                        position = -1;
                    }
                } else {
                    position = -1;
                }
            }
            // Each page overrides setTranslationX so that, while a settle animation moves
            // pages[0], tabStrip.A receives the same kind of progress as during a finger drag.
            pages[a] = new PageContainer(context) {
                @Override
                protected void onConfigurationChanged(Configuration newConfig) {
                    super.onConfigurationChanged(newConfig);
                    // On a configuration change, the selected page resets its vertical translation
                    // at the next global layout.
                    if (pages[0] == this) {
                        if (pages[0].floatingButtonContainer != null) {
                            pages[0].getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    pages[0].setTranslationY(0);
                                    if (pages[0].floatingButtonContainer != null) {
                                        pages[0].floatingButtonContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void setTranslationX(float translationX) {
                    super.setTranslationX(translationX);
                    // Only the shown page reports, so two pages moving together produce one
                    // progress value rather than two.
                    if (isAnimating && pages[0] == this) {
                        float scrollProgress = Math.abs(pages[0].getTranslationX()) / pages[0].getMeasuredWidth();
                        tabStrip.A(pages[1].selectedType, scrollProgress);
                    }
                }
            };
            frameLayout.addView(pages[a], h20.c(-1, -1));

            // Predictive item animations are turned off for both page lists.
            LinearLayoutManager layoutManager = pages[a].layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                @Override
                public boolean supportsPredictiveItemAnimations() {
                    return false;
                }
            };
            wb0 listView = pages[a].listView = new wb0(context);
            listView.setBackgroundColor(u2_2.z1("dialogBackground"));
            pages[a].listView.setScrollingTouchSlop(1);
            pages[a].listView.setClipToPadding(false);
            pages[a].listView.setSectionsType(2);
            pages[a].listView.setLayoutManager(layoutManager);
            // Each page gets its own ItemTouchHelper; drags only affect playlist rows, since
            // ReorderTouchCallback allows movement for view type 0 alone.
            pages[a].itemTouchHelper = new ItemTouchHelper(new ReorderTouchCallback());
            pages[a].itemTouchHelper.attachToRecyclerView(pages[a].listView);
            pages[a].addView(pages[a].listView, h20.c(-1, -1));
            listView.setOnItemClickListener(this::onItemClick);
            // The listener on either list drives pages[0]'s floating button and scroll flags.
            pages[a].listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (pages[0] != null) {
                        // Records whether pages[0] is being scrolled; onScrolled uses this to
                        // allow showing the button again.
                        pages[0].scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (pages[0] == null || pages[0].floatingButtonContainer == null || pages[0].floatingButtonContainer.getVisibility() == View.GONE) {
                        return;
                    }
                    // Hide the floating button while scrolling down, show it again when scrolling up
                    final int firstVisibleItem = pages[0].layoutManager.findFirstVisibleItemPosition();
                    float currentTranslation;
                    boolean goingDown;
                    boolean changed = true;
                    // Direction: with the same first row, its top is compared with the last one
                    // seen, ignoring changes of one pixel or less; with a different first row,
                    // indexes are compared. Example: a top of 0 before and -5 now means going down
                    // by 5 pixels.
                    if (pages[0].lastFirstVisibleItem == firstVisibleItem) {
                        final View topChild = recyclerView.getChildAt(0);
                        int firstViewTop;
                        if (topChild != null) {
                            firstViewTop = topChild.getTop();
                        } else {
                            firstViewTop = 0;
                        }
                        int delta = pages[0].lastFirstItemTop - firstViewTop;
                        goingDown = firstViewTop < pages[0].lastFirstItemTop;
                        changed = Math.abs(delta) > 1;
                    } else {
                        goingDown = firstVisibleItem > pages[0].lastFirstVisibleItem;
                    }
                    // The first callback only records state, since scrollUpdated is still false.
                    // Hiding happens on any downward scroll; showing needs an upward scroll while
                    // the list is moving.
                    if (changed && pages[0].scrollUpdated && (goingDown || pages[0].scrolling)) {
                        if (pages[0].floatingHidden != goingDown) {
                            currentTranslation = pages[0].floatingButtonContainer.getTranslationY();
                            // A new animation starts only when the button rests at 0 or 100dp, so
                            // animations do not overlap.
                            if (currentTranslation == 0 || currentTranslation == AndroidUtilities.dp(100)) {
                                pages[0].floatingHidden = goingDown;
                                AnimatorSet animatorSet = new AnimatorSet();
                                animatorSet.playTogether(
                                        ObjectAnimator.ofFloat(pages[0].floatingButtonContainer, View.TRANSLATION_Y, pages[0].floatingHidden ? AndroidUtilities.dp(100) : 0));
                                animatorSet.setDuration(300);
                                // The button is unclickable while hidden and clickable again as
                                // soon as it starts coming back.
                                pages[0].floatingButtonContainer.setClickable(!goingDown);
                                animatorSet.start();
                            }
                        }
                    }
                    // Stored for the next callback, using a top of 0 when the list has no
                    // children.
                    pages[0].lastFirstVisibleItem = firstVisibleItem;
                    pages[0].lastFirstItemTop = recyclerView.getChildAt(0) != null ? recyclerView.getChildAt(0).getTop() : 0;
                    pages[0].scrollUpdated = true;
                }
            });

            // Restores the position captured above onto the rebuilt list.
            if (a == 0 && position != -1) {
                layoutManager.scrollToPositionWithOffset(position, top);
            }
            // Only the first page starts visible; the second waits for a swipe or tab change.
            if (a != 0) {
                pages[a].setVisibility(View.GONE);
            }

            // The container is 76dp square on API 21 and later and 80dp before. It sits at the
            // bottom right in left-to-right locales and at the bottom left in RTL.
            pages[a].floatingButtonContainer = new FrameLayout(context);
            pages[a].floatingButtonContainer.setVisibility(View.GONE);
            pages[a].addView(pages[a].floatingButtonContainer, h20.d((Build.VERSION.SDK_INT >= 21 ? 56 : 60) + 20, (Build.VERSION.SDK_INT >= 21 ? 56 : 60) + 20, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.BOTTOM, LocaleController.isRTL ? 4 : 0, 0, LocaleController.isRTL ? 0 : 4, 0));

            ImageView addIV = new ImageView(context);
            addIV.setScaleType(ImageView.ScaleType.CENTER);
            // A 56dp circle drawable with normal and pressed colors. Before API 21 it is combined
            // with a tinted shadow image, since view elevation only exists from API 21.
            Drawable drawable = u2_2.h1(AndroidUtilities.dp(56), u2_2.z1("chats_actionBackground"), u2_2.z1("chats_actionPressedBackground"));
            if (Build.VERSION.SDK_INT < 21) {
                Drawable shadowDrawable = context.getResources().getDrawable(R.drawable.floating_shadow).mutate();
                shadowDrawable.setColorFilter(new PorterDuffColorFilter(0xff000000, PorterDuff.Mode.MULTIPLY));
                ip combinedDrawable = new ip(shadowDrawable, drawable, 0, 0);
                combinedDrawable.e(AndroidUtilities.dp(56), AndroidUtilities.dp(56));
                drawable = combinedDrawable;
            }
            addIV.setBackgroundDrawable(drawable);
            addIV.setColorFilter(new PorterDuffColorFilter(u2_2.z1("chats_actionIcon"), PorterDuff.Mode.MULTIPLY));
            // Outside select mode the button shows the new_playlist icon; in select mode it shows
            // a v0_2 drawable with b(180) applied.
            if (!onlySelect) {
                addIV.setImageResource(R.drawable.new_playlist);
            } else {
                v0_2 animatedPlusDrawable = new v0_2(false);
                animatedPlusDrawable.b(180);
                addIV.setImageDrawable(animatedPlusDrawable);
            }
            pages[a].floatingButtonContainer.setContentDescription(LocaleController.getString("NewPlaylist", R.string.NewPlaylist));
            // On API 21 and later, pressing raises the button's Z from 2dp to 4dp and releasing
            // lowers it, over 200 ms each; the oval outline gives the shadow a round shape.
            if (Build.VERSION.SDK_INT >= 21) {
                StateListAnimator animator = new StateListAnimator();
                animator.addState(new int[]{android.R.attr.state_pressed}, ObjectAnimator.ofFloat(addIV, View.TRANSLATION_Z, AndroidUtilities.dp(2), AndroidUtilities.dp(4)).setDuration(200));
                animator.addState(new int[]{}, ObjectAnimator.ofFloat(addIV, View.TRANSLATION_Z, AndroidUtilities.dp(4), AndroidUtilities.dp(2)).setDuration(200));
                addIV.setStateListAnimator(animator);
                addIV.setOutlineProvider(new ViewOutlineProvider() {
                    @SuppressLint("NewApi")
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setOval(0, 0, AndroidUtilities.dp(56), AndroidUtilities.dp(56));
                    }
                });
            }
            pages[a].floatingButtonContainer.addView(addIV, h20.d(Build.VERSION.SDK_INT >= 21 ? 56 : 60, Build.VERSION.SDK_INT >= 21 ? 56 : 60, Gravity.TOP | Gravity.LEFT, 10, 6, 10, 0));

            pages[a].floatingButtonContainer.setOnClickListener(this::onFabClick);
        }

        // Tablets get no player bar, which is why playerBar is null-checked elsewhere.
        if (!AndroidUtilities.isTablet()) {
            playerBar = new FragmentContextView(context, this, false);
            frameLayout.addView(playerBar, h20.d(-1, 38, Gravity.TOP | Gravity.LEFT, 0, 8, 0, 0));
        }

        // Added last so it draws above the pages and the player bar.
        frameLayout.addView(g, h20.c(-1, -2 ));

        // Order matters: updateTabTitles sets pages[0].selectedType from the strip before
        // switchPageAdapter attaches the adapter for it.
        updateTabTitles();
        switchPageAdapter(false);
        isFirstTabSelected = tabStrip.getCurrentTabId() == tabStrip.getFirstTabId();

        return e;
    }

    @Override
    public boolean r1() {
        if (exitReorderMode()) {
            return false;
        }
        if (tabStrip.getCurrentPosition() != 0) {
            try {
                tabStrip.z(0, 0);
                return false;
            } catch (Exception e1) {
                FirebaseCrashlytics.getInstance().recordException(e1);
            }
        }
        return super.r1();
    }

    @Override
    public boolean y1() {
        super.y1();
        // Observers added here are removed in z1, one removal per registration.
        P0().addObserver(this, NotificationCenter.mediaCountsDidLoad);
        P0().addObserver(this, NotificationCenter.dialogPhotosLoaded);
        P0().addObserver(this, NotificationCenter.playlistsNeedReload);
        return true;
    }

    @Override
    public void z1() {
        super.z1();
        P0().removeObserver(this, NotificationCenter.mediaCountsDidLoad);
        P0().removeObserver(this, NotificationCenter.dialogPhotosLoaded);
        P0().removeObserver(this, NotificationCenter.playlistsNeedReload);
    }

    /**
     * One adapter class serves all three tabs. mode doubles as the view type for data rows, and an
     * empty source list is shown as a single type-3 row, a d1_2 given the empty texts.
     */
    private class ListAdapter extends wb0.s_2 {
        private Context context;
        private int mode;
        /**
         * Size of the backing list recorded by getItemCount. getItemViewType uses it to choose
         * type 3, so it is right only once getItemCount has run for the current data.
         */
        private int cachedItemCount;

        public ListAdapter(Context context, int mode) {
            this.context = context;
            this.mode = mode;
        }

        /**
         * Touching a cell's reorder control starts a drag on pages[0]'s helper at once, without a
         * long press; returning false lets the view handle the touch normally.
         */
        private boolean onReorderButtonTouch(PlaylistCell cell, View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pages[0].itemTouchHelper.startDrag(pages[0].listView.getChildViewHolder(cell));
            }
            return false;
        }

        /**
         * Removes the playlist locally, re-reads the list and asks the server for a fresh playlist
         * load.
         */
        private void onDeleteConfirmed(Playlist playlist, DialogInterface dialog, int which) {
            PlaylistManager.getInstance(d_4).removePlaylist(playlist.getId());
            reloadPlaylistsAndCounts();
            VodRequestManager.getInstance().loadPlaylists(d_4, null);
        }

        private void onOptionSelected(Playlist playlist, PlaylistCell cell, DialogInterface dialog, int which) {
            // which is the index in the menu built by showOptionsMenu: 0 add music, 1 edit, 2
            // reorder, 3 delete.
            if (which == 0) {
                Bundle args = new Bundle();
                args.putLong("playlist_id", playlist.getId());
                args.putBoolean("only_select", true);
                // Adding music opens another instance of this fragment in select mode for this
                // playlist.
                M1(new MusicLibraryFragment(args));
            } else if (which == 1) {
                M1(new PlaylistEditFragment(playlist, cell.getImageLocation()));
            } else if (which == 2) {
                // Reorder mode swaps the back image for ic_ab_done, and rebinding passes the flag
                // to each cell's setReorderable; exitReorderMode undoes both.
                reorderMode = true;
                g.setBackButtonImage(R.drawable.ic_ab_done);
                if (playlistsAdapter != null) {
                    playlistsAdapter.notifyDataSetChanged();
                }
            } else if (which == 3) {
                // Delete asks for confirmation first; only the positive button calls
                // onDeleteConfirmed, and Cancel has no handler.
                u0_2.i_2 builder = new u0_2.i_2(S0());
                builder.w(LocaleController.getString("PlaylistDelete", R.string.PlaylistDelete));
                builder.m(LocaleController.getString("PlaylistDeleteAlert", R.string.PlaylistDeleteAlert));
                builder.o(LocaleController.getString("Cancel", R.string.Cancel), null);
                builder.u(LocaleController.getString("Delete", R.string.Delete), (dialog1, which1) -> onDeleteConfirmed(playlist, dialog1, which1));
                u0_2 alertDialog = builder.a();
                k2(alertDialog);
                // -1 equals DialogInterface.BUTTON_POSITIVE; when r0 returns a view for it, the
                // Delete button is painted dialogTextRed2.
                TextView button = (TextView) alertDialog.r0(-1);
                if (button != null) {
                    button.setTextColor(u2_2.z1("dialogTextRed2"));
                }
            }
        }

        private void showOptionsMenu(View view) {
            // The options view sits directly inside its PlaylistCell, whose playlist and cell are
            // captured for the chosen action.
            PlaylistCell parent = (PlaylistCell) view.getParent();
            Playlist playlist = parent.getPlaylist();

            u0_2.i_2 builder = new u0_2.i_2(S0());
            TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            paint.setTextSize(AndroidUtilities.dp(20));
            builder.w(playlist.getName());
            builder.l(new CharSequence[]{
                            LocaleController.getString("AddMusics", R.string.AddMusics),
                            LocaleController.getString("Edit", R.string.Edit),
                            LocaleController.getString("FilterReorder", R.string.FilterReorder),
                            LocaleController.getString("Delete", R.string.Delete)
                    },
                    new int[]{
                            R.drawable.msg_addbot,
                            R.drawable.msg_edit,
                            R.drawable.msg_reorder,
                            R.drawable.msg_delete
                    }, (dialog, which) -> onOptionSelected(playlist, parent, dialog, which));
            u0_2 alertDialog = builder.a();
            k2(alertDialog);
            // Index 3 is the Delete entry, which gets the red text and icon colors.
            alertDialog.J0(3, u2_2.z1("dialogTextRed2"), u2_2.z1("dialogRedIcon"));
        }

        @Override
        public boolean b(RecyclerView.ViewHolder holder) {
            // Data rows (types 0, 1 and 2) return true; the type-3 empty-state row returns false.
            int i = holder.getItemViewType();
            return i == 0 || i == 1 || i == 2;
        }

        @Override
        public int getItemCount() {
            // Returns the list size, or 1 for an empty list so the empty-state row has a slot.
            // With no playlists, cachedItemCount is 0, the count is 1 and position 0 gets type 3.
            // An unknown mode gives 0 rows.
            switch (mode) {
                case 0:
                    cachedItemCount = playlists.size();
                    if (playlists.isEmpty()) {
                        return 1;
                    }
                    return playlists.size();
                case 1:
                    cachedItemCount = accountMusicItems.size();
                    if (accountMusicItems.isEmpty()) {
                        return 1;
                    }
                    return accountMusicItems.size();
                case 2:
                    cachedItemCount = deviceAudioEntries.size();
                    if (deviceAudioEntries.isEmpty()) {
                        return 1;
                    }
                    return deviceAudioEntries.size();
            }
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            if (cachedItemCount == 0) {
                return 3;
            }
            return mode;
        }

        public void moveItem(int oldPos, int newPos) {
            // Called from ReorderTouchCallback.onMove for each step of a drag. A move to the same
            // position still runs the swap but does not mark the order as changed.
            if (oldPos != newPos) {
                orderChanged = true;
            }
            swapPlaylistItems(playlists, oldPos, newPos);
            notifyItemMoved(oldPos, newPos);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case 0: {
                    PlaylistCell cell = (PlaylistCell) holder.itemView;
                    Playlist playlist = playlists.get(position);
                    // The cover comes from photoLocations by cover photo id and can be null until
                    // the photo reply arrives. The last argument is true for every row except the
                    // last.
                    cell.setPlaylist(playlist, photoLocations.get(playlist.getCoverPhotoId()), position < playlists.size() - 1);
                    cell.setReorderable(reorderMode);
                    break;
                }
                case 1: {
                    DialogCell cell = (DialogCell) holder.itemView;
                    DialogItem item = accountMusicItems.get(position);
                    cell.setDialog(item.getDialog(), item.getCount(), position < accountMusicItems.size() - 1);
                    break;
                }
                case 2: {
                    g4_2 cell = (g4_2) holder.itemView;
                    MediaController.AudioEntry audio = deviceAudioEntries.get(position);
                    cell.setTag(audio);
                    // The cell gets the entry's prebuilt message object and a flag that is false
                    // only on the last row; the checked state comes from deviceAudioById.
                    cell.i(audio.messageObject, position != deviceAudioEntries.size() - 1);
                    cell.h(deviceAudioById.indexOfKey(audio.id) >= 0, false);
                    break;
                }
                case 3: {
                    d1_2 cell = (d1_2) holder.itemView;
                    cell.setType(2);
                    // The empty texts follow the adapter's mode.
                    if (mode == 0) {
                        cell.p(LocaleController.getString("PlaylistEmpty", R.string.PlaylistEmpty),
                                LocaleController.getString("PlaylistEmptyHelp", R.string.PlaylistEmptyHelp));
                    } else if (mode == 1) {
                        cell.p(LocaleController.getString("AccountMusicEmpty", R.string.AccountMusicEmpty),
                                LocaleController.getString("AccountMusicEmptyHelp", R.string.AccountMusicEmptyHelp));
                    } else if (mode == 2) {
                        cell.p(LocaleController.getString("DeviceEmpty", R.string.DeviceEmpty),
                                LocaleController.getString("DeviceEmptyHelp", R.string.DeviceEmptyHelp));
                    }
                    break;
                }
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            switch (viewType) {
                case 0: {
                    PlaylistCell playlistCell = new PlaylistCell(context, 0);
                    view = playlistCell;
                    // Each playlist cell wires its reorder control to onReorderButtonTouch and its
                    // options view to showOptionsMenu.
                    playlistCell.setOnReorderButtonTouchListener((v, event) -> onReorderButtonTouch(playlistCell, v, event));
                    playlistCell.setOnOptionsClick(this::showOptionsMenu);
                    break;
                }
                case 1:
                    view = new DialogCell(context);
                    break;
                case 2: {
                    // Device rows override g to record the message in pendingMessage and hand
                    // MediaController a one-item playlist that starts at it; setPlaylist's result
                    // is returned.
                    g4_2 audioCell = new g4_2(context) {
                        @Override
                        public boolean g(MessageObject messageObject) {
                            pendingMessage = messageObject;
                            ArrayList<MessageObject> objects = new ArrayList<>();
                            objects.add(messageObject);
                            return MediaController.getInstance().setPlaylist(objects, messageObject, 0L);
                        }
                    };
                    audioCell.setCheckForButtonPress(true);
                    view = audioCell;
                    break;
                }
                case 3:
                    view = new d1_2(context);
                    break;
            }
            // The empty row uses MATCH_PARENT (-1) height to fill the list; data rows wrap their
            // content (-2).
            view.setLayoutParams(new RecyclerView.LayoutParams(-1,
                    viewType == 3 ? -1 : -2));
            return new wb0.j_2(view);
        }
    }

    /**
     * One swipeable page: its list, the list's layout manager and drag helper, the tab type it
     * shows, its floating button container, and the scroll samples used to hide and show that
     * button.
     */
    private class PageContainer extends FrameLayout {
        private wb0 listView;
        private LinearLayoutManager layoutManager;
        private ItemTouchHelper itemTouchHelper;
        private int selectedType;
        private FrameLayout floatingButtonContainer;
        /**
         * lastFirstVisibleItem and lastFirstItemTop hold the previous scroll sample, and
         * scrollUpdated stays false until the first sample. floatingHidden is the button's target
         * state, and scrolling is true while the list is not idle.
         */
        private int lastFirstVisibleItem;
        private int lastFirstItemTop;
        private boolean scrollUpdated;
        private boolean floatingHidden;
        private boolean scrolling;

        public PageContainer(Context context) {
            super(context);
        }
    }

    /**
     * Drag rules for reordering playlists: only view type 0 may move, and only vertically, with no
     * swipe directions; long-press dragging follows reorderMode.
     */
    public class ReorderTouchCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int type = viewHolder.getItemViewType();
            if (type != 0) {
                // Other types, including the empty-state row, get no movement flags.
                return makeMovementFlags(0, 0);
            }
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return reorderMode;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            int srcType = source.getItemViewType();
            int dstType = target.getItemViewType();
            if (srcType != dstType) {
                return false;
            }
            playlistsAdapter.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // A row being dragged shows as pressed until clearView() clears it.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                pages[0].listView.O(false);
                viewHolder.itemView.setPressed(true);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setPressed(false);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
