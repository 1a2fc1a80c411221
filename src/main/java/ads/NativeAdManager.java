/*
 * A lazily created singleton that owns one NativeAdLoader per configured ad slot, acts as their
 * listener and caches what they load for the UI. Slots come from the stored in-app ad config. Most
 * loads are kept per slot id in cachedAds, chat banners also go into adsById, and timeline ads go
 * into buckets keyed by order that are flattened into sortedAds. Loads and resets of dialog or
 * video slots re-sort the dialog lists of account indexes 0 to 5 and post a NotificationCenter
 * event so views rebuild. Refresh requests from loaders go through resetAd, which records the slot
 * state through its loader and drops the cached ad; reload calls then fetch again once the slot's
 * periods allow.
 */
package ads;

import android.util.SparseArray;

import androidx.collection.LongSparseArray;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import ads2.NativeAdBundle;
import evvator.Vidofilm.Models.AdConfig;
import evvator.Vidofilm.Models.AdSettings;
import n2.AppSettings;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.e1_2;
import org.telegram.tgnet.wl;

public class NativeAdManager implements NativeAdListener {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile NativeAdManager instance;
    /**
     * One loader per slot id, built in initialize from the config's native units.
     */
    private HashMap<Long, NativeAdLoader> loaders = new HashMap<>();
    /**
     * Latest AdItem per non-timeline slot id; each load replaces the previous one.
     */
    private HashMap<Long, AdItem> cachedAds = new HashMap<>();
    /**
     * Holds only ChatAdaptive items, keyed by slot id; getChatAd and getEnabledChatAds read it.
     */
    private LongSparseArray<AdItem> adsById = new LongSparseArray<>();
    /**
     * Timeline items bucketed by the slot's order value, at most five per bucket.
     */
    private SparseArray<List<AdItem>> timelineAds = new SparseArray<>();
    /**
     * Flattened timeline items sorted by order; nextTimelineAd rotates it in place.
     */
    private List<AdItem> sortedAds = new ArrayList<>();
    private AdConfig config;

    /**
     * Types are matched against AdSettings.getType() by ordinal, so reordering or inserting
     * constants changes how stored type values are handled.
     */
    public enum AdType {
        DialogNative,
        VodNative,
        TimelineNative,
        DialogAdaptive,
        ChatAdaptive,
        MyTargetNative,
    }

    /**
     * Each reload still applies its own in-progress and period checks, so calling this does not
     * force a fetch.
     */
    private void refreshLoadersOfType(AdType adType) {
        for (HashMap.Entry<Long, NativeAdLoader> entry : loaders.entrySet()) {
            NativeAdLoader loader = entry.getValue();
            if (loader.getSlot().getType() == adType.ordinal()) {
                loader.reload();
            }
        }
    }

    private void refreshDialogLoaders() {
        for (HashMap.Entry<Long, NativeAdLoader> entry : loaders.entrySet()) {
            NativeAdLoader loader = entry.getValue();
            if (loader.getSlot().getType() == AdType.DialogNative.ordinal()
                    || loader.getSlot().getType() == AdType.DialogAdaptive.ordinal()
                    || loader.getSlot().getType() == AdType.MyTargetNative.ordinal()) {
                loader.reload();
            }
        }
    }

