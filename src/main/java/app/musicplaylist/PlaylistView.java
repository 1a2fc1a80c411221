/*
 * Shows one playlist as a fixed-height row with a round avatar on the start side, the playlist
 * name, a localized count of its music files and an optional bottom divider, all mirrored for
 * right-to-left locales. bind fills the row with a name-based placeholder avatar; while attached
 * the view listens for dialogPhotosLoaded, and when a loaded photo of the playlist's channel
 * matches its cover photo id, setImage shows it and remembers its location for later binds of the
 * same playlist.
 */
package app.musicplaylist;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.fh0;
import org.telegram.tgnet.t3_2;
import org.telegram.tgnet.u3_2;
import org.telegram.ui.ActionBar.e2;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.k7;
import org.telegram.ui.Components.y6;

import evvator.Vidofilm.Models.Playlist;

public class PlaylistView extends FrameLayout implements NotificationCenter.NotificationCenterDelegate {
    private int margin;
    private e2 titleView;
    private e2 subtitleView;
    private boolean highlighted;
    private boolean showDivider;
    private k7 avatarImage;
    private y6 imageReceiver;
    /**
     * Fixed at construction to the account selected then; observer registration and chat lookups
     * use this account.
     */
    private int currentAccount = UserConfig.selectedAccount;
    private ImageLocation imageLocation;
    private Playlist playlist;
    /**
     * Notifications are handled only when the guid they carry equals this value.
     */
    protected int classGuid;

    public PlaylistView(Context context, int guid) {
        super(context);
        this.classGuid = guid;
        showDivider = false;
        imageReceiver = new y6();
        avatarImage = new k7(context);
        avatarImage.setRoundRadius(AndroidUtilities.dp(24f));
        // A 46 dp avatar, 13 dp from the start edge and 6 dp from the top; the start side flips
        // under RTL.
        addView(avatarImage, LayoutHelper.d(46, 46, Gravity.TOP | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), LocaleController.isRTL ? 0 : (13 + margin), 6, LocaleController.isRTL ? (13 + margin) : 0, 0));

        titleView = new e2(context);
        titleView.setTextColor(Theme.z1(highlighted ? "voipgroup_nameText" : "windowBackgroundWhiteBlackText"));
        titleView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        titleView.setTextSize(16);
        titleView.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP);
        // The 72 dp start inset clears the avatar (13 + 46 dp plus a 13 dp gap); the title sits at
        // 10 dp and the subtitle at 32 dp within the 58 dp row.
        addView(titleView, LayoutHelper.d(-1, 20, Gravity.TOP | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), (LocaleController.isRTL ? 28 : 72) + margin, 10, (LocaleController.isRTL ? 72 : 28) + margin, 0));

        subtitleView = new e2(context);
        subtitleView.setTextSize(14);
        subtitleView.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP);
        addView(subtitleView, LayoutHelper.d(-1, 20, Gravity.TOP | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), (LocaleController.isRTL ? 28 : 72) + margin, 32, (LocaleController.isRTL ? 72 : 28) + margin, 0));
        setWillNotDraw(false);
    }

    public void bind(Playlist playlist, boolean divider) {
        if (playlist == null) {
            return;
        }

        showDivider = divider;
        // Binding a different playlist drops the old cover location so its image is not shown;
        // rebinding the same object keeps it and setImage reloads it.
        if (this.playlist != playlist) {
            imageLocation = null;
        }
        this.playlist = playlist;

        titleView.i(playlist.getName());
        imageReceiver.n(0, playlist.getName(), null);
        avatarImage.c(null, "50_50", imageReceiver);

        // No ids or an empty list use the zero string, exactly one the singular, anything else the
        // plural with the count, e.g. 3 ids give MusicFiles_many with 3.
        if (playlist.getMessageIds() != null && playlist.getMessageIds().size() != 0) {
            if (playlist.getMessageIds().size() == 1) {
                subtitleView.j(LocaleController.formatString("MusicFiles_one", R.string.MusicFiles_one, 1), true);
            } else {
                subtitleView.j(LocaleController.formatString("MusicFiles_many", R.string.MusicFiles_many, playlist.getMessageIds().size()), true);
            }
        } else {
            subtitleView.j(LocaleController.formatString("MusicFiles_zero", R.string.MusicFiles_zero, 0), true);
        }

        subtitleView.setTag("windowBackgroundWhiteGrayText");
        subtitleView.setTextColor(Theme.z1(highlighted ? "voipgroup_lastSeenText" : "windowBackgroundWhiteGrayText"));
        // With a null location setImage returns at once, leaving the placeholder in place.
        setImage(imageLocation);
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.dialogPhotosLoaded) {
            int guid = (int) args[3];
            // args[0] is a dialog id, which for a channel is the negated channel id, args[3] the
            // guid and args[4] the photo list; playlist must already be bound here.
            if ((long) args[0] == -playlist.getChannelId() && classGuid == guid) {
                boolean set = (boolean) args[2];
                ArrayList<t3_2> photos = (ArrayList<t3_2>) args[4];
                for (int a = 0; a < photos.size(); a++) {
                    t3_2 photo = photos.get(a);
                    // Null, fh0 and size-less photos are skipped; only a photo whose c equals the
                    // playlist's cover photo id is used.
                    if (photo == null || photo instanceof fh0 || photo.g == null) {
                        continue;
                    }
                    if (playlist != null && playlist.getCoverPhotoId() == photo.c) {
                        // Picks the stored size closest to 640 px for the cover.
                        u3_2 sizeFull = FileLoader.getClosestPhotoSizeWithSize(photo.g, 640);
                        if (sizeFull != null) {
                            if (photo.i != 0) {
                                sizeFull.b.a = photo.i;
                                sizeFull.b.e = photo.e;
                            }
                            ImageLocation imageLocation = ImageLocation.getForPhoto(sizeFull, photo);
                            if (imageLocation != null) {
                                setImage(imageLocation);
                            }
                        }
                    }
                }
            }
        }
    }

    public ImageLocation getImageLocation() {
        return imageLocation;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Observer registration follows window attachment, so detached rows receive no photo
        // notifications.
        NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.dialogPhotosLoaded);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.dialogPhotosLoaded);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showDivider) {
            // The divider is 1 px at the bottom, starting 72 dp from the left in LTR and ending 72
            // dp from the right in RTL, so it lines up with the text.
            int paddingLeft = AndroidUtilities.dp(LocaleController.isRTL ? 0 : (72 + margin));
            int paddingRight = getMeasuredWidth() - AndroidUtilities.dp(LocaleController.isRTL ? (72 + margin) : 0);
            if (highlighted) {
                Theme.m0.setColor(Theme.z1("voipgroup_actionBar"));
                canvas.drawRect(paddingLeft, getMeasuredHeight() - 1, paddingRight, getMeasuredHeight(), Theme.m0);
            } else {
                canvas.drawRect(paddingLeft, getMeasuredHeight() - 1, paddingRight, getMeasuredHeight(), Theme.l0);
            }
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's size exactly, and height is always 58 dp whatever the
        // content.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(58), MeasureSpec.EXACTLY));
    }

    public void setImage(ImageLocation location) {
        // Ignored until a playlist is bound or when no location is given; the chat of the
        // playlist's channel is passed along with the location.
        if (location == null || playlist == null) {
            return;
        }
        imageLocation = location;
        avatarImage.f(imageLocation, "50_50", imageReceiver, MessagesController.getInstance(currentAccount).getChat(playlist.getChannelId()));
    }

    public Playlist getPlaylist() {
        return playlist;
    }
}
