package app.ads.providerinfo;

/**
 * The provider details of a native ad; NativeAdData only carries them.
 */
public class AdProviderInfo {
}
