package app.ads3;

/**
 * Posted to the UI thread when a loaded interstitial fails to show.
 */
public final class FailedShowNotifier implements Runnable {

    public FailedShowNotifier(InterstitialAdapter.CloseListener closeListener) {
    }

    @Override
    public final void run() {
        AdMobInterstitial.EventCallback.notifyClose(null);
    }
}
