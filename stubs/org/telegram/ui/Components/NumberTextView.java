// Stand-in for the host messenger's NumberTextView: shows a number (the selection counter).
package org.telegram.ui.Components;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class NumberTextView extends TextView {
    private int number = -1;

    public NumberTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * The animated flag is ignored, whereas the host's view animates the digits.
     */
    public void setNumber(int number, boolean animated) {
        this.number = number;
        setText(String.valueOf(number));
    }

    public void d(int number, boolean animated) {
        setNumber(number, animated);
    }

    public int getNumber() {
        return number;
    }
}
