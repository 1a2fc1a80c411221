package app.ads.preload;

import app.ads.AdHelper;
import app.ads.BaseAdLoader;
import app.data.LogCache;

import evvator.Vidofilm.Models.PopupAd;

import java.util.List;

import org.telegram.messenger.UserConfig;

/**
 * The last preload step: fetches the media of the stored server full-screen ads of the current
 * account, so they are ready when a trigger asks for them.
 */
public class AdPreloader {

    private static AdPreloader instance;

    public static synchronized AdPreloader getInstance() {
        if (instance == null) {
            instance = new AdPreloader();
        }
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    public void preload(BaseAdLoader.AdLoadListener listener) {
        List<PopupAd> ads = LogCache.getInstance(UserConfig.selectedAccount).getAds();
        if (ads != null) {
            for (PopupAd ad : ads) {
                AdHelper.startItemDownloads(ad);
            }
        }
        if (listener != null) {
            listener.onComplete();
        }
    }
}
