/*
 * Loads ads for one AdSettings slot and hands each result to a NativeAdListener. The slot's type
 * picks the path: an AdMob native AdLoader, a myTarget native ad, or an AdMob banner through
 * AdBannerLoader. reload() is the entry point. It does nothing while a load is running, or while
 * the slot's last state (loaded, shown or clicked) is still inside its refresh, impression or
 * click period, counted from the slot's millisecond timestamp. On success each path marks the slot
 * loaded. Clicks, opens and impressions log analytics events and, after a delay, ask the listener
 * to refresh the slot. The loading and fresh flags are shared by all the callbacks.
 */
package ads;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.target.nativeads.banners.NativePromoBanner;

import java.util.ArrayList;
import java.util.List;

import ads2.NativeAdBundle;
import evvator.Vidofilm.Models.AdSettings;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.tgnet.ConnectionsManager;

public class NativeAdLoader{

    /**
     * Mediation adapter that served the latest AdMob native ad; it is used as the "mediation"
     * analytics value and to decide whether a click or an open schedules the refresh.
     */
    private enum AdNetwork{
        AdMob,
        MyTarget,
        Facebook
    }

    /**
     * Assigned only by loadAdMobNative; isLoading reads it for the three AdMob native slot types.
     */
    private AdLoader adLoader = null;
    /**
     * Keeps its previous value when a loaded ad's adapter name is empty or matches none of the
     * three networks.
     */
    private AdNetwork network = AdNetwork.AdMob;
    private AdSettings slot;
    /**
     * Set when a load starts and cleared in the success and failure callbacks of each path.
     */
    private boolean loading;
    /**
     * True until this loader's first success; while true, reload ignores the refresh period, so a
     * loaded state already stored in the slot does not block the first load.
     */
    private boolean fresh = true;
    private NativeAdListener listener;

