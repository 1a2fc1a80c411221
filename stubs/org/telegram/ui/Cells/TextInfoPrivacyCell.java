// Stand-in for the host messenger's TextInfoPrivacyCell: grey explanatory text under a list section.
package org.telegram.ui.Cells;

import android.animation.Animator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

import java.util.ArrayList;

public class TextInfoPrivacyCell extends FrameLayout {

    private final TextView textView;

    public TextInfoPrivacyCell(Context context) {
        this(context, 21);
    }

    public TextInfoPrivacyCell(Context context, int padding) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText4"));
        textView.setGravity(Gravity.LEFT);
        textView.setPadding(0, AndroidUtilities.dp(10), 0, AndroidUtilities.dp(17));
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, padding, 0, padding, 0));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * This stub ignores the animators list and sets alpha at once. The real cell adds an alpha
     * animator when it is given a non-null list.
     */
    public void setEnabled(boolean value, ArrayList<Animator> animators) {
        textView.setAlpha(value ? 1.0f : 0.5f);
    }

    public void e(boolean value, ArrayList<Animator> animators) {
        setEnabled(value, animators);
    }
}
