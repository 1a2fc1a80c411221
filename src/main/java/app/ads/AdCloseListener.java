package app.ads;

/**
 * Hears a rewarded video's reward and its close.
 */
public interface AdCloseListener {
    void onRewardEarned();

    void onAdClosed();
}
