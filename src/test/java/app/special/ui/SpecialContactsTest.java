/*
 * Checks the special-contacts feature: a per-account switch, a list of watched contacts, an editor
 * reached through the contacts picker, and a log of recorded status actions with counters and
 * notifications. setUp starts the host activity and empties both the contact cache and the action
 * cache for account 0. It also puts user 501, named Dana, into MessagesController so pickers and
 * status updates can find her. Tests create a watched contact either through the screens or
 * through watch, which saves through UserActivityController and reads the stored copy back. Host
 * events sent to MessagesController are expected to reach the controller, which records actions,
 * raises the contact's getMode counter and posts notifications only when the matching flags are
 * on.
 */
package app.special.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.ContactsActivity;
import org.telegram.ui.HostTestSupport;
import org.telegram.ui.LaunchActivity;

import java.util.List;

import app.db.cache.SpecialContactActionCache;
import app.db.cache.SpecialContactCache;
import evvator.Vidofilm.Models.NotificationSettings;
import evvator.Vidofilm.Models.SettingsRelation;
import n2.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SpecialContactsTest {

    /**
     * The id given to the test user in MessagesController and used as the contact id in every
     * saved NotificationSettings.
     */
    private static final long DANA = 501;
    private LaunchActivity activity;
    private UserActivityController controller;

    @Before
    public void setUp() {
        activity = HostTestSupport.start();
        // Both caches are emptied before each test so that counts, logs and list rows start from
        // nothing.
        SpecialContactCache.getInstance(0).deleteAll();
        SpecialContactActionCache.getInstance(0).deleteAll();
        TLRPC.User dana = new TLRPC.User();
        dana.id = DANA;
        dana.first_name = "Dana";
        MessagesController.getInstance(0).putUser(dana, true);
        controller = UserActivityController.getInstance(0);
    }

    /** Taps the text in the dialog shown last (the row or button that holds it). */
    public static void clickInLatestDialog(String text) {
        // find returns null when no TextView matches exactly, and the loop then fails with an
        // exception. This keeps a test from passing on a missing label.
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // Dialog rows often put the click listener on a container rather than on the TextView. The
        // loop therefore climbs parents until it reaches a view with a listener and clicks that
        // view.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        HostTestSupport.idle();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given string. contentEquals also compares styled CharSequence text. Returns null when
     * nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a leaf view skips the loop and the
        // method returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private BaseFragment top() {
        return activity.getActionBarLayout().getLastFragment();
    }

    /**
     * Stores the online flag in the vibrate column and the notify flag in the auto-download column
     * of a new NotificationSettings for DANA. It saves through the controller and returns the copy
     * read back from it rather than the local object.
     */
    private NotificationSettings watch(boolean onlineFlag, boolean notify) {
        NotificationSettings settings = new NotificationSettings();
        settings.setContactId(DANA);
        settings.setVibrateEnabled(onlineFlag);
        settings.setAutoDownload(notify);
        controller.saveUser(settings);
        return controller.getUser(DANA);
    }

    @Test
    public void switchTurnsFeatureOnAndOffAndOffForcesBackgroundOff() {
        SpecialContactsFragment2 screen = HostTestSupport.present(activity, new SpecialContactsFragment2());
        RecyclerListView list = HostTestSupport.listOf(screen);
        AppSettings settings = AppSettings.getAccountInstance(0);
        assertFalse(settings.isEnableSpecialContacts());
        // Row 2 is the background switch; the test expects a click on it to leave background off
        // while the feature itself is off.
        HostTestSupport.clickRow(list, 2);
        assertFalse("background is off while the feature is off", settings.isEnableSpecialContactBackground());

        // Row 0 is the feature switch. Once it is on, the same row 2 click turns background on.
        HostTestSupport.clickRow(list, 0);
        HostTestSupport.clickRow(list, 2);
        assertTrue(settings.isEnableSpecialContacts());
        assertTrue(settings.isEnableSpecialContactBackground());

        // Switching the feature off is expected to force background off as well.
        HostTestSupport.clickRow(list, 0);
        assertFalse(settings.isEnableSpecialContacts());
        assertFalse(settings.isEnableSpecialContactBackground());
    }

    @Test
    public void contactIsPickedEditedSavedAndDeletedWithItsActions() {
        AppSettings.getAccountInstance(0).setEnableSpecialContacts(true);
        SpecialContactsFragment2 screen = HostTestSupport.present(activity, new SpecialContactsFragment2());
        // "Add new contact" opens ContactsActivity; picking Dana there opens the
        // DialogSelectActivity editor.
        HostTestSupport.clickRow(HostTestSupport.listOf(screen), "Add new contact");
        assertTrue(top() instanceof ContactsActivity);
        HostTestSupport.clickRow(HostTestSupport.listOf(top()), "Dana");
        DialogSelectActivity editor = (DialogSelectActivity) top();
        HostTestSupport.clickRow(HostTestSupport.listOf(editor), "Went offline");
        // Menu item 1 saves and closes the editor; idle lets the close finish before top is
        // checked.
        editor.getActionBar().createMenu().getItem(1).performClick();
        HostTestSupport.idle();

        assertTrue(top() == screen);
        NotificationSettings saved = controller.getUser(DANA);
        // The test expects the "Went offline" choice to be stored in the pinned flag.
        assertTrue(saved.isPinned());
        assertTrue(HostTestSupport.texts(screen.getFragmentView()).contains("Dana"));

        // An action is recorded before deletion so the test can check that deleting a contact also
        // removes its actions.
        controller.recordAction(DANA, UserActivityController.ActionType.GoingOffline, 1000);
        RecyclerListView list = HostTestSupport.listOf(screen);
        // The test expects Dana's row at list position 5. Delete asks for confirmation, hence the
        // second click on OK.
        HostTestSupport.row(list, 5).performLongClick();
        clickInLatestDialog("Delete");
        clickInLatestDialog("OK");
        assertEquals(null, controller.getUser(DANA));
        assertTrue(SpecialContactActionCache.getInstance(0).getActions(saved.getId()).isEmpty());
        assertFalse(HostTestSupport.texts(screen.getFragmentView()).contains("Dana"));
    }

    @Test
    public void hostStatusChangeIsRecordedCountedAndNotifiedOnlyWhenItsFlagIsOn() {
        AppSettings.getAccountInstance(0).setEnableSpecialContacts(true);
        // Here the online flag and the notify flag are both on.
        NotificationSettings contact = watch(true, true);
        SpecialContactsFragment2 screen = HostTestSupport.present(activity, new SpecialContactsFragment2());

        // Going online and then offline records only the GoingOnline action. This raises the mode
        // counter to 1, posts one notification and shows "1 new action" on the list screen.
        MessagesController.getInstance(0).updateUserStatus(DANA, true);
        MessagesController.getInstance(0).updateUserStatus(DANA, false);
        HostTestSupport.idle();

        List<SettingsRelation> actions = controller.getActions(contact);
        assertEquals(1, actions.size());
        assertEquals(UserActivityController.ActionType.GoingOnline.ordinal(), actions.get(0).getType());
        assertEquals(1, controller.getUser(DANA).getMode());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, Shadows.shadowOf(manager).getAllNotifications().size());
        assertTrue(HostTestSupport.texts(screen.getFragmentView()).contains("1 new action"));

        // With the feature off, a new status change records nothing, so the count stays at 1.
        AppSettings.getAccountInstance(0).setEnableSpecialContacts(false);
        MessagesController.getInstance(0).updateUserStatus(DANA, true);
        assertEquals(1, controller.getActions(contact).size());
    }

    @Test
    public void eachActionIsGatedByItsOwnColumnAndNotifyFlag() {
        AppSettings.getAccountInstance(0).setEnableSpecialContacts(true);
        // Both watch flags start off; only sound is then turned on, and popup is kept off.
        NotificationSettings contact = watch(false, false);
        contact.setSoundEnabled(true);
        contact.setPopupEnabled(false);
        controller.saveUser(contact);
        // Going online, reading the outbox and a new message are fed in turn. Only the
        // ReadingMessage action is expected to be logged, and with notify off no notification is
        // posted.
        MessagesController.getInstance(0).updateUserStatus(DANA, true);
        MessagesController.getInstance(0).processReadOutbox(DANA);
        MessagesController.getInstance(0).processNewMessageFromUser(DANA);

        List<SettingsRelation> actions = controller.getActions(contact);
        assertEquals(1, actions.size());
        assertEquals(UserActivityController.ActionType.ReadingMessage.ordinal(), actions.get(0).getType());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(Shadows.shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void actionLogShowsNewestFirstResetsCounterAndDeletesAll() {
        AppSettings.getAccountInstance(0).setEnableSpecialContacts(true);
        NotificationSettings contact = watch(true, false);
        contact.setPinned(true);
        controller.saveUser(contact);
        // Two actions at times 1000 and 2000 give a counter of 2, shown as "2 new actions".
        controller.recordAction(DANA, UserActivityController.ActionType.GoingOnline, 1000);
        controller.recordAction(DANA, UserActivityController.ActionType.GoingOffline, 2000);
        SpecialContactsFragment2 screen = HostTestSupport.present(activity, new SpecialContactsFragment2());
        assertTrue(HostTestSupport.texts(screen.getFragmentView()).contains("2 new actions"));

        // Tapping the contact opens its log. Rows run newest first, so the 2000 offline action
        // sits above the 1000 online one. Opening the log resets the counter to 0.
        HostTestSupport.clickRow(HostTestSupport.listOf(screen), "Dana");
        SpecialContactsFragment log = (SpecialContactsFragment) top();
        RecyclerListView list = HostTestSupport.listOf(log);
        assertEquals("Went offline", HostTestSupport.texts(HostTestSupport.row(list, 0)).get(0));
        assertEquals("Went online", HostTestSupport.texts(HostTestSupport.row(list, 1)).get(0));
        assertEquals(0, controller.getUser(DANA).getMode());

        // Menu item 1 asks to delete the whole log; after OK the action store is empty and the
        // screen shows "No actions".
        log.getActionBar().createMenu().getItem(1).performClick();
        clickInLatestDialog("OK");
        assertTrue(controller.getActions(contact).isEmpty());
        assertTrue(HostTestSupport.texts(log.getFragmentView()).contains("No actions"));
    }
}
