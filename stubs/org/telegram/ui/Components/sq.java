// Stand-in for the host messenger's caption editor (obfuscated name): a text field; no emoji keyboard here,
// so its popup is never shown and adds no padding.
package org.telegram.ui.Components;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

public class sq extends FrameLayout {
    private final EditText editText;

    public sq(Context context, SizeNotifierFrameLayout parent, BaseFragment fragment, int style, boolean allowAnimatedEmoji) {
        this(context, parent, fragment, style, allowAnimatedEmoji, null);
    }

    public sq(Context context, SizeNotifierFrameLayout parent, BaseFragment fragment, int style, boolean allowAnimatedEmoji, Theme.ResourcesProvider resourcesProvider) {
        super(context);
        editText = new EditText(context);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        editText.setTextColor(Theme.getColor("dialogTextBlack"));
        editText.setGravity(Gravity.TOP | Gravity.LEFT);
        editText.setBackground(null);
        editText.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(8), AndroidUtilities.dp(16), AndroidUtilities.dp(8));
        addView(editText, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public CharSequence getText() {
        return editText.getText();
    }

    public EditText getEditText() {
        return editText;
    }

    public int getEmojiPadding() {
        return 0;
    }

    /** Puts the cursor at the end of the text. */
    public void I() {
        editText.setSelection(editText.length());
    }

    /** Whether the view is this editor's emoji popup. */
    public boolean y(View view) {
        return false;
    }

    /** Whether the emoji popup is showing. */
    public boolean x() {
        return false;
    }

    /** Hides the emoji popup. */
    public void u(boolean byBackButton) {
    }
}
