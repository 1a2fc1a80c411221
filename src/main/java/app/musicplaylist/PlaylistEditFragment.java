/*
 * Screen for creating a playlist, or for renaming an existing one and changing its cover photo.
 * onFragmentCreate resolves a channel id, registers for dialogPhotosLoaded and asks for up to 80
 * of that channel's photos, tagged with classGuid. The reply reaches showCovers through
 * didReceivedNotification and fills a horizontal strip of tiles. Tapping a tile sets coverPhotoId
 * and coverLocation together, and the large preview reads coverLocation. The done button runs
 * save. An edited playlist is mutated in place and passed to PlaylistManager.editPlaylist; a new
 * one goes to VodRequestManager.saveItem and is cached only when the server answers with a
 * Playlist.
 */
package app.musicplaylist;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import app.api.VodRequestManager;
import app.db.cache.PlaylistCache;

import evvator.Vidofilm.Models.Playlist;

import n2.AppSettings;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.tgnet.t3_2;
import org.telegram.tgnet.u3_2;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.LayoutHelper;

/**
 * Creates a playlist (playlist null: the server's add_playlist gives it its id) or renames one and
 * changes its cover (PlaylistManager.editPlaylist queues the change). Covers are the photos of the
 * storage channel; the playlist keeps the chosen photo's id. Both end with a sync.
 */
public class PlaylistEditFragment extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {

    /**
     * Menu id of the checkmark item. The back button arrives in onItemClick as -1, so this id must
     * differ from it.
     */
    private static final int doneItemId = 1;

    /**
     * Null means create mode, and createView and save branch on it. When it is non-null, save
     * mutates this same instance rather than a copy.
     */
    private final Playlist playlist;
    /**
     * Location drawn in the large preview. It starts as the cover passed to the constructor, can
     * be filled in by showCovers while it is still null, and becomes null again when the "no
     * cover" tile is picked.
     */
    private ImageLocation coverLocation;
    /**
     * Value written to the playlist on save. 0 means no cover: it is the default for a new
     * playlist and the value the "no cover" tile sets.
     */
    private long coverPhotoId;
    /**
     * Channel whose photos are offered as covers. When it is 0, no photos are requested and
     * creating a new playlist ends with the error toast.
     */
    private long channelId;
    private EditText nameField;
    private BackupImageView coverView;
    private LinearLayout coversLayout;

    public PlaylistEditFragment(Playlist playlist, ImageLocation cover) {
        super();
        this.playlist = playlist;
        this.coverLocation = cover;
        // Seeded from the playlist, so saving an edit without tapping a tile keeps the current
        // cover id.
        this.coverPhotoId = playlist != null ? playlist.getCoverPhotoId() : 0;
    }

