// Stand-in for the Google Mobile Ads (next-gen) ResponseInfo: names the adapter class that served the ad.
package com.google.android.libraries.ads.mobile.sdk.common;

public class ResponseInfo {

    private final String adapterClassName;

    public ResponseInfo(String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }

    public String getAdapterClassName() {
        return adapterClassName;
    }
}
