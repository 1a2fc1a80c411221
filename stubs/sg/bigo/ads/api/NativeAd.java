// Stand-in for Bigo Ads' native ad (the SDK is not started in this app; only the type is carried).
package sg.bigo.ads.api;

public class NativeAd {
}
