// Stand-in for the host messenger's SharedAudioCell under its obfuscated name: i binds, h checks, b presses play and
// g is the screen's play hook.
package org.telegram.ui.Cells;

import android.content.Context;

import org.telegram.messenger.MessageObject;

public class g4_2 extends SharedAudioCell {

    public g4_2(Context context) {
        super(context);
    }

    public void i(MessageObject messageObject, boolean divider) {
        setMessageObject(messageObject, divider);
    }

    public void h(boolean checked, boolean animated) {
        setChecked(checked, animated);
    }

    public void b() {
        didPressedButton();
    }

    public boolean g(MessageObject messageObject) {
        return super.needPlayMessage(messageObject);
    }

    @Override
    public boolean needPlayMessage(MessageObject messageObject) {
        return g(messageObject);
    }
}
