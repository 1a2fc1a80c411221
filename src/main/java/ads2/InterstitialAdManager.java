/*
 * Keeps up to two interstitial ads preloaded, one per unit id from the config, and shows whichever
 * is ready when a placement asks for one. The constructor reads both ids. loadAds starts a load
 * for each slot that has an id, holds no ad and has no load pending. The SDK listener callbacks
 * then fill or clear that slot and its loading flag. showAd prefers the primary slot over the
 * secondary. It records the placement and callback that the listeners later use for analytics and
 * close notification. Dismissing an ad empties its slot and starts the next load.
 */
package ads2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.target.ads.InterstitialAd;

import evvator.Vidofilm.Models.AdConfig;

import org.telegram.messenger.ApplicationLoader;

import app.ads2.AdCallback;
import app.ads2.AdsManager.AdPlacement;

public class InterstitialAdManager {
    private Context context;
    private InterstitialAd primaryAd;
    private InterstitialAd secondaryAd;
    private AdConfig adConfig;
    private AdCallback callback;
    /**
     * Overwritten by every showAd call, so click, display and dismiss events report the placement
     * and callback of the most recent showAd, whichever slot's ad fires them.
     */
    private AdPlacement adType;
    private String primaryUnitId;
    private String secondaryUnitId;
    /**
     * True from the moment load() is issued until onLoad or onNoAd fires; it stops repeated
     * loadAds calls from starting a second request for the same slot.
     */
    private boolean primaryLoading;
    private boolean secondaryLoading;

    public InterstitialAdManager(Context context,AdConfig adConfig){
        this.context = context;
        this.adConfig = adConfig;
        readUnitIds();
    }

    /**
     * Ids are taken only when the list has exactly two entries; with one or three entries both ids
     * keep their previous values (null on first call), and loadAds then starts nothing. A null
     * entry likewise keeps that slot's old id.
     */
    public void readUnitIds(){
        if (adConfig != null){
            if (adConfig.getAdUnits() != null && adConfig.getAdUnits().size() == 2){
                primaryUnitId = adConfig.getAdUnits().get(0) != null ? adConfig.getAdUnits().get(0) : primaryUnitId;
                secondaryUnitId = adConfig.getAdUnits().get(1) != null ? adConfig.getAdUnits().get(1) : secondaryUnitId;
            }
        }
    }

    /**
     * Unit ids must be decimal integers; a non-numeric primary id throws NumberFormatException
     * before the secondary block runs, so that call loads neither slot, and the exception is only
     * recorded to Crashlytics.
     */
    public void loadAds(){
        try {
            if (primaryAd == null && !TextUtils.isEmpty(primaryUnitId) && !primaryLoading) {
                // the field is only set once the ad has loaded
                InterstitialAd ad = new InterstitialAd(Integer.parseInt(primaryUnitId), context);
                ad.setListener(new InterstitialAd.InterstitialAdListener() {
                    @Override
                    public void onLoad(@NonNull InterstitialAd interstitialAd) {
                        primaryAd = interstitialAd;
                        primaryLoading = false;
                    }

                    @Override
                    public void onNoAd(@NonNull String s, @NonNull InterstitialAd interstitialAd) {
                        // Clearing the flag is what allows a later loadAds or showAd to retry this
                        // slot after a failed fill.
                        primaryAd = null;
                        primaryLoading = false;
                    }

                    @Override
                    public void onClick(@NonNull InterstitialAd interstitialAd) {
                        Bundle params = new Bundle();
                        params.putString("unit_id", primaryUnitId);
                        params.putString("ad_type",adType.name());
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MyTargetInterstitialClick", params);
                    }

                    @Override
                    public void onDismiss(@NonNull InterstitialAd interstitialAd) {
                        // The reload is requested before the callback so a replacement ad is
                        // already loading while the caller resumes; it reenters loadAds, which
                        // skips any slot still holding an ad or loading.
                        primaryAd = null;
                        loadAds();
                        if(callback != null){
                            callback.onClosed();
                        }
                    }

                    @Override
                    public void onDisplay(@NonNull InterstitialAd interstitialAd) {
                        // Emptying the slot at display time keeps a later showAd from showing this
                        // same instance again before it is dismissed.
                        primaryAd = null;
                        Bundle params = new Bundle();
                        params.putString("unit_id", primaryUnitId);
                        params.putString("ad_type",adType.name());
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MyTargetInterstitialDisplay", params);
                    }

                    @Override
                    public void onVideoCompleted(@NonNull InterstitialAd interstitialAd) {

                    }
                });
                ad.load();
                // Set only after load() returns; if the constructor or load() throws, the flag
                // stays false and the next loadAds tries again.
                primaryLoading = true;
            }

            if (secondaryAd == null && !TextUtils.isEmpty(secondaryUnitId) && !secondaryLoading) {
                InterstitialAd ad = new InterstitialAd(Integer.parseInt(secondaryUnitId), context);
                ad.setListener(new InterstitialAd.InterstitialAdListener() {
                    @Override
                    public void onLoad(@NonNull InterstitialAd interstitialAd) {
                        secondaryAd = interstitialAd;
                        secondaryLoading = false;
                    }

                    @Override
                    public void onNoAd(@NonNull String s, @NonNull InterstitialAd interstitialAd) {
                        secondaryAd = null;
                        secondaryLoading = false;
                    }

                    @Override
                    public void onClick(@NonNull InterstitialAd interstitialAd) {
                        Bundle params = new Bundle();
                        params.putString("unit_id", secondaryUnitId);
                        params.putString("ad_type",adType.name());
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MyTargetInterstitialClick", params);
                    }

                    @Override
                    public void onDismiss(@NonNull InterstitialAd interstitialAd) {
                        secondaryAd = null;
                        loadAds();
                        if (callback != null) {
                            callback.onClosed();
                        }
                    }

                    @Override
                    public void onDisplay(@NonNull InterstitialAd interstitialAd) {
                        secondaryAd = null;
                        Bundle params = new Bundle();
                        params.putString("unit_id", secondaryUnitId);
                        params.putString("ad_type",adType.name());
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MyTargetInterstitialDisplay", params);
                    }

                    @Override
                    public void onVideoCompleted(@NonNull InterstitialAd interstitialAd) {

                    }
                });
                ad.load();
                secondaryLoading = true;
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Channel and AccountChange placements never show an ad: they only top up the preload and
     * report false. Every other placement goes through showAd, whose true means an ad's show() was
     * called.
     */
    public boolean handleTrigger(AdPlacement adType, Activity activity,AdCallback callback){
        switch (adType){
            case Channel:
            case AccountChange:
                loadAds();
                return false;
            default:
                return showAd(adType,activity,callback);
        }
    }

    /**
     * A null activity returns false before the placement and callback are stored. Otherwise the
     * primary ad wins when both are ready; when neither is ready a load is started and false is
     * returned so the caller can continue without an ad.
     */
    public boolean showAd(AdPlacement adType, Activity activity,AdCallback callback){
        if (activity == null){
            return false;
        }
        this.adType = adType;
        this.callback = callback;

        if (primaryAd != null){
            primaryAd.show();
            return true;
        }

        if (secondaryAd != null){
            secondaryAd.show();
            return true;
        }
        loadAds();
        return false;
    }
}
