/*
 * Gson model for one catalog entry, together with the logic that opens it. The numeric type
 * selects a ContentType, and openInternal switches on it. List-like entries present a
 * ThemeStickersFragment, and links go to LinkOpener or to an @username lookup. Themes and stickers
 * go through the ItemActionHandler, video and live entries start VodLauncher's player, and audio
 * toggles playback in MediaController. Any exception raised while opening is reported to
 * Crashlytics with the vod id instead of propagating.
 */
package app.vod;

import ui.VodLauncher;
import app.stickers.ThemeStickersFragment;
import ui.VodThemeFragment;
import types.ContentType;
import handlers.ItemActionHandler;
import browser.LinkOpener;
import org.telegram.ui.ActionBar.BaseFragment;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.R;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.d1_2;
import org.telegram.ui.Components.H8_2;

import android.widget.Toast;

public class VodItem {
    @SerializedName("id")
    private long vodId;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("image")
    private String image;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    @SerializedName("color")
    private long color;

    @SerializedName("text_color")
    private long textColor;

    @SerializedName("text_size")
    private int textSize;

    @SerializedName("fit")
    private boolean fit;

    /**
     * This is an index into ContentType.values() that getType converts, so its numbering must
     * follow the enum's declaration order.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("video")
    private LiveStreamInfo video;

    @SerializedName("live")
    private LiveStreamInfo live;

    @SerializedName("audio")
    private AudioInfo audio;

    @SerializedName("box")
    private TopItemsBox box;

    @SerializedName("link")
    private LinkInfo link;

    @SerializedName("admob")
    private AdmobConfig admob;

    @SerializedName("has_subset")
    private boolean hasSubset;

    @SerializedName("actions")
    private ArrayList<Object> actions;

    @SerializedName("theme")
    private ThemeDetails theme;

    @SerializedName("sticker")
    private StickerPack sticker;

    /**
     * Starts at -1, so getCornerRadius returns -1 when the JSON has no radius key; an explicit
     * value replaces it.
     */
    @SerializedName("radius")
    private int radius = -1;


    public void openWithOptions(Context context, ItemActionHandler navigator, BaseFragment fragment, boolean rtl) {
        openInternal(context, navigator, fragment, rtl, false);
    }

    public void open(Context context, ItemActionHandler navigator, boolean rtl) {
        openWithOptions(context, navigator, null, rtl);
    }

    /**
     * The whole switch sits inside a try, so an exception in any branch, including an out-of-range
     * type from getType, ends in a Crashlytics report.
     */
    public void openInternal(Context context, ItemActionHandler navigator, BaseFragment fragment,
                         boolean rtl, boolean search_enable) {
        // The @username branch needs a BaseFragment, so a navigator that is one is used when none
        // was passed.
        if (fragment == null && navigator instanceof BaseFragment) fragment = (BaseFragment) navigator;
        try {
            Bundle args = new Bundle();
            switch (getType()) {
                case VODItem:
                case Box:
                    // Any sheet that VodLauncher reports as active is dismissed before the
                    // fragment is presented.
                    d1_2 dialog = VodLauncher.getActiveSheet();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The title falls back to the description when it is null or empty; for
                    // example, title "" with description "Movies" gives "Movies".
                    args.putString("title", getTitle() != null && getTitle().length() > 0 ? getTitle() : getDescription());
                    args.putLong("color", getColor());
                    args.putLong("chat_id", getVodId());
                    args.putBoolean("rtl", rtl);
                    args.putBoolean("search_enable", search_enable);
                    if (navigator != null) {
                        navigator.onPresentFragment(new ThemeStickersFragment(args));
                    }
                    break;
                case Link:
                    if (getLink() == null) {
                        break;
                    }
                    // A URL starting with @ is treated as a username: "@news" becomes "news" and
                    // is looked up with chat id 0, which skips the cache check in openUsername.
                    // Anything else, including a null or empty URL, goes to LinkOpener.
                    if (getLink().getUrl() != null && getLink().getUrl().length() > 0 && getLink().getUrl().charAt(0) == '@') {
                        openUsername(0, getLink().getUrl().substring(1), fragment);
                    } else {
                        LinkOpener.openLink(context, getLink().getUrl());
                    }
                    break;
                case Theme:
                    if (getTheme() == null) {
                        break;
                    }
                    if (navigator != null) {
                        navigator.onPresentFragment(new VodThemeFragment(this));
                    }
                    break;
                case Sticker:
                    if (getSticker() == null) {
                        break;
                    }
                    if (navigator != null) {
                        navigator.openSticker(this);
                    }
                    break;
                case Video:
                    // The field is read directly for the null check and through the getter for the
                    // stream data; the trailing 2 is passed through unchanged and differs from the
                    // 4 used for live.
                    if (video != null) {
                        VodLauncher.openPlayer(context, getVodId(), getTitle(), getDescription(), getVideo().getLinkType(), getVideo().getStreamLink(), 0, 0,
                                isSubset(), getColor(), getVideo().getThumbnail(), navigator, 2);
                    }
                    break;
                case Live:
                    if (getLink() != null) {
                        LinkOpener.openLiveLink(context, getLink().getUrl());
                    } else {
                        VodLauncher.openPlayer(context, getVodId(), title, getDescription(), getLive().getLinkType(),
                                getLive().getStreamLink(), 0, 0,
                                hasSubset(), getColor(), getLive().getThumbnail(), navigator, 4);
                    }
                    break;
                case Audio:
                    // getAudioEntry builds the entry from the title and id; a null result falls
                    // through to break, and nothing plays.
                    MediaController.AudioEntry au = audio.getAudioEntry(getTitle(), getVodId());
                    if (au != null) {
                        // If this entry is playing and not paused, the tap pauses it. Otherwise,
                        // whether it is paused or another track is playing, a one-item playlist
                        // starting at this entry is set. Both cases return early.
                        if (MediaController.getInstance().isPlayingMessage(au.messageObject) && !MediaController.getInstance().isMessagePaused()) {
                            MediaController.getInstance().pauseMessage(au.messageObject);
                            return;
                        }

                        ArrayList<MessageObject> playList = new ArrayList<>();
                        playList.add(au.messageObject);
                        MediaController.getInstance().setPlaylist(playList, au.messageObject, 0);

                        return;
                    }
                    break;
            }
        } catch (Exception e) {
            // The message and the vod id are joined with no separator; for example, message "x"
            // and id 7 give "xvod_id = 7".
            FirebaseCrashlytics.getInstance().recordException(new Exception(e.getMessage() + "vod_id = "+vodId));
        }
    }

