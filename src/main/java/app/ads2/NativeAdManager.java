/*
 * Keeps one process-wide registry of native and banner ads: a loader for each configured native
 * unit, plus maps from unit id to the loaded ad for each placement (dialog list, chat banner,
 * full-screen story, call screen, video, timeline and sponsored chat). initState builds the
 * loaders from the stored remote config, and loadNext runs them one at a time. The loaders report
 * back through the NativeAdListener callbacks, which file each result into the map for its format
 * and post a NotificationCenter event so the UI reloads. Getters pick the ad to show, usually the
 * lowest priority value, and return nothing when ConsentManager refuses. Impressions move call and
 * sponsored ads into pending maps, while a close, dismissal or qualifying click removes them and
 * destroys banner views.
 */
package app.ads2;

import android.util.SparseArray;

import androidx.collection.LongSparseArray;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.ads.AdStatsReporter;
import app.ads.AdsManager;
import app.ads.BaseAdLoader;
import app.ads.ConsentManager;

import app.ads.router.AdRouter;

import evvator.Vidofilm.Models.NativeAdConfig;
import evvator.Vidofilm.Models.RemoteConfig2;
import evvator.Vidofilm.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.telegram.VidofilmPackages.Ad.FullScreenAd.FullScreenAdManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;

import z9.Qd;
import z9.Td;

