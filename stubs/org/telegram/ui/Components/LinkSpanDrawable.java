// Stand-in for the host messenger's LinkSpanDrawable: its text view with clickable links.
package org.telegram.ui.Components;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import org.telegram.ui.ActionBar.Theme;

public class LinkSpanDrawable {

    public static class LinksTextView extends TextView {
        public LinksTextView(Context context, Theme.ResourcesProvider resourcesProvider) {
            super(context);
            setMovementMethod(LinkMovementMethod.getInstance());
        }

        public void setDisablePaddingsOffsetY(boolean value) {
        }
    }
}
