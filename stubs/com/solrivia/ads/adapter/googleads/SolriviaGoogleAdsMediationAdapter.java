// Stand-in for the Solrivia mediation adapter of Google Mobile Ads: holds the init parameters set.
package com.solrivia.ads.adapter.googleads;

import com.solrivia.mobile.InitParams;

public class SolriviaGoogleAdsMediationAdapter {

    private static InitParams initParams;

    public static void setInitParams(InitParams params) {
        initParams = params;
    }
}