public class NativeAdManager extends BaseAdLoader implements NativeAdListener {
    /**
     * True for exactly eight formats; callers pass this flag to ConsentManager.canShowAd, so every
     * other format, including most of the dialog-list formats, is checked with false.
     */
    public static boolean isNativeFormat(AdFormat type) {
        return type == AdFormat.DialogNative || type == AdFormat.VodNative || type == AdFormat.TimelineNative
                || type == AdFormat.DialogAdaptive || type == AdFormat.ChatAdaptive || type == AdFormat.FullScreenNative
                        || type == AdFormat.CallNative
                                || type == AdFormat.ChatSponsoredNative;
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile NativeAdManager instance;
    /**
     * Keyed by unit id, one NativeAdLoader for every configured unit of any format; it stays empty
     * when initState finds no config or ads disabled.
     */
    private LongSparseArray dialogLoaders;
    /**
     * Unit id to loaded ad for the nine dialog-list formats; onNativeAdsFetched clears a unit's
     * linked ids before storing, so a linked group holds one entry.
     */
    private LongSparseArray dialogAds;
    private LongSparseArray chatAdaptiveAds;
    private LongSparseArray fullScreenAds;
    private LongSparseArray callAds;
    /**
     * Call ads that have already been shown, kept as a fallback for getCallAd until a fresh load
     * for the same id arrives.
     */
    private LongSparseArray callAdsPending;
    private LongSparseArray vodAds;
    private LongSparseArray sponsoredAds;
    /**
     * Sponsored ads that have been shown, stamped with their impression time and reusable by
     * getSponsoredAd while their lifetime lasts.
     */
    private LongSparseArray sponsoredPending;
    /**
     * Priority value to a list of the newest timeline ads with that priority, newest first, at
     * most five each.
     */
    private SparseArray timelineAdsByKey;
    /**
     * Flattened copy of all timelineAdsByKey lists, sorted by priority on every fetch and then
     * rotated by getTimelineAd.
     */
    private List<NativeAdData> timelineAds;
    /**
     * Queue of unit ids for preloadDialogs; while it is non-empty a run is in progress and a new
     * preload is refused.
     */
    private List dialogPreloadIds;
    /**
     * Queue of unit ids added by collectPendingIds and drained by loadNext.
     */
    private List pendingIds;
    /**
     * Snapshot of the stored remote config, read in initState and re-read in onNativeAdLoaded.
     */
    private RemoteConfig2 adConfig;

    /**
     * Matches the code createAdInfo writes for a DialogNative ad that passes the network check in
     * isLiftoffAd; all three fields must carry it.
     */
    public boolean isDialogNativeLiftoffType(TLRPC.C_2 dig) {
        return dig.b == 9720 && dig.k == 9720 && dig.u == 9720;
    }

    public static boolean isLiftoffAd(NativeAdData adData) {
        return adData != null && adData.getAdNetwork() == AdNetworkManager.AdNetwork.Liftoff;
    }

    /**
     * destroyAd must run before the map removal, because it finds the banner view by looking the
     * id up in those same maps. A type ordinal beyond the enum makes AdFormat.values() throw
     * ArrayIndexOutOfBoundsException.
     */
    private void removeAd(NativeAdConfig config) {
        if (config != null) {
            destroyAd(config);
            AdFormat adFormat = AdFormat.values()[config.getType()];

            switch (adFormat) {
                case DialogNative:
                case DialogAdaptive:
                case YandexNative:
                case AppLovinNative:
                case BigoNative:
                case FacebookNative:
                case PangleNative:
                case AdBozorDialogNative:
                case AdBozorDialogBanner:
                    dialogAds.remove(config.getId());
                    // The dialog list is told to reload so the removed ad's row disappears.
                    NotificationCenter.getGlobalInstance().postNotificationNameOnUIThread(NotificationCenter.AdDialogsNeedReload);
                    break;
                case ChatAdaptive:
                    chatAdaptiveAds.remove(config.getId());
                    break;
                case FullScreenNative:
                case AdBozorFullScreenNative:
                    fullScreenAds.remove(config.getId());
                    // Sent to the selected account's NotificationCenter, not the global one, so
                    // only that account's story viewer closes.
                    NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationNameOnUIThread(NotificationCenter.closeStory);
                    break;
                case CallNative:
                case AdBozorCallNative:
                    callAds.remove(config.getId());
                    // Clearing the pending entry too stops getCallAd from falling back to the
                    // already shown ad.
                    callAdsPending.remove(config.getId());
                    NotificationCenter.getGlobalInstance().postNotificationNameOnUIThread(NotificationCenter.updateCallNative);
                    break;
                case VodNative:
                    vodAds.remove(config.getId());
                    NotificationCenter.getGlobalInstance().postNotificationNameOnUIThread(NotificationCenter.AdVodNeedReload);
                    break;
                case ChatSponsoredNative:
                    sponsoredAds.remove(config.getId());
                    sponsoredPending.remove(config.getId());
                    NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationNameOnUIThread(NotificationCenter.didRemoveSponsoredNativeAd);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A click notifies the unit's loader with onClicked, and any other update notifies it with
     * onClosed. Afterwards the ad is removed, and a click is also reported as a Click event typed
     * Banner or Native by isBannerFormat.
     */
    @Override
    public void onNativeAdUpdated(NativeAdConfig config, boolean click) {

        if (config != null) {

            NativeAdLoader loader = (NativeAdLoader) dialogLoaders.get(config.getId());
            if (loader != null) {
                if (click) {
                    loader.onClicked();
                } else {
                    loader.onClosed();
                }
            }


            // A close always removes the ad; a click removes it only when the unit is configured
            // with removeOnClick, otherwise the clicked ad stays in its map.
            if(!click || config.isRemoveOnClick()){
                removeAd(config);
            }

            if (click)
                AdStatsReporter.recordAdEvent(config.getId(), isBannerFormat(config.getType()) ? AdsManager.AdType.Banner : AdsManager.AdType.Native, AdStatsReporter.EventType.Click);
        }

    }

    /**
     * True for exactly four format constants; nothing in this class calls it.
     */
    public static boolean isAdBozorFormat(AdFormat type) {
        return type == AdFormat.AdBozorDialogNative || type == AdFormat.AdBozorDialogBanner || type == AdFormat.AdBozorFullScreenNative || type == AdFormat.AdBozorCallNative;
    }

    /**
     * The local copy means the volatile field is read once on the fast path; the second check
     * inside the lock stops two threads from both constructing an instance.
     */
    public static NativeAdManager getInstance() {
        NativeAdManager localInstance = instance;
        if (localInstance == null) {
            synchronized (NativeAdManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new NativeAdManager();
                }
            }
        }
        return localInstance;
    }

    private NativeAdManager() {
        initState();
    }

    /**
     * Creates every collection fresh and reads the stored config. Loaders are built only when the
     * config has native units and ConsentManager reports ads enabled; otherwise dialogLoaders
     * stays empty, and loadNext later skips every queued id because no loader is found.
     */
    private void initState() {
        dialogLoaders = new LongSparseArray();
        dialogAds = new LongSparseArray();
        chatAdaptiveAds = new LongSparseArray();
        fullScreenAds = new LongSparseArray();
        callAds = new LongSparseArray();
        callAdsPending = new LongSparseArray();
        vodAds = new LongSparseArray();
        timelineAdsByKey = new SparseArray();
        timelineAds = new ArrayList();
        sponsoredAds = new LongSparseArray();
        sponsoredPending = new LongSparseArray();
        dialogPreloadIds = new ArrayList();
        pendingIds = new ArrayList();
        adConfig = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (adConfig != null && adConfig.getNativeUnits() != null && ConsentManager.getInstance().isAdsEnabled()) {
            ArrayList units = adConfig.getNativeUnits();

            for (var s : units) {
                NativeAdConfig u = (NativeAdConfig) s;
                NativeAdLoader loader = new NativeAdLoader(u, this);
                dialogLoaders.put(u.getId(), loader);
            }
        }

    }


    /**
     * Queues every dialog-list unit that consent allows and loads them one after another, calling
     * listener.onComplete at the end. If a preload is already running, or there is no config, the
     * listener completes at once without loading anything.
     */
    public void preloadDialogs(BaseAdLoader.AdLoadListener listener) {
        if (dialogLoaders != null && hasAdConfig() && dialogPreloadIds.isEmpty()) {
            ArrayList units = adConfig.getNativeUnits();

            for (var s : units) {
                NativeAdConfig u = (NativeAdConfig) s;
                // Type ordinals past the end of AdFormat are skipped here instead of throwing at
                // AdFormat.values().
                if (u.getType() >= AdFormat.values().length) {
                    continue;
                }

                AdFormat adFormat = AdFormat.values()[u.getType()];

                if (adFormat != AdFormat.DialogNative && adFormat != AdFormat.DialogAdaptive && adFormat != AdFormat.YandexNative && adFormat != AdFormat.AppLovinNative && adFormat != AdFormat.BigoNative
                        && adFormat != AdFormat.AdBozorDialogNative && adFormat != AdFormat.FacebookNative && adFormat != AdFormat.PangleNative && adFormat != AdFormat.AdBozorDialogBanner) {
                    continue;
                }

                // contains guards against duplicate ids in the config, so each unit is loaded once
                // per run.
                if (ConsentManager.getInstance().canShowAd(isNativeFormat(adFormat))) {
                    if (!dialogPreloadIds.contains(u.getId())) {
                        dialogPreloadIds.add(u.getId());
                    }
                }
            }
            // When no unit qualified, the queue is empty and loadNext completes the listener
            // immediately.
            loadNext(dialogPreloadIds, listener);
        } else if (listener != null) {
            listener.onComplete();
        }

    }


    /**
     * Walks by index with keyAt so every stored loader is paused, whatever its key.
     */
    public void pauseAll() {
        for (int i = 0; i < dialogLoaders.size(); i++) {
            long key = dialogLoaders.keyAt(i);
            NativeAdLoader loader = (NativeAdLoader) dialogLoaders.get(key);
            if (loader != null) {
                loader.pause();
            }
        }
    }

    // Loads the queued ids one after another; the head is removed once its loader reports back.
    private void loadNext(List list, BaseAdLoader.AdLoadListener listener) {
        // The recursion advances one id per completed load, so only the head of the queue is ever
        // loading.
        Long headId;
        if (list.isEmpty()) {
            headId = null;
        } else {
            headId = (Long) list.get(0);
        }

        // headId is also null when the list's first element is null; the whole queue is then
        // cleared instead of being walked further.
        if (headId == null) {
            if (!list.isEmpty()) {
                list.clear();
            }

            if (listener != null) {
                listener.onComplete();
                return;
            }
        } else {
            NativeAdLoader loader = (NativeAdLoader) dialogLoaders.get(headId);
            if (loader != null) {
                try {
                    loader.load(() -> {
                        // Only the callback for the current head advances the queue. If a loader
                        // calls back twice, the second call finds another id at index 0 (or the id
                        // gone) and does nothing.
                        if (list.indexOf(headId) == 0) {
                            list.remove(0);
                            loadNext(list, listener);
                        }

                    });
                } catch (Exception e) {
                    // A throwing loader is dropped and the queue moves on before the exception is
                    // reported to Crashlytics, so one bad unit cannot stall the rest.
                    list.remove(0);
                    loadNext(list, listener);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                // An id without a loader, for example when ads were disabled during initState, is
                // skipped.
                list.remove(0);
                loadNext(list, listener);
            }
        }

    }

    private boolean hasAdConfig() {
        return adConfig != null && adConfig.getNativeUnits() != null;
    }


    /**
     * The replaced collections are recreated again by initState at the end, which also rebuilds
     * the loaders from the currently stored config. In between, sortDialogs is called with null on
     * MessagesController instances 0 through 11.
     */
    public static void resetAll() {
        getInstance().dialogLoaders = new LongSparseArray();
        getInstance().dialogAds = new LongSparseArray();
        getInstance().chatAdaptiveAds = new LongSparseArray();
        getInstance().fullScreenAds = new LongSparseArray();
        getInstance().vodAds = new LongSparseArray();
        getInstance().timelineAdsByKey = new SparseArray();
        getInstance().timelineAds = new ArrayList();
        getInstance().dialogPreloadIds = new ArrayList();
        getInstance().pendingIds = new ArrayList();

        for (int a = 0; a < 12; ++a) {
            MessagesController.getInstance(a).sortDialogs((LongSparseArray) null);
        }


        getInstance().initState();
    }


    /**
     * Only banner formats have views to destroy. ChatAdaptive looks in chatAdaptiveAds, and the
     * other two banner formats look in dialogAds.
     */
    private void destroyAd(NativeAdConfig fullScreenNativeAd) {
        if (isBannerFormat(fullScreenNativeAd.getType())) {
            NativeAdData prevAd;

            if (fullScreenNativeAd.getType() == AdFormat.ChatAdaptive.ordinal()) {
                prevAd = (NativeAdData) chatAdaptiveAds.get(fullScreenNativeAd.getId());
            } else {
                prevAd = (NativeAdData) dialogAds.get(fullScreenNativeAd.getId());
            }

            if (prevAd != null && prevAd.getAdView() != null) {
                AdViewUtils.destroyView(prevAd.getAdView());
            }
        }
    }

    /**
     * The view is kept when the stored ad is the same object as keep, so re-storing the ad that
     * was just fetched does not destroy the view it is about to show.
     */
    private void destroyDialogAd(long id, NativeAdData keep) {
        NativeAdData prevAd = (NativeAdData) dialogAds.get(id);
        if (prevAd != null && prevAd != keep && prevAd.getAdModel() != null && isBannerFormat(prevAd.getAdModel().getType()) && prevAd.getAdView() != null) {
            AdViewUtils.destroyView(prevAd.getAdView());
        }
    }

    /**
     * Returns the chat banner ads whose views exist and are enabled, in ascending priority. An
     * exception during the scan is swallowed and whatever was collected so far is still sorted and
     * returned.
     */
    public List getSortedEnabledAds() {
        List<NativeAdData> enabledAds = new ArrayList();
        if (!ConsentManager.getInstance().canShowAd(true)) {
            return enabledAds;
        } else {
            try {
                int a = 0;

                for (int size = chatAdaptiveAds.size(); a < size; ++a) {
                    long key = chatAdaptiveAds.keyAt(a);
                    NativeAdData obj = (NativeAdData) chatAdaptiveAds.get(key);
                    if (obj != null && obj.getAdView() != null && obj.getAdView().isEnabled()) {
                        enabledAds.add(obj);
                    }
                }
            } catch (Exception ignored) {
            }

            // Ascending by priority: ads with priorities 3 and 1 come back as [1, 3];
            // Collections.sort is stable, so equal priorities keep their key order.
            Collections.sort(enabledAds, (lhs, rhs) -> {
                if (lhs.getAdModel().getPriority() > rhs.getAdModel().getPriority()) {
                    return 1;
                } else if (lhs.getAdModel().getPriority() < rhs.getAdModel().getPriority()) {
                    return -1;
                } else {
                    return 0;
                }
            });
            return enabledAds;
        }
    }

    /**
     * Picks the entry with the lowest priority value. Because the comparison is strict, ties keep
     * the entry with the smaller key, since LongSparseArray iterates keys in ascending order.
     */
    public NativeAdData getFullScreenAd() {
        if (!ConsentManager.getInstance().canShowAd(true)) {
            return null;
        } else {
            NativeAdData ad = null;
            if (!fullScreenAds.isEmpty()) {
                int a = 0;

                for (int size = fullScreenAds.size(); a < size; ++a) {
                    long key = fullScreenAds.keyAt(a);
                    NativeAdData obj = (NativeAdData) fullScreenAds.get(key);
                    // The first entry is taken unconditionally as the starting candidate.
                    if (ad == null || obj != null && ad.getAdModel().getPriority() > obj.getAdModel().getPriority()) {
                        ad = obj;
                    }
                }
            }

            return ad;
        }
    }

    /**
     * Returns a new list copied from the e field of the argument, and appends one new Td only when
     * that list is non-empty and isAdLimitReached is true. Sources are tried in a fixed order and
     * the first one found wins: FullScreenAdManager with true, this manager's full-screen native
     * ad (stored in O), AdRouter, then FullScreenAdManager with false (the others are stored in
     * P). Each source is queried twice, once to test and once to assign.
     */
    public ArrayList addFullScreenAdToList(Qd arrayList2) {
        ArrayList arrayList = new ArrayList(arrayList2.e);
        if (!arrayList.isEmpty() && isAdLimitReached()) {
            if (FullScreenAdManager.getInstance(UserConfig.selectedAccount).getAvailableAd(true) != null) {
                Td obj = new Td() {
                };
                obj.P = FullScreenAdManager.getInstance(UserConfig.selectedAccount).getAvailableAd(true);
                arrayList.add(obj);
                return arrayList;
            }
            if (getFullScreenAd() != null) {
                Td obj = new Td() {
                };
                obj.O = getFullScreenAd();
                arrayList.add(obj);
                return arrayList;
            }
            if (AdRouter.getInstance(UserConfig.selectedAccount).getAvailableAd() != null) {
                Td obj = new Td() {
                };
                obj.P = AdRouter.getInstance(UserConfig.selectedAccount).getAvailableAd();
                arrayList.add(obj);
                return arrayList;
            }
            if (FullScreenAdManager.getInstance(UserConfig.selectedAccount).getAvailableAd(false) != null) {
                Td obj2 = new Td() {
                };
                obj2.P = FullScreenAdManager.getInstance(UserConfig.selectedAccount).getAvailableAd(false);
                arrayList.add(obj2);
            }
        }
        return arrayList;
    }

    /**
     * These three formats have views that destroyAd and destroyDialogAd destroy, and their stats
     * are recorded as Banner instead of Native.
     */
    public boolean isBannerFormat(int format) {
        return format == AdFormat.DialogAdaptive.ordinal() || format == AdFormat.ChatAdaptive.ordinal()
                || format == AdFormat.AdBozorDialogBanner.ordinal();
    }

    /**
     * Returns true as soon as any enabled rule holds; a rule whose interval is 0 or less is
     * disabled. For example, with storyInterval 5, a stored story count of 5 returns true, while a
     * count of 4 falls through to the user rule. The time rule compares currentTimeMillis() with
     * the last full-screen show time plus timeInterval.
     */
    private boolean isAdLimitReached() {
        RemoteConfig2 config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();


        if (config != null && config.getStoryConfig() != null) {
            var b = config.getStoryConfig();
            if (b.getTimeInterval() > 0 && currentTimeMillis() > SharedPreferencesManager.getDefaultInstance().getLastShowFullScreenNativeTime() + b.getTimeInterval()) {
                return true;
            }
            if (b.getStoryInterval() > 0 && SharedPreferencesManager.getDefaultInstance().getStoryIntervalCount() >= b.getStoryInterval()) {
                return true;
            }
            if (b.getUserInterval() > 0 && SharedPreferencesManager.getDefaultInstance().getUserIntervalCount() >= b.getUserInterval()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called from onNativeAdRemoved when a full-screen ad is shown, so every rule in
     * isAdLimitReached starts counting again from that moment.
     */
    public void resetCounters() {
        SharedPreferencesManager.getDefaultInstance().setLastShowFullScreenNativeTime(currentTimeMillis());
        SharedPreferencesManager.getDefaultInstance().setStoryIntervalCount(0);
        SharedPreferencesManager.getDefaultInstance().setUserIntervalCount(0);
    }

    /**
     * Feeds the story-count rule in isAdLimitReached; only resetCounters sets it back to zero.
     */
    public void incrementAdCount() {
        int currentCount = SharedPreferencesManager.getDefaultInstance().getStoryIntervalCount();
        SharedPreferencesManager.getDefaultInstance().setStoryIntervalCount(currentCount + 1);
    }

    /**
     * Feeds the user-count rule in isAdLimitReached.
     */
    public void incrementUserIntervalCount() {
        int currentCount = SharedPreferencesManager.getDefaultInstance().getUserIntervalCount();
        SharedPreferencesManager.getDefaultInstance().setUserIntervalCount(currentCount + 1);
    }

    /**
     * All three fields must carry the code that createAdInfo writes for DialogNative; a dialog
     * matching in only one or two fields is not this type.
     */
    public boolean isDialogNativeType(TLRPC.C_2 dig) {
        return dig.b == 9708 && dig.k == 9708 && dig.u == 9708;
    }

    public boolean isAdBozorDialogType(TLRPC.C_2 dig) {
        return dig.b == 9718 && dig.k == 9718 && dig.u == 9718;
    }

    /**
     * Matches the code createAdInfo writes for AdBozorDialogBanner.
     */
    public boolean isLiftoffType(TLRPC.C_2 dig) {
        return dig.b == 9719 && dig.k == 9719 && dig.u == 9719;
    }

    public boolean isDialogAdaptiveType(TLRPC.C_2 dig) {
        return dig.b == 9709 && dig.k == 9709 && dig.u == 9709;
    }

    public boolean isYandexType(TLRPC.C_2 dig) {
        return dig.b == 9713 && dig.k == 9713 && dig.u == 9713;
    }

    public boolean isBigoType(TLRPC.C_2 dig) {
        return dig.b == 9715 && dig.k == 9715 && dig.u == 9715;
    }

    public boolean isFacebookType(TLRPC.C_2 dig) {
        return dig.b == 9716 && dig.k == 9716 && dig.u == 9716;
    }

    public boolean isPangleType(TLRPC.C_2 dig) {
        return dig.b == 9717 && dig.k == 9717 && dig.u == 9717;
    }

    public boolean isAppLovinType(TLRPC.C_2 dig) {
        return dig.b == 9714 && dig.k == 9714 && dig.u == 9714;
    }

    /**
     * Live call ads are preferred, lowest priority value first. Only when none are live does it
     * fall back to the pending ones that have already been shown.
     */
    public NativeAdData getCallAd() {
        if (!ConsentManager.getInstance().canShowAd(true)) {
            return null;
        } else {
            NativeAdData ad = null;
            int a;
            int size;
            long key;
            NativeAdData obj;
            if (!callAds.isEmpty()) {
                a = 0;

                for (size = callAds.size(); a < size; ++a) {
                    key = callAds.keyAt(a);
                    obj = (NativeAdData) callAds.get(key);
                    if (ad == null || obj != null && ad.getAdModel().getPriority() > obj.getAdModel().getPriority()) {
                        ad = obj;
                    }
                }
            } else if (!callAdsPending.isEmpty()) {
                a = 0;

                for (size = callAdsPending.size(); a < size; ++a) {
                    key = callAdsPending.keyAt(a);
                    obj = (NativeAdData) callAdsPending.get(key);
                    if (ad == null || obj != null && ad.getAdModel().getPriority() > obj.getAdModel().getPriority()) {
                        ad = obj;
                    }
                }
            }

            return ad;
        }
    }

    /**
     * Rotates the list: with [A, B, C] it returns A and leaves [B, C, A], so repeated calls cycle
     * through all timeline ads. This breaks the priority order until the next fetch sorts the list
     * again.
     */
    public NativeAdData getTimelineAd() {
        if (!ConsentManager.getInstance().canShowAd(true)) {
            return null;
        } else {
            if (!timelineAds.isEmpty()) {
                NativeAdData firstAd = timelineAds.get(0);
                if (firstAd != null && firstAd.getAdModel() != null && firstAd.getAdModel().getType() == AdFormat.TimelineNative.ordinal()) {
                    timelineAds.remove(firstAd);
                    timelineAds.add(firstAd);
                    return firstAd;
                }
            }
            return null;
        }
    }

    public List getTimelineAds() {
        // Returns the live field itself rather than a copy, so rotations and fetches are visible
        // to the caller.
        return !ConsentManager.getInstance().canShowAd(true) ? new ArrayList() : timelineAds;
    }

    /**
     * A live ad is chosen by lowest priority value and stamped with expiredIn as its load
     * duration. A pending (already shown) ad qualifies only when its stored duration equals
     * expiredIn and it is still within its lifetime, with -1 meaning it never expires. For
     * example, with lifetime 60000 and timestamp 1000, time 50000 keeps it and time 61000 skips
     * it.
     */
    public NativeAdData getSponsoredAd(long expiredIn) {
        if (!ConsentManager.getInstance().canShowAd(true)) {
            return null;
        } else {
            NativeAdData ad = null;
            int a;
            int size;
            long key;
            NativeAdData obj;
            if (!sponsoredAds.isEmpty()) {
                a = 0;

                for (size = sponsoredAds.size(); a < size; ++a) {
                    key = sponsoredAds.keyAt(a);
                    obj = (NativeAdData) sponsoredAds.get(key);
                    if (ad == null || obj != null && ad.getAdModel().getPriority() > obj.getAdModel().getPriority()) {
                        ad = obj;
                    }
                }

                if (ad != null) {
                    ad.setLoadDuration(expiredIn);
                }
            } else if (!sponsoredPending.isEmpty()) {

                for (a = 0; a < sponsoredPending.size(); ++a) {
                    key = sponsoredPending.keyAt(a);
                    obj = (NativeAdData) sponsoredPending.get(key);

                    if (obj != null && obj.getLoadDuration() == expiredIn && (obj.getAdModel().getLifetime() == -1L || currentTimeMillis() < obj.getTimestamp() + obj.getAdModel().getLifetime()) && (ad == null || ad.getAdModel().getPriority() > obj.getAdModel().getPriority())) {
                        ad = obj;
                    }
                }
            }

            return ad;
        }
    }

    /**
     * Looks up chatAdaptiveAds, whose keys are unit ids, and applies no consent check.
     */
    public NativeAdData getChatAdaptiveAd(long dialogId) {
        return (NativeAdData) chatAdaptiveAds.get(dialogId);
    }

    // Marks the placeholder dialog with a format-specific code in k, b and u.
    public TLRPC.Pa createAdInfo(NativeAdData naData, int position) {
        TLRPC.Pa adInfo = new TLRPC.Pa();
        adInfo.v = naData.getAdModel().getId();
        adInfo.r = position;
        // DialogNative gets one of two codes depending on the ad network. Types without a branch
        // here, such as VodNative, get no code written.
        if (naData.getAdModel().getType() == AdFormat.DialogNative.ordinal()) {

            if (!NativeAdManager.isLiftoffAd(naData)) {
                adInfo.k = 9708;
                adInfo.b = 9708;
                adInfo.u = 9708;
            } else {
                adInfo.k = 9720;
                adInfo.b = 9720;
                adInfo.u = 9720;
            }
        } else if (naData.getAdModel().getType() == AdFormat.DialogAdaptive.ordinal()) {
            adInfo.k = 9709;
            adInfo.b = 9709;
            adInfo.u = 9709;
        } else if (naData.getAdModel().getType() == AdFormat.YandexNative.ordinal()) {
            adInfo.k = 9713;
            adInfo.b = 9713;
            adInfo.u = 9713;
        } else if (naData.getAdModel().getType() == AdFormat.AppLovinNative.ordinal()) {
            adInfo.k = 9714;
            adInfo.b = 9714;
            adInfo.u = 9714;
        } else if (naData.getAdModel().getType() == AdFormat.BigoNative.ordinal()) {
            adInfo.k = 9715;
            adInfo.b = 9715;
            adInfo.u = 9715;
        } else if (naData.getAdModel().getType() == AdFormat.FacebookNative.ordinal()) {
            adInfo.k = 9716;
            adInfo.b = 9716;
            adInfo.u = 9716;
        } else if (naData.getAdModel().getType() == AdFormat.PangleNative.ordinal()) {
            adInfo.k = 9717;
            adInfo.b = 9717;
            adInfo.u = 9717;
        } else if (naData.getAdModel().getType() == AdFormat.AdBozorDialogNative.ordinal()) {
            adInfo.k = 9718;
            adInfo.b = 9718;
            adInfo.u = 9718;
        } else if (naData.getAdModel().getType() == AdFormat.AdBozorDialogBanner.ordinal()) {
            adInfo.k = 9719;
            adInfo.b = 9719;
            adInfo.u = 9719;
        }

        return adInfo;
    }

    /**
     * Recognises each of the ten codes createAdInfo can write, so any placeholder it built is
     * known here.
     */
    public boolean isKnownType(TLRPC.C_2 dig) {
        return isDialogNativeType(dig) || isDialogAdaptiveType(dig) || isYandexType(dig) || isAppLovinType(dig) || isBigoType(dig) || isFacebookType(dig) || isPangleType(dig) || isAdBozorDialogType(dig) || isLiftoffType(dig) || isDialogNativeLiftoffType(dig);
    }

    /**
     * Each dialog ad is filtered by consent for its own format, and the result is sorted by
     * configured position ascending: positions 2 and 0 give [0, 2].
     */
    public List getDialogAds() {
        List<NativeAdData> ads = new ArrayList();
        if (dialogAds != null) {
            for (int a = 0; a < dialogAds.size(); ++a) {
                long key = dialogAds.keyAt(a);
                NativeAdData obj = (NativeAdData) dialogAds.get(key);
                if (obj != null) {
                    // Indexes AdFormat.values() by the stored type with no range check, unlike
                    // preloadDialogs.
                    AdFormat format = AdFormat.values()[obj.getAdModel().getType()];
                    if (ConsentManager.getInstance().canShowAd(isNativeFormat(format))) {
                        ads.add(obj);
                    }
                }
            }
        }

        Collections.sort(ads, (lhs, rhs) -> {
            int l = lhs.getAdModel().getPosition();
            int r = rhs.getAdModel().getPosition();
            if (l > r) {
                return 1;
            } else if (l < r) {
                return -1;
            } else {
                return 0;
            }
        });
        return ads;
    }

    /**
     * Direct lookup by unit id, without the consent filter that getDialogAds applies.
     */
    public NativeAdData getDialogAd(long dialogId) {
        return (NativeAdData) dialogAds.get(dialogId);
    }

    /**
     * Only the first NativeAd of the stored entry is returned; with an empty list or a missing
     * config the result is null.
     */
    public NativeAd getVodNativeAd(long dialogId) {
        if (!ConsentManager.getInstance().canShowAd(true)) {
            return null;
        } else {
            NativeAdData model = (NativeAdData) vodAds.get(dialogId);
            return model != null && model.getAdModel() != null && model.getNativeAds() != null && !model.getNativeAds().isEmpty() ? (NativeAd) model.getNativeAds().get(0) : null;
        }
    }

    /**
     * Reads the stored config afresh rather than adConfig, so it can be true even when no loaders
     * were built in initState.
     */
    public boolean hasChatAdaptive() {
        RemoteConfig2 config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (config == null) {
            return false;
        }
        ArrayList units = config.getNativeUnits();
        if (units != null) {
            for (Object unit : units) {
                NativeAdConfig u = (NativeAdConfig) unit;
                if (u != null && u.getType() == AdFormat.ChatAdaptive.ordinal()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Copies the loaded unit's load state and mode to itself and to the linked units listed after
     * it in its linkedIds, then saves the whole config. Mode 1 always propagates and also disables
     * those later units' loaders; modes 2 and 3 propagate only while the unit is unlocked; any
     * other mode leaves the others unchanged. For example, with linkedIds [10, 11, 12] and the
     * loaded unit 11 in mode 1, unit 12 is updated and disabled while unit 10 is untouched.
     */
    @Override
    public void onNativeAdLoaded(NativeAdConfig config) {
        // The config is re-read so the save below writes back the latest stored copy with these
        // changes.
        adConfig = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (adConfig != null && adConfig.getNativeUnits() != null) {
            for (var u : adConfig.getNativeUnits()) {
                NativeAdConfig fixedId = (NativeAdConfig) u;
                boolean shouldFix = fixedId.getId() != config.getId();

                if (shouldFix) {
                    // If the unit's own id is missing from linkedIds, indexOf returns -1, so every
                    // linked id counts as later in the list.
                    if (config.getLinkedIds() != null && config.getLinkedIds().contains(fixedId.getId()) && config.getLinkedIds().indexOf(fixedId.getId()) > config.getLinkedIds().indexOf(config.getId())) {
                        if (config.getLoadMode() == 1 || ((config.getLoadMode() == 2 || config.getLoadMode() == 3) && !config.isLocked())) {
                            shouldFix = true;
                        } else {
                            shouldFix = false;
                        }

                        if (config.getLoadMode() == 1) {
                            NativeAdLoader loader = (NativeAdLoader) dialogLoaders.get(fixedId.getId());
                            if (loader != null) {
                                loader.setEnabled(false);
                            }
                        }
                    } else {
                        shouldFix = false;
                    }
                } else {
                    shouldFix = true;
                }

                if (shouldFix) {
                    fixedId.setLoadState(config.getLoadState());
                    fixedId.setLoadMode(config.getLoadMode());

                }

            }
            SharedPreferencesManager.getDefaultInstance().setInAppAdConfig(adConfig);
        }
    }

    /**
     * Runs on an impression and always reports an Impression event. Chat banners and full-screen
     * ads leave their maps, with full-screen also restarting the interval counters. Call and
     * sponsored ads move to their pending maps, and the other formats stay where they are.
     */
    @Override
    public void onNativeAdRemoved(NativeAdConfig fullScreenNativeAd) {

        if (fullScreenNativeAd.getType() == AdFormat.ChatAdaptive.ordinal()) {
            chatAdaptiveAds.remove(fullScreenNativeAd.getId());
        } else if (fullScreenNativeAd.getType() == AdFormat.FullScreenNative.ordinal() || fullScreenNativeAd.getType() == AdFormat.AdBozorFullScreenNative.ordinal()) {
            resetCounters();
            fullScreenAds.remove(fullScreenNativeAd.getId());
        } else if (fullScreenNativeAd.getType() == AdFormat.CallNative.ordinal() || fullScreenNativeAd.getType() == AdFormat.AdBozorCallNative.ordinal()) {
            NativeAdData ad = (NativeAdData) callAds.get(fullScreenNativeAd.getId());
            // Keeps the shown ad available to getCallAd until onNativeAdsFetched stores a fresh
            // one in callAds.
            callAdsPending.put(fullScreenNativeAd.getId(), ad);
            callAds.remove(fullScreenNativeAd.getId());
        } else if (fullScreenNativeAd.getType() == AdFormat.ChatSponsoredNative.ordinal()) {
            NativeAdData ad = (NativeAdData) sponsoredAds.get(fullScreenNativeAd.getId());
            if (ad != null) {
                // The impression time starts the lifetime window that getSponsoredAd checks for
                // pending ads.
                ad.setTimestamp(currentTimeMillis());
                sponsoredPending.put(fullScreenNativeAd.getId(), ad);
                sponsoredAds.remove(fullScreenNativeAd.getId());
            }
        }

        AdStatsReporter.recordAdEvent(fullScreenNativeAd.getId(), isBannerFormat(fullScreenNativeAd.getType()) ? AdsManager.AdType.Banner : AdsManager.AdType.Native, AdStatsReporter.EventType.Impression);

    }

    /**
     * Handled exactly like a close: the view is destroyed, the ad is removed and its placement is
     * notified.
     */
    @Override
    public void onNativeAdDismissed(NativeAdConfig fullScreenNativeAd) {
        removeAd(fullScreenNativeAd);
    }

    /**
     * Files a freshly loaded ad into the map for its format and records a Loaded event typed
     * Banner or Native. The enum ordinal lookup throws on an unknown type before anything is
     * stored.
     */
    @Override
    public void onNativeAdsFetched(NativeAdData model, List ads) {

        NativeAdConfig mt = model.getAdModel();
        AdFormat adFormat = AdFormat.values()[mt.getType()];

        switch (adFormat) {
            case DialogNative:
            case DialogAdaptive:
            case YandexNative:
            case AppLovinNative:
            case BigoNative:
            case FacebookNative:
            case PangleNative:
            case AdBozorDialogNative:
            case AdBozorDialogBanner:
                // Every linked slot's previous ad is destroyed and removed before storing, so a
                // linked group shows one ad. With linkedIds [10, 11] and a fetch for 11, entries
                // 10 and 11 are cleared and then 11 is stored.
                if (mt.getLinkedIds() != null && !mt.getLinkedIds().isEmpty()) {
                    for (Long id : (List<Long>) mt.getLinkedIds()) {
                        long key = id;
                        destroyDialogAd(key, model);
                        dialogAds.remove(key);
                    }
                } else {
                    destroyDialogAd(mt.getId(), model);
                    dialogAds.remove(mt.getId());
                }
                dialogAds.put(mt.getId(), model);
                // The reload notice is posted one second later on the UI thread.
                AndroidUtilities.runOnUIThread(() -> NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdDialogsNeedReload), 1000L);
                break;
            case ChatAdaptive:
                chatAdaptiveAds.put(mt.getId(), model);
                break;

            case FullScreenNative:
            case AdBozorFullScreenNative:
                fullScreenAds.put(mt.getId(), model);
                break;
            case CallNative:
            case AdBozorCallNative:
                callAds.put(mt.getId(), model);
                // A fresh load supersedes the already shown fallback.
                callAdsPending.remove(mt.getId());
                AndroidUtilities.runOnUIThread(() -> {
                    NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.updateCallNative);
                });
                break;
            case VodNative:

                // The same replacement rule as for dialog ads, but no view is destroyed.
                if (mt.getLinkedIds() != null && !mt.getLinkedIds().isEmpty()) {
                    for (Long id : (List<Long>) mt.getLinkedIds()) {
                        long key = id;
                        vodAds.remove(key);
                    }
                } else {
                    vodAds.remove(mt.getId());
                }

                vodAds.put(mt.getId(), model);
                AndroidUtilities.runOnUIThread(() -> NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdVodNeedReload), 1000L);
                break;
            case TimelineNative:
                // The unit's priority value is the bucket key, so units with equal priority share
                // one bucket and one five-ad limit.
                int key2 = mt.getPriority();
                if (timelineAdsByKey.get(key2) == null) {
                    timelineAdsByKey.put(key2, new ArrayList());
                }
                // Keeps at most the five newest ads per key.
                for (NativeAd ad : (List<NativeAd>) ads) {
                    // Each NativeAd gets its own wrapper sharing the unit config. Inserting at the
                    // front and trimming index 5 drops the oldest: a full bucket that receives two
                    // ads ends with those two first and loses its two oldest.
                    List nativeAds = new ArrayList();
                    nativeAds.add(ad);
                    NativeAdData naData = new NativeAdData(mt);
                    naData.setNativeAds(nativeAds);
                    ((List) timelineAdsByKey.get(key2)).add(0, naData);
                    if (((List) timelineAdsByKey.get(key2)).size() > 5) {
                        ((List) timelineAdsByKey.get(key2)).remove(5);
                    }
                }
                // The flat list is rebuilt from the buckets in ascending key order; the stable
                // sort then keeps the newest-first order within each priority.
                timelineAds.clear();
                for (int index = 0; index < timelineAdsByKey.size(); index++) {
                    int k = timelineAdsByKey.keyAt(index);
                    timelineAds.addAll((List) timelineAdsByKey.get(k));
                }
                Collections.sort(timelineAds, (lhs, rhs) -> {
                    if (lhs.getAdModel().getPriority() > rhs.getAdModel().getPriority()) {
                        return 1;
                    } else {
                        return lhs.getAdModel().getPriority() < rhs.getAdModel().getPriority() ? -1 : 0;
                    }
                });
                break;
            case ChatSponsoredNative:
                sponsoredAds.put(mt.getId(), model);
                sponsoredPending.remove(mt.getId());
                // Posted to the selected account only, mirroring the removal notice in removeAd.
                NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationNameOnUIThread(NotificationCenter.didLoadSponsoredNativeAd);
                break;
            default:
                break;
        }

        // Recorded for every format, including those the switch ignores.
        AdStatsReporter.recordAdEvent(mt.getId(), isBannerFormat(mt.getType()) ? AdsManager.AdType.Banner : AdsManager.AdType.Native, AdStatsReporter.EventType.Loaded);

    }

    /**
     * Queues the units whose format is in formats and that consent allows, without a completion
     * listener. A null or empty formats list does nothing. A chain already running picks up the
     * added ids, so a new chain starts only when the queue was empty beforehand.
     */
    public void collectPendingIds(List formats) {
        if (dialogLoaders != null && hasAdConfig()) {
            if (formats != null && !formats.isEmpty()) {
                // Captured before ids are added; checking afterwards would always find the queue
                // non-empty.
                boolean isEmpty = pendingIds.isEmpty();
                ArrayList units = adConfig.getNativeUnits();

                for (var s : units) {
                    NativeAdConfig u = (NativeAdConfig) s;
                    if (u.getType() >= AdFormat.values().length) {
                        continue;
                    }

                    AdFormat adFormat = AdFormat.values()[u.getType()];

                    if (formats.contains(adFormat)) {

                        if (ConsentManager.getInstance().canShowAd(isNativeFormat(adFormat))) {
                            if (!pendingIds.contains(u.getId())) {
                                pendingIds.add(u.getId());
                            }
                        }

                    }

                }

                if (isEmpty) {
                    loadNext(pendingIds, null);
                }

            }
        }
    }

    /**
     * NativeAdConfig stores a format as this enum's ordinal, so inserting or reordering constants
     * changes which stored type maps to which format. Several constants match no case in the
     * switches here and fall to default.
     */
    public enum AdFormat {
        DialogNative,
        VodNative,
        TimelineNative,
        DialogAdaptive,
        ChatAdaptive,
        MyTargetNative,
        FullScreenNative,
        MintegralNative,
        CallNative,
        SmaatoNative,
        LiftoffNative,
        YandexNative,
        AppLovinNative,
        PangleNative,
        BigoNative,
        FacebookNative,
        AdBozorDialogNative,
        AdBozorFullScreenNative,
        AdBozorCallNative,
        AdBozorDialogBanner,
        InMobiNative,
        AdManagerDialogNative,
        AdManagerFullScreenNative,
        AdManagerCallNative,
        AdManagerDialogBanner,
        ChatSponsoredNative,
        AdManagerChatSponsoredNative
    }

}
