package app.ads.source;

/**
 * Where a native ad came from; NativeAdData only carries it.
 */
public class AdSourceType {
}
