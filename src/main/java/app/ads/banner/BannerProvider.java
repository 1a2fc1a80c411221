package app.ads.banner;

import app.ads.BaseAdLoader;
import app.ads.ConsentManager;

import ads.AppOpenAd;

import evvator.Vidofilm.Models.AdConfig;
import evvator.Vidofilm.Models.AppOpenConfig;
import evvator.Vidofilm.Models.RemoteConfig2;
import evvator.Vidofilm.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.ui.LaunchActivity;

/**
 * App-open ads: one provider per configured unit, tried in config order. An ad shows when the app
 * returns to the foreground, at most once per show period of the app-open config.
 */
public class BannerProvider {

    /** The network of an app-open unit, stored as its ordinal in AdConfig.ad_type. */
    public enum BannerNetwork {AdMob, Yandex, AppLovin}

    private static BannerProvider instance;

    private final List<AppOpenProvider> providers = new ArrayList<>();

    public static synchronized BannerProvider getInstance() {
        if (instance == null) {
            instance = new BannerProvider();
        }
        return instance;
    }

    public static synchronized void reset() {
        if (instance != null) {
            for (AppOpenProvider provider : instance.providers) {
                provider.release();
            }
        }
        instance = null;
    }

    private BannerProvider() {
        RemoteConfig2 config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (config == null || config.getAppOpenAd() == null || config.getAppOpenAd().getAppOpens() == null
                || !ConsentManager.getInstance().isAdsEnabled()) {
            return;
        }
        for (Object unit : config.getAppOpenAd().getAppOpens()) {
            AdConfig adConfig = (AdConfig) unit;
            // Only AppLovin has an app-open loader in this app; other networks build none.
            if (adConfig != null && adConfig.getAdType() == BannerNetwork.AppLovin.ordinal()) {
                providers.add(new AppOpenAd(adConfig, null));
            }
        }
    }

    /**
     * Loads the providers one after another until one holds an ad, then calls back.
     */
    public void preload(BaseAdLoader.AdLoadListener listener) {
        loadFrom(0, listener);
    }

    private void loadFrom(int index, BaseAdLoader.AdLoadListener listener) {
        if (index >= providers.size() || providers.get(index).isReady()) {
            if (listener != null) listener.onComplete();
            return;
        }
        providers.get(index).load(() -> loadFrom(index + 1, listener));
    }

    /**
     * Called when the process comes to the foreground while LaunchActivity shows or is about to.
     */
    public void onAppStart(LaunchActivity activity, boolean pendingStart) {
        RemoteConfig2 config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        AppOpenConfig appOpen = config == null ? null : config.getAppOpenAd();
        if (activity == null || appOpen == null) {
            return;
        }
        long now = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
        if (appOpen.getLastShown() + appOpen.getShowPeriod() > now) {
            return;
        }
        for (AppOpenProvider provider : providers) {
            if (ConsentManager.getInstance().canShowAd(provider.getModel().getAdType() == BannerNetwork.AdMob.ordinal())
                    && provider.show(activity)) {
                appOpen.setLastShown(now);
                SharedPreferencesManager.getDefaultInstance().setInAppAdConfig(config);
                break;
            }
        }
        preload(null);
    }
}
