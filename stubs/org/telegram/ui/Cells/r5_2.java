// Stand-in for the host messenger's language row (obfuscated name): the language name with a check mark when chosen.
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class r5_2 extends FrameLayout {
    private final TextView textView;
    private final TextView checkView;
    private boolean needDivider;

    public r5_2(Context context) {
        super(context);
        setWillNotDraw(false);
        textView = new TextView(context);
        textView.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT, 21, 0, 48, 0));
        checkView = new TextView(context);
        checkView.setText("\u2713");
        checkView.setTextColor(Theme.getColor("dialogRadioBackgroundChecked"));
        checkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        checkView.setGravity(Gravity.CENTER);
        addView(checkView, LayoutHelper.createFrame(48, 48, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    /** Sets the text, whether the row is the chosen one, and whether a divider follows. */
    public void c(CharSequence text, boolean checked, boolean divider) {
        textView.setText(text);
        checkView.setVisibility(checked ? VISIBLE : INVISIBLE);
        needDivider = divider;
        invalidate();
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        if (needDivider) {
            canvas.drawLine(AndroidUtilities.dp(20), getHeight() - 1, getWidth(), getHeight() - 1, Theme.dividerPaint);
        }
    }
}
