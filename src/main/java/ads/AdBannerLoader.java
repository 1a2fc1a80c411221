/*
 * Loads one inline adaptive banner for the unit id in the given settings and passes its lifecycle
 * events to a caller's listener, logging opened, loaded, clicked and impression events to Firebase
 * Analytics with a "unit_id" parameter. loadAd builds the AdView and its size on the calling
 * thread, then posts an AdLoadTask to the UI thread that starts the request and attaches the event
 * listener. The loaded and impressionLogged flags live on the loader and are only ever set to true
 * here, so the caller hears onBannerLoaded and onAdImpression at most once per loader, while
 * analytics logs every occurrence.
 */
package ads;

import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import evvator.Vidofilm.Models.AdSettings;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.Cells.PhoneContact;
import org.telegram.ui.Components.ViewSize;

public class AdBannerLoader {

    AdView adView;
    /**
     * Set on the first onAdLoaded and never cleared in this class, so a second loadAd on the same
     * loader does not report onBannerLoaded again.
     */
    boolean loaded;
    boolean impressionLogged;
    final AdSettings settings;

    public AdBannerLoader(AdSettings adSettings) {
        settings = adSettings;

    }

    public interface AdBannerListener {
        void onBannerLoaded(AdView adView);
        void onBannerFailed(LoadAdError loadAdError);
        void onAdClicked();
        void onAdImpression();
        void onAdOpened();
    }


    /**
     * Works in dp. For DialogAdaptive the width is dialogWith pixels over density, e.g. 1080 px at
     * density 3 gives 360 dp, with a height cap of 78 or 72 depending on the three-lines layout
     * setting. For ChatAdaptive the computed max size is converted the same way minus 2, e.g. 900
     * px wide gives 298 dp. Any other type leaves both at 0.
     */
    private AdSize createAdSize() {
        int width = 0;
        int maxHeight = 0;

        if (settings.getType() == NativeAdManager.AdType.DialogAdaptive.ordinal()) {
            width =  (int) (AndroidUtilities.dialogWith / AndroidUtilities.density);
            maxHeight = SharedConfig.useThreeLinesLayout ? 78 : 72;
        }

        else if (settings.getType() == NativeAdManager.AdType.ChatAdaptive.ordinal()) {
            ViewSize adSize = PhoneContact.computeMaxSize(600, 500);
            width = (int) (adSize.width/ AndroidUtilities.density) - 2;
            maxHeight = (int) (adSize.height/ AndroidUtilities.density) - 2;
        }

        return AdSize.getInlineAdaptiveBannerAdSize(width,maxHeight);
    }

    /**
     * Creates a fresh AdView on each call; AdLoadTask reads loader.adView when it runs, so it
     * works on whatever view the field holds at that moment.
     */
    public void loadAd(AdBannerListener bannerListener) {
        adView = new AdView(ApplicationLoader.applicationContext);
        adView.setAdUnitId(settings.getUnitId());
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        AndroidUtilities.runOnUIThread(new AdLoadTask(adRequest,bannerListener));

    }

    class AdLoadTask implements Runnable {

        final AdBannerLoader loader;
        final AdRequest request;
        final AdBannerListener listener;

        AdLoadTask(AdRequest adRequest, AdBannerListener bannerListener) {
            loader = AdBannerLoader.this;
            request = adRequest;
            listener = bannerListener;
        }

        @Override
        public void run() {
            loader.adView.loadAd(request);
            loader.adView.setAdListener(new AdEventListener());
        }

        /**
         * Each callback calls super, forwards to the caller's listener and then logs its analytics
         * event; a load failure is only forwarded, with nothing logged.
         */
        class AdEventListener extends AdListener {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                listener.onAdOpened();
                Bundle params = new Bundle();
                params.putString("unit_id", loader.settings.getUnitId());
                FirebaseAnalytics
                        .getInstance(ApplicationLoader.applicationContext)
                        .logEvent("AdMobAdaptiveAdOpened", params);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                listener.onBannerFailed(adError);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (!loader.loaded) {
                    loader.loaded = true;
                    listener.onBannerLoaded(loader.adView);
                }
                Bundle params = new Bundle();
                params.putString("unit_id", loader.settings.getUnitId());
                FirebaseAnalytics
                        .getInstance(ApplicationLoader.applicationContext)
                        .logEvent("AdMobAdaptiveAdLoaded", params);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                listener.onAdClicked();
                Bundle params = new Bundle();
                params.putString("unit_id", loader.settings.getUnitId());
                FirebaseAnalytics
                        .getInstance(ApplicationLoader.applicationContext)
                        .logEvent("AdMobAdaptiveAdClicked", params);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                if (!loader.impressionLogged) {
                    loader.impressionLogged = true;
                    listener.onAdImpression();
                }
                Bundle params = new Bundle();
                params.putString("unit_id", loader.settings.getUnitId());
                FirebaseAnalytics
                        .getInstance(ApplicationLoader.applicationContext)
                        .logEvent("AdMobAdaptiveAdImpression", params);
            }
        }
    }


}
