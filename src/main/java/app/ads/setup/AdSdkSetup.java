package app.ads.setup;

/**
 * The Bigo SDK's start step. That SDK is not part of this app, so there is nothing to start.
 */
public class AdSdkSetup {

    public static void init() {
    }
}