    @Override
    public boolean onFragmentCreate() {
        // An existing playlist keeps its own channel. A new playlist uses the playlist channel
        // stored in this account's AppSettings.
        channelId = playlist != null ? playlist.getChannelId() : AppSettings.getAccountInstance(currentAccount).getPlaylistChannelId();
        // Paired with removeObserver in onFragmentDestroy, so replies stop reaching this screen
        // once it is gone.
        getNotificationCenter().addObserver(this, NotificationCenter.dialogPhotosLoaded);
        if (channelId != 0) {
            // Requests photos for the negated id, up to 80 of them starting at offset 0.
            // didReceivedNotification compares args[0] and args[3] against -channelId and
            // classGuid, so replies for other dialogs or screens are ignored.
            MessagesController.getInstance(currentAccount).loadDialogPhotos(-channelId, 80, 0, true, classGuid);
        }
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        getNotificationCenter().removeObserver(this, NotificationCenter.dialogPhotosLoaded);
        super.onFragmentDestroy();
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(playlist == null ? LocaleController.getString("NewPlaylist", R.string.NewPlaylist)
                : LocaleController.getString("EditPlaylist", R.string.EditPlaylist));
        actionBar.createMenu().addItemWithWidth(doneItemId, R.drawable.ic_ab_done, AndroidUtilities.dp(56));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the id the action bar reports for the back button.
                if (id == -1) {
                    finishFragment();
                } else if (id == doneItemId) {
                    save();
                }
            }
        });

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
        fragmentView = layout;

        coverView = new BackupImageView(context);
        coverView.setRoundRadius(AndroidUtilities.dp(40));
        layout.addView(coverView, LayoutHelper.createLinear(80, 80, Gravity.CENTER_HORIZONTAL, 0, 16, 0, 8));

        nameField = new EditText(context);
        nameField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        nameField.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        nameField.setHintTextColor(Theme.getColor("windowBackgroundWhiteHintText"));
        nameField.setHint(LocaleController.getString("PlaylistName", R.string.PlaylistName));
        nameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        nameField.setSingleLine(true);
        // Only an edit prefills the name. A new playlist starts empty and shows the hint.
        if (playlist != null) {
            nameField.setText(playlist.getName());
        }
        layout.addView(nameField, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 0, 24, 8, 24, 8));

        TextView coverHeader = new TextView(context);
        coverHeader.setText(LocaleController.getString("PlaylistCover", R.string.PlaylistCover));
        coverHeader.setTextColor(Theme.getColor("windowBackgroundWhiteBlueHeader"));
        coverHeader.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        layout.addView(coverHeader, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, 0, 24, 8, 24, 8));

        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        coversLayout = new LinearLayout(context);
        scrollView.addView(coversLayout);
        layout.addView(scrollView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 72, 0, 16, 0, 16, 0));
        // Builds the strip with only the "no cover" tile and draws the initial cover, until the
        // photo reply rebuilds the strip.
        showCovers(new ArrayList<>());
        return fragmentView;
    }

    /** "No cover" first, then one image per channel photo; a tap picks it. */
    private void showCovers(ArrayList<t3_2> photos) {
        // Also reached from didReceivedNotification. The null checks here and in updateCoverView
        // let it run before createView has built the views.
        updateCoverView();
        if (coversLayout == null) {
            return;
        }
        // Rebuilds from scratch, so a later reply replaces the tiles instead of appending to them.
        coversLayout.removeAllViews();
        TextView none = new TextView(coversLayout.getContext());
        none.setText(LocaleController.getString("PlaylistNoCover", R.string.PlaylistNoCover));
        none.setGravity(Gravity.CENTER);
        none.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText"));
        none.setOnClickListener(v -> selectCover(0, null));
        coversLayout.addView(none, LayoutHelper.createLinear(64, 64, 4, 4, 4, 4));
        for (t3_2 photo : photos) {
            // Takes the size of photo.g closest to 640. A photo without a usable size gets no
            // tile.
            u3_2 size = FileLoader.getClosestPhotoSizeWithSize(photo.g, 640);
            if (size == null) {
                continue;
            }
            ImageLocation location = ImageLocation.getForPhoto(size, photo);
            BackupImageView image = new BackupImageView(coversLayout.getContext());
            image.setRoundRadius(AndroidUtilities.dp(32));
            image.setImage(location, "64_64", (android.graphics.drawable.Drawable) null);
            // The lambda captures this photo's c value and its location, so one tap sets both
            // cover fields as a pair.
            image.setOnClickListener(v -> selectCover(photo.c, location));
            coversLayout.addView(image, LayoutHelper.createLinear(64, 64, 4, 4, 4, 4));
            // If the screen opened without a cover location, the tile whose photo.c equals the
            // saved coverPhotoId supplies it, so an existing cover appears once the photos load.
            // Only the first match is used, because coverLocation is no longer null after it.
            if (photo.c == coverPhotoId && coverLocation == null) {
                coverLocation = location;
            }
        }
        // Second refresh, which draws a location found in the loop above.
        updateCoverView();
    }

    /**
     * (0, null) is what the "no cover" tile passes: it clears the saved id and empties the
     * preview.
     */
    private void selectCover(long photoId, ImageLocation location) {
        coverPhotoId = photoId;
        coverLocation = location;
        updateCoverView();
    }

    private void updateCoverView() {
        if (coverView != null) {
            // Filter "80_80" matches the 80 dp preview size set in createView.
            coverView.setImage(coverLocation, "80_80", (android.graphics.drawable.Drawable) null);
        }
    }

    private void save() {
        // The name is trimmed, so a name made only of spaces counts as empty: the field shakes and
        // nothing is saved.
        String name = nameField.getText().toString().trim();
        if (name.length() == 0) {
            AndroidUtilities.shakeView(nameField, 2, 0);
            return;
        }
        // Edit path: it updates the object, queues the change, asks for a playlist reload and
        // closes at once, without waiting for any result.
        if (playlist != null) {
            playlist.setName(name);
            playlist.setCoverPhotoId(coverPhotoId);
            PlaylistManager.getInstance(currentAccount).editPlaylist(playlist);
            VodRequestManager.getInstance().loadPlaylists(currentAccount, null);
            finishFragment();
            return;
        }
        // Create path: it needs a channel. With channelId 0 the error toast shows and the screen
        // stays open.
        if (channelId == 0) {
            Toast.makeText(getParentActivity(), LocaleController.getString("PlaylistSaveError", R.string.PlaylistSaveError), Toast.LENGTH_SHORT).show();
            return;
        }
        // The id is null and the item list starts empty. The fifth argument is the number of
        // playlists now cached, for example 3 when three are cached.
        Playlist created = new Playlist(null, name, coverPhotoId, channelId, PlaylistCache.getInstance(currentAccount).getAll().size(), new ArrayList<Integer>());
        VodRequestManager.getInstance().saveItem(currentAccount, created, new VodRequestManager.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // All follow-up work runs on the UI thread, including the cache insert, the
                // notification and finishFragment.
                AndroidUtilities.runOnUIThread(() -> {
                    // Only a Playlist result is cached and announced through playlistsNeedReload.
                    // Any other result still triggers the reload and closes the screen.
                    if (result instanceof Playlist) {
                        PlaylistCache.getInstance(currentAccount).insert((Playlist) result);
                        getNotificationCenter().postNotificationName(NotificationCenter.playlistsNeedReload);
                    }
                    VodRequestManager.getInstance().loadPlaylists(currentAccount, null);
                    finishFragment();
                });
            }

            @Override
            public void onError(int code) {
                // On error the screen stays open with its input intact, and the error code is not
                // shown to the user.
                AndroidUtilities.runOnUIThread(() -> Toast.makeText(ApplicationLoader.applicationContext, LocaleController.getString("PlaylistSaveError", R.string.PlaylistSaveError), Toast.LENGTH_SHORT).show());
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void didReceivedNotification(int id, int account, Object... args) {
        // args[4] carries the photo list, and it is cast without a type check.
        if (id == NotificationCenter.dialogPhotosLoaded && (Long) args[0] == -channelId && (Integer) args[3] == classGuid) {
            showCovers((ArrayList<t3_2>) args[4]);
        }
    }
}
