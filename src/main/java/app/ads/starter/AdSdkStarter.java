package app.ads.starter;

/**
 * The Facebook Audience Network SDK's start step. That SDK is not part of this app, so there is nothing to start.
 */
public class AdSdkStarter {

    public static void init() {
    }
}
