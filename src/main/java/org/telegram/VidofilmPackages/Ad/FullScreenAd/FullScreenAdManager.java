/*
 * Keeps popup ads per account in LogCache and decides when one may be shown. parseAds turns a JSON
 * list into items, and storeAds inserts those newer than the last saved id. showAdIfReady and
 * getAvailableAd walk the cached list through canShow; showAdIfReady then opens
 * FullScreenAdActivity with the item's id and keeps the caller's close listener. The activity
 * calls dismissAd when the ad appears, which sends the impression and uses up a show, and again
 * when it closes, which calls and clears that listener. consumeAd counts remaining shows down and
 * deletes the item after its last show.
 */
package org.telegram.VidofilmPackages.Ad.FullScreenAd;

import app.account.PremiumBillingManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.ads.AdHelper;
import app.ads.ConsentManager;

import app.data.LogCache;

import app.network.ProxyConfig;

import evvator.Vidofilm.Models.ClickAction;
import evvator.Vidofilm.Models.PopupAd;
import evvator.Vidofilm.SharedPreferencesManager;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads3.InterstitialAdapter;
import app.ads3.InterstitialManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

public class FullScreenAdManager {

    /**
     * One manager per account index, so an index must lie from 0 to 11 or getInstance throws
     * ArrayIndexOutOfBoundsException.
     */
    private static volatile FullScreenAdManager[] instances = new FullScreenAdManager[12];
    private final int accountIndex;
    // The caller waiting for the shown ad to close; FullScreenAdActivity's close reports to it.
    private InterstitialAdapter.CloseListener closeListener;

    private FullScreenAdManager(int accountIndex) {
        this.accountIndex = accountIndex;
    }

