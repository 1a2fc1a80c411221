package app.ads3;

/**
 * Posted to the UI thread after a shown interstitial is dismissed.
 */
public final class DismissNotifier implements Runnable {

    public DismissNotifier(InterstitialAdapter.CloseListener closeListener) {
    }

    @Override
    public final void run() {
        AdMobInterstitial.EventCallback.notifyCloseListener(null);
    }
}