    public NativeAdLoader(AdSettings slot, NativeAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    /**
     * Called once per native ad with the list shared by one request, so the list grows by one on
     * each call and the listener sees every ad gathered so far.
     */
    private void onNativeAdLoaded(List<NativeAd> ads, NativeAd ad){
        ads.add(ad);
        try {
            // Matches the adapter class name by lower-case substring. Any exception, such as a
            // missing response info, is recorded to Crashlytics and does not stop delivery to the
            // listener.
            if (!TextUtils.isEmpty(ad.getResponseInfo().getMediationAdapterClassName())) {
                if (ad.getResponseInfo().getMediationAdapterClassName().toLowerCase().contains("admob")) {
                    network = AdNetwork.AdMob;
                } else if (ad.getResponseInfo().getMediationAdapterClassName().toLowerCase().contains("mytarget")) {
                    network = AdNetwork.MyTarget;
                } else if (ad.getResponseInfo().getMediationAdapterClassName().toLowerCase().contains("facebook")) {
                    network = AdNetwork.Facebook;
                }
            }
        } catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        if (listener != null)
            listener.onAdLoaded(this, ads, null, null);
        // A refresh period of -1 turns timed refresh off. The slot is still set to loaded (state
        // 1) with a millisecond timestamp, but the listener is not told, so the change is not
        // saved to the stored config.
        if (slot.getRefreshPeriod() > -1)
            updateLoadState(1);
        else {
            slot.setState(1);
            // Server time in seconds is scaled to milliseconds as a long; in int arithmetic any
            // value above about 2.1 million seconds would overflow when multiplied by 1000.
            slot.setTimestamp(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
        }
        loading = false;
        fresh = false;
        // Logged only for slots with a fixed ad count, once per delivered ad: with a count of 3
        // the event fires three times, with count values 1, 2 and 3.
        if (slot.getAdCount() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("unit_id", slot.getUnitId());
            bundle.putString("mediation", network.name());
            bundle.putString("count", "" + ads.size());
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobNativeAdLoaded", bundle);
        }
    }

    /**
     * Sends a non-forced refresh request, which makes the manager record a click state for this
     * slot and drop its cached ad.
     */
    private void notifyListenerRefresh(){
        listener.onAdRefreshRequested(slot, false);
    }

    /**
     * Serves every slot type that reload does not route to a native path: DialogAdaptive,
     * ChatAdaptive and any other type value.
     */
    private void loadBanner(){
        // If the manager already holds an enabled banner view for this chat slot, it is kept, no
        // request is made and loading stays false.
        if (slot.getType() == NativeAdManager.AdType.ChatAdaptive.ordinal()) {
            AdItem item = NativeAdManager.getInstance().getChatAd(slot.getId());
            if (item != null && item.getAdView() != null && item.getAdView().isEnabled())
                return;
        }
        loading = true;
        AdBannerLoader loader = new AdBannerLoader(slot);
        loader.loadAd(new AdBannerLoader.AdBannerListener() {
            @Override
            public void onBannerLoaded(AdView adView) {
                loading = false;
                fresh = false;
                // A banner result reaches the listener as the adView argument, with no native list
                // and no bundle.
                if (listener != null)
                    listener.onAdLoaded(NativeAdLoader.this, null, null, adView);
                if (slot.getRefreshPeriod() > -1)
                    updateLoadState(1);
                else {
                    slot.setState(1);
                    slot.setTimestamp(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
                }
            }

            @Override
            public void onBannerFailed(LoadAdError loadAdError) {
                loading = false;
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    // Two seconds after a click, a forced refresh is requested. The no-argument
                    // Handler binds to the calling thread's Looper, so this callback must run on a
                    // thread that has one.
                    new Handler().postDelayed(this::reloadAfterClick, 2000);
                }
            }

            @Override
            public void onAdImpression() {
                // Every banner impression asks the listener to drop the slot; the manager acts on
                // this only for ChatAdaptive slots.
                if (listener != null)
                    listener.onAdRemoved(slot);
            }

            private void reloadAfterClick() {
                listener.onAdRefreshRequested(slot, true);
            }
        });
    }

    /**
     * The slot's unit id must be a decimal integer string, because Integer.parseInt throws
     * NumberFormatException otherwise.
     */
    private void loadMyTargetNative(){
        loading = true;
        com.my.target.nativeads.NativeAd ad = new com.my.target.nativeads.NativeAd(Integer.parseInt(slot.getUnitId()),
                ApplicationLoader.applicationContext);
        ad.setListener(new com.my.target.nativeads.NativeAd.NativeAdListener() {

            @Override
            public void onLoad(NativePromoBanner nativePromoBanner, com.my.target.nativeads.NativeAd nativeAd) {
                loading = false;
                fresh = false;
                if (listener != null) {
                    // The ad object and its promo banner are wrapped together and passed as the
                    // bundle argument, with no native list and no banner view.
                    NativeAdBundle bundle = new NativeAdBundle(nativeAd, nativePromoBanner);
                    listener.onAdLoaded(NativeAdLoader.this, null, bundle, null);
                }
                if (slot.getRefreshPeriod() > -1)
                    updateLoadState(1);
                else {
                    slot.setState(1);
                    slot.setTimestamp(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
                }
            }

            @Override
            public void onNoAd(String reason, com.my.target.nativeads.NativeAd nativeAd) {
                loading = false;
            }

            @Override
            public void onClick(com.my.target.nativeads.NativeAd nativeAd) {
                if (listener != null) {
                    // A myTarget click waits ten seconds before the forced refresh. The click and
                    // show analytics events are logged even when there is no listener.
                    new Handler().postDelayed(this::reloadAd, 10000);
                }
                Bundle bundle = new Bundle();
                bundle.putString("unit_id", slot.getUnitId());
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MyTargetNativeAdClick", bundle);
            }

            @Override
            public void onShow(com.my.target.nativeads.NativeAd nativeAd) {
                Bundle bundle = new Bundle();
                bundle.putString("unit_id", slot.getUnitId());
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MyTargetNativeAdShow", bundle);
            }

            @Override
            public void onVideoComplete(com.my.target.nativeads.NativeAd nativeAd) {

            }

            @Override
            public void onVideoPause(com.my.target.nativeads.NativeAd nativeAd) {

            }

            @Override
            public void onVideoPlay(com.my.target.nativeads.NativeAd nativeAd) {

            }

            private void reloadAd() {
                listener.onAdRefreshRequested(slot, true);
            }
        });
        // Starts the request; the result arrives through onLoad or onNoAd above.
        ad.load();
    }

    /**
     * Builds a new AdLoader on each call and keeps it in adLoader. The per-ad callback captures a
     * new list, so each request collects its ads separately.
     */
    private void loadAdMobNative(){
        loading = true;
        // Facebook mediation extras ask for the native banner format; they only take effect when
        // that adapter serves the request.
        Bundle extras = new FacebookExtras().setNativeBanner(true).build();
        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(FacebookAdapter.class, extras)
                .build();
        final List<NativeAd> ads = new ArrayList<>();
        AdLoader.Builder builder = new AdLoader.Builder(ApplicationLoader.applicationContext, slot.getUnitId());
        builder.forNativeAd((ad)-> onNativeAdLoaded(ads, ad));
        adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // Clicks schedule the delayed refresh only for networks other than AdMob
                        // and Facebook, and onAdOpened only for those two. The conditions are
                        // complementary, so for a given network at most one of the two handlers
                        // schedules it.
                        if (listener != null && network != AdNetwork.AdMob && network != AdNetwork.Facebook)
                            new Handler().postDelayed(this::reloadOnClick, 2000);
                        Bundle bundle = new Bundle();
                        bundle.putString("unit_id", slot.getUnitId());
                        bundle.putString("mediation", network.name());
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobNativeAdClicked", bundle);
                    }

                    private void reloadOnClick(){
                        listener.onAdRefreshRequested(slot, true);
                    }

                    private void reloadOnOpen(){
                        listener.onAdRefreshRequested(slot, true);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // A failed request only clears the flag; the slot state and timestamp are
                        // left as they were.
                        loading = false;
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        Bundle bundle = new Bundle();
                        bundle.putString("unit_id", slot.getUnitId());
                        bundle.putString("mediation", network.name());
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobNativeAdImpression", bundle);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        loading = false;
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        // For AdMob and Facebook, the forced refresh is requested two seconds
                        // after the ad opens instead of on the click.
                        if (listener != null && (network == AdNetwork.AdMob || network == AdNetwork.Facebook))
                            new Handler().postDelayed(this::reloadOnOpen, 2000);
                        Bundle bundle = new Bundle();
                        bundle.putString("unit_id", slot.getUnitId());
                        bundle.putString("mediation", network.name());
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobNativeAdOpened", bundle);
                    }
                })
                .build();
        // A count of 0 requests a single ad; a positive count uses loadAds for up to that many,
        // each delivered separately to onNativeAdLoaded.
        if (slot.getAdCount() == 0)
            adLoader.loadAd(request);
        else
            adLoader.loadAds(request, slot.getAdCount());
    }

