package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.NotificationCenter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import evvator.Vidofilm.Models.AdConfig;
import n2.AppSettings;

/** Native ads of the legacy manager: catalogue tiles and timeline items. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {

    private static NativeAdManager configure(String units) {
        AppSettings.getDefaultInstance().setInAppAdConfig(new Gson().fromJson("{\"native_units\":" + units + "}", AdConfig.class));
        NativeAdManager.reset();
        return NativeAdManager.getInstance();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void catalogueTileAdLoadsAndListsReload() throws Exception {
        NativeAdManager manager = configure("[{\"id\":7,\"type\":1,\"ad_unit\":\"vod-unit\"},{\"id\":8,\"type\":0,\"ad_unit\":\"dialog-unit\"}]");
        List<Integer> reloads = new ArrayList<>();
        NotificationCenter.getGlobalInstance().addObserver((id, account, args) -> reloads.add(id), NotificationCenter.AdVodNeedReload);

        manager.refreshLoadersOfTypeAsync(NativeAdManager.AdType.VodNative);
        waitFor(() -> manager.getVodNativeAd(7) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        NativeAd ad = manager.getVodNativeAd(7);
        assertEquals("Ad 1 of vod-unit", ad.getHeadline());
        assertEquals(1, reloads.size());
        assertNull(manager.getVodNativeAd(8));
        // the slot's loaded state is stored back in the config
        assertEquals(1, AppSettings.getDefaultInstance().getInAppAdConfig().getNativeUnits().get(0).getState());
    }

    @Test
    public void timelineKeepsEachAdOnceAndRotates() throws Exception {
        NativeAdManager manager = configure("[{\"id\":3,\"type\":2,\"ad_unit\":\"tl\",\"ad_count\":3}]");
        manager.refreshLoadersOfTypeAsync(NativeAdManager.AdType.TimelineNative);
        waitFor(() -> manager.getSortedAds().size() >= 3);
        Thread.sleep(50);

        assertEquals(3, manager.getSortedAds().size());
        AdItem first = manager.nextTimelineAd();
        assertSame(first, manager.getSortedAds().get(2));
        assertEquals("Ad 3 of tl", first.getNativeAds().get(0).getHeadline());
    }
}
