// Stand-in for the host messenger's chat-list DialogCell, in the form the contact-changes list uses: avatar, name, change, date.
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.db.cache.ContactStore;

import evvator.Vidofilm.Models.ContactChange;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.DialogsActivity;

public class DialogCell extends FrameLayout {

    public boolean useSeparator;
    public ImageReceiver avatarImage = new ImageReceiver(this);
    private final AvatarDrawable avatarDrawable = new AvatarDrawable();
    private final TextView nameTextView;
    private final TextView messageTextView;
    private final TextView timeTextView;
    private final int currentAccount = UserConfig.selectedAccount;

    public DialogCell(DialogsActivity fragment, Context context, boolean needCheck, boolean forceThreeLines) {
        super(context);
        setWillNotDraw(false);
        avatarImage.setRoundRadius(AndroidUtilities.dp(27));
        // The row's text sits in child TextViews here, whereas the real cell lays out its text
        // itself and draws it on the canvas in onDraw.
        nameTextView = text(context, 17, "chats_name");
        addView(nameTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, 76, 10, 80, 0));
        messageTextView = text(context, 15, "chats_message");
        addView(messageTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, 76, 38, 16, 0));
        timeTextView = text(context, 13, "chats_date");
        addView(timeTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP, 0, 12, 16, 0));
    }

    private static TextView text(Context context, int size, String key) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        view.setTextColor(Theme.getColor(key));
        view.setSingleLine(true);
        return view;
    }

    // The logged change: CHANGE_TYPE (displayName) is the kind, CHANGES (changeType) the new value, empty when removed.
    public void setDialog(ContactChange change) {
        TLRPC.User user = MessagesController.getInstance(currentAccount).getUser(change.getContactId());
        nameTextView.setText(UserObject.getUserName(user));
        boolean removed = change.getChangeType() == null || change.getChangeType().length() == 0;
        if (ContactStore.UpdateType.USERNAME.name().equals(change.getDisplayName())) {
            messageTextView.setText(removed ? LocaleController.getString("ContactRemovedUsername", R.string.ContactRemovedUsername)
                    : LocaleController.formatString("ContactChangedUsername", R.string.ContactChangedUsername, change.getChangeType()));
        } else {
            messageTextView.setText(removed ? LocaleController.getString("ContactRemovedPhoto", R.string.ContactRemovedPhoto)
                    : LocaleController.getString("ContactChangedPhoto", R.string.ContactChangedPhoto));
        }
        timeTextView.setText(LocaleController.stringForMessageListDate(change.getTimestamp()));
        if (user != null) {
            avatarDrawable.setInfo(user);
        }
        avatarImage.setImageBitmap(avatarDrawable);
        invalidate();
    }

    public boolean isPointInsideAvatar(float x, float y) {
        return x >= AndroidUtilities.dp(10) && x <= AndroidUtilities.dp(64) && y >= AndroidUtilities.dp(9) && y <= AndroidUtilities.dp(63);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(72) + (useSeparator ? 1 : 0), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        avatarImage.draw(canvas, AndroidUtilities.dp(10), AndroidUtilities.dp(9), AndroidUtilities.dp(54), AndroidUtilities.dp(54));
        if (useSeparator) {
            canvas.drawLine(AndroidUtilities.dp(76), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);
        }
    }
}
