/*
 * Keeps one process-wide list of interstitial adapters built from the stored remote ad config and
 * decides when and from where an interstitial is shown. preload queues indices of eligible
 * adapters, and runAdapterChain loads them one after another until enough hold an ad, clearing any
 * extra. showInternal first applies a frequency cap kept as a list of show times in the config,
 * then tries a full-screen manager, the adapters, a router and the full-screen manager again,
 * recording each counted show and saving it to preferences. CloseCall triggers use a separate
 * queue, bypass the cap and are not recorded; reset rebuilds everything from config.
 */
package app.ads3;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.ads.AdHelper;
import app.ads.BaseAdLoader;
import app.ads.ConsentManager;
import app.ads.fairbid.DTExchangeInterstitial;
import app.ads.fairbid.DTFairBidInterstitial;
import app.ads4.YandexInterstitialAdapter;

import ads.InterstitialAd2;

import evvator.Vidofilm.Models.InterstitialConfig;
import evvator.Vidofilm.Models.InterstitialUnit;
import evvator.Vidofilm.Models.RemoteConfig2;
import evvator.Vidofilm.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

import app.ads.router.AdRouter;

import app.ads.adbozor.AdBozorInterstitial;

import app.ads.bigo.BigoInterstitial;
import app.ads.facebook.FacebookInterstitial;
import app.ads.ogury.OguryInterstitial;
import app.ads.pangle.PangleInterstitial;
import app.ads.unity.UnityAdsInterstitial;

import org.telegram.VidofilmPackages.Ad.FullScreenAd.FullScreenAdManager;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;

public class InterstitialManager extends BaseAdLoader {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile InterstitialManager Instance;
    /**
     * Adapters in config order; queue entries are indices into this list.
     */
    private List adapters = new ArrayList<>();
    /**
     * Adapter indices queued for non-CloseCall preloading; non-empty while such a chain runs.
     */
    private List showQueue = new ArrayList<>();
    /**
     * Adapter indices queued for CloseCall preloading.
     */
    private List loadQueue = new ArrayList<>();
    /**
     * Interstitial config; null when none is stored or ads are disabled, which blocks showing and
     * ends any chain.
     */
    private InterstitialConfig policy;

