/*
 * Robolectric tests of NativeAdManager. The first test drives the whole app against TestBackend
 * until a catalogue box shows a native ad tile. The second configures a timeline unit directly and
 * checks how the manager orders and hands out the loaded ads.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.HostTestSupport;
import org.telegram.ui.LaunchActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ui.cards.NativeAdCellView;
import backend.TestBackend;
import evvator.Vidofilm.Models.AdConfig;
import evvator.Vidofilm.SharedPreferencesManager;
import n2.AppSettings;

/** Native ads of the legacy manager: catalogue tiles and timeline items. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {

    /**
     * Stores an in-app ad config that holds only the given native_units JSON array. It then resets
     * the singleton so that getInstance builds a fresh manager from that config.
     */
    private static NativeAdManager configure(String units) {
        AppSettings.getDefaultInstance().setInAppAdConfig(new Gson().fromJson("{\"native_units\":" + units + "}", AdConfig.class));
        NativeAdManager.reset();
        return NativeAdManager.getInstance();
    }

    @Test
    public void catalogueBoxShowsTheServersAdTileOnceTheAdLoads() throws Exception {
        TestBackend.start();
        TestBackend.registerAccount();
        HostTestSupport.start();
        // Waits until both the app-wide and the account's ad config versions from the server are
        // stored as 1.
        TestBackend.waitFor(() -> SharedPreferencesManager.getDefaultInstance().getServerAdConfigVersion() == 1
                && SharedPreferencesManager.getInstance(0).getServerUserAdConfigVersion() == 1);
        // the next process start builds the manager from the stored config
        NativeAdManager.reset();
        // Collects every AdVodNeedReload post, so the wait below can require exactly one reload.
        List<Integer> reloads = new ArrayList<>();
        NotificationCenter.getGlobalInstance().addObserver((id, acc, args) -> reloads.add(id), NotificationCenter.AdVodNeedReload);

        // opening the catalogue refreshes its ad loaders; the loaded ad re-binds the box rows
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LaunchActivity.class).setAction("com.tmessages.OpenVODActivity" + Math.random())).setup().get();
        View home = activity.getLastFragment().getFragmentView();
        TestBackend.waitFor(() -> HostTestSupport.texts(home).contains("Collections"));
        HostTestSupport.clickText(home, "Collections");
        TestBackend.waitFor(() -> {
            // Each poll advances the main looper by 100 ms, so posted and delayed work runs while
            // the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return reloads.size() == 1 && HostTestSupport.texts(home).contains("New this week");
        });

        NativeAdCellView tile = HostTestSupport.find(home, NativeAdCellView.class);
        // The expected headline names the vod-unit ad unit, which proves the tile is bound to a
        // loaded ad from that unit.
        assertTrue(HostTestSupport.texts(tile).contains("Ad 1 of vod-unit"));
    }

    @Test
    public void timelineKeepsEachAdOnceAndRotates() throws Exception {
        // One unit of type 2, with ad_unit tl and ad_count 3, so three ads are expected.
        NativeAdManager manager = configure("[{\"id\":3,\"type\":2,\"ad_unit\":\"tl\",\"ad_count\":3}]");
        manager.refreshLoadersOfTypeAsync(NativeAdManager.AdType.TimelineNative);
        // the loader thread logs each load after the manager took it; the third log ends the run
        TestBackend.waitFor(() -> ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.startsWith("AdMobNativeAdLoaded") && l.msg.contains("unit_id=tl") && l.msg.contains("count=3")));

        // Each of the three loads is kept once. The first ad handed to the timeline is the same
        // object as the third sorted entry, whose headline is Ad 3 of tl.
        assertEquals(3, manager.getSortedAds().size());
        AdItem first = manager.nextTimelineAd();
        assertSame(first, manager.getSortedAds().get(2));
        assertEquals("Ad 3 of tl", first.getNativeAds().get(0).getHeadline());
    }
}
