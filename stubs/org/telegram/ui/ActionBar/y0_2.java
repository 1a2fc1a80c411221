// Stand-in for the host messenger's BaseFragment under its obfuscated name (the music library): m_3 and L0.
package org.telegram.ui.ActionBar;

import android.os.Bundle;

import org.telegram.messenger.MediaDataController;

public class y0_2 extends BaseFragment {

    // Set by the music library at view creation; the stand-in has no use for it.
    public boolean m_3;

    public y0_2(Bundle args) {
        super(args);
    }

    public MediaDataController L0() {
        return MediaDataController.getInstance(currentAccount);
    }
}