    // Slot states: 1 = loaded, 2 = shown, 3 = clicked.
    private void updateLoadState(int state){
        // Without a listener the slot state is left unchanged, not just unsaved.
        if (listener == null)
            return;
        slot.setState(state);
        slot.setTimestamp(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
        // The manager copies state and timestamp into the stored config entry with the same id and
        // saves the config.
        listener.onAdSettingsChanged(slot);
    }

    public AdSettings getSlot(){
        return slot;
    }

    public boolean isLoading() {
        // For the AdMob native types, the SDK's own flag is combined with ours; this returns false
        // until the first AdMob load has built adLoader.
        if (slot.getType() == NativeAdManager.AdType.DialogNative.ordinal()
                || slot.getType() == NativeAdManager.AdType.VodNative.ordinal()
                || slot.getType() == NativeAdManager.AdType.TimelineNative.ordinal()) {
            return adLoader == null ? false : adLoader.isLoading() || loading;
        } else
            return loading;
    }

    public void markShown(){
        // An impression period of -1 means impressions are not tracked, and the state stays as it
        // is.
        if (slot.getImpressionPeriod() > -1)
            updateLoadState(2);
    }

    public void markClicked(){
        // A click does not replace a shown state, so the impression wait keeps running instead of
        // the click wait.
        if (slot.getClickPeriod() > -1 && slot.getState() != 2)
            updateLoadState(3);
    }

    public void loadAfterDelay() {
        // Only retryable slots with a listener get the two-second delayed, non-forced refresh
        // request.
        if (listener != null && slot.isRetryable()) {
            new Handler().postDelayed(this::notifyListenerRefresh, 2000);
        }
    }

    public void reload(){
        // Each wait check adds the matching period to the slot timestamp (both in ms) and skips
        // the load while the sum is later than server time. Example: state 2, impression period
        // 60000, timestamp T; a call at T+30000 returns, while a call at T+60000 goes on to load.
        if(isLoading())
            return;
        if(slot.getState() == 2 && slot.getImpressionPeriod() > -1){
            if(slot.getTimestamp() + slot.getImpressionPeriod() > ConnectionsManager.getInstance(0).getCurrentTime() * 1000L)
                return;
        }
        if(slot.getState() == 3 && slot.getClickPeriod() > -1){
            if(slot.getTimestamp() + slot.getClickPeriod() > ConnectionsManager.getInstance(0).getCurrentTime() * 1000L)
                return;
        }
        // The refresh wait applies only after this loader has loaded once. A state other than 1, 2
        // or 3, or a matching period of -1, does not block.
        if(!fresh && slot.getState() == 1 && slot.getRefreshPeriod() > -1){
            if(slot.getTimestamp() + slot.getRefreshPeriod() > ConnectionsManager.getInstance(0).getCurrentTime() * 1000L)
                return;
        }
        // Routes by slot type: the three native types use AdMob native, MyTargetNative uses
        // myTarget, and all others use a banner.
        if (slot.getType() == NativeAdManager.AdType.DialogNative.ordinal()
                || slot.getType() == NativeAdManager.AdType.VodNative.ordinal()
                || slot.getType() == NativeAdManager.AdType.TimelineNative.ordinal())
            loadAdMobNative();
        else if (slot.getType() == NativeAdManager.AdType.MyTargetNative.ordinal())
            loadMyTargetNative();
        else
            loadBanner();
    }
}
