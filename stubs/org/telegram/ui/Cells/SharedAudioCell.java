// Stand-in for the host messenger's SharedAudioCell: a music file's title and performer with a check box; its play
// button asks needPlayMessage.
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class SharedAudioCell extends FrameLayout {

    private final TextView titleTextView;
    private final TextView descriptionTextView;
    private final CheckBox checkBox;
    private final ImageView playButton;
    private MessageObject currentMessageObject;
    private boolean needDivider;
    private boolean checkForButtonPress;

    public SharedAudioCell(Context context) {
        super(context);
        setWillNotDraw(false);
        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleTextView.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        titleTextView.setSingleLine(true);
        addView(titleTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, 72, 9, 16, 0));
        descriptionTextView = new TextView(context);
        descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        descriptionTextView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText2"));
        descriptionTextView.setSingleLine(true);
        addView(descriptionTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, 72, 32, 16, 0));
        playButton = new ImageView(context);
        playButton.setImageDrawable(Theme.createSimpleSelectorCircleDrawable(AndroidUtilities.dp(44), Theme.getColor("musicPicker_buttonBackground"), Theme.getColor("musicPicker_buttonBackground")));
        playButton.setContentDescription("Play");
        playButton.setOnClickListener(v -> didPressedButton());
        addView(playButton, LayoutHelper.createFrame(44, 44, Gravity.LEFT | Gravity.CENTER_VERTICAL, 14, 0, 0, 0));
        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        checkBox.setVisibility(GONE);
        addView(checkBox, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 16, 0, 0, 0));
    }

    public void setMessageObject(MessageObject messageObject, boolean divider) {
        currentMessageObject = messageObject;
        needDivider = divider;
        titleTextView.setText(messageObject.getMusicTitle());
        descriptionTextView.setText(messageObject.getMusicAuthor());
        requestLayout();
    }

    public MessageObject getMessage() {
        return currentMessageObject;
    }

    /**
     * The animated flag is ignored, so the plain check box appears and toggles at once. The real
     * cell animates its check when asked to.
     */
    public void setChecked(boolean checked, boolean animated) {
        checkBox.setVisibility(VISIBLE);
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * Nothing in this stub reads the stored value. The real cell uses it to decide whether a touch
     * lands on the play button.
     */
    public void setCheckForButtonPress(boolean value) {
        checkForButtonPress = value;
    }

    // The play button: the screen decides how the message plays.
    public void didPressedButton() {
        if (currentMessageObject != null) {
            needPlayMessage(currentMessageObject);
        }
    }

    public boolean needPlayMessage(MessageObject messageObject) {
        try {
            return MediaController.getInstance().playMessage(messageObject);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(56) + (needDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            canvas.drawLine(AndroidUtilities.dp(72), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);
        }
    }
}
