/*
 * Builds and shows a bottom player sheet for one catalogue item. A black frame sized from the
 * item's width and height holds a VideoView with the thumbnail laid over it, and a title and a
 * description follow below. openPlayer records the sheet in the static activeSheet before showing
 * it. The dismiss listener stops playback and clears that field only if it still points to the
 * same sheet, so getActiveSheet reports the latest sheet while it shows. The title opens a
 * ThemeStickersFragment for the item when it has a sub-list and a navigator is given.
 */
package ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.d1_2;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.LayoutHelper;

import app.stickers.ThemeStickersFragment;
import handlers.ItemActionHandler;
import types.ContentType;

/**
 * Plays a catalogue video or live stream in a plain player sheet: the stream with the thumbnail
 * until it starts, the title and the description. A video gets seek controls, a live stream none.
 * An item with a sub-list opens it from its title.
 */
public class VodLauncher {
    /**
     * Latest sheet opened by openPlayer. It is static, so all callers share one field, and a newer
     * sheet replaces an older one here.
     */
    private static d1_2 activeSheet;

    /**
     * Returns null both when no sheet was opened and when the recorded one is no longer showing,
     * so callers only get a sheet that is on screen.
     */
    public static d1_2 getActiveSheet() {
        return activeSheet != null && activeSheet.isShowing() ? activeSheet : null;
    }

    public static void openPlayer(Context context, long id, String title, String description, String linkType, String streamLink,
                                  int width, int height, boolean hasSubset, long color, String thumbnail, ItemActionHandler navigator, int kind) {
        d1_2 sheet = new d1_2(context, false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        // Without a known size the player is 16:9.
        int playerHeight = width > 0 && height > 0 ? AndroidUtilities.displaySize.x * height / width : AndroidUtilities.displaySize.x * 9 / 16;
        FrameLayout playerFrame = new FrameLayout(context);
        playerFrame.setBackgroundColor(0xff000000);
        // The frame takes the playerHeight computed above, which follows the item's aspect ratio
        // across the display width. For example, a 1080-pixel display and a 1280x720 item give
        // 1080*720/1280 = 607 pixels, and the integer division drops any fraction.
        layout.addView(playerFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, playerHeight));
        VideoView videoView = new VideoView(context);
        playerFrame.addView(videoView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        BackupImageView thumbView = new BackupImageView(context);
        thumbView.setImage(thumbnail, null, null);
        // The thumbnail is added after the VideoView, so it sits on top and hides the video
        // surface until the prepared listener removes it.
        playerFrame.addView(thumbView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        // Only a kind equal to the Live ordinal gets no MediaController, which leaves live streams
        // without seek or pause controls. Every other kind value gets one anchored to the video.
        if (kind != ContentType.Live.ordinal()) {
            MediaController controller = new MediaController(context);
            controller.setAnchorView(videoView);
            videoView.setMediaController(controller);
        }
        // Playback starts only once the player is prepared, and that is also when the thumbnail is
        // hidden. If preparation never happens, the thumbnail stays.
        videoView.setOnPreparedListener(player -> {
            thumbView.setVisibility(View.GONE);
            videoView.start();
        });
        // With a null link no URI is set, so the sheet shows only the thumbnail and the texts.
        if (streamLink != null) {
            videoView.setVideoURI(Uri.parse(streamLink));
        }

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        // A color of -1 falls back to the theme background. Any other value is cast to int, so
        // only its low 32 bits are used as the ARGB color.
        titleView.setBackgroundColor(color == -1 ? Theme.getColor("windowBackgroundWhite") : (int) color);
        titleView.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(12), AndroidUtilities.dp(16), AndroidUtilities.dp(4));
        layout.addView(titleView);
        // The click handler is attached only when both conditions hold; otherwise the title is
        // plain text.
        if (hasSubset && navigator != null) {
            titleView.setOnClickListener(v -> {
                Bundle args = new Bundle();
                args.putString("title", title);
                args.putLong("color", color);
                args.putLong("chat_id", id);
                // Dismissing before presenting the fragment also stops playback, through the
                // dismiss listener below. The item id is passed to the fragment as chat_id.
                sheet.dismiss();
                navigator.onPresentFragment(new ThemeStickersFragment(args));
            });
        }
        TextView descriptionView = new TextView(context);
        descriptionView.setText(description);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        descriptionView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText2"));
        descriptionView.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), AndroidUtilities.dp(16));
        layout.addView(descriptionView);

        sheet.setCustomView(layout);
        // The identity check matters when an older sheet is dismissed after a newer one opened:
        // the newer one stays recorded.
        sheet.setOnDismissListener(dialog -> {
            videoView.stopPlayback();
            if (activeSheet == sheet) {
                activeSheet = null;
            }
        });
        // The sheet is recorded before show, so getActiveSheet can return it as soon as it is
        // showing.
        activeSheet = sheet;
        sheet.show();
    }
}
