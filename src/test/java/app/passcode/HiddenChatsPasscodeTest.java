/*
 * Drives the hidden-chats passcode screens inside a started host activity under Robolectric, using
 * HostTestSupport to present fragments, type into their text field and click list rows. Each test
 * calls freshSettings, then seeds the passcode and its type on the shared default AppSettings
 * instance before it starts the activity. A screen reads that stored state when it is built. The
 * tests cover turning the passcode on and off, checking a password before the settings list opens,
 * lock screens that forward to a profile or a chat list, and hiding a chat so it shows only behind
 * the lock.
 */
package app.passcode;

import android.os.Bundle;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.HostTestSupport;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ProfileActivity;

import app.config.HiddenItems;
import n2.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HiddenChatsPasscodeTest {

    /**
     * Sets the text of the EditText that HostTestSupport.find returns, then runs idle so any
     * listener reacting to the change has finished before the caller asserts. Such a listener may
     * advance to the next step or close the screen.
     */
    private static void type(BaseFragment screen, String text) {
        HostTestSupport.find(screen.getFragmentView(), EditText.class).setText(text);
        HostTestSupport.idle();
    }

    /**
     * The fragment on top of the activity's stack, read again after each action because screens
     * open and close as the flow goes on.
     */
    private static BaseFragment top(LaunchActivity activity) {
        return activity.getLastFragment();
    }

    @Test
    public void turnOnWithPinThenOptionsThenTurnOff() {
        HostTestSupport.freshSettings();
        AppSettings.getDefaultInstance().setHiddenChatsPasscode("");
        LaunchActivity activity = HostTestSupport.start();
        PasscodeActivity settings = HostTestSupport.present(activity, new PasscodeActivity(0));
        // With an empty passcode the settings list has 3 rows. The test expects it to grow to 10
        // once a passcode is saved and to drop back to 3 when the passcode is turned off.
        assertEquals(3, HostTestSupport.listOf(settings).getAdapter().getItemCount());

        // Row 0 is the on/off row; with no passcode, clicking it pushes a creation screen, which
        // is then read back with top.
        HostTestSupport.clickRow(HostTestSupport.listOf(settings), 0);
        BaseFragment create = top(activity);
        type(create, "1234");
        // A second entry that differs from the first saves nothing, and the screen asks for the
        // code again.
        type(create, "4321");
        assertEquals("", AppSettings.getDefaultInstance().getHiddenChatsPasscode());
        assertTrue(HostTestSupport.texts(create.getFragmentView()).contains("Re-enter your passcode"));
        // Entering the first code again saves "1234" with password type 0 and closes the creation
        // screen back to settings. No submit click is needed.
        type(create, "1234");
        assertEquals("1234", AppSettings.getDefaultInstance().getHiddenChatsPasscode());
        assertEquals(0, AppSettings.getDefaultInstance().getHiddenChatsPasswordType());
        assertEquals(settings, top(activity));
        assertEquals(10, HostTestSupport.listOf(settings).getAdapter().getItemCount());

        HostTestSupport.clickRow(HostTestSupport.listOf(settings), "Access method");
        // In the access-method dialog, the "Add user button" choice is expected to store access
        // type 2.
        HostTestSupport.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Add user button");
        assertEquals(2, AppSettings.getDefaultInstance().getHiddenChatsAccessType());
        // The current flag is read first so the toggle check holds whatever value freshSettings
        // left.
        boolean shown = AppSettings.getDefaultInstance().isShowHiddenContactChange();
        HostTestSupport.clickRow(HostTestSupport.listOf(settings), "Show changes of hidden contacts");
        assertEquals(!shown, AppSettings.getDefaultInstance().isShowHiddenContactChange());

        // Item 42 is hidden so the test can check that turning the passcode off also clears the
        // hidden items.
        HiddenItems.getInstance(0).addItem(42);
        // With a passcode set, row 0 turns the feature off.
        HostTestSupport.clickRow(HostTestSupport.listOf(settings), 0);
        assertEquals("", AppSettings.getDefaultInstance().getHiddenChatsPasscode());
        assertFalse(HiddenItems.getInstance(0).contains(42));
        assertEquals(3, HostTestSupport.listOf(settings).getAdapter().getItemCount());
    }

    @Test
    public void passwordIsCheckedBeforeTheSettingsOpen() {
        HostTestSupport.freshSettings();
        AppSettings.getDefaultInstance().setHiddenChatsPasscode("secret");
        AppSettings.getDefaultInstance().setHiddenChatsPasswordType(1);
        LaunchActivity activity = HostTestSupport.start();
        // Mode 2 shows a check screen before the settings list. Typing alone does not submit here.
        PasscodeActivity check = HostTestSupport.present(activity, new PasscodeActivity(2));
        type(check, "wrong");
        // Action bar item 1 submits the typed text; a wrong password leaves the check screen on
        // top.
        check.getActionBar().getActionBarMenuOnItemClick().onItemClick(1);
        assertEquals(check, top(activity));
        type(check, "secret");
        check.getActionBar().getActionBarMenuOnItemClick().onItemClick(1);
        // The right password puts a settings PasscodeActivity with the full 10-row list on top.
        // The check screen leaves the stack, so going back does not return to it.
        assertTrue(top(activity) instanceof PasscodeActivity);
        assertFalse(activity.getActionBarLayout().getFragmentStack().contains(check));
        assertEquals(10, HostTestSupport.listOf(top(activity)).getAdapter().getItemCount());
    }

    @Test
    public void lockViewOpensItsTargetAfterTheRightCode() {
        HostTestSupport.freshSettings();
        AppSettings.getDefaultInstance().setHiddenChatsPasscode("2468");
        AppSettings.getDefaultInstance().setHiddenChatsPasswordType(0);
        LaunchActivity activity = HostTestSupport.start();
        Bundle args = new Bundle();
        args.putLong("user_id", 5);
        // Mode 6 is a lock whose arguments are passed on. A right code opens a ProfileActivity
        // that carries the same user_id, here 5.
        PasscodeActivity lock = HostTestSupport.present(activity, new PasscodeActivity(args, 6));
        // A wrong four-digit code keeps the lock on top. The right code is accepted as soon as it
        // is typed, with no submit click.
        type(lock, "1111");
        assertEquals(lock, top(activity));
        type(lock, "2468");
        assertTrue(top(activity) instanceof ProfileActivity);
        assertEquals(5, top(activity).getArguments().getLong("user_id"));

        // Mode 4 without arguments is expected to open a DialogsActivity whose dialogsType
        // argument is 20.
        PasscodeActivity chats = HostTestSupport.present(activity, new PasscodeActivity(4));
        type(chats, "2468");
        assertTrue(top(activity) instanceof DialogsActivity);
        assertEquals(20, top(activity).getArguments().getInt("dialogsType"));
    }

    @Test
    public void aChatHiddenByLongPressShowsOnlyBehindTheLockView() {
        HostTestSupport.freshSettings();
        AppSettings.getDefaultInstance().setHiddenChatsPasscode("");
        LaunchActivity activity = HostTestSupport.start();
        PasscodeActivity settings = HostTestSupport.present(activity, new PasscodeActivity(0));
        HostTestSupport.clickRow(HostTestSupport.listOf(settings), 0);
        // The same code is typed twice to confirm it, which saves 1357 and closes the creation
        // screen.
        type(top(activity), "1357");
        type(top(activity), "1357");
        // Closing settings leaves the host's chat list on top, so the next list found is the
        // chats.
        settings.finishFragment();
        RecyclerListView chats = HostTestSupport.listOf(top(activity));
        // Long-pressing the row showing "Family" and choosing "Hide chat" removes it, so
        // rowShowing returns -1.
        HostTestSupport.row(chats, HostTestSupport.rowShowing(chats, "Family")).performLongClick();
        HostTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Hide chat");
        assertEquals(-1, HostTestSupport.rowShowing(chats, "Family"));

        // Unlocking a mode 4 lock with the saved code shows a list where "Family" is row 0.
        type(HostTestSupport.present(activity, new PasscodeActivity(4)), "1357");
        assertEquals(0, HostTestSupport.rowShowing(HostTestSupport.listOf(top(activity)), "Family"));
    }
}
