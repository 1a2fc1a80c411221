/*
 * Runs the app under Robolectric against TestBackend to check premium. setUp resets the billing
 * and premium singletons through reflection and registers an account that includes the current
 * client user id. Each test sets account.premiumStatus before opening the app, to choose what the
 * server reports. openApp waits for the premium config, then reopen pauses and resumes the app so
 * the status is fetched, and settle idles the main looper. The tests cover an unpaid user, a store
 * subscription, an expired URL purchase with a reminder, the purchase screen's three plan kinds
 * and the card view's offset animation.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.HostTestSupport;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.PremiumPreviewFragment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.BackendState;
import backend.TestBackend;
import evvator.Vidofilm.SharedPreferencesManager;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    /**
     * One day in milliseconds, 86,400,000. Because DAY is long, 30 * DAY gives 2,592,000,000
     * without int overflow.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private BackendServer server;
    private BackendState.Account account;
    private ActivityController<LaunchActivity> app;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Clears account 0's cached preferences, so premium state from an earlier test does not
        // carry over.
        SharedPreferencesManager.getInstance(0).clearCache();
        // Sets the private static instance to null, so the next getInstance builds a new billing
        // manager.
        Field field = PremiumBillingManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        // instances holds one manager per account slot; every slot is set to null.
        field = PremiumManager.class.getDeclaredField("instances");
        field.setAccessible(true);
        Arrays.fill((Object[]) field.get(null), null);
        UserConfig.getInstance(0).loadConfig();
        // the account as registration leaves it: a token known to the server
        account = TestBackend.registerAccount();
        // Adds the current client user id to the server account's ids.
        account.accountIds.add(String.valueOf(UserConfig.getInstance(0).getClientUserId()));
    }

    /** Starts the app; its first open fetches the premium settings, the next open asks for the status. */
    private void openApp() throws Exception {
        app = Robolectric.buildActivity(LaunchActivity.class).setup();
        // The first open counts as done once the premium config is stored.
        TestBackend.waitFor(() -> SharedPreferencesManager.getInstance(0).getPremiumConfig() != null);
        reopen();
    }

    private void reopen() throws Exception {
        // Captures the last status fetch time, so the wait ends only when a newer fetch has been
        // recorded.
        long before = SharedPreferencesManager.getInstance(0).getLastGetUserPremiumTime();
        app.pause().resume();
        TestBackend.waitFor(() -> SharedPreferencesManager.getInstance(0).getLastGetUserPremiumTime() != before);
        settle();
    }

    /**
     * Runs 60 rounds of idling the main looper with a 10 ms sleep each, about 0.6 seconds, so
     * background replies can post back and be handled.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 60; i++) {
            HostTestSupport.idle();
            Thread.sleep(10);
        }
    }

    /**
     * Builds the status JSON the server returns: expiry in ms, the given purchase_type,
     * premium_type 0, auto-renewing and product premium_monthly. The tests use purchase type 0 for
     * a store subscription and 1 for a URL purchase.
     */
    private static JsonObject status(long expiry, int purchaseType) {
        JsonObject status = new JsonObject();
        status.addProperty("expiry_time", expiry);
        status.addProperty("purchase_type", purchaseType);
        status.addProperty("premium_type", 0);
        status.addProperty("auto_renewing", true);
        status.addProperty("product_id", "premium_monthly");
        return status;
    }

    private static boolean dialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void unpaidAppOpenShowsNothingAndKeepsPremiumClosed() throws Exception {
        openApp();
        assertFalse(dialogShown());
        assertFalse(PremiumManager.getInstance(0).isPremiumAllowed(false));
        assertFalse(PremiumBillingManager.hasAnyPremium());
        // a URL plan is on sale, so the premium offer may be shown
        assertTrue(PremiumBillingManager.getInstance().hasActiveSubscription(0));
    }

    @Test
    public void subscribedShowsItsSheetOnReturnAndManageOpensTheStore() throws Exception {
        // Thirty days ahead with purchase type 0, a store subscription.
        account.premiumStatus = status(System.currentTimeMillis() + 30 * DAY, 0);
        openApp();
        assertTrue(PremiumBillingManager.hasAnyPremium());
        // A plain open with an active subscription shows no dialog; the sheet appears only for the
        // return link.
        assertFalse(dialogShown());

        // Delivers the premium/return deep link as a new intent, the way it arrives after payment.
        app.newIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(server.baseUrl() + "premium/return?user_id=" + account.accountIds.get(0))));
        TestBackend.waitFor(PremiumTest::dialogShown);
        List<String> texts = HostTestSupport.dialogTexts();
        assertTrue(texts.toString(), texts.contains("Plan: App premium"));
        assertTrue(texts.contains("Renewal: Active"));
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("Expires on ")));

        HostTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Manage subscription");
        Intent store = shadowOf(app.get()).getNextStartedActivity();
        // Manage opens the store's subscription page for the product id taken from the status.
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/account/subscriptions?sku=premium_monthly"));
    }

    @Test
    public void expiredUrlPremiumShowsTheRenewPopupOncePerReminder() throws Exception {
        JsonObject expired = status(System.currentTimeMillis() - DAY, 1);
        JsonArray reminders = new JsonArray();
        // One reminder an hour ago, already due, while the expiry lies a day in the past.
        reminders.add(System.currentTimeMillis() - 3600 * 1000L);
        expired.add("reminder_times", reminders);
        account.premiumStatus = expired;
        openApp();
        assertTrue(dialogShown());
        assertTrue(HostTestSupport.dialogTexts().contains("Your premium has expired"));
        HostTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No thanks");
        assertFalse(dialogShown());

        // the next open within the period uses the stored status; the reminder was already seen
        app.pause().resume();
        settle();
        assertFalse(dialogShown());
    }

    /**
     * Opens the app, presents the premium preview with 5 and the source settings, then waits until
     * billing is ready and product details are loaded.
     */
    private PremiumPreviewFragment openPremiumScreen() throws Exception {
        openApp();
        PremiumPreviewFragment screen = HostTestSupport.present(app.get(), new PremiumPreviewFragment(5, "settings"));
        TestBackend.waitFor(() -> PremiumBillingManager.getInstance().isBillingReady() && !PremiumBillingManager.productDetailsById.isEmpty());
        return screen;
    }

    @Test
    public void premiumScreenShowsTheLimitPageAndAGooglePurchaseEndsCanceled() throws Exception {
        PremiumPreviewFragment screen = openPremiumScreen();
        List<String> texts = HostTestSupport.texts(screen.getFragmentView());
        assertTrue(texts.toString(), texts.contains("Connected accounts"));
        assertTrue(texts.contains("Connect up to 12 accounts at once."));

        // The log is cleared so the wait sees only the OpenBuyPremium event from this click.
        ShadowLog.clear();
        HostTestSupport.clickText(screen.getFragmentView(), "App premium · premium_monthly");
        TestBackend.waitFor(() -> ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("OpenBuyPremium")));
        settle();
        // The chosen plan is remembered even though the store purchase ends canceled, leaving no
        // premium and no status on the server.
        assertEquals("premium_monthly", SharedPreferencesManager.getInstance(0).getLastSelectedPlanId());
        assertFalse(PremiumBillingManager.hasAnyPremium());
        assertNull(account.premiumStatus);
    }

    @Test
    public void urlPlanOpensThePurchasePageAndItsReturnAsksTheServerAgain() throws Exception {
        PremiumPreviewFragment screen = openPremiumScreen();
        HostTestSupport.clickText(screen.getFragmentView(), "App premium · web_monthly");
        TestBackend.waitFor(() -> app.get().getLastFragment() instanceof SubscriptionFragment);
        WebView page = (WebView) app.get().getLastFragment().getFragmentView();
        // The subscription page is a WebView that loads the server's pay URL for the chosen plan.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.baseUrl() + "premium/pay?plan_id=web_monthly"));

        // paid on the page: the server now holds premium, and the page returns with the user id
        account.premiumStatus = status(System.currentTimeMillis() + 30 * DAY, 1);
        // Calls the page's client directly with the return URL, as the WebView would on a
        // redirect.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.baseUrl() + "premium/return?user_id=" + account.accountIds.get(0));
        TestBackend.waitFor(PremiumTest::dialogShown);
        assertTrue(HostTestSupport.dialogTexts().contains("Thank you for your purchase. Your premium is active."));
        assertTrue(PremiumManager.getInstance(0).isPremiumAllowed(true));
        // A URL purchase has no store subscription to manage, so the dialog has no Manage button.
        assertFalse(HostTestSupport.dialogTexts().contains("Manage subscription"));
    }

    @Test
    public void messengerPlanOpensThePremiumBotChat() throws Exception {
        PremiumPreviewFragment screen = openPremiumScreen();
        HostTestSupport.clickText(screen.getFragmentView(), "Messenger premium · messenger_monthly");
        TestBackend.waitFor(() -> app.get().getLastFragment() instanceof ChatActivity);
        assertEquals(78, ((ChatActivity) app.get().getLastFragment()).getDialogId());
        // The chat must have its view created, not just be pushed.
        assertNotNull(app.get().getLastFragment().getFragmentView());
    }

    @Test
    public void cardPageTurnsAndFadesWithThePagerOffset() {
        app.premium.CreditCardView card = new app.premium.CreditCardView(RuntimeEnvironment.getApplication(), null);
        // The card is measured at 400 by 500 pixels, so the offsets below can be set against that
        // width.
        card.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        // With a width of 400, an offset of -200 is half a page. The asserts expect alpha 0.75, a
        // 25 degree turn and a 75 px drop. An offset of +200 turns -25 degrees and keeps the same
        // alpha.
        card.setOffset(-200);
        assertEquals(0.75f, card.getAlpha(), 0.001f);
        assertEquals(25f, card.getRotationY(), 0.001f);
        assertEquals(75f, card.getTranslationY(), 0.001f);
        card.setOffset(200);
        assertEquals(-25f, card.getRotationY(), 0.001f);
        assertEquals(0.75f, card.getAlpha(), 0.001f);
    }
}
