package app.ads.media;

/**
 * Rewarded-interstitial ("media") units of the ad config.
 */
public class MediaProvider {

    /** The network of a rewarded-interstitial item, stored as its ordinal in AdItem2.ad_type. */
    public enum MediaNetwork {AdMob}
}
