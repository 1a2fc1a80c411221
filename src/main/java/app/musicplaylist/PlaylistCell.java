/*
 * Builds a 72dp list row for a Playlist: a round avatar, the playlist name, a gray count of its
 * message ids and, at the end edge, either an options button or a reorder handle. The constructor
 * takes an inset that shifts avatar, text and divider inward, and lays everything out once,
 * mirrored for RTL. setPlaylist fills the row and keeps the playlist and image location for the
 * getters. Click and touch listeners come from the owner through setOnOptionsClick and
 * setOnReorderButtonTouchListener, and setReorderable decides which of the two end buttons shows.
 */
package app.musicplaylist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.e2;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.k7;
import org.telegram.ui.Components.y6;
import evvator.Vidofilm.Models.Playlist;

public class PlaylistCell extends FrameLayout {
    private e2 titleView;
    private e2 subtitleView;
    private k7 avatarImage;
    private boolean needDivider;
    private ImageView optionsButton = null;
    private ImageView reorderButton = null;
    private y6 avatarDrawable;
    /**
     * Added to every horizontal start offset and to the divider start; for example, inset 10 moves
     * the text column to start at 92dp.
     */
    private int inset;
    private int currentAccount;
    private ImageLocation imageLocation;
    private Playlist playlist;

    public PlaylistCell(Context context, int inset) {
        super(context);
        this.inset = inset;
        currentAccount = UserConfig.selectedAccount;
        needDivider = false;
        avatarDrawable = new y6();
        avatarImage = new k7(context);
        avatarImage.setRoundRadius(AndroidUtilities.dp(28));
        // The 56dp avatar placed 8dp down ends at 64dp, leaving 8dp below it in the 72dp row.
        addView(avatarImage, LayoutHelper.d(56, 56, (LocaleController.isRTL ? 5 : 3) | Gravity.TOP, LocaleController.isRTL ? 0 : 13 + this.inset, 8, LocaleController.isRTL ? 13 + this.inset : 0, 0));

        titleView = new e2(context);
        titleView.setTextColor(Theme.z1("windowBackgroundWhiteBlackText"));
        titleView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        titleView.setTextSize(17);
        titleView.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP);
        // The 52dp end margin matches the end buttons' footprint: 40dp plus 6dp on each side for
        // options, and 48dp plus 2dp on each side for reorder.
        addView(titleView, LayoutHelper.d(-1, 22, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, (LocaleController.isRTL ? 52 : 82) + this.inset, 12, (LocaleController.isRTL ? 82 : 52) + this.inset, 0));

        subtitleView = new e2(context);
        subtitleView.setTextSize(14);
        subtitleView.setTextColor(Theme.z1("windowBackgroundWhiteGrayText"));
        subtitleView.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP);
        addView(subtitleView, LayoutHelper.d(-1, 20, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, (LocaleController.isRTL ? 52 : 82) + this.inset, 40, (LocaleController.isRTL ? 82 : 52) + this.inset, 0));

        optionsButton = new ImageView(context);
        optionsButton.setFocusable(false);
        optionsButton.setScaleType(ImageView.ScaleType.CENTER);
        optionsButton.setBackgroundDrawable(Theme.a1(Theme.z1("stickers_menuSelector")));
        optionsButton.setColorFilter(new PorterDuffColorFilter(Theme.z1("stickers_menu"), PorterDuff.Mode.MULTIPLY));
        optionsButton.setImageResource(R.drawable.msg_actions);
        optionsButton.setContentDescription(LocaleController.getString("AccDescrMoreOptions", R.string.AccDescrMoreOptions));
        // Starts visible; setReorderable hides it whenever the reorder handle is shown.
        addView(optionsButton, LayoutHelper.d(40, 40, ((LocaleController.isRTL ? 3 : 5) | Gravity.CENTER_VERTICAL), 6, 0, 6, 0));

        reorderButton = new ImageView(context);
        reorderButton.setFocusable(false);
        reorderButton.setScaleType(ImageView.ScaleType.CENTER);
        reorderButton.setImageResource(R.drawable.list_reorder);
        // Hidden until setReorderable(true), because it shares the end slot with the options
        // button.
        reorderButton.setVisibility(GONE);
        reorderButton.setColorFilter(new PorterDuffColorFilter(Theme.z1("stickers_menu"), PorterDuff.Mode.MULTIPLY));
        reorderButton.setContentDescription(LocaleController.getString("FilterReorder", R.string.FilterReorder));
        // A clickable view reports the touches it gets as handled, so after a down event it keeps
        // receiving the following move and up events.
        reorderButton.setClickable(true);
        addView(reorderButton, LayoutHelper.d(48, 48, ((LocaleController.isRTL ? 3 : Gravity.RIGHT) | Gravity.CENTER_VERTICAL), 2, 0, 2, 0));

        setBackgroundColor(Theme.z1("dialogBackground"));
        // Needed so that onDraw runs and paints the divider.
        setWillNotDraw(false);
    }

    public void setPlaylist(Playlist playlist, ImageLocation location, boolean needDivider) {
        // A null playlist returns before anything changes, so the cell keeps whatever it showed
        // before, including the old divider flag.
        if(playlist == null)
            return;
        this.needDivider = needDivider;
        this.playlist = playlist;
        this.imageLocation = location;
        titleView.i(playlist.getName());
        avatarDrawable.n(0, playlist.getName(), null);
        avatarImage.f(location, "50_50", avatarDrawable, null);
        // The number of message ids picks the string: null or empty gives MusicFiles_zero with 0,
        // one id gives MusicFiles_one, and for example 5 ids give MusicFiles_many with 5.
        if(playlist.getMessageIds() == null || playlist.getMessageIds().size() == 0)
            subtitleView.j(LocaleController.formatString("MusicFiles_zero", R.string.MusicFiles_zero, 0), true);
        else if(playlist.getMessageIds().size() == 1)
            subtitleView.j(LocaleController.formatString("MusicFiles_one", R.string.MusicFiles_one, 1), true);
        else
            subtitleView.j(LocaleController.formatString("MusicFiles_many", R.string.MusicFiles_many, playlist.getMessageIds().size()), true);
        subtitleView.setTag("windowBackgroundWhiteGrayText");
    }

    public ImageLocation getImageLocation(){
        return imageLocation;
    }
    public Playlist getPlaylist(){return playlist;}


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needDivider) {
            // In LTR the divider starts at 82dp plus inset, the same offset as the text column; in
            // RTL it stops that far from the right edge instead.
            canvas.drawRect(AndroidUtilities.dp(LocaleController.isRTL ? 0 : 82 + inset), getMeasuredHeight() - 1, getMeasuredWidth() - AndroidUtilities.dp(LocaleController.isRTL ? 82 + inset : 0), getMeasuredHeight(), Theme.l0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to 72dp whatever the parent asks, while width keeps the parent's size
        // exactly.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(72), MeasureSpec.EXACTLY));
    }

    /**
     * Replaces any earlier listener on the options button; the cell itself attaches none.
     */
    public void setOnOptionsClick(OnClickListener listener){
        optionsButton.setOnClickListener(listener);
    }
    @SuppressLint("ClickableViewAccessibility")
    public void setOnReorderButtonTouchListener(OnTouchListener listener){
        reorderButton.setOnTouchListener(listener);
    }

    /**
     * Keeps the two end buttons mutually exclusive: true shows only the reorder handle, and false
     * shows only the options button.
     */
    public void setReorderable(boolean reorderable){
        reorderButton.setVisibility(reorderable ? VISIBLE : GONE);
        optionsButton.setVisibility(reorderable ? GONE : VISIBLE);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
