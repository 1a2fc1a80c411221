// Stand-in for the host messenger's DialogsEmptyCell: a title and a hint centred in an empty list.
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class DialogsEmptyCell extends LinearLayout {

    private final TextView emptyTextView1;
    private final TextView emptyTextView2;
    private int currentType;

    public DialogsEmptyCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(AndroidUtilities.dp(40), AndroidUtilities.dp(40), AndroidUtilities.dp(40), AndroidUtilities.dp(40));
        emptyTextView1 = new TextView(context);
        emptyTextView1.setTextColor(Theme.getColor("chats_nameMessage_threeLines"));
        emptyTextView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        emptyTextView1.setGravity(Gravity.CENTER);
        addView(emptyTextView1, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER));
        emptyTextView2 = new TextView(context);
        emptyTextView2.setTextColor(Theme.getColor("chats_message"));
        emptyTextView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        emptyTextView2.setGravity(Gravity.CENTER);
        addView(emptyTextView2, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER, 0, 8, 0, 0));
    }

    /**
     * This stub only stores the type. The real cell uses the type to switch its title, hint and
     * animation, so nothing visible changes here when the type changes.
     */
    public void setType(int value) {
        currentType = value;
    }

    public void p(String title, String hint) {
        emptyTextView1.setText(title);
        emptyTextView2.setText(hint);
    }
}
