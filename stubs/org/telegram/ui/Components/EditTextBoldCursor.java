// Stand-in for the host messenger's EditTextBoldCursor: an edit text whose cursor takes a colour.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class EditTextBoldCursor extends EditText {

    public EditTextBoldCursor(Context context) {
        super(context);
    }

    public void setCursorColor(int color) {
        GradientDrawable cursor = new GradientDrawable();
        cursor.setColor(color);
        cursor.setSize(AndroidUtilities.dp(2), 0);
        setTextCursorDrawable(cursor);
    }

    protected Theme.ResourcesProvider getResourcesProvider() {
        return null;
    }
}
