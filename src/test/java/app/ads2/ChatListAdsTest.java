/*
 * Runs one end-to-end check of native ad rows in the chat list, with the ad config fetched from
 * the test backend by two host starts. The test waits for both ad SDKs to start and preloads the
 * dialog ads before reading the list rows. It then rebinds one row to other ad data and uses that
 * row's hide button. The after-method turns ads back off so later tests in the process see none.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.HostTestSupport;
import org.telegram.ui.LaunchActivity;

import java.time.Duration;

import ads.NativeAdView;
import ads.NativeMainView;
import app.ads.AdsTestSupport;
import app.ads.ConsentManager;
import backend.TestBackend;
import evvator.Vidofilm.SharedPreferencesManager;

/** Native ad rows of the server's ad config in the chat list: loaded, placed by position, hidden by the hide button. */
@RunWith(RobolectricTestRunner.class)
public class ChatListAdsTest {

    @Test
    public void theServersAdRowsSitAtTheirPositionsAndTheHideButtonRemovesOne() throws Exception {
        AdsTestSupport.resetSingletons();
        TestBackend.start();
        LaunchActivity activity = AdsTestSupport.startWithServerConfig().get();
        // Polls every 10 ms, in the loop's update step, until the Google SDK has an application id
        // and AppLovin reports initialized; 30_000_000_000 ns is 30 seconds, after which the test
        // fails.
        for (long deadline = System.nanoTime() + 30_000_000_000L; MobileAds.getApplicationId() == null || !AppLovinSdk.getInstance(activity).isInitialized(); Thread.sleep(10)) {
            if (System.nanoTime() > deadline) throw new AssertionError("ad SDKs not started");
        }

        NativeAdManager.getInstance().preloadDialogs(null);
        // Idling the main looper for 1100 ms lets the work posted by the preload, delayed work
        // included, run before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        RecyclerListView list = HostTestSupport.listOf(activity.getLastFragment());
        int count = list.getAdapter().getItemCount();
        // Rows 0 to 2 hold the three ad units in order: a container with the banner unit, a
        // NativeAdView with the MAX unit, then the native unit.
        assertTrue(HostTestSupport.row(list, 0) instanceof NativeAdContainer);
        assertTrue(HostTestSupport.texts(HostTestSupport.row(list, 0)).contains("Ad banner-unit"));
        NativeAdView maxRow = (NativeAdView) HostTestSupport.row(list, 1);
        assertTrue(HostTestSupport.texts(maxRow).contains("Ad max-unit"));
        assertTrue(HostTestSupport.texts(HostTestSupport.row(list, 2)).contains("Ad native-unit"));

        // a recycled row bound to another ad shows that ad alone
        NativeAdData maxAd = ((java.util.List<NativeAdData>) NativeAdManager.getInstance().getDialogAds()).stream().filter(ad -> ad.getMaxNativeAdView() != null).findFirst().get();
        NativeAdData other = new NativeAdData(maxAd.getAdModel());
        other.setMaxNativeAdView(new MaxNativeAdView(new MaxNativeAdViewBinder.Builder(new NativeMainView(activity)).build(), activity));
        // Binding the row to the new data must drop the old ad's texts instead of showing both.
        maxRow.setDialog(other);
        assertFalse(HostTestSupport.texts(maxRow).contains("Ad max-unit"));

        // The first ImageView in the row is its hide button, which must be visible.
        ImageView hide = HostTestSupport.find(maxRow, ImageView.class);
        assertEquals(View.VISIBLE, hide.getVisibility());
        hide.performClick();
        HostTestSupport.idle();

        // Hiding removes one row from the list and leaves two dialog ads in the manager.
        assertEquals(count - 1, list.getAdapter().getItemCount());
        assertEquals(2, NativeAdManager.getInstance().getDialogAds().size());
    }

    @After
    public void noAdsForOtherTests() {
        // Ad requests are switched off and consent and the native manager reset, so tests that run
        // later in the same process start without ads.
        SharedPreferencesManager.getDefaultInstance().setCanRequestAd(false);
        ConsentManager.reset();
        NativeAdManager.resetAll();
    }
}
