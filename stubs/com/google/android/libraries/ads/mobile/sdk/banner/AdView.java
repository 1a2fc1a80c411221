// Stand-in for the Google Mobile Ads (next-gen) banner AdView: a plain view holding its ad unit.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
    }

    public void destroy() {
        setEnabled(false);
    }
}
