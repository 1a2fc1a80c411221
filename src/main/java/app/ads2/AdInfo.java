package app.ads2;

/**
 * The placement details of a native ad; NativeAdData only carries them.
 */
public class AdInfo {
}
