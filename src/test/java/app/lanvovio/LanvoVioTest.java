/*
 * Drives the AI profile-photo maker end to end against a local test backend. Before every test,
 * setUp starts the backend, registers account 0, clears the intro flag, launches the host activity
 * and waits for the account's AI config, then empties the user's gallery. Helpers write
 * placeholder photos of a chosen byte size, open the maker screen with the intro already marked as
 * seen, read the credit count from the action bar and press the create button. Credits are set
 * directly on the server's state, so both the app's own checks and the server's refusals can be
 * reached. Outcomes are read from toasts, dialogs, the image store and the preview screen's file.
 */
package app.lanvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.HostTestSupport;
import org.telegram.ui.LaunchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.assistant.AssistantController;
import app.data.LanvoVioImageStore;
import backend.BackendServer;
import backend.TestBackend;
import evvator.Vidofilm.Models.GeneratedImage;
import evvator.Vidofilm.Models.LanvoVioConfig;
import evvator.Vidofilm.SharedPreferencesManager;

/** The AI profile-photo maker from its entry: intro, checks, upload and poll, gallery, result notification. */
@RunWith(RobolectricTestRunner.class)
public class LanvoVioTest {

    /**
     * Returned by TestBackend.start in setUp; tests change its credit balance directly between
     * steps through server.state.
     */
    private BackendServer server;
    private LaunchActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.registerAccount();
        // Cleared so the first test sees the intro pages; openMaker sets it back to true to skip
        // them.
        SharedPreferencesManager.getInstance(0).setLanvoVioIntroShown(false);
        activity = HostTestSupport.start();
        // the account's registration fetches its AI config: styles, costs and limits
        TestBackend.waitFor(() -> SharedPreferencesManager.getInstance(0).getLanvoVioConfig() != null);
        // the image store outlives a test: start each with an empty gallery
        long user = UserConfig.getInstance(0).getClientUserId();
        // Paths are gathered first, so deleteImages gets the whole set of this user's images in
        // one call.
        ArrayList<String> old = new ArrayList<>();
        for (Object image : LanvoVioImageStore.getInstance().getImagesByUser(user)) {
            // The loop sees plain Objects, so each one is cast to GeneratedImage to read its path.
            old.add(((GeneratedImage) image).getPath());
        }
        LanvoVioImageStore.getInstance().deleteImages(user, old);
    }

    /**
     * Writes size zero bytes into the activity's cache dir under name, replacing any earlier file
     * of that name. Only the length matters to the checks: 2000 bytes trips the 1000 B limit,
     * while 300 passes.
     */
    private File photo(String name, int size) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Marks the intro as seen so openLanvoVio goes straight to LanvoVioFragment, not
     * ProfileIntroFragment. It then waits until the credit label leaves "Loading…", so callers
     * read the real balance.
     */
    private LanvoVioFragment openMaker() throws Exception {
        SharedPreferencesManager.getInstance(0).setLanvoVioIntroShown(true);
        assertTrue(LanvoVioManager.openLanvoVio(activity, 0));
        HostTestSupport.idle();
        LanvoVioFragment fragment = (LanvoVioFragment) activity.getLastFragment();
        TestBackend.waitFor(() -> !"Loading…".equals(creditsText(fragment)));
        return fragment;
    }

    /**
     * Returns the first action-bar text that is all digits, a dash or "Loading…". It returns null
     * when none matches, and that also ends openMaker's wait, since null is not "Loading…".
     */
    private static String creditsText(LanvoVioFragment fragment) {
        for (String text : HostTestSupport.texts(fragment.getActionBar())) {
            if (text.matches("\\d+|—|Loading…")) {
                return text;
            }
        }
        return null;
    }

    private void generate(LanvoVioFragment fragment) {
        // Clicks the create button by its label formatted with a cost of 1. Once the +1 quality
        // row is picked the label changes, which is why the first test clicks "Create (2 credits)"
        // directly.
        HostTestSupport.clickText(fragment.getFragmentView(), fragment.getParentActivity().getString(org.telegram.messenger.R.string.LanvoVioCreate, 1));
        HostTestSupport.idle();
    }

    @Test
    public void introOnceThenChecksThenUploadPollAndPreview() throws Exception {
        assertTrue(new LanvoVioManager(0).isAvailable());
        LanvoVioManager.openLanvoVio(activity, 0);
        HostTestSupport.idle();
        assertTrue(activity.getLastFragment() instanceof ProfileIntroFragment);
        // Three intro pages: two Next presses and a final Let's go. After these the maker screen
        // replaces the intro and the flag is stored as shown.
        for (String label : new String[]{"Next", "Next", "Let's go"}) {
            HostTestSupport.clickText(activity.getLastFragment().getFragmentView(), label);
        }
        assertTrue(activity.getLastFragment() instanceof LanvoVioFragment);
        assertTrue(SharedPreferencesManager.getInstance(0).isLanvoVioIntroShown());
        // Closed so that openMaker pushes a fresh maker screen.
        activity.getLastFragment().finishFragment();

        // unpaid: the balance is 0, so the app's own check refuses
        LanvoVioFragment fragment = openMaker();
        assertEquals("0", creditsText(fragment));
        // No photo is set yet, so the missing-photo check fails first.
        generate(fragment);
        assertEquals("Upload a photo", ShadowToast.getTextOfLatestToast());
        fragment.setPhotoFromPath(photo("big.jpg", 2000).getPath());
        generate(fragment);
        // The size check's toast is read only after the main looper has run for a second; the
        // other toasts are read right after generate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("The photo is too large: at most 1000 B", ShadowToast.getTextOfLatestToast());
        fragment.setPhotoFromPath(photo("face.jpg", 300).getPath());
        // A 300-byte photo passes the size check, so a balance of 0 against a cost of 1 is what
        // fails next.
        generate(fragment);
        assertEquals("Not enough credits: 1 needed", ShadowToast.getTextOfLatestToast());
        fragment.finishFragment();

        // paid by the test: no style and no prompt is refused, then a prompt goes through
        server.state.setAiCredits(5);
        // Reopened after the server balance changes, so the label shows 5.
        fragment = openMaker();
        assertEquals("5", creditsText(fragment));
        fragment.setPhotoFromPath(photo("face.jpg", 300).getPath());
        generate(fragment);
        assertEquals("Choose a style or write a prompt", ShadowToast.getTextOfLatestToast());
        // a style from the picker instead of a prompt, in the highest quality (one credit more)
        HostTestSupport.clickRow(HostTestSupport.listOf(fragment), "Photo style");
        assertTrue(HostTestSupport.dialogTexts().containsAll(List.of("Oil", "Watercolour")));
        HostTestSupport.clickRow(HostTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerListView.class), "Oil");
        assertTrue(HostTestSupport.texts(fragment.getFragmentView()).contains("Oil"));
        // Highest quality adds one credit, raising the cost from 1 to 2.
        HostTestSupport.clickRow(HostTestSupport.listOf(fragment), "Highest quality (+1 credits)");
        HostTestSupport.clickText(fragment.getFragmentView(), "Create (2 credits)");
        TestBackend.waitFor(() -> activity.getLastFragment() instanceof LanvoVioPreviewFragment);
        // 5 credits minus the 2 charged leaves 3.
        assertEquals(3, server.state.getAiCredits());
        long user = UserConfig.getInstance(0).getClientUserId();
        assertEquals(1, LanvoVioImageStore.getInstance().getImagesByUser(user).size());
        // The previewed result file has the same 300-byte length as the uploaded face.jpg.
        assertEquals(300, new File(((LanvoVioPreviewFragment) activity.getLastFragment()).getCurrentPath()).length());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPngShowsUnderNativeGraphics() throws Exception {
        File png = new File(activity.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LanvoVioFragment fragment = openMaker();
        fragment.setPhotoFromPath(png.getPath());
        HostTestSupport.idle();
        // The photo preview sits in row 0 of the maker's list.
        BackupImageView preview = HostTestSupport.find(HostTestSupport.row(HostTestSupport.listOf(fragment), 0), BackupImageView.class);
        assertEquals(6, ((BitmapDrawable) preview.getImageReceiver().getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void serverRefusalsShowTheCreditsAlertOrTooManyRequests() throws Exception {
        server.state.setAiCredits(1);
        LanvoVioFragment fragment = openMaker();
        fragment.setPhotoFromPath(photo("face.jpg", 300).getPath());
        // A typed prompt meets the style-or-prompt check, so generate gets as far as the server.
        HostTestSupport.find(fragment.getFragmentView(), org.telegram.ui.Components.EditTextBoldCursor.class).setText("a knight");
        // The screen has already loaded a balance of 1, so its local check passes. With the server
        // at 0, only the server refuses, and the app shows its credits alert.
        server.state.setAiCredits(0);
        generate(fragment);
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(HostTestSupport.dialogTexts().contains("You have no AI credits left for this."));

        // a second job while one is unfinished: too many requests
        server.state.setAiCredits(2);
        // One-element array so the anonymous callback can write the failure code that the test
        // then polls.
        int[] failure = {0};
        LanvoVioManager.ProfileCallback callback = new LanvoVioManager.ProfileCallback() {
            @Override
            public void onFailure(int code) {
                failure[0] = code;
            }

            @Override
            public void onSuccess(String path) {
            }
        };
        // Called on the controller directly, with no screen open. The first job takes one of the 2
        // credits, and the drop to 1 shows it has started.
        AssistantController.getInstance(0).uploadImage(photo("face.jpg", 300).getPath(), "one", 0, false, callback);
        TestBackend.waitFor(() -> server.state.getAiCredits() == 1);
        AssistantController.getInstance(0).uploadImage(photo("face.jpg", 300).getPath(), "two", 0, false, callback);
        // The second job is sent while the first is unfinished and fails with HTTP 429, Too Many
        // Requests.
        TestBackend.waitFor(() -> failure[0] == 429);
    }

    @Test
    public void entryIsClosedWhenHiddenOrPremiumOnlyWithoutPremium() {
        // Each visibility value, 0 and 1, is written as a config holding only that field, and
        // isAvailable must be false for both.
        for (int visibility : new int[]{0, 1}) {
            SharedPreferencesManager.getInstance(0).setLanvoVioConfig(new Gson().fromJson("{\"visibility\":" + visibility + "}", LanvoVioConfig.class));
            assertFalse(new LanvoVioManager(0).isAvailable());
        }
    }

    @Test
    public void galleryDeletesAndSharesTheChosenImages() throws Exception {
        long user = UserConfig.getInstance(0).getClientUserId();
        // Three files of 10, 20 and 30 bytes become the user's gallery, each paired with a URL on
        // the loopback address.
        File[] files = {photo("a.jpg", 10), photo("b.jpg", 20), photo("c.jpg", 30)};
        for (File file : files) {
            LanvoVioImageStore.getInstance().upsertImage(user, file.getPath(), "http://127.0.0.1/" + file.getName());
        }
        // User 45 is put in the messenger cache so the share picker can list them as Bo.
        TLRPC.User friend = new TLRPC.User();
        friend.id = 45;
        friend.first_name = "Bo";
        MessagesController.getInstance(0).putUser(friend, false);
        LanvoVioFragment fragment = openMaker();
        // Copied before any deletion, so indexes 0 to 2 still name the original files afterwards.
        List<String> shown = new ArrayList<>(fragment.generatedPaths);
        // A long press on row 0 starts selection mode and a tap on row 1 adds to it, so rows 0 and
        // 1 are selected.
        HostTestSupport.row(fragment.imagesList, 0).performLongClick();
        HostTestSupport.clickRow(fragment.imagesList, 1);
        assertTrue(fragment.getActionBar().isActionModeShowed());
        // Action-mode item 2 deletes the selection once DELETE is confirmed. Only the third image
        // should remain, both in the store and on disk.
        fragment.getActionBar().createActionMode().getItem(2).performClick();
        HostTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "DELETE");
        assertEquals(1, LanvoVioImageStore.getInstance().getImagesByUser(user).size());
        assertTrue(!new File(shown.get(0)).exists() && !new File(shown.get(1)).exists() && new File(shown.get(2)).exists());

        HostTestSupport.row(fragment.imagesList, 0).performLongClick();
        // Action-mode item 3 shares the one selected image. Picking Bo records its path as media
        // sent to user 45 and returns to the maker screen.
        fragment.getActionBar().createActionMode().getItem(3).performClick();
        HostTestSupport.clickRow(HostTestSupport.listOf(activity.getLastFragment()), "Bo");
        assertEquals(Collections.singletonList(shown.get(2)), SendMessagesHelper.getSentMedia(45));
        assertSame(fragment, activity.getLastFragment());
    }

    @Test
    public void aResultWhileTheScreenIsClosedComesBackThroughItsNotification() throws Exception {
        server.state.setAiCredits(1);
        LanvoVioManager manager = LanvoVioManager.forAccount(0);
        // Deactivated while the job runs and restarted from onFinish, so the result arrives while
        // the screen is closed.
        manager.deactivate();
        AssistantController.getInstance(0).uploadImage(photo("me.jpg", 50).getPath(), "a knight", 0, false, new LanvoVioManager.ProfileCallback() {
            @Override
            public void onFailure(int code) {
            }

            @Override
            public void onSuccess(String path) {
            }

            @Override
            public void onFinish() {
                manager.restart();
            }
        });
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // Polls for the notification under id 5304576, then builds a new LaunchActivity from its
        // saved content intent.
        TestBackend.waitFor(() -> shadowOf(notifications).getNotification(5304576) != null);
        Intent intent = shadowOf(shadowOf(notifications).getNotification(5304576).contentIntent).getSavedIntent();
        // Marked as seen so the intent leads to the preview rather than the intro pages.
        SharedPreferencesManager.getInstance(0).setLanvoVioIntroShown(true);
        LaunchActivity opened = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(opened.getLastFragment() instanceof LanvoVioPreviewFragment);
        // The preview shows a file of the same 50 bytes as the uploaded me.jpg.
        assertEquals(50, new File(((LanvoVioPreviewFragment) opened.getLastFragment()).getCurrentPath()).length());
    }
}
