// Stand-in for the host messenger's SimpleTextView (obfuscated name): one line of text; i and j set it.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

public class e2 extends TextView {

    public e2(Context context) {
        super(context);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setTextSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public boolean i(CharSequence value) {
        setText(value);
        return true;
    }

    public boolean j(CharSequence value, boolean force) {
        setText(value);
        return true;
    }
}
