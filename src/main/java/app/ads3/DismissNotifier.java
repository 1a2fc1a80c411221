/*
 * Runnable posted to the UI thread that notifies a close listener, if one is given, after an
 * interstitial is dismissed.
 */
package app.ads3;

public final class DismissNotifier implements Runnable {

    private final InterstitialAdapter.CloseListener closeListener;

    public DismissNotifier(InterstitialAdapter.CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public final void run() {
        AdMobInterstitial.EventCallback.notifyCloseListener(closeListener);
    }
}
