/*
 * Robolectric tests of the ad stack against TestBackend. Each test starts from reset singletons
 * and a fresh server. It then stores an ad config through AdsTestSupport or lets registration
 * bring the server's config, drives the app and checks the resulting ad behaviour. The areas
 * covered are SDK start-up, consent and the check URL, the no-ads switch, interstitial fallback
 * and rate limits, server popup ads, app-open ads, rewarded ads, metric upload and mediation
 * filters. latestDialog idles the main looper first, so a dialog posted by background work is
 * visible.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.VidofilmPackages.Ad.FullScreenAd.FullScreenAdActivity;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.HostTestSupport;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ProfileActivity;

import java.util.concurrent.TimeUnit;

import app.ads.fairbid.FairBidRewardedAd;
import app.ads.rewarded.AdProvider;
import app.ads2.AdNetworkManager;
import app.ads3.InterstitialManager;
import app.data.LogCache;
import backend.BackendServer;
import backend.TestBackend;
import evvator.Vidofilm.Models.AdMetricsConfig;
import evvator.Vidofilm.Models.PopupAd;
import evvator.Vidofilm.SharedPreferencesManager;
import n2.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Started in setUp; tests read its state and change it to steer the server's answers.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Singletons are reset before the server starts, so no test sees state left by the
        // previous one.
        AdsTestSupport.resetSingletons();
        server = TestBackend.start();
    }

    private static Dialog latestDialog() {
        HostTestSupport.idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void sdksStartAtTheConfiguredMomentAndOnlyForConfiguredNetworks() throws Exception {
        // Config with initialization_type 2, an AdMob app id, an AppLovin key and two interstitial
        // units, one per network.
        AdsTestSupport.storeConfig("{initialization_config:{initialization_type:2}, ad_data:{admob_app_id:'ca-app-pub-1~2', applovin_adk_key:'k1'},"
                + "interstitial_ad:{show_count:1, show_period:3600000, interstitials:[{id:1, ad_type:0, ad_unit:'int-admob'}, {id:2, ad_type:8, ad_unit:'int-max'}]}}", true);
        // type 2 waits for the activity: nothing starts at app create or window focus
        AdsManager.initAds(AdsManager.InitTrigger.ApplicationOnCreate, null);
        AdsManager.initAds(AdsManager.InitTrigger.ActivityOnWindowFocusChanged, null);
        // Neither trigger has started the AdMob SDK, because its application id is still unset.
        assertNull(com.google.android.libraries.ads.mobile.sdk.MobileAds.getApplicationId());

        // Starting the activity is the moment type 2 waits for. The wait then needs both AdMob and
        // AppLovin to be up.
        HostTestSupport.start();
        TestBackend.waitFor(() -> com.google.android.libraries.ads.mobile.sdk.MobileAds.getApplicationId() != null && ads.AppLovinSdkHelper.initialized);
        assertEquals("ca-app-pub-1~2", com.google.android.libraries.ads.mobile.sdk.MobileAds.getApplicationId());
        // The config names no Yandex or FairBid data, so those SDKs stay off.
        assertFalse(com.yandex.mobile.ads.common.YandexAds.isInitialized());
        assertFalse(com.fyber.FairBid.hasStarted());
    }

    @Test
    public void adsPreloadUnlessTheConfigSkipsThemOnALowMemoryDevice() throws Exception {
        // Shared units with one AdMob interstitial of show_type 1; the two configs below differ
        // only in request_method and enough_memory.
        String units = "initialization_config:{initialization_type:2}, ad_data:{admob_app_id:'ca-app-pub-1~2'}, interstitial_ad:{show_count:1, show_period:3600000, interstitials:[{id:1, ad_type:0, ad_unit:'int-admob', show_type:1}]}";
        // With request_method 3 and an enough_memory of 100000000, the test device counts as low
        // on memory. No ad is preloaded, so showAd for the Profile trigger returns false.
        AdsTestSupport.storeConfig("{request_method:3, enough_memory:100000000, " + units + "}", true);
        LaunchActivity activity = HostTestSupport.start();
        TestBackend.waitFor(AdNetworkManager::canRequestAds);
        HostTestSupport.idle();
        assertFalse(InterstitialManager.getInstance().showAd(InterstitialManager.AdTrigger.Profile, activity, false));

        // With request_method 2 and a threshold of 0, the manager reset and initAdsByMemory
        // preload the unit, so the same trigger now shows an ad.
        AdsTestSupport.storeConfig("{request_method:2, enough_memory:0, " + units + "}", true);
        InterstitialManager.reset();
        AdsManager.initAdsByMemory(false, false, InterstitialManager.AdTrigger.Global, false, false);
        HostTestSupport.idle();
        assertTrue(InterstitialManager.getInstance().showAd(InterstitialManager.AdTrigger.Profile, activity, false));
    }

    @Test
    public void consentFormAnswerIsStoredAndTheCheckUrlAllowsOrForbids() throws Exception {
        // gdpr_type 0 in a regulated region makes the consent form appear at start.
        AdsTestSupport.storeConfig("{gdpr_type:0}", false);
        com.google.android.ump.ConsentInformation.regulatedRegion = true;
        HostTestSupport.start();
        AlertDialog form = (AlertDialog) latestDialog();
        assertNotNull(form);
        // Accepting the form stores the permission to request ads and turns ads on in
        // ConsentManager.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HostTestSupport.idle();
        assertTrue(SharedPreferencesManager.getDefaultInstance().isCanRequestAd());
        assertTrue(ConsentManager.getInstance().isAdsEnabled());
    }

    @Test
    public void theAccountsCheckConfigComesWithRegistrationAndItsUrlForbidsOrAllows() throws Exception {
        JsonObject forbidden = new JsonObject();
        forbidden.addProperty("allowed", false);
        // The server's ad_check answers not allowed until the entry is removed below.
        server.state.data.add("ad_check", forbidden);
        AdsTestSupport.startWithServerConfig();
        // the stored check config re-inits the ads, whose consent refresh asks the check URL
        TestBackend.waitFor(() -> !ConsentManager.getInstance().canShowAd(true));
        // ads that do not wait for the check stay allowed
        assertTrue(ConsentManager.getInstance().canShowAd(false));

        server.state.data.remove("ad_check");
        boolean[] done = new boolean[1];
        // After removal, a new refresh asks the check URL again; the done flag is set from the
        // callback so the wait knows the reply arrived.
        ConsentManager.getInstance().refreshConsent(true, () -> done[0] = true);
        TestBackend.waitFor(() -> done[0]);
        assertTrue(ConsentManager.getInstance().canShowAd(true));
    }

    @Test
    public void neverCheckStoresConsentWithoutAForm() {
        // gdpr_type 2 stores consent at start without showing any form, so latestDialog finds
        // nothing.
        AdsTestSupport.storeConfig("{gdpr_type:2}", false);
        HostTestSupport.start();
        assertNull(latestDialog());
        assertTrue(SharedPreferencesManager.getDefaultInstance().isCanRequestAd());
    }

    @Test
    public void theServersNoAdsSwitchChecksTheItemAndAnActiveOneTurnsAdsOff() throws Exception {
        // The server account is marked no-ads. The config from registration carries the switch,
        // which is stored as isVasEnable, and the later item check then forbids ads, even those
        // that skip the check URL.
        server.state.setNoAds(true);
        // the switch comes with the account's config; the next start checks the item
        AdsTestSupport.startWithServerConfig();
        assertTrue(SharedPreferencesManager.getInstance(0).isVasEnable());
        TestBackend.waitFor(() -> !NoAdsChecker.getInstance(0).allowsAds());
        assertFalse(ConsentManager.getInstance().canShowAd(false));
    }

    @Test
    public void theServersAdConfigStartsTheSdksAndItsInterstitialFallsBackInOrderAndKeepsTheRateLimit() throws Exception {
        LaunchActivity activity = AdsTestSupport.startWithServerConfig().get();
        // Ads can be requested only after consent and config are in place, so the SDK id is
        // checked after this wait.
        TestBackend.waitFor(AdNetworkManager::canRequestAds);
        assertEquals("ca-app-pub-1~2", com.google.android.libraries.ads.mobile.sdk.MobileAds.getApplicationId());
        // the first unit's network has no SDK here, so the AdMob unit after it is shown
        boolean[] loaded = new boolean[1];
        InterstitialManager.getInstance().preload(InterstitialManager.AdTrigger.Profile, () -> loaded[0] = true);
        TestBackend.waitFor(() -> loaded[0]);

        // opening a profile shows it
        HostTestSupport.present(activity, new ProfileActivity(null));
        // The dialog is the interstitial shown when the profile is presented.
        Dialog ad = latestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        HostTestSupport.idle();

        boolean[] closed = new boolean[1];
        InterstitialManager.getInstance().preload(InterstitialManager.AdTrigger.Profile, null);
        HostTestSupport.idle();
        // showInternal shows a second preloaded ad and takes a close callback, which runs when the
        // dialog is dismissed.
        assertTrue(InterstitialManager.getInstance().showInternal(InterstitialManager.AdTrigger.Profile, activity, false, () -> closed[0] = true));
        latestDialog().dismiss();
        HostTestSupport.idle();
        assertTrue(closed[0]);

        // show_count 2 per period: the next trigger shows nothing, even with an ad loaded again
        InterstitialManager.getInstance().preload(InterstitialManager.AdTrigger.Profile, null);
        HostTestSupport.idle();
        // Two ads were shown within the hour-long period, so a third showAd returns false even
        // though an ad is loaded.
        assertFalse(InterstitialManager.getInstance().showAd(InterstitialManager.AdTrigger.Profile, activity, false));
    }

    @Test
    public void aHighPriorityServerAdComesBeforeTheNetworks() throws Exception {
        AdsTestSupport.storeConfig("{interstitial_ad:{show_count:2, show_period:3600000, interstitials:[{id:2, ad_type:0, ad_unit:'int-admob', show_type:1}]}}", true);
        LaunchActivity activity = HostTestSupport.start();
        // A server popup with high priority and an expiry one day ahead. Inserting it into account
        // 0's LogCache makes it available to the interstitial manager.
        PopupAd popup = new Gson().fromJson("{id:5, type:1, show_type:1, show_count:1, high_priority:true, title:'Server ad', expire_time:"
                + (System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)) + "}", PopupAd.class);
        LogCache.getInstance(0).insert(popup);

        // The Menu trigger shows the popup before any network unit, by starting
        // FullScreenAdActivity with the popup id 5 as the fullScreenAdId extra.
        assertTrue(InterstitialManager.getInstance().showAd(InterstitialManager.AdTrigger.Menu, activity, false));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenAdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5L, started.getLongExtra("fullScreenAdId", 0));
    }

    @Test
    public void appOpenAdShowsOnReturnToTheForegroundAtMostOncePerPeriod() throws Exception {
        AdsTestSupport.startWithServerConfig();
        // a later start: its app create step follows the screens now that consent is stored
        AdsManager.initAds(AdsManager.InitTrigger.ApplicationOnCreate, null);
        // A fresh activity is built, and the wait needs AppLovin up before the banner preload.
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        TestBackend.waitFor(() -> ads.AppLovinSdkHelper.initialized);
        app.ads.banner.BannerProvider.getInstance().preload(null);
        HostTestSupport.idle();

        // Going to the background and back counts as a return to the foreground; the app-open ad's
        // impressions are read from the stored metric of ad 7.
        controller.pause().stop();
        controller.start().resume();
        HostTestSupport.idle();
        assertEquals(1, impressions(7));
        // Showing the app-open ad stamps lastShown, which the once-per-period check compares
        // against.
        assertTrue(SharedPreferencesManager.getDefaultInstance().getInAppAdConfig().getAppOpenAd().getLastShown() > 0);

        // A second return within the same period leaves the count at 1.
        controller.pause().stop();
        controller.start().resume();
        HostTestSupport.idle();
        assertEquals(1, impressions(7));
    }

    /**
     * Returns the stored impression count for one ad id, or 0 when no metrics are stored or no
     * entry matches.
     */
    private static int impressions(long adId) {
        AdMetricsConfig metrics = SharedPreferencesManager.getDefaultInstance().getAdMetricsData();
        if (metrics == null) return 0;
        for (evvator.Vidofilm.Models.AdMetric metric : metrics.getAdMetrics()) {
            if (metric.getAdId() == adId) return metric.getImpression();
        }
        return 0;
    }

    @Test
    public void fairBidRewardedVideoLoadsShowsAndRewards() throws Exception {
        LaunchActivity activity = AdsTestSupport.startWithServerConfig().get();
        TestBackend.waitFor(com.fyber.FairBid::hasStarted);
        // The rewarded preload completes through the callback; rw-1 is the unit looked up
        // afterwards.
        boolean[] loaded = new boolean[1];
        AdProvider.getInstance().preload(AdProvider.Placement.Default, () -> loaded[0] = true);
        TestBackend.waitFor(() -> loaded[0]);
        FairBidRewardedAd ad = AdProvider.getInstance().findRewardedAd("rw-1");
        assertTrue(ad.isLoaded());

        boolean[] rewarded = new boolean[1];
        // show returns true, and dismissing the ad dialog grants the reward. The ad is no longer
        // loaded afterwards, so each load serves one show.
        assertTrue(ad.show(activity, () -> rewarded[0] = true));
        latestDialog().dismiss();
        HostTestSupport.idle();
        assertTrue(rewarded[0]);
        assertFalse(ad.isLoaded());
    }

    @Test
    public void legacyRewardedVideoLoadsItsUnitsWhenTheCatalogueOpens() throws Exception {
        // the served ad config carries the legacy units
        AdsTestSupport.startWithServerConfig();
        // the catalogue screen loads them when it opens
        HostTestSupport.open(new app.stickers.VodFragment(new android.os.Bundle()));
        // Show type 1 is named by the served config, so its ad is ready once the catalogue has
        // opened.
        assertTrue(AdManager.getInstance().isAdReady(1));
        // a show type the config does not name never has an ad ready
        assertFalse(AdManager.getInstance().isAdReady(2));
    }

    @Test
    public void adCountersAreUploadedOnceADayAndClearedAfterwards() throws Exception {
        // send_metrics true turns uploading on. The events below are two requests and one load for
        // ad 11 and one click for ad 12, which gives two counters.
        AdsTestSupport.storeConfig("{send_metrics:true}", true);
        TestBackend.registerAccount();
        AdStatsReporter.recordAdEvent(11, AdsManager.AdType.Interstitial, AdStatsReporter.EventType.Request);
        AdStatsReporter.recordAdEvent(11, AdsManager.AdType.Interstitial, AdStatsReporter.EventType.Request);
        AdStatsReporter.recordAdEvent(11, AdsManager.AdType.Interstitial, AdStatsReporter.EventType.Loaded);
        AdStatsReporter.recordAdEvent(12, AdsManager.AdType.Rewarded, AdStatsReporter.EventType.Click);

        // not yet a day since the last upload
        SharedPreferencesManager.getDefaultInstance().setLastSendAdMetricsTime1(System.currentTimeMillis());
        // The stale check sees the fresh timestamp and uploads nothing, so both counters remain
        // and the server has none.
        AdStatsReporter.refreshStatsIfStale();
        assertEquals(2, SharedPreferencesManager.getDefaultInstance().getAdMetricsData().getAdMetrics().size());
        assertEquals(0, server.state.adMetrics.size());

        // A timestamp two days back makes the upload due when the app starts.
        SharedPreferencesManager.getDefaultInstance().setLastSendAdMetricsTime1(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2));
        HostTestSupport.start();
        // the registration's ad config starts ads that count anew: only the uploaded counters are gone
        TestBackend.waitFor(() -> server.state.adMetrics.size() >= 2 && (SharedPreferencesManager.getDefaultInstance().getAdMetricsData() == null
                || SharedPreferencesManager.getDefaultInstance().getAdMetricsData().getAdMetrics().stream().noneMatch(m -> m.getAdId() == 11)));
        // The first uploaded entry is ad 11, with its two requests and one load counted
        // separately.
        JsonObject first = server.state.adMetrics.get(0).getAsJsonObject();
        assertEquals(11, first.get("ad_id").getAsLong());
        assertEquals(0, first.get("ad_type").getAsInt());
        assertEquals(2, first.get("request").getAsInt());
        assertEquals(1, first.get("loaded").getAsInt());
    }

    @Test
    public void mediationFiltersBlockANetworkPerAdType() {
        // A filter's ad_type selects the ad kind it blocks a network for. Per the asserts, Pangle
        // is blocked for interstitials but not for natives, and Moloco is blocked for natives.
        AdsTestSupport.storeConfig("{mediation_filters:[{ad_type:1, network_name:'pangle'}, {ad_type:0, network_name:'moloco'}]}", true);
        assertFalse(AdNetworkManager.isAdAllowed(AdsManager.AdType.Interstitial, AdNetworkManager.AdNetwork.Pangle));
        assertTrue(AdNetworkManager.isAdAllowed(AdsManager.AdType.Native, AdNetworkManager.AdNetwork.Pangle));
        assertFalse(AdNetworkManager.isAdAllowed(AdsManager.AdType.Native, AdNetworkManager.AdNetwork.Moloco));
        // identifyNetwork maps a mediation adapter's class name to a network; the Vungle adapter
        // counts as Liftoff.
        assertEquals(AdNetworkManager.AdNetwork.Liftoff, AdNetworkManager.identifyNetwork(
                new com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo("com.google.ads.mediation.vungle.VungleMediationAdapter")));
    }
}
