/*
 * Shows the account's partner full-screen ads: findAd checks ad consent and picks a ready ad of
 * the wanted format from the account's AdDialogCache, showAd opens it in FullScreenAdActivity, and
 * onAdClosed later uses it up and fires the close listener that showAd stored.
 */
package app.ads.router;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdHelper;
import app.ads.ConsentManager;
import app.ads3.InterstitialAdapter;
import app.ads3.InterstitialManager;
import app.data.AdDialogCache;

import evvator.Vidofilm.Models.AdBozorFullScreenAd;

import java.util.List;

import org.telegram.VidofilmPackages.Ad.FullScreenAd.FullScreenAdActivity;
import org.telegram.ui.LaunchActivity;

/**
 * The account's partner full-screen ads (AdBozor): an ad whose media is downloaded shows in
 * FullScreenAdActivity; closing it reports to the waiting close listener and uses the ad up.
 */
public class AdRouter {

    /**
     * One router per account index, created lazily; the array has 12 slots, so account must be 0
     * to 11 or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private static volatile AdRouter[] instances = new AdRouter[12];
    private final int account;
    /**
     * Only one listener is held: a second showAd before the first ad closes replaces it, and the
     * first one is never called.
     */
    private InterstitialAdapter.CloseListener closeListener;

    private AdRouter(int account) {
        this.account = account;
    }

    public static AdRouter getInstance(int account) {
        AdRouter instance = instances[account];
        if (instance == null) {
            synchronized (AdRouter.class) {
                instance = instances[account];
                if (instance == null) {
                    instances[account] = instance = new AdRouter(account);
                }
            }
        }
        return instance;
    }

    private AdBozorFullScreenAd findAd(AdHelper.AdFormat format) {
        if (!ConsentManager.getInstance().canShowAd(false)) {
            return null;
        }
        List<AdBozorFullScreenAd> ads = AdDialogCache.getInstance(account).getAds();
        for (AdBozorFullScreenAd ad : ads) {
            // Formats match by AdHelper.AdFormat ordinal; startItemDownloads runs on each matching
            // ad in turn, and the first one for which it returns false is taken.
            if (ad.getType() == format.ordinal() && !AdHelper.startItemDownloads(ad)) {
                return ad;
            }
        }
        return null;
    }

    /** A full-screen native ad ready to show between stories, or null. */
    public AdBozorFullScreenAd getAvailableAd() {
        return findAd(AdHelper.AdFormat.FullScreenNative);
    }

    public boolean showAd(AdHelper.AdFormat format, Activity activity, InterstitialManager.AdTrigger trigger, InterstitialAdapter.CloseListener closeListener) {
        // Ads are started only from LaunchActivity; from any other activity nothing shows and the
        // caller gets false.
        if (!(activity instanceof LaunchActivity)) {
            return false;
        }
        AdBozorFullScreenAd ad = findAd(format);
        if (ad == null) {
            return false;
        }
        this.closeListener = closeListener;
        Intent intent = new Intent(activity, FullScreenAdActivity.class);
        intent.putExtra("adBozorFullScreenAdId", String.valueOf(ad.getId()));
        activity.startActivity(intent);
        return true;
    }

    /** The ad was closed after viewedMillis (negative when closed before its reward). */
    public void onAdClosed(AdBozorFullScreenAd ad, boolean clicked, long viewedMillis) {
        // Removing the ad and its files first keeps findAd from picking it again; clearing the
        // listener afterwards makes it fire once per show.
        AdDialogCache.getInstance(account).delete(ad.getId());
        AdHelper.deleteItemFiles(ad);
        if (closeListener != null) {
            closeListener.onClose();
            closeListener = null;
        }
    }
}
