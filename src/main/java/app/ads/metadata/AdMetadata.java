package app.ads.metadata;

/**
 * A native ad's extra metadata; NativeAdData only carries it.
 */
public class AdMetadata {
}