    /**
     * Opens a chat or profile by username. A non-zero chat_id whose chat is already in
     * MessagesController opens at once; otherwise a resolve request is sent behind a progress
     * dialog. Returns silently when username or fragment is null, or when the fragment has no
     * parent activity.
     */
    public void openUsername(long chat_id, String username, BaseFragment fragment) {
        if (username == null || fragment == null) {
            return;
        }
        final int currentAccount = fragment.getCurrentAccount();

        TLRPC.Chat chat = chat_id != 0 ? MessagesController.getInstance(currentAccount).getChat(chat_id) : null;
        if (chat != null) {
            MessagesController.getInstance(currentAccount).openChatOrProfileWith(null, chat, fragment, 1, false);
            return;
        }
        if (fragment.getParentActivity() == null) {
            return;
        }
        // Touches outside the dialog and the back key do not close it, so it stays until the
        // callback dismisses it or it is cancelled in code.
        AlertDialog progressDialog = new AlertDialog(fragment.getParentActivity(), 3);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        TLRPC.Q9_2 req = new TLRPC.Q9_2();
        req.c = username;
        // The callback's work is posted to the UI thread because it dismisses the dialog and shows
        // views.
        final int reqId = ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(new Runnable() {

            @Override
            public void run() {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    //don't promt
                }
                fragment.setVisibleDialog(null);
                if (error == null) {
                    TLRPC.R9_2 res = (TLRPC.R9_2) response;
                    // Both returned lists are stored in MessagesController and MessagesStorage
                    // before either is opened.
                    MessagesController.getInstance(currentAccount).putUsers(res.d, false);
                    MessagesController.getInstance(currentAccount).putChats(res.c, false);
                    MessagesStorage.getInstance(currentAccount).putUsersAndChats(res.d, res.c, false, true);
                    // The list handed to putChats (c) is tried before the one handed to putUsers
                    // (d). Only the first element is opened, and when both lists are empty nothing
                    // opens.
                    if (!res.c.isEmpty()) {
                        MessagesController.getInstance(currentAccount).openChatOrProfileWith(null, res.c.get(0), fragment, 1, false);
                    } else if (!res.d.isEmpty()) {
                        MessagesController.getInstance(currentAccount).openChatOrProfileWith(res.d.get(0), null, fragment, 0, false);
                    }
                } else {
                    // An error shows a short toast only while the fragment still has an activity.
                    if (fragment.getParentActivity() != null) {
                        try {
                            Toast.makeText(fragment.getParentActivity(), LocaleController.getString("NoUsernameFound", R.string.NoUsernameFound), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            //don't promt
                        }
                    }
                }
            }
        }));
        // Cancelling the dialog cancels the pending request by reqId and clears the fragment's
        // visible dialog, repeating the callback's cleanup.
        progressDialog.setOnCancelListener(dialog -> {
            ConnectionsManager.getInstance(currentAccount).cancelRequest(reqId, true);
            try {
                dialog.dismiss();
            } catch (Exception e) {
                //don't promt
            }
            fragment.setVisibleDialog(null);
        });
        fragment.setVisibleDialog(progressDialog);
        progressDialog.show();
    }


    public void setTheme(ThemeDetails theme) {
        this.theme = theme;
    }

    public long getVodId() {
        return vodId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * -1 is a sentinel meaning no color, so it returns H8_2.k(5L, null) instead. Any other value,
     * 0 included, comes back unchanged; getRawColor bypasses this check.
     */
    public long getColor() {
        if (color != -1) {
            return color;
        } else {
            return H8_2.k(5L, null);
        }
    }

    public long getRawColor() {
        return color;
    }

    /**
     * Maps the stored int by position, so type 0 gives the first enum constant; a negative or
     * too-large type throws ArrayIndexOutOfBoundsException.
     */
    public ContentType getType() {
        return ContentType.values()[type];
    }

    public LinkInfo getLink() {
        return link;
    }

    public ThemeDetails getTheme() {
        return theme;
    }


    public int getCornerRadius() {
        return radius;
    }

    public boolean isAspectFit() {
        return fit;
    }

    public StickerPack getSticker() {
        return sticker;
    }

    public LiveStreamInfo getVideo() {
        return video;
    }

    public TopItemsBox getGroup() {
        return box;
    }

    public AdmobConfig getAdInfo() {
        return admob;
    }

    public AudioInfo getAudio() {
        return audio;
    }

    public LiveStreamInfo getLive() {
        return live;
    }

    /**
     * hasSubset and isSubset read the same field; openInternal uses isSubset for video and
     * hasSubset for live.
     */
    public boolean hasSubset() {
        return hasSubset;
    }

    public long getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public boolean isSubset() {
        return hasSubset;
    }
}
