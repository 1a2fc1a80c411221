// Stand-in for the host messenger's EmptyTextProgressView: a centred text shown while a list is empty.
package org.telegram.ui.Components;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.ui.ActionBar.Theme;

public class EmptyTextProgressView extends FrameLayout {

    private final TextView textView;
    private boolean showAtCenter;

    public EmptyTextProgressView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        textView.setTextColor(Theme.getColor("emptyListPlaceholder"));
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(GONE);
        addView(textView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void showTextView() {
        textView.setVisibility(VISIBLE);
    }

    /**
     * The flag is kept but never read, so the text stays centred either way, unlike the host's
     * view.
     */
    public void setShowAtCenter(boolean value) {
        showAtCenter = value;
    }
}
