/*
 * BannerProvider loads these in order until one is ready, then shows the first whose show
 * succeeds.
 */
package app.ads.banner;

import android.app.Activity;

import app.ads.BaseAdLoader;

import evvator.Vidofilm.Models.AdConfig;

/**
 * One network's app-open ad as BannerProvider sees it.
 */
public interface AppOpenProvider {

    void load(BaseAdLoader.AdLoadListener listener);

    boolean isReady();

    AdConfig getModel();

    /**
     * A true result records the show time and ends BannerProvider's loop over providers.
     */
    boolean show(Activity activity);

    void release();

    interface ShowListener {
        void onAdShowed();
    }
}
