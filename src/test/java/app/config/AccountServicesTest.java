/*
 * Robolectric tests that run the app against a test backend started before each test, covering
 * account registration, the server config, pushes, the support inbox and feedback, channel
 * blocking, logout, proxy auto-switch and rejected registrations. Most tests begin with
 * startRegistered: it builds the launch activity, waits for a device token, clears the private
 * retry time by reflection, resumes again, and then polls until the config has been applied and an
 * account token is stored. The assertions read shared singletons for account 0 and the backend's
 * recorded state. Work finishes on other threads, so each wait polls with TestBackend.waitFor
 * instead of sleeping for a fixed time.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationsController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.SharedConfig;
import org.telegram.VidofilmPackages.Setting.VidogramSettingsActivity;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.HostTestSupport;
import org.telegram.ui.LaunchActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import app.net.AesCrypto;
import app.network.CryptoHelper;
import app.notifications.AccountNotifier;
import backend.BackendServer;
import backend.BackendState;
import backend.TestBackend;
import cache.MessageCache;
import n2.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class AccountServicesTest {
    /**
     * A new backend is started for each test. Tests read its state to see what the app registered
     * or sent, and they can override its routes to change its answers.
     */
    private BackendServer server;
    /**
     * Set by startApp; each later pause and resume on this controller runs the host's resume path
     * again.
     */
    private ActivityController<LaunchActivity> launch;

    @Before
    public void startServer() throws Exception {
        // This runs before any activity exists, so the app's first requests already reach this
        // backend.
        server = TestBackend.start();
    }

    /** The app starts with the logged-in account; the host's resume hands its profile to ConfigManager. */
    private void startApp() throws Exception {
        // setup() drives create, start and resume in turn, so the first resume runs here.
        launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        // Polls until the default settings hold a device token, which the later registration steps
        // rely on.
        TestBackend.waitFor(() -> AppSettings.getDefaultInstance().getDeviceToken() != null);
    }

    /** As if the registration back-off (2 to 256 s of real time) had passed. */
    private static void pastBackOff() throws Exception {
        // The back-off is kept in a private field of the account-0 ConfigManager, so only
        // reflection can reach it from the test.
        Field next = ConfigManager.class.getDeclaredField("nextRetryTime");
        next.setAccessible(true);
        // A retry time of zero is already in the past, so the next attempt does not wait out the
        // back-off.
        next.setLong(ConfigManager.getInstance(0), 0);
    }

    /** A later resume, past the registration back-off. */
    private void resumeLater() throws Exception {
        // The retry time must be cleared before the resume, or that resume would still fall inside
        // the back-off.
        pastBackOff();
        launch.pause().resume();
    }

    /**
     * The first resume hands over the profile and the second one, past the back-off, lets
     * registration and the config fetch finish.
     */
    private void startRegistered() throws Exception {
        startApp();
        resumeLater();
        // the config is applied: its parse has started (timestamp) and ended (force flag down again); the
        // registration answer sets the token on an OkHttp thread just before the config request raises the flag
        TestBackend.waitFor(() -> AppSettings.getAccountInstance(0).getLoginConfigTimestamp() > 0
                && !AppSettings.getAccountInstance(0).isConfigurationForceUpdate()
                && AppSettings.getAccountInstance(0).getToken() != null);
    }

    @Test
    public void answersDecryptWhileOtherAnswersDecrypt() throws Exception {
        // the config, its sections and the inbox answer on several threads at once, on both HTTP stacks
        String sealed = AesCrypto.getInstance().encryptString("{\"token\":\"t\"}");
        // Four threads run 800 tasks, half through each helper, so decryptions of the same sealed
        // text overlap many times.
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<String>> answers = new ArrayList<>();
        for (int i = 0; i < 400; i++) {
            answers.add(pool.submit(() -> AesCrypto.getInstance().decryptString(sealed)));
            answers.add(pool.submit(() -> CryptoHelper.getInstance().decryptString(sealed)));
        }
        // get() rethrows a failed decryption as an ExecutionException, so shared cipher state that
        // breaks under concurrency fails the test just as a wrong plaintext would.
        for (Future<String> answer : answers) assertEquals("{\"token\":\"t\"}", answer.get());
        pool.shutdown();
    }

    @Test
    public void loginRegistersTheAccountAndAppliesTheServerConfig() throws Exception {
        // The observer is added before the app starts so that a post made while the config is
        // applied is not missed.
        AtomicInteger told = new AtomicInteger();
        NotificationCenter.getInstance(0).addObserver((id, account, args) -> told.incrementAndGet(), NotificationCenter.invisibleModeChanged);
        startRegistered();

        String token = AppSettings.getAccountInstance(0).getToken();
        // The backend keys its accounts by token, so the token the app stored must map to an
        // account that the backend registered.
        assertNotNull(server.state.accountForToken(token));
        assertEquals("Alex", server.state.accountForToken(token).userInfo.get("first_name").getAsString());
        AppSettings settings = AppSettings.getAccountInstance(0);
        // The settings checks below run only after at least one invisibleModeChanged post has been
        // seen.
        TestBackend.waitFor(() -> told.get() > 0);
        // These expected values are the ones in the test backend's config answer.
        assertEquals("appnews", settings.getInviteChannelUsername());
        assertEquals(12, settings.getInviteChannelMessageId());
        assertTrue(settings.isNotificationForceUpdate());
        assertTrue(settings.isInvisibleEnable());
        assertEquals(20, settings.getTimelineLoadCount());
        assertEquals(1, settings.getSpeechToTextType());
        assertTrue(settings.isForceJoinChannel());
        // its ad conversations (native_ad_list) are rows of the chat list
        HostTestSupport.idle();
        assertTrue(HostTestSupport.texts(HostTestSupport.row(HostTestSupport.listOf(launch.get().getLastFragment()), 0)).contains("Film night"));
    }

    @Test
    public void eachServerPushIsShownOnceWithItsButtons() throws Exception {
        startRegistered();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Two pushes are expected, under notification ids 11 and 12.
        TestBackend.waitFor(() -> shadowOf(manager).size() == 2);
        assertEquals("Welcome", shadowOf(manager).getNotification(11).extras.getString(Notification.EXTRA_TITLE));
        Notification update = shadowOf(manager).getNotification(12);
        assertEquals(1, update.actions.length);
        assertEquals("Open", update.actions[0].title.toString());
        // The stored id is 2, which is the later of the two pushes.
        assertEquals(2, AppSettings.getDefaultInstance().getLastDisplayedPushId());

        // With the tray cleared, a new fetch gets the same pushes again, and none of them may be
        // shown a second time.
        manager.cancelAll();
        ConfigManager.getInstance(0).fetchConfig();
        // Once the flag is down the fetch has been applied, so any push it would show is already
        // posted when the count is checked.
        TestBackend.waitFor(() -> !AppSettings.getAccountInstance(0).isConfigurationForceUpdate());
        assertEquals(0, shadowOf(manager).size());
    }

    /**
     * Builds a broadcast channel carrying only an id, a title and a username, for the account-0
     * chat store.
     */
    private static TLRPC.Chat channel(long id, String title, String username) {
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = id;
        chat.title = title;
        chat.username = username;
        chat.broadcast = true;
        return chat;
    }

    @Test
    public void aListedChannelShowsCantOpenAndOthersOpen() throws Exception {
        startRegistered();
        // The blocked list arrives with the config, and waiting for one of its entries keeps the
        // clicks from running before it loads.
        TestBackend.waitFor(() -> AppSettings.getAccountInstance(0).getFilterList().contains("blockedchannel"));
        MessagesController messages = MessagesController.getInstance(0);
        // The first two channels are expected to match the server's filter and the third is not.
        messages.putChat(channel(1001234, "Daily news", "dailynews"), false);
        messages.putChat(channel(55, "Best casino", "bestc"), false);
        messages.putChat(channel(66, "Weather", "weather"), false);
        // Re-sorts the dialogs before the list is read so the rows include the chats just put.
        messages.sortDialogs(null);
        LaunchActivity activity = launch.get();
        RecyclerListView list = HostTestSupport.listOf(activity.getLastFragment());

        // A blocked tap shows a dialog and leaves the chat list on top. Each dialog is dismissed
        // so that getLatestDialog in the next round refers to a new one.
        for (String listed : new String[]{"Daily news", "Best casino"}) {
            HostTestSupport.clickRow(list, listed);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(HostTestSupport.dialogTexts().contains("This channel can't be opened."));
            assertTrue(activity.getLastFragment() instanceof DialogsActivity);
            ShadowDialog.getLatestDialog().dismiss();
        }
        HostTestSupport.clickRow(list, "Weather");
        // The unlisted channel opens normally as a ChatActivity.
        assertTrue(activity.getLastFragment() instanceof ChatActivity);
    }

    @Test
    public void supportInboxBringsMessagesWithABadgeAndFeedbackClearsOnlyOnSuccess() throws Exception {
        startRegistered();
        AccountNotifier notifier = AccountNotifier.getInstance(0);
        // Starts the inbox sync directly instead of waiting for a resume.
        notifier.syncNotifications();
        // A badge of 2 matches the two inbox messages stored for dialog 2 in the message cache.
        TestBackend.waitFor(() -> NotificationsController.getInstance(0).notificationServiceBadge == 2);
        assertEquals(2, MessageCache.getInstance(0).getDialogMessages(2, 0, 0, 0).size());
        assertTrue(notifier.hasFeedbackRecord());
        assertFalse(AppSettings.getAccountInstance(0).isNotificationForceUpdate());

        String token = AppSettings.getAccountInstance(0).getToken();
        // Once the backend's accounts are cleared, the old token is unknown. The send then ends
        // with a new token, and the text "first" stays stored because it was not delivered.
        server.state.accounts.clear();
        pastBackOff();
        notifier.sendFeedback("first");
        TestBackend.waitFor(() -> !token.equals(AppSettings.getAccountInstance(0).getToken()));
        assertEquals("first", AppSettings.getAccountInstance(0).getNotificationServiceFeedback());

        // The second send carries the kept text and the new text as one feedback entry, joined by
        // a blank line, which gives "first\n\nsecond". The stored text is emptied only after the
        // server accepts it.
        notifier.sendFeedback("second");
        TestBackend.waitFor(() -> AppSettings.getAccountInstance(0).getNotificationServiceFeedback().isEmpty());
        assertEquals("first\n\nsecond", server.state.accounts.values().iterator().next().feedback.get(0));

        // a send still in flight when newer feedback is written: it is accepted, the newer one refused
        AtomicInteger sends = new AtomicInteger();
        // This override accepts the first send and answers 500 to every later one.
        server.route("v2/send_feedback/", request -> {
            if (sends.incrementAndGet() > 1) throw new BackendServer.Status(500);
            return BackendServer.Reply.json(new JsonObject());
        });
        notifier.sendFeedback("third");
        notifier.sendFeedback("fourth");
        // After two sends the stored text is "fourth". The accepted "third" did not wipe the newer
        // text, and the refused "fourth" stays stored for a later retry.
        TestBackend.waitFor(() -> sends.get() == 2 && "fourth".equals(AppSettings.getAccountInstance(0).getNotificationServiceFeedback()));
    }

    /** A resume of the registered app: the host syncs the support inbox (AccountNotifier). */
    private void syncSupportInbox() throws Exception {
        // A plain resume is enough here, because startRegistered has already cleared the back-off.
        launch.pause().resume();
        TestBackend.waitFor(() -> AccountNotifier.getInstance(0).getBadgeCount() == 2);
    }

    @Test
    public void theSupportChatShowsTheServersMessagesAndSendsFeedback() throws Exception {
        startRegistered();
        syncSupportInbox();
        // The settings screen is pushed onto the launch activity, and its "App notifications" row
        // opens the support chat.
        VidogramSettingsActivity settings = HostTestSupport.present(launch.get(), new VidogramSettingsActivity());
        HostTestSupport.clickRow(HostTestSupport.listOf(settings), "App notifications");
        View chat = launch.get().getLastFragment().getFragmentView();
        // The inbox texts load after the chat opens, so the first check polls instead of reading
        // once.
        TestBackend.waitFor(() -> HostTestSupport.texts(chat).contains("Tip: long-press a chat to hide it."));
        assertTrue(HostTestSupport.texts(chat).contains("Welcome! Write to us here."));
        HostTestSupport.find(chat, EditText.class).setText("Works well");
        HostTestSupport.clickText(chat, "Send");
        // The account is looked up by the current token, and the sent feedback reaches it
        // asynchronously.
        BackendState.Account account = server.state.accountForToken(AppSettings.getAccountInstance(0).getToken());
        TestBackend.waitFor(() -> account.feedback.contains("Works well"));
    }

    @Test
    public void logoutTellsTheServerAndClearsTheAccount() throws Exception {
        startRegistered();
        syncSupportInbox();
        MessagesController.getInstance(0).performLogout(1);
        // An empty account map on the backend shows that the logout call reached the server.
        TestBackend.waitFor(() -> server.state.accounts.isEmpty());
        assertNull(AppSettings.getAccountInstance(0).getToken());
        assertEquals(0, MessageCache.getInstance(0).getUnreadCount(2));
    }

    @Test
    public void autoSwitchMovesToTheFastestReachableProxy() throws Exception {
        // Port 0 picks a free port on the loopback address, and this listening socket is the
        // reachable proxy.
        try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The socket is bound and then closed at once, which leaves a port with nothing
            // listening, used as the unreachable proxy in use.
            ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
            closed.close();
            // the proxy in use is down; the user's list has a reachable one, and auto-switch is on
            MessagesController.getGlobalMainSettings().edit().putBoolean("proxy_enabled", true)
                    .putString("proxy_ip", "127.0.0.1").putInt("proxy_port", closed.getLocalPort()).apply();
            SharedConfig.proxyList.add(new SharedConfig.ProxyInfo("127.0.0.1", closed.getLocalPort(), "", "", ""));
            SharedConfig.proxyList.add(new SharedConfig.ProxyInfo("127.0.0.1", proxy.getLocalPort(), "", "", ""));
            AppSettings.getDefaultInstance().setAutoSwitchProxyEnable(true);
            // past the two minutes between checks of a proxy
            ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
            // Posting proxySettingsChanged starts the check.
            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.proxySettingsChanged);
            TestBackend.waitFor(() -> {
                // Each poll advances the main looper by two seconds, which runs any delayed check
                // or switch work queued there.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                return SharedConfig.currentProxy != null && SharedConfig.currentProxy.port == proxy.getLocalPort();
            });
            // The switch is also written to the saved proxy settings, not just kept in
            // currentProxy.
            assertEquals(proxy.getLocalPort(), MessagesController.getGlobalMainSettings().getInt("proxy_port", 0));
        } finally {
            // proxyList is static, so it is emptied even when the test fails, which keeps these
            // entries out of later tests.
            SharedConfig.proxyList.clear();
        }
    }

    @Test
    public void rejectedRegistrationsAreHandled() throws Exception {
        startRegistered();
        String token = AppSettings.getAccountInstance(0).getToken();
        // 401: the server lost the account; a 401 elsewhere re-registers and gets a new token
        server.state.accounts.clear();
        pastBackOff();
        // Enabling the block filter is the backend call that meets the 401 here.
        BlockFilter.getInstance(0).setEnabled(true);
        TestBackend.waitFor(() -> !token.equals(AppSettings.getAccountInstance(0).getToken()));
        assertNotNull(server.state.accountForToken(AppSettings.getAccountInstance(0).getToken()));

        // 406: the key does not fit; the stored key is dropped and the box data asked again
        AppSettings.getDefaultInstance().setVidogramKey("a stale key");
        // The cached AesCrypto singleton is nulled so that the next use does not reuse the cipher
        // built before the stale key was set.
        Field crypto = AesCrypto.class.getDeclaredField("instance");
        crypto.setAccessible(true);
        crypto.set(null, null);
        pastBackOff();
        // Forces a config fetch, which the server answers with 406 for this key.
        ConfigManager.getInstance(0).refreshConfig(true);
        TestBackend.waitFor(() -> AppSettings.getDefaultInstance().getVidogramKey() == null);
    }

    @Test
    public void aForcedUpdateFromTheServerIsOfferedByTheUpdateCheck() throws Exception {
        startApp();
        // The minimum version is raised before the registered resume so that the config answer
        // carries a forced update.
        server.state.minVersionCode = 1000;
        resumeLater();
        TestBackend.waitFor(() -> AppSettings.getDefaultInstance().isForceUpdateEnable());
        // The stored version code is the app's own version code plus 10, as the test backend
        // answers.
        assertEquals(BoxDataManager.getAppVersionCode() + 10, (long) AppSettings.getDefaultInstance().getForceUpdateVersionCode());

        // The update check reads the stored forced-update values and shows its dialog over the
        // current fragment.
        UpdateChecker.getInstance().checkForUpdate(launch.get().getLastFragment());
        assertTrue(HostTestSupport.dialogTexts().contains(RuntimeEnvironment.getApplication().getString(R.string.UpdateAvailable)));
    }
}
