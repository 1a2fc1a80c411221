// Stand-in for the host messenger's NotificationCenter: delivers posted ids to the observers registered for them.
package org.telegram.messenger;

import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;

public class NotificationCenter {

    private static int totalEvents = 1;

    public static final int AdDialogsNeedReload = totalEvents++;
    public static final int AdVodNeedReload = totalEvents++;
    public static final int VODItemLoaded = totalEvents++;
    public static final int VODItemsLoaded = totalEvents++;
    public static final int VODPageRefresh = totalEvents++;
    public static final int addNotificationMessage = totalEvents++;
    public static final int advertiseConfigChanged = totalEvents++;
    public static final int billingPurchasesUpdated = totalEvents++;
    public static final int billingSetupFinished = totalEvents++;
    public static final int buyVidogramPremium = totalEvents++;
    public static final int closeChats = totalEvents++;
    public static final int closeStory = totalEvents++;
    public static final int currentProxyChanged = totalEvents++;
    public static final int dialogPhotosLoaded = totalEvents++;
    public static final int dialogsNeedReload = totalEvents++;
    public static final int didLoadSponsoredNativeAd = totalEvents++;
    public static final int didReceiveNewMessages = totalEvents++;
    public static final int didRemoveSponsoredNativeAd = totalEvents++;
    public static final int didSetPasscode = totalEvents++;
    public static final int didUpdateConnectionState = totalEvents++;
    public static final int emojiLoaded = totalEvents++;
    public static final int httpFileDidFailedLoad = totalEvents++;
    public static final int httpFileDidLoad = totalEvents++;
    public static final int invisibleModeChanged = totalEvents++;
    public static final int lanvoVioGenerationFailed = totalEvents++;
    public static final int lanvoVioGenerationSuccess = totalEvents++;
    public static final int lanvoVioSetGenerating = totalEvents++;
    public static final int mainFormatLoaded = totalEvents++;
    public static final int mediaCountDidLoad = totalEvents++;
    public static final int mediaCountsDidLoad = totalEvents++;
    public static final int mediaDidLoad = totalEvents++;
    public static final int messagesDidLoad = totalEvents++;
    public static final int playlistsNeedReload = totalEvents++;
    public static final int premiumConfigReceived = totalEvents++;
    public static final int proxyCheckDone = totalEvents++;
    public static final int proxySettingsChanged = totalEvents++;
    public static final int receivedPrivacyConfig = totalEvents++;
    public static final int showBulletin = totalEvents++;
    public static final int specialContactsUpdated = totalEvents++;
    public static final int updateCallNative = totalEvents++;

    private static final NotificationCenter[] instances = new NotificationCenter[UserConfig.MAX_ACCOUNT_COUNT];
    private static volatile NotificationCenter globalInstance;

    private final int currentAccount;
    private final SparseArray<ArrayList<NotificationCenterDelegate>> observers = new SparseArray<>();
    private int lastAnimationIndex;

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, int account, Object... args);
    }

    public static synchronized NotificationCenter getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new NotificationCenter(account);
        }
        return instances[account];
    }

    public static synchronized NotificationCenter getGlobalInstance() {
        if (globalInstance == null) {
            globalInstance = new NotificationCenter(-1);
        }
        return globalInstance;
    }

    public NotificationCenter(int account) {
        currentAccount = account;
    }

    public void addObserver(NotificationCenterDelegate observer, int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list == null) {
                observers.put(id, list = new ArrayList<>());
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    public void removeObserver(NotificationCenterDelegate observer, int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list != null) {
                list.remove(observer);
            }
        }
    }

    /**
     * Observers run on whichever thread posts, with no main-thread check; the host's debug builds
     * refuse posts from other threads.
     */
    public void postNotificationName(int id, Object... args) {
        ArrayList<NotificationCenterDelegate> copy;
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list == null || list.isEmpty()) {
                return;
            }
            copy = new ArrayList<>(list);
        }
        for (NotificationCenterDelegate observer : copy) {
            observer.didReceivedNotification(id, currentAccount, args);
        }
    }

    public void postNotificationNameOnUIThread(int id, Object... args) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            postNotificationName(id, args);
        } else {
            AndroidUtilities.runOnUIThread(() -> postNotificationName(id, args));
        }
    }

    // The host holds back notifications during a screen transition; here they are delivered at once.
    public int setAnimationInProgress(int oldIndex, int[] allowedNotifications) {
        return ++lastAnimationIndex;
    }

    /**
     * Nothing is held back, so there is no queue to release here; the host's version delivers the
     * delayed posts when the last animation index finishes.
     */
    public void onAnimationFinish(int index) {
    }
}
