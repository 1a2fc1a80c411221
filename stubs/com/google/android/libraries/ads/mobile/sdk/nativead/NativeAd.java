// Stand-in for the Google Mobile Ads (next-gen) NativeAd: plain headline and body values.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

public class NativeAd {

    private final String headline;
    private final String body;
    private final ResponseInfo responseInfo;

    public NativeAd(String headline, String body, ResponseInfo responseInfo) {
        this.headline = headline;
        this.body = body;
        this.responseInfo = responseInfo;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * Empty here, where the SDK's destroy releases the ad's resources.
     */
    public void destroy() {
    }
}
