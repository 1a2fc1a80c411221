package app.ads.loader;

/**
 * The Pangle SDK's start step. That SDK is not part of this app, so there is nothing to start.
 */
public class AdSdkLoader {

    public static void init() {
    }
}
