// Stand-in for the Yandex Mobile Ads native ad: plain title and body values.
package com.yandex.mobile.ads.nativeads;

public class NativeAd {

    private final String title;
    private final String body;

    public NativeAd(String title, String body) {
        this.title = title;
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