    private static void postDialogsReload() {
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdDialogsNeedReload);
    }

    private static void postVodReload() {
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdVodNeedReload);
    }

    private static void postDialogsReloadDelayed() {
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdDialogsNeedReload);
    }

    private static void postVodReloadDelayed() {
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdVodNeedReload);
    }

    /**
     * Sorts ascending by slot order. Ties return 0, and Collections.sort is stable, so ads with
     * equal order keep their insertion order.
     */
    private static int compareAds(AdItem a1, AdItem a2) {
        if (a1.getSettings().getOrder() > a2.getSettings().getOrder())
            return 1;
        else if (a1.getSettings().getOrder() < a2.getSettings().getOrder())
            return -1;
        else
            return 0;
    }

    private static int compareAdsByOrder(AdItem a1, AdItem a2) {
        if (a1.getSettings().getOrder() > a2.getSettings().getOrder())
            return 1;
        else if (a1.getSettings().getOrder() < a2.getSettings().getOrder())
            return -1;
        else
            return 0;
    }

    /**
     * Both the config and its unit list must exist; initialize and the public refresh methods stop
     * early otherwise.
     */
    private boolean hasConfig() {
        return config != null && config.getNativeUnits() != null;
    }

    /**
     * Replaces the loader and cache maps, then re-sorts dialogs so removed ads disappear. It then
     * rebuilds the loaders from the stored config and reloads the dialog slots on a background
     * thread. timelineAds and sortedAds are left as they are.
     */
    public static void reset() {
        getInstance().loaders = new HashMap<>();
        getInstance().cachedAds = new HashMap<>();
        getInstance().adsById = new LongSparseArray<>();
        for (int i = 0; i < 6; i++)
            MessagesController.getInstance(i).sortDialogs(null);
        getInstance().initialize();
        getInstance().refreshDialogLoadersAsync();
    }

    /**
     * Reads the volatile field once into a local, and locks only while no instance exists yet.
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
        initialize();
    }

    /**
     * Without a config, the maps stay empty and MobileAds is not initialized, so every lookup
     * finds nothing and hasChatAdaptive returns false.
     */
    private void initialize() {
        loaders = new HashMap<>();
        cachedAds = new HashMap<>();
        adsById = new LongSparseArray<>();
        config = AppSettings.getDefaultInstance().getInAppAdConfig();
        if (!hasConfig())
            return;
        MobileAds.initialize(ApplicationLoader.applicationContext, NativeAdManager::onMobileAdsInitialized);
        // Slots that share an id map to a single loader; the later one replaces the earlier.
        for (AdSettings slot : config.getNativeUnits()) {
            NativeAdLoader nativeAdLoader = new NativeAdLoader(slot, this);
            loaders.put(slot.getId(), nativeAdLoader);
        }
    }

    private static void onMobileAdsInitialized(InitializationStatus status) {
    }

    // Ad slot placeholders are marked by setting these three fields to a type-specific value.
    public boolean isDialogNativeMessage(e1_2 message) {
        return message.a == 9708 && message.h == 9708 && message.o == 9708;
    }

    public boolean isDialogAdaptiveMessage(e1_2 message) {
        return message.a == 9709 && message.h == 9709 && message.o == 9709;
    }

    public boolean isMyTargetNativeMessage(e1_2 message) {
        return message.a == 9710 && message.h == 9710 && message.o == 9710;
    }

    /**
     * Matches a placeholder of any of the three dialog-list slot types.
     */
    public boolean isNativeSlotMessage(e1_2 message) {
        return isDialogNativeMessage(message) || isDialogAdaptiveMessage(message) || isMyTargetNativeMessage(message);
    }

    /**
     * Starts a new thread on each call; reload's own checks still decide whether anything is
     * fetched.
     */
    public void refreshLoadersOfTypeAsync(AdType adType) {
        if (loaders == null || !hasConfig()) return;
        new Thread(() -> {
            refreshLoadersOfType(adType);
        }).start();
    }

    public void refreshDialogLoadersAsync() {
        if (loaders == null || !hasConfig()) return;
        new Thread(() -> {
            refreshDialogLoaders();
        }).start();
    }

    public void scheduleLoadAll() {
        // Iterates over a copy of the map, so replacing the loaders during the loop does not
        // disturb it.
        for (HashMap.Entry<Long, NativeAdLoader> entry : new HashMap<>(this.loaders).entrySet()) {
            NativeAdLoader loader = entry.getValue();
            loader.loadAfterDelay();
        }
    }

    @Override
    public void onAdRefreshRequested(AdSettings slot, boolean force) {
        if (slot == null)
            return;
        if (force && slot.getChildIds() != null && slot.getChildIds().size() > 1)
            for (int i = 0; i < slot.getChildIds().size(); i++)
                resetAd(getCachedAd(slot.getChildIds().get(i)), true);
        else
            resetAd(getCachedAd(slot.getId()), force);
    }

    @Override
    public void onAdSettingsChanged(AdSettings slot) {
        // Reads the stored config again instead of the in-memory one, copies state and timestamp
        // into the first unit with the same id, and saves the whole config. A slot missing from
        // the config leaves it unchanged, but it is still saved.
        config = AppSettings.getDefaultInstance().getInAppAdConfig();
        if (!hasConfig())
            return;
        for (int i = 0; i < config.getNativeUnits().size(); i++) {
            if (config.getNativeUnits().get(i).getId() == slot.getId()) {
                config.getNativeUnits().get(i).setTimestamp(slot.getTimestamp());
                config.getNativeUnits().get(i).setState(slot.getState());
                break;
            }
        }
        AppSettings.getDefaultInstance().setInAppAdConfig(config);
    }

    @Override
    public void onAdRemoved(AdSettings slot) {
        // Only ChatAdaptive slots react; the cached copy in cachedAds stays.
        if (slot.getType() == AdType.ChatAdaptive.ordinal())
            adsById.remove(slot.getId());
    }

    @Override
    public void onAdLoaded(NativeAdLoader loader, List<NativeAd> ads, NativeAdBundle adBundle, AdView adView) {
        // Timeline slots load through the AdMob native path, which adds an ad before each call, so
        // the subList below has at least one element.
        if (loader.getSlot().getType() == AdType.TimelineNative.ordinal()) {
            int index = loader.getSlot().getOrder();
            if (timelineAds.get(index) == null)
                timelineAds.put(index, new ArrayList<>());
            // The loader reports once per ad with its growing list, so only the newest ad is added.
            // Each native ad becomes its own item at the front of its bucket, and once a bucket
            // passes five the item at index 5 is dropped. E.g. loading 3 ads into a bucket of 4
            // leaves 5 items: the 3 new ones, then the 2 newest old ones.
            for (NativeAd ad : ads.subList(ads.size() - 1, ads.size())) {
                List<NativeAd> list = new ArrayList<>();
                list.add(ad);
                AdItem newAd = new AdItem(list, adBundle, loader.getSlot(), adView);
                timelineAds.get(index).add(0, newAd);
                if (timelineAds.get(index).size() > 5)
                    timelineAds.get(index).remove(5);
            }
            // sortedAds is rebuilt on every timeline load, so the rotation done by nextTimelineAd
            // starts over. SparseArray keys come in ascending order before the sort.
            sortedAds.clear();
            for (int i = 0; i < timelineAds.size(); i++) {
                int key = timelineAds.keyAt(i);
                sortedAds.addAll(timelineAds.get(key));
            }
            Collections.sort(sortedAds, (AdItem a1, AdItem a2) -> compareAdsByOrder(a1, a2));
        } else {
            // Non-timeline slots keep only their latest result, stored under the slot id.
            if (cachedAds.get(loader.getSlot().getId()) != null)
                cachedAds.remove(loader.getSlot().getId());
            AdItem localItem = new AdItem(ads, adBundle, loader.getSlot(), adView);
            cachedAds.put(loader.getSlot().getId(), localItem);
            if (loader.getSlot().getType() == AdType.DialogNative.ordinal()
                    || loader.getSlot().getType() == AdType.DialogAdaptive.ordinal()
                    || loader.getSlot().getType() == AdType.MyTargetNative.ordinal()) {
                // Dialog-list ads are merged in by re-sorting every account's dialogs; the reload
                // event is posted to the UI thread one second later.
                for (int i = 0; i < 6; i++)
                    MessagesController.getInstance(i).sortDialogs(null);
                AndroidUtilities.runOnUIThread(NativeAdManager::postDialogsReloadDelayed, 1000);
            } else if (loader.getSlot().getType() == AdType.VodNative.ordinal()) {
                // Video slots only post their reload event one second later; the dialog lists are
                // not re-sorted.
                AndroidUtilities.runOnUIThread(NativeAdManager::postVodReloadDelayed, 1000);
            } else if (loader.getSlot().getType() == AdType.ChatAdaptive.ordinal())
                adsById.put(loader.getSlot().getId(), localItem);
        }
    }

    /**
     * fromImpression picks the state the loader records: shown through markShown, or clicked
     * through markClicked. After an impression, a non-removable slot keeps its cached ad; after a
     * click it is always removed. A null item or one without settings is ignored.
     */
    public void resetAd(AdItem adItem, boolean fromImpression) {
        if (adItem == null || adItem.getSettings() == null)
            return;
        NativeAdLoader loader = loaders.get(adItem.getSettings().getId());
        if (loader != null) {
            if (fromImpression)
                loader.markShown();
            else
                loader.markClicked();
        }
        if (fromImpression && !adItem.getSettings().isRemovable())
            return;
        cachedAds.remove(adItem.getSettings().getId());
        if (adItem.getSettings().getType() == AdType.DialogNative.ordinal()
                || adItem.getSettings().getType() == AdType.DialogAdaptive.ordinal()
                || adItem.getSettings().getType() == AdType.MyTargetNative.ordinal()) {
            for (int i = 0; i < 6; i++)
                MessagesController.getInstance(i).sortDialogs(null);
            // Unlike the load path, the reload events here are posted with no delay.
            AndroidUtilities.runOnUIThread(NativeAdManager::postDialogsReload);
        } else if (adItem.getSettings().getType() == AdType.VodNative.ordinal())
            AndroidUtilities.runOnUIThread(NativeAdManager::postVodReload);
        else if (adItem.getSettings().getType() == AdType.ChatAdaptive.ordinal())
            adsById.remove(adItem.getSettings().getId());
    }

    public AdItem getCachedAd(long slotId) {
        return cachedAds.get(slotId);
    }

    public List<AdItem> getSortedAds() {
        return sortedAds;
    }

    /**
     * Writes the same marker values that the slot checks above test for, plus the slot id and the
     * account index. For any type other than the three dialog-list types, no field is assigned.
     */
    public wl createAdSlotMessage(AdItem adItem, int currentAccount) {
        wl msg = new wl();
        if (adItem.getSettings().getType() == NativeAdManager.AdType.DialogNative.ordinal()) {
            msg.h = 9708;
            msg.a = 9708;
            msg.p = adItem.getSettings().getId();
            msg.o = 9708;
            msg.n = currentAccount;
        } else if (adItem.getSettings().getType() == NativeAdManager.AdType.DialogAdaptive.ordinal()) {
            msg.h = 9709;
            msg.a = 9709;
            msg.p = adItem.getSettings().getId();
            msg.o = 9709;
            msg.n = currentAccount;
        } else if (adItem.getSettings().getType() == NativeAdManager.AdType.MyTargetNative.ordinal()) {
            msg.h = 9710;
            msg.a = 9710;
            msg.p = adItem.getSettings().getId();
            msg.o = 9710;
            msg.n = currentAccount;
        }
        return msg;
    }

    /**
     * Returns a new TreeMap, so entries come out in ascending slot id order and changes to the
     * result do not touch the cache.
     */
    public TreeMap<Long, AdItem> getDialogAds() {
        TreeMap<Long, AdItem> list = new TreeMap<>();
        if (cachedAds != null) {
            for (HashMap.Entry<Long, AdItem> item : cachedAds.entrySet()) {
                if (item.getValue().getSettings().getType() == NativeAdManager.AdType.DialogNative.ordinal()
                        || item.getValue().getSettings().getType() == NativeAdManager.AdType.DialogAdaptive.ordinal()
                        || item.getValue().getSettings().getType() == NativeAdManager.AdType.MyTargetNative.ordinal())
                    list.put(item.getKey(), item.getValue());
            }
        }
        return list;
    }

    /**
     * Round-robin: returns the head and moves it to the tail, so items A, B, C give A, B, C, A on
     * successive calls. Returns null when the list is empty or its head is not a timeline item.
     */
    public AdItem nextTimelineAd() {
        if (sortedAds.size() > 0) {
            AdItem item = sortedAds.get(0);
            if (item != null && item.getSettings() != null
                    && item.getSettings().getType() == NativeAdManager.AdType.TimelineNative.ordinal()) {
                sortedAds.remove(item);
                sortedAds.add(item);
                return item;
            }
        }
        return null;
    }

    public AdItem getChatAd(long channelId) {
        return adsById.get(channelId);
    }

    /**
     * Collects only items whose banner view is enabled and sorts them ascending by slot order. An
     * exception during the scan is printed, and the items gathered before it are still returned.
     */
    public List<AdItem> getEnabledChatAds() {
        List<AdItem> ads = new ArrayList<>();
        try {
            for (int i = 0; i < adsById.size(); i++) {
                long key = adsById.keyAt(i);
                AdItem adItem = adsById.get(key);
                if (adItem != null && adItem.getAdView() != null && adItem.getAdView().isEnabled())
                    ads.add(adItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(ads, (AdItem a1, AdItem a2) -> compareAds(a1, a2));
        return ads;
    }

    /**
     * Returns the first native ad of a cached VodNative slot, or null when the slot is missing, of
     * another type or has no native ads.
     */
    public NativeAd getVodNativeAd(long slotId) {
        AdItem adItem = cachedAds.get(slotId);
        if (adItem != null
                && adItem.getSettings() != null
                && adItem.getNativeAds() != null
                && adItem.getNativeAds().size() > 0
                && adItem.getSettings().getType() == AdType.VodNative.ordinal()) {
            return adItem.getNativeAds().get(0);
        } else
            return null;
    }

    /**
     * True if any configured slot is ChatAdaptive, whether or not it has loaded anything.
     */
    public boolean hasChatAdaptive() {
        if (loaders != null) {
            for (HashMap.Entry<Long, NativeAdLoader> entry : loaders.entrySet()) {
                NativeAdLoader loader = entry.getValue();
                if (loader.getSlot().getType() == AdType.ChatAdaptive.ordinal())
                    return true;
            }
        }
        return false;
    }
}