    public static InterstitialManager getInstance() {
        InterstitialManager localInstance = Instance;
        if (localInstance == null) {
            synchronized (InterstitialManager.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new InterstitialManager();
                }
            }
        }
        return localInstance;
    }

    private InterstitialManager() {
        loadAdapters();
    }

    private void loadAdapters() {
        SharedPreferencesManager spm = SharedPreferencesManager.getDefaultInstance();
        RemoteConfig2 remoteConfig = spm.getInAppAdConfig();
        // Adapters are built only with a full config and ads enabled by consent; otherwise the
        // list stays empty and policy stays null.
        if (remoteConfig != null && remoteConfig.getInterstitialAd() != null &&
                remoteConfig.getInterstitialAd().getInterstitials() != null &&
                ConsentManager.getInstance().isAdsEnabled()) {
            policy = remoteConfig.getInterstitialAd();
            List<InterstitialUnit> interstitials = policy.getInterstitials();
            for (InterstitialUnit interstitial : interstitials) {
                BaseAdLoader adLoader = null;
                // adType is an AdNetwork ordinal: 0 gives AdMob, 7 gives Yandex; values of 18 or
                // more, and networks with no case below, produce no adapter.
                if (interstitial.getAdType() < AdNetwork.values().length) {
                    AdNetwork adNetwork = AdNetwork.values()[interstitial.getAdType()];
                    switch (adNetwork) {
                        case AdMob:
                            adLoader = new AdMobInterstitial(interstitial);
                            break;
                        case Yandex:
                            adLoader = new YandexInterstitialAdapter(interstitial);
                            break;
                        case AppLovin:
                            adLoader = new InterstitialAd2(interstitial);
                            break;
                        case Pangle:
                            adLoader = new PangleInterstitial(interstitial);
                            break;
                        case Bigo:
                            adLoader = new BigoInterstitial(interstitial);
                            break;
                        case Facebook:
                            adLoader = new FacebookInterstitial(interstitial);
                            break;
                        case AdBozor:
                            adLoader = new AdBozorInterstitial(interstitial);
                            break;
                        case Ogury:
                            adLoader = new OguryInterstitial(interstitial);
                            break;
                        case DTFairBid:
                            adLoader = new DTFairBidInterstitial(interstitial);
                            break;
                        case DTExchange:
                            adLoader = new DTExchangeInterstitial(interstitial);
                            break;
                        case UnityAds:
                            adLoader = new UnityAdsInterstitial(interstitial);
                            break;
                    }
                }

                if (adLoader != null)
                    adapters.add(adLoader);
            }
        }
    }

    // Walks the queue in order, loading adapters until enough are loaded; adapters past the limit are cleared.
    private void runAdapterChain(List loadQueue, int completedCount, boolean isShow, AdLoadListener callback) {
        // The queue parameter may be showQueue or loadQueue; its head is the next adapter index.
        Integer nextAdapterIndex = loadQueue.isEmpty() ? null : (Integer) loadQueue.get(0);
        // Ends on an empty queue, an index past the current adapters (e.g. after reset), or no
        // policy; the rest of the queue is dropped and the callback runs.
        if (nextAdapterIndex == null || nextAdapterIndex >= adapters.size() || policy == null) {
            if (!loadQueue.isEmpty()) loadQueue.clear();

            if (callback != null) callback.onComplete();
            return;
        }

        int adapterIndex = nextAdapterIndex;
        InterstitialAdapter nextAdapter = (InterstitialAdapter)adapters.get(adapterIndex);

        // Target is the policy show count in show mode and one in CloseCall mode; e.g. show count
        // 2, queue [0,1,2], adapter 1 already loaded: adapter 0 loads (count 1), adapter 1 adds
        // one (count 2), adapter 2 is removed and cleared.
        if ((isShow && completedCount < policy.getShowCount()) || (!isShow && completedCount < 1)) {
            if (!nextAdapter.isLoaded()) {
                try {
                    // From here the chain continues only inside this listener, once the adapter
                    // finishes its load.
                    nextAdapter.loadAd(() -> {
                        int index = loadQueue.indexOf(adapterIndex);
                        // Advances only while this adapter is still at the head, so a repeated
                        // completion from the same adapter cannot pop another entry.
                        if (index == 0) {
                            loadQueue.remove(0);

                            // A finished load counts only if the adapter now holds an ad.
                            boolean isLoaded = nextAdapter.isLoaded();
                            runAdapterChain(loadQueue, completedCount + (isLoaded ? 1 : 0), isShow, callback);
                        }
                    });
                } catch (Exception e) {
                    // A load that throws is skipped without counting and recorded to Crashlytics.
                    loadQueue.remove(0);
                    runAdapterChain(loadQueue, completedCount, isShow, callback);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                // An ad already held counts without a new request; this recursion is synchronous.
                loadQueue.remove(0);
                runAdapterChain(loadQueue, completedCount + 1, isShow, callback);
            }
        } else {
            loadQueue.remove(0);
            // Adapters beyond the target drop any held ad.
            if (nextAdapter.isLoaded())
                nextAdapter.clear();

            runAdapterChain(loadQueue, completedCount, isShow, callback);
        }
    }

    /**
     * Rebuilds adapters, queues and policy from the current stored config; does nothing before the
     * singleton exists. Running chains keep the queue list they were given but read the new
     * adapter list.
     */
    public static void reset() {
        if (Instance == null)
            return;

        getInstance().adapters = new ArrayList<>();
        getInstance().showQueue = new ArrayList<>();
        getInstance().loadQueue = new ArrayList<>();
        getInstance().policy = null;
        getInstance().loadAdapters();
    }

    /**
     * Writes policy, with its show time list, back into stored config; skipped when no config is
     * stored.
     */
    private void saveConfig() {
        RemoteConfig2 remoteConfig = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (remoteConfig != null) {
            remoteConfig.setInterstitialAd(policy);
            SharedPreferencesManager.getDefaultInstance().setInAppAdConfig(remoteConfig);
        }
    }

    private void recordShow(AdTrigger trigger) {
        // CloseCall shows are not counted toward the cap.
        if (trigger != AdTrigger.CloseCall) {
            policy.getShowTimeList().add(currentTimeMillis());
            saveConfig();
        }
    }

    /**
     * Frequency cap: true when fewer than showCount shows fall within the last showPeriod;
     * CloseCall passes whenever a policy exists.
     */
    private boolean canShowNow(AdTrigger trigger) {
        if (policy == null)
            return false;

        if (trigger == AdTrigger.CloseCall)
            return true;

        long now = currentTimeMillis();
        List<Long> shows = policy.getShowTimeList();

        boolean needToSave = false;
        // Runs backwards so removals don't shift unvisited entries; e.g. showPeriod 3600000,
        // showCount 3, shows at now-4000000, now-100 and now-50: the first is removed, 2 < 3, so
        // true.
        for (int a = shows.size() - 1; a >= 0; a--) {
            long showTime = shows.get(a);
            if ((showTime + policy.getShowPeriod()) < now) {
                shows.remove(a);

                needToSave = true;
            }
        }

        // Pruning is persisted only when something was removed.
        if (needToSave)
            saveConfig();

        return shows.size() < policy.getShowCount();
    }

    private static void logTrigger(AdTrigger trigger) {
        if (trigger == null)
            return;

        // Trigger name is the analytics event name, with no parameters.
        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext)
                .logEvent(trigger.name(), null);
    }

    /**
     * Returns the first DTFairBid adapter whose ad unit equals adUnitId, or null.
     */
    public DTFairBidInterstitial findFairBidAdapter(String adUnitId) {
        for (int a = 0; a < adapters.size(); a++) {
            InterstitialAdapter adapter = (InterstitialAdapter)adapters.get(a);
            if (adapter instanceof DTFairBidInterstitial) {
                InterstitialUnit interstitial = adapter.getInterstitial();
                if (interstitial != null && interstitial.getAdUnit().equals(adUnitId))
                    return (DTFairBidInterstitial)adapter;
            }
        }
        return null;
    }

    /**
     * Config adType values are ordinals of this enum, so inserting or reordering entries remaps
     * stored configs.
     */
    public enum AdNetwork {
        AdMob, MyTarget, IronSource, UnityAds, Mintegral, Smaato, Liftoff,
        Yandex, AppLovin, Pangle, Bigo, Facebook, AdBozor, DTFairBid, DTExchange, InMobi, AdManager, Ogury,
    }

    public enum AdTrigger {
        StreamVideo, Video, Profile, Menu, AccountChange, Channel, Global, IPTV, Timeline, Nearby, Vidotheme, CloseCall
    }

    /**
     * Show type 0 or 1 preloads for every trigger but CloseCall, type 2 only for CloseCall; any
     * other type never preloads.
     */
    public boolean isAllowedForLoad(int showType, AdTrigger trigger) {
        if (showType == 0 || showType == 1)
            return trigger != AdTrigger.CloseCall;
        else if (showType == 2)
            return trigger == AdTrigger.CloseCall;
        return false;
    }

    /**
     * Type 0 shows on all triggers except Global, AccountChange, Channel and CloseCall; type 1
     * also allows Channel; type 2 only CloseCall; other types never show.
     */
    public boolean isAllowedForShow(int showType, AdTrigger trigger) {
        if (showType == 0)
            return trigger != AdTrigger.Global &&
                    trigger != AdTrigger.AccountChange &&
                    trigger != AdTrigger.Channel &&
                    trigger != AdTrigger.CloseCall;
        else if (showType == 1)
            return trigger != AdTrigger.Global &&
                    trigger != AdTrigger.AccountChange &&
                    trigger != AdTrigger.CloseCall;
        else if (showType == 2)
            return trigger == AdTrigger.CloseCall;
        return false;
    }

    public void preload(AdTrigger trigger, AdLoadListener callback) {
        // CloseCall uses loadQueue and aims at one loaded ad; other triggers use showQueue and aim
        // at the policy show count.
        boolean isShow = trigger != AdTrigger.CloseCall;

        // A non-empty showQueue means a show chain is running; the callback is completed at once
        // without waiting for it.
        if (isShow && !showQueue.isEmpty()) {
            if (callback != null)
                callback.onComplete();
        } else {
            boolean loadNow = false;
            // A CloseCall chain starts only when none is running; otherwise new indices are
            // appended to the queue the running chain walks.
            if (!isShow && loadQueue.isEmpty()) loadNow = true;

            for (int a = 0; a < adapters.size(); a++) {
                InterstitialAdapter interstitialAdapter = (InterstitialAdapter)adapters.get(a);
                InterstitialUnit interstitial = interstitialAdapter.getInterstitial();
                if (interstitial == null) continue;
                // Queued when the show type allows loading for this trigger and consent allows the
                // network (the flag says whether it is AdMob); contains keeps indices unique.
                if (isAllowedForLoad(interstitial.getShowType(), trigger) &&
                        ConsentManager.getInstance().canShowAd(interstitial.getAdType() == AdNetwork.AdMob.ordinal())) {
                    if (isShow) {
                        if (!showQueue.contains(a))
                            showQueue.add(a);
                    } else {
                        if (!loadQueue.contains(a))
                            loadQueue.add(a);
                    }
                }
            }

            if (isShow)
                runAdapterChain(showQueue, 0, true, callback);
            else {
                // This chain runs with no callback, so callback is used only for non-CloseCall
                // triggers.
                if (loadNow)
                    runAdapterChain(loadQueue, 0, false, null);
            }
        }
    }

    /**
     * Same as showInternal with no close listener.
     */
    public boolean showAd(AdTrigger trigger, Activity activity, boolean loadNextAdIfFailed) {
        return showInternal(trigger, activity, loadNextAdIfFailed, null);
    }

    /**
     * Tries sources in fixed order and stops at the first that shows: the full-screen manager's
     * ready ad with the true flag, each adapter in list order, the router, then the full-screen
     * manager with the false flag. Each success is recorded toward the cap.
     */
    public boolean showInternal(AdTrigger trigger, Activity activity, boolean loadNextAdIfFailed, InterstitialAdapter.CloseListener closeListener) {
        logTrigger(trigger);

        // Cap or missing policy blocks every source, the fallbacks included.
        if (!canShowNow(trigger))
            return false;

        if (FullScreenAdManager.getInstance(UserConfig.selectedAccount).showAdIfReady(AdHelper.AdFormat.Interstitial, activity, trigger, closeListener, true)) {
            recordShow(trigger);

            return true;
        }

        for (InterstitialAdapter interstitialAdapter : (List<InterstitialAdapter>)adapters) {
            InterstitialUnit interstitial = interstitialAdapter.getInterstitial();
            if (interstitial == null) continue;

            // Adapter show is tried only after the consent and show type checks pass, since a
            // started show consumes the held ad.
            if (ConsentManager.getInstance().canShowAd(interstitial.getAdType() == AdNetwork.AdMob.ordinal()) &&
                    isAllowedForShow(interstitial.getShowType(), trigger) &&
                    interstitialAdapter.show(trigger, activity, closeListener)) {
                recordShow(trigger);

                return true;
            }
        }

        // Preloads for this trigger after the consent refresh; the fallbacks below still run and
        // may show now.
        if (loadNextAdIfFailed)
            ConsentManager.getInstance().refreshConsent(false, () -> preload(trigger, null));

        if (AdRouter.getInstance(UserConfig.selectedAccount)
                .showAd(AdHelper.AdFormat.Interstitial, activity, trigger, closeListener)) {
            recordShow(trigger);

            return true;
        }

        if (FullScreenAdManager.getInstance(UserConfig.selectedAccount).showAdIfReady(AdHelper.AdFormat.Interstitial, activity, trigger, closeListener, false)) {
            recordShow(trigger);

            return true;
        }

        return false;
    }
}
