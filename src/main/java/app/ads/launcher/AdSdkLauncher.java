package app.ads.launcher;

/**
 * The Ogury SDK's start step. That SDK is not part of this app, so there is nothing to start.
 */
public class AdSdkLauncher {

    public static void init() {
    }
}
