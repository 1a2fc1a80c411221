/*
 * Runnable posted to the UI thread that notifies a close listener, if one is given, after an
 * interstitial fails to show.
 */
package app.ads3;

public final class FailedShowNotifier implements Runnable {

    private final InterstitialAdapter.CloseListener closeListener;

    public FailedShowNotifier(InterstitialAdapter.CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public final void run() {
        AdMobInterstitial.EventCallback.notifyClose(closeListener);
    }
}
