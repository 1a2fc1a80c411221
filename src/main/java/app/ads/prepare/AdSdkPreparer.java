package app.ads.prepare;

/**
 * The AdBozor SDK's start step. That SDK is not part of this app, so there is nothing to start.
 */
public class AdSdkPreparer {

    public static void init() {
    }
}