    /**
     * An expired item is consumed with its files deleted and is never shown. The other checks run
     * in order, and startItemDownloads runs only when all the earlier ones pass; the item is
     * showable only if it returns false. The spacing check needs now past sequence plus
     * showPeriod: with sequence 1,000,000 and showPeriod 60,000 the item can show only after
     * 1,060,000 ms. Consent may be bypassed by isForce, subtype 8 needs an active subscription,
     * and only the Interstitial format consults InterstitialManager with the trigger.
     */
    private boolean canShow(PopupAd item, AdHelper.AdFormat adFormat, InterstitialManager.AdTrigger trigger, boolean highPriority) {
        if (item != null) {
            if (item.getExpireTime() <= System.currentTimeMillis()) {
                consumeAd(item, true);
            } else if (item.getType() == adFormat.ordinal()
                    && (ConsentManager.getInstance().canShowAd(false) || item.isForce())
                    && (item.getType() != AdHelper.AdFormat.Interstitial.ordinal()
                    || (item.getType() == AdHelper.AdFormat.Interstitial.ordinal()
                    && InterstitialManager.getInstance().isAllowedForShow(item.getShowType(), trigger)))
                    && item.isHighPriority() == highPriority
                    && System.currentTimeMillis() > item.getSequence() + item.getShowPeriod()
                    && (item.getSubtype() != 8 || PremiumBillingManager.getInstance().hasActiveSubscription(accountIndex))
                    && !AdHelper.startItemDownloads(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The instance is created under the class lock, and the slot is checked again inside that
     * lock, so only one manager is created per index.
     */
    public static FullScreenAdManager getInstance(int num) {
        FullScreenAdManager localInstance = instances[num];
        if (localInstance == null) {
            synchronized (FullScreenAdManager.class) {
                localInstance = instances[num];
                if (localInstance == null) {
                    instances[num] = localInstance = new FullScreenAdManager(num);
                }
            }
        }
        return localInstance;
    }

    public void resolveAd(PopupAd item, boolean disableClickBlocking) {
        if (item != null && !TextUtils.isEmpty(item.getImpressionUrl())) {
            // the impression URL is cleared before the request and restored if it fails, so it can be retried
            final String url = item.getImpressionUrl();
            item.setImpressionUrl(null);
            LogCache.getInstance(accountIndex).update(item);
            Request request = new Request.Builder().header("User-Agent", AdHelper.getUserAgent()).url(url).build();
            ProxyConfig.createClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    item.setImpressionUrl(url);
                    LogCache.getInstance(accountIndex).update(item);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // The body is not read, so the response is closed first; the status code
                    // remains available afterwards. OkHttp runs this callback on one of its own
                    // threads.
                    response.close();
                    if (!response.isSuccessful()) {
                        item.setImpressionUrl(url);
                        LogCache.getInstance(accountIndex).update(item);
                    } else {
                        // Only a successful impression request uses up a show. Both failure paths
                        // restore the URL so a later dismiss retries it.
                        consumeAd(item, disableClickBlocking);
                    }
                }
            });
        } else {
            // With no impression URL to send, the show is consumed immediately.
            consumeAd(item, disableClickBlocking);
        }
    }

    /**
     * On show (true), the listener is left alone and resolveAd runs with false, so files are kept.
     * On close (false), the listener fires once. If the impression was already sent, only the
     * files are deleted; otherwise the impression is retried with file deletion enabled.
     */
    public void dismissAd(PopupAd item, boolean disableClickBlocking) {
        if (item == null) {
            return;
        }
        if (!disableClickBlocking && closeListener != null) {
            closeListener.onClose();
            closeListener = null;
        }
        if (!disableClickBlocking && TextUtils.isEmpty(item.getImpressionUrl())) {
            AdHelper.deleteItemFiles(item);
            return;
        }
        resolveAd(item, !disableClickBlocking);
    }

    /**
     * Only the FullScreenNative format is considered, so the null trigger is never passed on to
     * InterstitialManager.
     */
    public PopupAd getAvailableAd(boolean highPriority) {
        List<PopupAd> ads = LogCache.getInstance(accountIndex).getAds();
        if (ads != null) {
            for (PopupAd item : ads) {
                if (canShow(item, AdHelper.AdFormat.FullScreenNative, null, highPriority)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * The click is handled only when LaunchActivity.e4() returns a fragment; otherwise nothing
     * happens.
     */
    public void trackClick(PopupAd item) {
        if (LaunchActivity.e4() != null) {
            logClickEvent(LaunchActivity.e4(), item);
        }
    }

    public void logClickEvent(BaseFragment parentFragment, PopupAd item) {
        if (parentFragment == null || item == null) {
            return;
        }
        // The click action runs for every type, but only the three known formats also log an
        // analytics event.
        AdHelper.handleClick(accountIndex, parentFragment, ClickAction.of(item));
        Bundle eventParams = new Bundle();
        eventParams.putString("variation", String.valueOf(item.getVariation()));
        eventParams.putString("subtype", String.valueOf(item.getSubtype()));

        if (item.getType() == AdHelper.AdFormat.AppOpen.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AppOpenAdActionClicked", eventParams);
        } else if (item.getType() == AdHelper.AdFormat.Interstitial.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("InterstitialAdActionClicked", eventParams);
        } else if (item.getType() == AdHelper.AdFormat.FullScreenNative.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("FullScreenNativeAdActionClicked", eventParams);
        }
    }

    /**
     * item must be non-null because its fields are read before the format is checked.
     */
    public void logCloseEvent(PopupAd item) {
        Bundle eventParams = new Bundle();
        eventParams.putString("variation", String.valueOf(item.getVariation()));
        eventParams.putString("subtype", String.valueOf(item.getSubtype()));

        if (item.getType() == AdHelper.AdFormat.AppOpen.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AppOpenAdCloseClicked", eventParams);
        } else if (item.getType() == AdHelper.AdFormat.Interstitial.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("InterstitialAdCloseClicked", eventParams);
        } else if (item.getType() == AdHelper.AdFormat.FullScreenNative.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("FullScreenNativeAdCloseClicked", eventParams);
        }
    }

    public void consumeAd(PopupAd item, boolean deleteDownloadedItem) {
        if (item == null)
            return;
        // Example: showCount 3 on an unexpired item becomes 2, and sequence is set to now, so
        // canShow waits a full showPeriod again. A count of 1 or less, or an expired item, deletes
        // the row instead.
        if (item.getShowCount() > 1 && item.getExpireTime() > System.currentTimeMillis()) {
            item.setShowCount(item.getShowCount() - 1);
            item.setSequence(System.currentTimeMillis());
            LogCache.getInstance(accountIndex).update(item);
        } else {
            LogCache.getInstance(accountIndex).delete(item.getId());
            if (deleteDownloadedItem)
                AdHelper.deleteItemFiles(item);
        }
    }

    /**
     * The last saved id is overwritten by each inserted item in list order. For example, with last
     * id 4 and ids 5, 9 and 7, items 5 and 9 are inserted and 7 is skipped. With
     * disableLastSavedAdId every item is inserted, and the stored id ends at the last one. Any
     * exception, including one from a null list, stops the loop silently.
     */
    public void storeAds(List<PopupAd> list, boolean disableLastSavedAdId) {
        try {
            for (PopupAd item : list) {
                if (item.getId() > SharedPreferencesManager.getInstance(accountIndex).getLastSavedFullScreenAdId() || disableLastSavedAdId) {
                    LogCache.getInstance(accountIndex).insert(item);
                    SharedPreferencesManager.getInstance(accountIndex).setLastSavedFullScreenAdId(item.getId());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only the "data" key is read, as a JSON array of PopupAd. A missing key does nothing, and
     * errors in parsing or storing are swallowed.
     */
    public void parseAds(Map<String, String> data, boolean disableLastSavedAdId) {
        try {
            String adsJson = data.get("data");
            if (adsJson != null) {
                Type adsListType = new TypeToken<ArrayList<PopupAd>>() {
                }.getType();
                ArrayList<PopupAd> ads = new Gson().fromJson(adsJson, adsListType);
                storeAds(ads, disableLastSavedAdId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only LaunchActivity can launch an ad, and the first showable item wins. The listener is
     * stored only when an ad is launched, replacing any earlier one; when false is returned it is
     * never called.
     */
    public boolean showAdIfReady(AdHelper.AdFormat adFormat, Activity activity, InterstitialManager.AdTrigger trigger, InterstitialAdapter.CloseListener closeListener, boolean highPriority) {
        if (activity instanceof LaunchActivity) {
            List<PopupAd> ads = LogCache.getInstance(accountIndex).getAds();
            if (ads != null) {
                for (PopupAd item : ads) {
                    if (canShow(item, adFormat, trigger, highPriority)) {
                        Intent intent = new Intent(activity, FullScreenAdActivity.class);
                        intent.putExtra("fullScreenAdId", item.getId());
                        this.closeListener = closeListener;
                        activity.startActivity(intent);
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
