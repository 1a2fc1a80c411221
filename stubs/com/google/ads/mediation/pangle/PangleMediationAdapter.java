// Stand-in for the Pangle mediation adapter of Google Mobile Ads: holds the personalised-ads consent set.
package com.google.ads.mediation.pangle;

public class PangleMediationAdapter {

    private static int paConsent = -1;

    public static void setPAConsent(int consent) {
        paConsent = consent;
    }
}
