/*
 * Builds a fixed-height list row that shows one conversation from an e1_2 value: an avatar, a bold
 * title and a gray subtitle with a music-file count. The constructor lays out the three child
 * views once, mirroring margins and gravity when LocaleController.isRTL is set, and setDialog
 * fills them, so a cell shows nothing until setDialog runs. The sign of the e1_2 field p picks the
 * lookup: a positive value is fetched as a user, anything else as a chat under the negated id.
 * onDraw adds an optional bottom divider and onMeasure pins the height.
 */
package app.musicplaylist;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.e1_2;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.e2;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.k7;
import org.telegram.ui.Components.y6;

public class DialogCell extends FrameLayout {

    private e2 titleView;
    private e2 subtitleView;
    private k7 avatarImage;
    /**
     * Set by each setDialog call and read by onDraw to decide whether the bottom divider is
     * painted.
     */
    private boolean needDivider;
    private e1_2 dialog;
    private y6 avatarDrawable;
    private int inset;
    /**
     * Read once at construction from UserConfig.selectedAccount, so lookups in setDialog keep
     * using that account even if the selection changes later.
     */
    private int currentAccount;

    public DialogCell(Context context) {
        super(context);
        currentAccount = UserConfig.selectedAccount;
        needDivider = false;
        avatarDrawable = new y6();
        avatarImage = new k7(context);
        avatarImage.setRoundRadius(AndroidUtilities.dp(24));
        // The avatar sits 6dp from the top and is 46dp tall, ending at 52dp inside the 58dp row;
        // its 13dp start margin moves to the other side in RTL.
        addView(avatarImage, LayoutHelper.d(46, 46, (LocaleController.isRTL ? 5 : 3) | Gravity.TOP, LocaleController.isRTL ? 0 : 13 + inset, 6, LocaleController.isRTL ? 13 + inset : 0, 0));

        titleView = new e2(context);
        titleView.setTextColor(Theme.z1("windowBackgroundWhiteBlackText"));
        titleView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        titleView.setTextSize(16);
        titleView.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP);
        // The text column starts 72dp from the start edge, past the avatar, and ends 28dp before
        // the far edge; the two sides swap in RTL.
        addView(titleView, LayoutHelper.d(-1, 20, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, (LocaleController.isRTL ? 28 : 72) + inset, 10, (LocaleController.isRTL ? 72 : 28) + inset, 0));

        subtitleView = new e2(context);
        subtitleView.setTextColor(Theme.z1("windowBackgroundWhiteGrayText"));
        subtitleView.setTextSize(14);
        subtitleView.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP);
        addView(subtitleView, LayoutHelper.d(-1, 20, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, (LocaleController.isRTL ? 28 : 72) + inset, 32, (LocaleController.isRTL ? 72 : 28) + inset, 0));
        // FrameLayout skips onDraw by default, so without this the divider in onDraw would never
        // be painted.
        setWillNotDraw(false);
    }

    /**
     * Stores the divider flag and dialog, then sets title and avatar from the user or chat that
     * MessagesController holds for this account, and the subtitle from count.
     */
    public void setDialog(e1_2 dialog, int count, boolean needDivider) {
        this.needDivider = needDivider;
        this.dialog = dialog;
        // Example: p = 42 looks up user 42, p = -42 looks up chat 42, and p = 0 also takes the
        // chat branch with id 0.
        if (dialog.p > 0) {
            TLRPC.User user = MessagesController.getInstance(currentAccount).getUser(dialog.p);
            avatarDrawable.s(user);
            if (UserObject.isReplyUser(user)) {
                titleView.i(LocaleController.getString("RepliesTitle", R.string.RepliesTitle));
                avatarDrawable.l(12);
                avatarImage.f((ImageLocation) null, (String) null, avatarDrawable, user);
            } else if (UserObject.isUserSelf(user)) {
                titleView.i(LocaleController.getString("SavedMessages", R.string.SavedMessages));
                avatarDrawable.l(1);
                avatarImage.f((ImageLocation) null, (String) null, avatarDrawable, user);
            } else {
                // A null user falls back to an empty title string instead of a formatted name.
                if (user != null) {
                    titleView.i(ContactsController.formatName(user.first_name, user.last_name));
                } else {
                    titleView.i("");
                }
                avatarImage.f(ImageLocation.getForUser(user, 1), "50_50", avatarDrawable, user);
            }
        } else {
            TLRPC.Chat chat = MessagesController.getInstance(currentAccount).getChat(-dialog.p);
            if (chat != null) {
                titleView.i(chat.title);
            } else {
                titleView.i("");
            }
            avatarDrawable.q(chat);
            avatarImage.f(ImageLocation.getForChat(chat, 1), "50_50", avatarDrawable, chat);
        }
        // Only a count of exactly 1 uses the singular string; 0, negative and larger counts all
        // use MusicFiles_many, so count = 0 formats the plural form with 0.
        if(count == 1)
            subtitleView.j(LocaleController.formatString("MusicFiles_one", R.string.MusicFiles_one, count), true);
        else
            subtitleView.j(LocaleController.formatString("MusicFiles_many", R.string.MusicFiles_many, count), true);
        subtitleView.setTag("windowBackgroundWhiteGrayText");
    }

    public e1_2 getDialog(){
        return dialog;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needDivider) {
            // Draws a 1px strip along the bottom edge under the text column: in LTR from 72dp plus
            // inset to the full width, in RTL from 0 to the width minus that amount, so it never
            // runs under the avatar.
            canvas.drawRect(AndroidUtilities.dp(LocaleController.isRTL ? 0 : 72 + inset), getMeasuredHeight() - 1, getMeasuredWidth() - AndroidUtilities.dp(LocaleController.isRTL ? 72 + inset : 0), getMeasuredHeight(), Theme.l0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes exactly from the parent's size while any height request is replaced by 58dp,
        // so every cell gets the same height.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(58), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets the framework apply alpha without an offscreen layer, on the basis
        // that the children do not overlap.
        return false;
    }
}
