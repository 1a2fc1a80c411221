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

    private int cursorColor = 0xff000000;
    private int cursorWidth = AndroidUtilities.dp(2);
    private int cursorHeight;

    public void setCursorColor(int color) {
        cursorColor = color;
        GradientDrawable cursor = new GradientDrawable();
        cursor.setColor(color);
        cursor.setSize(cursorWidth, cursorHeight);
        setTextCursorDrawable(cursor);
    }

    // The cursor's height and width: the next colour set keeps them.
    public void setCursorSize(int height) {
        cursorHeight = height;
        setCursorColor(cursorColor);
    }

    public void setCursorWidth(float width) {
        cursorWidth = AndroidUtilities.dp(width);
        setCursorColor(cursorColor);
    }

    protected Theme.ResourcesProvider getResourcesProvider() {
        return null;
    }
}
