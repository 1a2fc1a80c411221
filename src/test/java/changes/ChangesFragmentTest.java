/*
 * Robolectric tests of ChangesFragment, the list of logged contact changes for account 0. Each
 * test seeds known users through MessagesController. It then puts them again with altered fields
 * so ContactChangeLogger records changes, and drives the screen with HostTestSupport taps. Dialogs
 * are confirmed through SpecialContactsTest.clickInLatestDialog. Assertions read both the logger's
 * stored entries and the rows' texts, so the two must agree after every clear.
 */
package changes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.HostTestSupport;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.ProfileActivity;
import org.telegram.ui.Components.RecyclerListView;

import java.util.List;

import app.config.ContactChangeLogger;
import app.special.ui.SpecialContactsTest;
import app.db.cache.ContactStore;
import evvator.Vidofilm.Models.ContactChange;

@RunWith(RobolectricTestRunner.class)
public class ChangesFragmentTest {

    private LaunchActivity activity;

    /**
     * Builds a user with a photo only when photoId is nonzero. photoBig.b carries photoId so a
     * test can recognise the opened photo: photoId 91 later shows up as getCurrentFileLocation().b
     * == 91.
     */
    private static TLRPC.User user(long id, String name, String username, long photoId) {
        TLRPC.User user = new TLRPC.User();
        user.id = id;
        user.first_name = name;
        user.username = username;
        if (photoId != 0) {
            user.photo = new TLRPC.UserProfilePhoto();
            user.photo.photoId = photoId;
            user.photo.photoBig = new TLRPC.FileLocation();
            user.photo.photoBig.b = photoId;
            user.photo.photoBig.c = 7;
        }
        return user;
    }

    @Before
    public void setUp() {
        // The contact store for account 0 is cleared before seeding, so no earlier records leak
        // in. The tests expect these two seeding puts to log no change, since the first test finds
        // exactly one entry after a single edit.
        activity = HostTestSupport.start();
        ContactStore.getInstance(0).clearAll();
        MessagesController.getInstance(0).putUser(user(601, "Erin", "erin", 0), true);
        MessagesController.getInstance(0).putUser(user(602, "Finn", null, 0), true);
    }



    @Test
    public void hostUsernameChangeIsLoggedListedAndOpensTheProfile() {
        // Only the username differs from the seeded Erin (erin to erin_new), so exactly one change
        // is expected, recorded under the USERNAME type's name.
        MessagesController.getInstance(0).putUser(user(601, "Erin", "erin_new", 0), false);
        List<ContactChange> changes = ContactChangeLogger.getInstance(0).getAll();
        assertEquals(1, changes.size());
        assertEquals(ContactStore.UpdateType.USERNAME.name(), changes.get(0).getDisplayName());

        ChangesFragment screen = HostTestSupport.present(activity, new ChangesFragment());
        RecyclerListView list = HostTestSupport.listOf(screen);
        assertTrue(HostTestSupport.texts(HostTestSupport.row(list, 0)).contains("Username changed to @erin_new"));
        HostTestSupport.clickRow(list, 0);
        assertTrue(activity.getActionBarLayout().getLastFragment() instanceof ProfileActivity);

        activity.onBackPressed();
        // The action bar item at index 1 is expected to ask for confirmation, and OK must clear
        // every logged change.
        screen.getActionBar().createMenu().getItem(1).performClick();
        SpecialContactsTest.clickInLatestDialog("OK");
        assertTrue(ContactChangeLogger.getInstance(0).getAll().isEmpty());
    }

    @Test
    public void longPressViewsThePhotoAndClearsOneOrTheUsersChanges() {
        // Three updates give three changes. Erin gains photo 91, and Finn gains a username where
        // he had none. Then Erin's username moves to erin2 while photo 91 stays the same, so the
        // photo does not log again.
        MessagesController.getInstance(0).putUser(user(601, "Erin", "erin", 91), false);
        MessagesController.getInstance(0).putUser(user(602, "Finn", "finn", 0), false);
        MessagesController.getInstance(0).putUser(user(601, "Erin", "erin2", 91), false);
        ChangesFragment screen = HostTestSupport.present(activity, new ChangesFragment());
        RecyclerListView list = HostTestSupport.listOf(screen);
        // The adapter holds one row beyond the three changes, and that row goes away once the log
        // is empty, as the final count of 0 shows.
        assertEquals(3 + 1, list.getAdapter().getItemCount());

        // The test does not fix row order, so the photo row is found by its text. If no row
        // matched, photoRow would stay -1 and row() would fail.
        int photoRow = -1;
        for (int i = 0; i < 3; i++) {
            if (HostTestSupport.texts(HostTestSupport.row(list, i)).contains("Profile photo changed")) {
                photoRow = i;
            }
        }
        HostTestSupport.row(list, photoRow).performLongClick();
        SpecialContactsTest.clickInLatestDialog("View photo");
        assertEquals(91L, PhotoViewer.getInstance().getCurrentFileLocation().b);
        PhotoViewer.getInstance().closePhoto(false, false);

        // Finn's row is found by his name, and clearing only that change leaves Erin's two.
        View finnRow = null;
        for (int i = 0; i < 3; i++) {
            if (HostTestSupport.texts(HostTestSupport.row(list, i)).contains("Finn")) {
                finnRow = HostTestSupport.row(list, i);
            }
        }
        finnRow.performLongClick();
        SpecialContactsTest.clickInLatestDialog("Clear this change");
        SpecialContactsTest.clickInLatestDialog("OK");
        assertEquals(2, ContactChangeLogger.getInstance(0).getAll().size());

        // With only Erin's changes left, row 0 must be hers, so clearing this contact's changes
        // empties both the log and the list.
        HostTestSupport.row(list, 0).performLongClick();
        SpecialContactsTest.clickInLatestDialog("Clear this contact's changes");
        SpecialContactsTest.clickInLatestDialog("OK");
        assertTrue(ContactChangeLogger.getInstance(0).getAll().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(HostTestSupport.texts(screen.getFragmentView()).contains("No results"));
    }
}
