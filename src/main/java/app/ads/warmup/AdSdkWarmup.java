package app.ads.warmup;

/**
 * The Unity Ads SDK's start step. That SDK is not part of this app, so there is nothing to start.
 */
public class AdSdkWarmup {

    public static void init() {
    }
}
