// Stand-in for Meta Audience Network's native banner ad (the SDK is not started in this app; only the type is carried).
package com.facebook.ads;

public class NativeBannerAd {
}
