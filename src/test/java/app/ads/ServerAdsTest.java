/*
 * Drives the app's server-fed ad features end to end inside Robolectric against a local test
 * backend: full-screen ads arriving by push, ad media cached and checked by MD5 hash, click
 * actions, a server popup dialog, and ad conversations pushed into the chat list. Each test starts
 * from cleared singletons, a fresh backend and an empty ad config with ad requests allowed. Pushes
 * are handed straight to the push service. Screens the app opens are read back from the activity's
 * shadow instead of being launched. Recursive helpers search dialog and activity view trees for
 * buttons and texts by their shown text.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.VidofilmPackages.Ad.FullScreenAd.FullScreenAdActivity;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.GcmPushListenerService;
import org.telegram.tgnet.wl;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.HostTestSupport;
import org.telegram.ui.LaunchActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.ads3.AdDialogManager;
import app.ads3.InterstitialManager;
import app.data.LogCache;
import backend.BackendServer;
import backend.TestBackend;
import evvator.Vidofilm.Models.ClickAction;
import evvator.Vidofilm.Models.PopupAd;

@RunWith(RobolectricTestRunner.class)
public class ServerAdsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The singletons are cleared before the backend starts and the config is stored, so both
        // land in new instances instead of ones left by an earlier test.
        AdsTestSupport.resetSingletons();
        server = TestBackend.start();
        // An empty config still gets the default gdpr_type and allows ad requests; tests that need
        // more settings store their own over it.
        AdsTestSupport.storeConfig("{}", true);
    }

    /**
     * Base64 without line breaks of the MD5 digest of the UTF-8 bytes, the form the ads'
     * image_hash takes; the stale-file test shows the backend serves the content whose hash this
     * gives, so other file content counts as out of date.
     */
    private static String md5(String content) throws Exception {
        return Base64.encodeToString(MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * Depth-first search for the first Button whose text begins with the prefix; a prefix match is
     * needed because the close button also shows its countdown, as in "Close (2)". Returns null
     * when nothing matches.
     */
    private static Button button(View root, String textStart) {
        if (root instanceof Button && ((Button) root).getText().toString().startsWith(textStart)) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), textStart);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void pushedFullScreenAdDownloadsItsMediaShowsWithACountdownAndIsUsedUp() throws Exception {
        String image = server.baseUrl() + "ads/media/promo.png";
        // One ad in a lenient JSON array: two shows, a two-second countdown and an expiry 86400000
        // ms, one day, from now, with its image and impression URL on the test backend.
        Map<String, String> push = new HashMap<>();
        push.put("type", "popup_ad");
        push.put("data", "[{id:21, type:1, show_type:1, show_count:2, title:'Summer films', action_button:'Open', cancel_button:'Close',"
                + " countdown_time:2, subtype:0, intent_url:'https://films.example/summer', expire_time:" + (System.currentTimeMillis() + 86400000L)
                + ", image_url:'" + image + "', image_hash:'" + md5("promo image pixels") + "', impression_url:'" + server.baseUrl()
                + "ads/track/?event=impression&ad=21'}]");
        // The interstitial settings allow two shows per 3600000 ms, one hour, with an empty
        // interstitial list.
        AdsTestSupport.storeConfig("{interstitial_ad:{show_count:2, show_period:3600000, interstitials:[]}}", true);
        // The cache file may remain from an earlier test; deleting it forces a real download.
        AdHelper.getCacheFile(image).delete();
        Robolectric.setupService(GcmPushListenerService.class).onMessageReceived(new RemoteMessage.Builder("app").setData(push).build());
        LaunchActivity activity = HostTestSupport.start();

        // the start preloads its media; the ad shows once its file is cached with the right hash
        File cached = AdHelper.getCacheFile(image);
        // startItemDownloads returns false once nothing is left to fetch, so the wait ends only
        // when the file exists and matches the hash.
        TestBackend.waitFor(() -> cached.exists() && !AdHelper.startItemDownloads(LogCache.getInstance(0).get(21)));
        boolean[] closed = new boolean[1];
        // showInternal must report that it showed the ad; the callback writes into a one-slot
        // array because a lambda cannot reassign a local variable.
        assertTrue(InterstitialManager.getInstance().showInternal(InterstitialManager.AdTrigger.Menu, activity, false, () -> closed[0] = true));
        // Robolectric records the started activity instead of launching it, so the test builds the
        // ad screen itself from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();

        ActivityController<FullScreenAdActivity> controller = Robolectric.buildActivity(FullScreenAdActivity.class, intent).setup();
        View content = controller.get().findViewById(android.R.id.content);
        Button close = button(content, "Close");
        // With countdown_time 2 the label starts as "Close (2)" and, after two seconds of main
        // looper time, reads plain "Close".
        assertEquals("Close (2)", close.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Close", close.getText().toString());
        // its impression is reported when it opens, which uses up one of its two shows
        TestBackend.waitFor(() -> LogCache.getInstance(0).get(21).getShowCount() == 1);
        // The impression URL carries event=impression&ad=21, which the backend records as
        // "impression 21".
        assertTrue(server.state.adPings.contains("impression 21"));

        // Open starts an activity whose data is the ad's intent_url and finishes the ad screen.
        button(content, "Open").performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://films.example/summer", opened.getDataString());
        assertTrue(controller.get().isFinishing());
        // The ad screen is run through pause, stop and destroy; by then the close callback given
        // to showInternal has run.
        controller.pause().stop().destroy();
        assertTrue(closed[0]);
    }

    @Test
    public void aStaleCachedFileIsFetchedAgain() throws Exception {
        String image = server.baseUrl() + "ads/media/promo.png";
        // The ad carries only an id, an empty feature list, its image URL and the hash of the
        // content the backend serves.
        PopupAd ad = new Gson().fromJson("{id:22, features:[], image_url:'" + image + "', image_hash:'" + md5("promo image pixels") + "'}", PopupAd.class);
        File cached = AdHelper.getCacheFile(image);
        // The cached file holds other bytes, so its hash no longer matches.
        java.nio.file.Files.write(cached.toPath(), "an older image".getBytes(StandardCharsets.UTF_8));
        // The mismatch makes startItemDownloads start a download and return true.
        assertTrue(AdHelper.startItemDownloads(ad));
        // It returns false again once the fresh file has replaced the old one.
        TestBackend.waitFor(() -> !AdHelper.startItemDownloads(ad));
        assertEquals("promo image pixels", new String(java.nio.file.Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void unreferencedAdMediaIsDeleted() throws Exception {
        File kept = AdHelper.getCacheFile("https://cdn.example/kept.png");
        File dropped = AdHelper.getCacheFile("https://cdn.example/dropped.png");
        java.nio.file.Files.write(kept.toPath(), new byte[]{1});
        java.nio.file.Files.write(dropped.toPath(), new byte[]{2});
        // Both files are written straight to their cache paths and listed as cached ad media.
        AdHelper.addToCacheList(new ArrayList<>(java.util.Arrays.asList("https://cdn.example/kept.png", "https://cdn.example/dropped.png")));
        // The host is started before its database session is used.
        HostTestSupport.start();
        // Only the kept URL is referenced by a stored native ad; the dropped URL appears only in
        // the cache list.
        evvator.Vidofilm.Models.AdBozorNativeAd partner = new evvator.Vidofilm.Models.AdBozorNativeAd(31L, "Partner", "", "", "https://cdn.example/kept.png", null);
        evvator.Vidofilm.AppLoader.getDaoSession(0).getAdBozorNativeAdDao().insert(partner);

        // The listed file that no stored ad references is deleted, and the referenced one stays.
        AdHelper.clearCachedFiles();
        assertTrue(kept.exists());
        assertFalse(dropped.exists());
    }

    /**
     * True only while the latest dialog is still showing and some TextView in its window has
     * exactly this text; a dismissed dialog with the text does not count.
     */
    private static boolean showsText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Recursive search over the view tree; the text must match in full, not as a prefix.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * The latest dialog must be the host's AlertDialog; its positive button is clicked directly.
     */
    private static void pressPositive() {
        ((org.telegram.ui.ActionBar.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void clickActionsOpenTheirScreens() throws Exception {
        LaunchActivity activity = HostTestSupport.start();
        // Each pair is a click action type and the fragment class it must open: types 2, 4 and 8.
        Object[][] actions = {{2, app.stickers.VodFragment.class}, {4, app.musicplaylist.MusicLibraryFragment.class},
                {8, org.telegram.ui.PremiumPreviewFragment.class}};
        for (Object[] action : actions) {
            // Each click is given the fragment the previous click opened, so every step starts
            // from the screen on top.
            AdHelper.handleClick(0, activity.getLastFragment(), new ClickAction((Integer) action[0], null, null, 0, null, null, 0, null));
            // Idling lets the fragment transition finish before the top fragment is read.
            HostTestSupport.idle();
            assertEquals(action[1], activity.getLastFragment().getClass());
        }
        // a URL action opens the address
        AdHelper.handleClick(0, activity.getLastFragment(), new ClickAction(0, "films.example/new", null, 0, null, null, 0, null));
        // The address is passed on as given, with no scheme added.
        assertEquals("films.example/new", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void popupClickShowsTheServerDialogAndItsButtonReportsTheResult() throws Exception {
        // The popup text and its result come from the backend, so the account is registered before
        // the host starts.
        TestBackend.registerAccount();
        LaunchActivity activity = HostTestSupport.start();
        // The same action object is used for both attempts.
        ClickAction popup = new ClickAction(7, null, null, 0, null, null, 1, null);

        AdHelper.handleClick(0, activity.getLastFragment(), popup);
        // Waits for the server's question; pressing the positive button sends the choice, and the
        // answer arrives as a new dialog with the result text.
        TestBackend.waitFor(() -> showsText("Join the offer?"));
        pressPositive();
        TestBackend.waitFor(() -> showsText("You joined the offer"));

        // the offer takes each account once: the second join shows the error message
        AdHelper.handleClick(0, activity.getLastFragment(), popup);
        TestBackend.waitFor(() -> showsText("Join the offer?"));
        pressPositive();
        TestBackend.waitFor(() -> showsText("The offer has ended"));
    }

    @Test
    public void pushedAdConversationsAreChatRowsAndNotificationsThatOpenTheirLinkAndGoAfterTheirClicks() throws Exception {
        LaunchActivity activity = HostTestSupport.start();
        Map<String, String> push = new HashMap<>();
        push.put("type", "ad_dialog");
        // Two ads: 41 has a notification id, a click tracking URL and one remaining click; 42 has
        // position 1, no notification id and one remaining click. Both expire a day from now.
        push.put("data", "[{id:41, title:'Cinema club', message:'New this week', link:'https://club.example', remaining_clicks:1,"
                + " notification_id:41, tracking_urls:'" + server.baseUrl() + "ads/track/?event=click&ad=41', expire_time:" + (System.currentTimeMillis() + 86400000L) + "}, {id:42, title:'Music week', position:1,"
                + " link:'https://music.example', remaining_clicks:1, expire_time:" + (System.currentTimeMillis() + 86400000L) + "}]");
        GcmPushListenerService pushes = Robolectric.setupService(GcmPushListenerService.class);
        // the push arrives on the push thread, as on a device
        Thread pushThread = new Thread(() -> pushes.onMessageReceived(new RemoteMessage.Builder("app").setData(push).build()));
        pushThread.start();
        // join waits until the push is handled; idling the main looper then runs the UI work it
        // posted.
        pushThread.join();
        HostTestSupport.idle();
        NotificationManager notifications = (NotificationManager) ApplicationLoader.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only ad 41 has a notification_id, so one notification is shown.
        assertEquals(1, shadowOf(notifications).size());
        RecyclerListView list = HostTestSupport.listOf(activity.getLastFragment());
        // Ad 41 sits at row 0 and ad 42, with position 1, at row 1.
        assertEquals(0, HostTestSupport.rowShowing(list, "Cinema club"));
        assertEquals(1, HostTestSupport.rowShowing(list, "Music week"));
        // the same ids pushed again are not stored twice
        pushes.onMessageReceived(new RemoteMessage.Builder("app").setData(push).build());
        // Still 2 after the repeat, because the pushed ids match the stored ads.
        assertEquals(2, AdDialogManager.getInstance(0).getAdCount());

        // The first stored ad is turned into a message now, while it still exists, for the check
        // at the end.
        wl message = AdDialogManager.getInstance(0).toTlMessage(AdDialogManager.getInstance(0).getAds().get(0));
        HostTestSupport.clickRow(list, "Cinema club");
        assertEquals("https://club.example", shadowOf(activity).getNextStartedActivity().getDataString());
        // The click calls the ad's tracking URL, which the backend records as "click 41".
        TestBackend.waitFor(() -> server.state.adPings.contains("click 41"));
        // its one click is used: the conversation is gone, with its notification
        assertEquals(1, AdDialogManager.getInstance(0).getAdCount());
        assertEquals(0, shadowOf(notifications).size());
        // rowShowing returns -1 when no row shows the title.
        assertEquals(-1, HostTestSupport.rowShowing(list, "Cinema club"));
        // a long press dismisses the other
        HostTestSupport.row(list, HostTestSupport.rowShowing(list, "Music week")).performLongClick();
        HostTestSupport.idle();
        // With both ads gone the count is 0.
        assertEquals(0, AdDialogManager.getInstance(0).getAdCount());
        // an id with no stored conversation opens nothing
        AdDialogManager.getInstance(0).onAdClicked(activity.getLastFragment(), 0, message);
        // getNextStartedActivity already consumed the earlier link, so null here means this click
        // started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
