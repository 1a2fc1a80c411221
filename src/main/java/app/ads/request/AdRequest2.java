package app.ads.request;

/**
 * The request a native ad was loaded with; NativeAdData only carries it.
 */
public class AdRequest2 {
}
