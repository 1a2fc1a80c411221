/*
 * Robolectric tests of VidogramSettingsActivity: its rows and footer, the reset action, the update
 * check against the replacement server, the FAQ link, and the rows that open host screens. Each
 * test calls freshSettings first, so settings belong to this test's application. Tests that count
 * rows control NotificationServiceCache for account 0, because a stored feedback service adds a
 * row: 11 rows without it, 12 with it. Rows are found by their shown text through HostTestSupport,
 * and outgoing links are checked as the intent of the next started activity.
 */
package org.telegram.VidofilmPackages.Setting;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.FiltersActivity;
import org.telegram.ui.HostTestSupport;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.NotificationsSettingsActivity;

import java.util.Arrays;
import java.util.List;

import app.notifications.AccountNotifier;
import cache.NotificationServiceCache;
import evvator.Vidofilm.Models.NotificationService;
import evvator.Vidofilm.AppVersionInfo;
import n2.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VidogramSettingsActivityTest {

    /**
     * Collects texts row by row through row(), which scrolls each position into view, so rows off
     * screen are included too. The result is flat, so its last entry is the last text of the last
     * row.
     */
    private static List<String> allRows(RecyclerListView list) {
        java.util.ArrayList<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.addAll(HostTestSupport.texts(HostTestSupport.row(list, i)));
        }
        return texts;
    }

    @Test
    public void opensWithHeaderRowsAndVersionFooter() {
        HostTestSupport.freshSettings();
        NotificationServiceCache.getInstance(0).deleteAll();
        LaunchActivity activity = HostTestSupport.start();
        VidogramSettingsActivity screen = HostTestSupport.present(activity, new VidogramSettingsActivity());
        assertTrue(HostTestSupport.texts(screen.getFragmentView()).contains("App settings"));
        RecyclerListView list = HostTestSupport.listOf(screen);
        // There are 11 rows with no notification service stored, and the last text must be the
        // version footer.
        assertEquals(11, list.getAdapter().getItemCount());
        List<String> rows = allRows(list);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("SETTINGS", "Privacy", "Display", "Messaging", "Help", "Reset settings", "Check for update", "FAQ")));
        assertTrue(rows.get(rows.size() - 1), rows.get(rows.size() - 1).startsWith("Version v1.0 (1) universal "));
        assertEquals("Settings", activity.getTitle().toString());
    }

    @Test
    public void resetClearsUiSettingsButKeepsHiddenChats() {
        HostTestSupport.freshSettings();
        // Flips the Persian date flag from whatever the fresh settings hold, so the test can show
        // that reset restores the earlier value. The hidden chats passcode set next must survive
        // the reset.
        AppSettings.getDefaultInstance().setPersianDate(!AppSettings.getDefaultInstance().isPersianDate());
        boolean changed = AppSettings.getDefaultInstance().isPersianDate();
        AppSettings.getDefaultInstance().setHiddenChatsPasscode("1357");
        VidogramSettingsActivity screen = HostTestSupport.open(new VidogramSettingsActivity());
        HostTestSupport.clickRow(HostTestSupport.listOf(screen), "Reset settings");
        assertEquals("Settings were reset", ShadowToast.getTextOfLatestToast());
        assertEquals(!changed, AppSettings.getDefaultInstance().isPersianDate());
        assertEquals("1357", AppSettings.getDefaultInstance().getHiddenChatsPasscode());
    }

    @Test
    public void checkForUpdateOpensTheServersLinkForANewerBuildOnly() throws Exception {
        HostTestSupport.freshSettings();
        // The account is registered with the server before the activity starts.
        // HostTestSupport.start then finds SValue already stored and reuses this server through
        // serve() instead of starting another.
        backend.TestBackend.start();
        backend.TestBackend.registerAccount();
        LaunchActivity activity = HostTestSupport.start();
        // the account's registration fetched the update info of a newer build
        backend.TestBackend.waitFor(() -> AppSettings.getDefaultInstance().isUpdateEnable());
        VidogramSettingsActivity screen = HostTestSupport.present(activity, new VidogramSettingsActivity());
        HostTestSupport.clickRow(HostTestSupport.listOf(screen), "Check for update");
        // With the server's update info loaded, the dialog offers UPDATE. Its intent must view the
        // server's link and be limited to the given store package.
        assertTrue(HostTestSupport.dialogTexts().contains("A new version is available."));
        HostTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "UPDATE");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://downloads.example.org/app/latest", intent.getDataString());
        assertEquals("com.example.store", intent.getPackage());

        long installed = AppVersionInfo.getInstance().getVersionCode();
        // Saves an update config that names the installed version code itself, so the check must
        // report the build as current. The dialog is dismissed so the next dialogTexts reads the
        // new one.
        AppSettings.getDefaultInstance().saveUpdateConfig(null, null, true, installed, false, 0);
        HostTestSupport.clickRow(HostTestSupport.listOf(screen), "Check for update");
        assertTrue(HostTestSupport.dialogTexts().contains("You have the latest version."));
        ShadowDialog.getLatestDialog().dismiss();

        // Here the boolean arguments are swapped and the last value is installed + 5, a newer
        // code, which must bring back the new-version dialog.
        AppSettings.getDefaultInstance().saveUpdateConfig(null, null, false, installed, true, installed + 5);
        HostTestSupport.clickRow(HostTestSupport.listOf(screen), "Check for update");
        assertTrue(HostTestSupport.dialogTexts().contains("A new version is available."));
    }

    @Test
    public void faqOpensTheFaqAddress() {
        HostTestSupport.freshSettings();
        LaunchActivity activity = HostTestSupport.start();
        VidogramSettingsActivity screen = HostTestSupport.present(activity, new VidogramSettingsActivity());
        HostTestSupport.clickRow(HostTestSupport.listOf(screen), "FAQ");
        // The FAQ row opens no screen of the app; it fires a view intent at the FAQ address.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://faq.example.org/", intent.getDataString());
    }

    @Test
    public void foldersAndNotificationsRowsOpenTheirHostScreens() throws Exception {
        HostTestSupport.freshSettings();
        NotificationServiceCache.getInstance(0).deleteAll();
        // Starts the server without registering an account. The feedback service saved next uses
        // the id AccountNotifier gives for account 0, which adds the App notifications row and
        // makes 12 rows.
        backend.TestBackend.start();
        LaunchActivity activity = HostTestSupport.start();
        NotificationService feedback = new NotificationService();
        feedback.setId(AccountNotifier.getInstance(0).getFeedbackId());
        NotificationServiceCache.getInstance(0).saveService(feedback);
        VidogramSettingsActivity screen = HostTestSupport.present(activity, new VidogramSettingsActivity());
        assertEquals(allRows(HostTestSupport.listOf(screen)).toString(), 12, HostTestSupport.listOf(screen).getAdapter().getItemCount());

        HostTestSupport.clickRow(HostTestSupport.listOf(screen), "Chat folders");
        assertTrue(activity.getLastFragment() instanceof FiltersActivity);
        // Closes the folders screen so the settings list is on top again before the next tap.
        activity.getLastFragment().finishFragment();

        HostTestSupport.clickRow(HostTestSupport.listOf(screen), "App notifications");
        BaseFragment top = activity.getLastFragment();
        assertTrue(top instanceof NotificationsSettingsActivity);
        Bundle args = top.getArguments();
        // The notifications screen must open for chat id 2 with the vidogram_notification flag
        // set.
        assertEquals(2, args.getLong("chat_id"));
        assertTrue(args.getBoolean("vidogram_notification"));
        // Empties the cache again, back to the state the row-count test sets up for itself.
        NotificationServiceCache.getInstance(0).deleteAll();
    }
}
