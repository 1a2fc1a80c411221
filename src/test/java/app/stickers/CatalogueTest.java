/*
 * Exercises the catalogue screens end to end against a local BackendServer that TestBackend
 * starts, with an account registered before each test. Screens are reached in one of two ways: by
 * launching LaunchActivity with an intent whose action names the catalogue or a push, or by
 * opening a ThemeStickersFragment with a chat_id and a searching flag. Loading is asynchronous, so
 * tests poll with TestBackend.waitFor until counts or texts appear, and list finds the current
 * page's list through the ViewPager and VodSearchLayout. Some tests replace a single backend route
 * with a handler that throws a 500 status to check the error toast. tearDown clears the
 * process-wide player and notification centres.
 */
package app.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.HostTestSupport;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.StickersActivity;
import org.telegram.ui.ThemeActivity;

import java.util.List;

import slider.TabsIndicator;

import backend.BackendServer;
import backend.TestBackend;
import ui.VodLauncher;
import ui.VodThemeFragment;

/** The catalogue's jobs, from the launcher intents through the screens to the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class CatalogueTest {
    /**
     * Kept so a test can replace a route on the running server.
     */
    private BackendServer server;
    /**
     * Set by launch and by openList. Push checks and started-activity assertions read whichever
     * activity was opened last.
     */
    private LaunchActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.registerAccount();
    }

    private BaseFragment launch(Intent intent) {
        // setup takes the activity through create, start and resume, so its first fragment is
        // already on the stack when it is read.
        activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        return activity.getLastFragment();
    }

    private VodFragment openCatalogue(String action) throws Exception {
        // A random suffix makes each launch's action string different while keeping the given
        // action as its prefix. The wait returns only once the first page's list exists and has
        // rows.
        VodFragment fragment = (VodFragment) launch(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).setAction(action + Math.random()));
        TestBackend.waitFor(() -> list(fragment) != null && list(fragment).getAdapter() != null && list(fragment).getAdapter().getItemCount() > 0);
        return fragment;
    }

    private static RecyclerListView list(BaseFragment fragment) {
        ViewPager pager = HostTestSupport.find(fragment.getFragmentView(), ViewPager.class);
        // With an adapted ViewPager the search is limited to the pager's first child view;
        // otherwise it covers the whole fragment view. The method returns null until a
        // VodSearchLayout exists, so callers can poll on it.
        View page = pager != null && pager.getAdapter() != null ? pager.getChildAt(0) : fragment.getFragmentView();
        VodSearchLayout layout = HostTestSupport.find(page == null ? fragment.getFragmentView() : page, VodSearchLayout.class);
        return layout == null ? null : layout.getListView();
    }

    private static void scrollToEnd(RecyclerListView list, int expected) throws Exception {
        // Each round that is still short of the expected count scrolls the list far down so the
        // next page is requested, then returns false so waitFor tries again.
        TestBackend.waitFor(() -> {
            if (list.getAdapter().getItemCount() >= expected) {
                return true;
            }
            HostTestSupport.row(list, list.getAdapter().getItemCount() - 2);
            list.scrollBy(0, 10000);
            return false;
        });
    }

    private ThemeStickersFragment openList(long id, boolean searching) throws Exception {
        android.os.Bundle args = new android.os.Bundle();
        args.putLong("chat_id", id);
        args.putBoolean("searching", searching);
        ThemeStickersFragment fragment = HostTestSupport.open(new ThemeStickersFragment(args));
        // The activity is taken from the fragment's parent so later checks on started activities
        // look at the one that hosts this list.
        activity = (LaunchActivity) fragment.getParentActivity();
        return fragment;
    }

    @Test
    public void homeShowsTabsAndPagesToTheEnd() throws Exception {
        VodFragment home = openCatalogue("com.tmessages.OpenVODActivity");
        List<String> texts = HostTestSupport.texts(home.getFragmentView());
        assertTrue(texts.containsAll(List.of("Films", "Collections", "Live and more")));
        RecyclerListView films = list(home);
        // The film list is expected to page to exactly 15 items. The idle pass and the assertion
        // that follow show that no further page is loaded after the end is reached.
        scrollToEnd(films, 15);
        HostTestSupport.idle();
        assertEquals(15, films.getAdapter().getItemCount());

        // pull to refresh: the list asks again from the first page; the spinner stops with the answer
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) films.getParent();
        // SwipeRefreshLayout.setRefreshing does not call its listener. The private mListener is
        // therefore read by reflection and called directly, as a user's pull would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The refresh counts as done once the spinner has stopped and at least the 6 items of a
        // first page are back.
        TestBackend.waitFor(() -> !swipe.isRefreshing() && films.getAdapter().getItemCount() >= 6);

        // the catalogue's own refresh binds the home again; its two banners stay two
        java.lang.reflect.Field homeRefresh = VodFragment.class.getDeclaredField("swipeRefresh");
        // The home's own SwipeRefreshLayout is private, so it is read by reflection, and the same
        // mListener field is then used on that instance.
        homeRefresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(homeRefresh.get(home))).onRefresh();
        // A rebind builds a new film list, so the wait ends when list no longer returns the old
        // one.
        TestBackend.waitFor(() -> list(home) != null && list(home) != films);
        HostTestSupport.idle();
        TabsIndicator banners = HostTestSupport.find(home.getFragmentView(), TabsIndicator.class);
        assertEquals(2, HostTestSupport.find(banners, ViewPager.class).getAdapter().getCount());
    }

    @Test
    public void homeBoxRowsOpenTheirSubListAndTheSearchButtonOpensSearch() throws Exception {
        VodFragment home = openCatalogue("com.tmessages.OpenVODActivity");
        ViewPager pager = HostTestSupport.find(home.getFragmentView(), ViewPager.class);
        // Page 1 is the box tab. ViewPager keeps one page on each side attached by default, so
        // both pages can be reached as children 0 and 1.
        pager.setCurrentItem(1);
        HostTestSupport.idle();
        RecyclerListView boxes = HostTestSupport.find(pager.getChildAt(1), VodSearchLayout.class).getListView();
        TestBackend.waitFor(() -> boxes.getAdapter() != null && boxes.getAdapter().getItemCount() == 4);
        assertTrue(HostTestSupport.texts(boxes).containsAll(List.of("New this week", "Harbour Nights", "Classics", "The Old Mill")));
        // Row 0 opens its sub-list as a ThemeStickersFragment that is expected to load 5 items.
        // Finishing it returns to the home for the search check.
        HostTestSupport.clickRow(boxes, 0);
        ThemeStickersFragment box = (ThemeStickersFragment) activity.getLastFragment();
        TestBackend.waitFor(() -> list(box) != null && list(box).getAdapter() != null && list(box).getAdapter().getItemCount() == 5);
        box.finishFragment();

        VodSearchLayout films = HostTestSupport.find(pager.getChildAt(0), VodSearchLayout.class);
        // The last child of the films layout is taken as the search button. It opens a search list
        // that stays empty until a term is entered.
        films.getChildAt(films.getChildCount() - 1).performClick();
        ThemeStickersFragment search = (ThemeStickersFragment) activity.getLastFragment();
        assertEquals(0, list(search).getAdapter().getItemCount());
    }

    @Test
    public void themeCatalogueMenuOpensSettingsAndSendScreens() throws Exception {
        VodFragment themes = openCatalogue("com.tmessages.OpenVidothemeActivity");
        assertTrue(HostTestSupport.texts(themes.getFragmentView()).containsAll(List.of("Themes", "Stickers", "My list")));
        Class<?>[] screens = {ThemeActivity.class, StickersActivity.class, ThemeShareFragment.class, StickerLinkShareFragment.class};
        // Menu ids 1 to 4 map in order onto the screens array. Each opened screen is finished so
        // the next id is sent to the catalogue again.
        for (int id = 1; id <= 4; id++) {
            themes.getActionBar().getActionBarMenuOnItemClick().onItemClick(id);
            assertEquals(screens[id - 1], activity.getLastFragment().getClass());
            activity.getLastFragment().finishFragment();
        }
    }

    private void push(long itemId) {
        // The push action gets a random suffix like the catalogue launches; item_id picks the item
        // and page_type is 1 for both push tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).setAction("com.tmessages.VOD.service" + Math.random());
        launch(intent.putExtra("item_id", itemId).putExtra("page_type", 1));
    }

    @Test
    public void pushOpensAThemeByIdAndApplyOpensItsLink() throws Exception {
        push(501);
        // The item lookup is asynchronous, so the test waits for the theme screen before reading
        // it. "Apply theme" then starts an activity whose data is the theme's addtheme link.
        TestBackend.waitFor(() -> activity.getLastFragment() instanceof VodThemeFragment);
        View theme = activity.getLastFragment().getFragmentView();
        assertTrue(HostTestSupport.texts(theme).contains("Forest Night"));
        HostTestSupport.clickText(theme, "Apply theme");
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("https://t.me/addtheme/ForestNight", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void pushOpensAUsernameLinkInItsChat() throws Exception {
        // Item 404 is expected to resolve to a username link that opens a ChatActivity for dialog
        // -7010.
        push(404);
        TestBackend.waitFor(() -> activity.getLastFragment() instanceof ChatActivity);
        assertEquals(-7010, ((ChatActivity) activity.getLastFragment()).getDialogId());
    }

    @Test
    public void itemsOpenByTheirType() throws Exception {
        // Robolectric's ShadowMediaPlayer refuses data sources that have no registered MediaInfo,
        // so the radio URL is given a 1000 ms duration and no preparation delay before it is
        // played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://media.example.org/radio/hour.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ThemeStickersFragment live = openList(3, false);
        // List 3 mixes item types: a live item opens the VodLauncher sheet, and the two links open
        // a browser intent. Radio plays as message 403 and a second tap pauses it. The channel
        // opens its chat.
        TestBackend.waitFor(() -> list(live).getAdapter() != null && list(live).getAdapter().getItemCount() == 5);
        HostTestSupport.clickRow(list(live), "News live");
        assertNotNull(VodLauncher.getActiveSheet());
        VodLauncher.getActiveSheet().dismiss();
        HostTestSupport.clickRow(list(live), "Our website");
        assertEquals("https://example.org/news", shadowOf(activity).getNextStartedActivity().getDataString());
        HostTestSupport.clickRow(list(live), "Sport live");
        assertEquals("https://live.example.org/sport", shadowOf(activity).getNextStartedActivity().getDataString());
        HostTestSupport.clickRow(list(live), "Radio hour");
        assertEquals(403, ((TLRPC.Message) MediaController.getInstance().getPlayingMessageObject().messageOwner).id);
        HostTestSupport.clickRow(list(live), "Radio hour");
        assertTrue(MediaController.getInstance().isMessagePaused());
        HostTestSupport.clickRow(list(live), "News channel");
        TestBackend.waitFor(() -> activity.getLastFragment() instanceof ChatActivity);
        assertEquals(-7010, ((ChatActivity) activity.getLastFragment()).getDialogId());

        // In sticker list 12, tapping row 0 is expected to show a dialog that names the pack.
        ThemeStickersFragment stickers = openList(12, false);
        TestBackend.waitFor(() -> list(stickers).getAdapter() != null && list(stickers).getAdapter().getItemCount() == 5);
        HostTestSupport.clickRow(list(stickers), 0);
        assertTrue(HostTestSupport.dialogTexts().contains("HappyCats"));
    }

    @Test
    public void subListPagesAndAnUnknownListShowsNoResult() throws Exception {
        ThemeStickersFragment films = openList(1, false);
        // List 1 loads at least 6 items first and then pages to 15. An unknown id such as 999 ends
        // in the "No results" text rather than an empty list.
        TestBackend.waitFor(() -> list(films).getAdapter() != null && list(films).getAdapter().getItemCount() >= 6);
        scrollToEnd(list(films), 15);

        ThemeStickersFragment unknown = openList(999, false);
        TestBackend.waitFor(() -> HostTestSupport.texts(unknown.getFragmentView()).contains("No results"));
    }

    @Test
    public void searchFiltersTitlesUnderTheParentAndAnEmptyTermShowsNothing() throws Exception {
        ThemeStickersFragment search = openList(11, true);
        assertEquals(0, list(search).getAdapter().getItemCount());
        // Search under parent 11 shows nothing before a term is typed. Opening the search field,
        // setting "mi" and sending editor action 0 submits the term, and two titles are expected
        // back.
        search.getActionBar().createMenu().getItem(1).toggleSearch(false);
        EditText field = search.getActionBar().createMenu().getItem(1).getSearchField();
        field.setText("mi");
        field.onEditorAction(0);
        TestBackend.waitFor(() -> list(search).getAdapter().getItemCount() == 2);
        assertTrue(HostTestSupport.texts(search.getFragmentView()).containsAll(List.of("Midnight", "Mint")));
    }

    @Test
    public void longPressSharesAThemeLink() throws Exception {
        ThemeStickersFragment themes = openList(11, false);
        TestBackend.waitFor(() -> list(themes).getAdapter() != null && list(themes).getAdapter().getItemCount() >= 6);
        // Long-pressing the first theme and choosing "Share theme" is expected to show a dialog
        // that contains that theme's link.
        HostTestSupport.row(list(themes), 0).performLongClick();
        HostTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Share theme");
        assertTrue(HostTestSupport.dialogTexts().contains("https://t.me/addtheme/OceanBlue"));
    }

    @Test
    public void deleteFromListRemovesAnAppliedThemeAndAFailureToasts() throws Exception {
        ThemeStickersFragment mine = openList(13, false);
        // List 13 starts with three items, and a successful delete leaves two.
        TestBackend.waitFor(() -> list(mine).getAdapter() != null && list(mine).getAdapter().getItemCount() == 3);
        HostTestSupport.row(list(mine), 0).performLongClick();
        HostTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete from list");
        TestBackend.waitFor(() -> list(mine).getAdapter().getItemCount() == 2);
        // the app sends the theme's own id (1500), not the item's (500): that theme goes, the others stay
        List<String> left = HostTestSupport.texts(mine.getFragmentView());
        assertTrue(left.contains("Sunset") && !left.contains("Ocean Blue"));

        // From here on the feedback route answers with status 500, so the second delete fails and
        // the app is expected to show "An error occurred" as a toast.
        server.route("v2/vod/feedback/", request -> {
            throw new BackendServer.Status(500);
        });
        HostTestSupport.row(list(mine), 0).performLongClick();
        HostTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete from list");
        TestBackend.waitFor(() -> "An error occurred".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sendThemeChecksTheFieldsThenSends() throws Exception {
        ThemeShareFragment send = HostTestSupport.open(new ThemeShareFragment(null));
        View root = send.getFragmentView();
        HostTestSupport.clickText(root, "Send");
        // Sending with empty fields shows the name error first. The fields are then filled in
        // layout order: name, a second text field, and the link.
        assertTrue(HostTestSupport.texts(root).contains("Enter the theme name"));
        List<EditText> fields = fields(root);
        fields.get(0).setText("Dawn");
        fields.get(1).setText("Ana");
        fields.get(2).setText("https://t.me/theme/Dawn");
        HostTestSupport.clickText(root, "Send");
        // A link without /addtheme/ is refused with its own message; with a valid link the screen
        // shows "Sent" and a "Theme sent" toast.
        assertTrue(HostTestSupport.texts(root).contains("The link must be an /addtheme/ link"));
        fields.get(2).setText("https://t.me/addtheme/Dawn");
        HostTestSupport.clickText(root, "Send");
        TestBackend.waitFor(() -> HostTestSupport.texts(root).contains("Sent"));
        assertEquals("Theme sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendStickerPackChecksTheLink() throws Exception {
        StickerLinkShareFragment send = HostTestSupport.open(new StickerLinkShareFragment(null));
        View root = send.getFragmentView();
        fields(root).get(0).setText("https://t.me/addtheme/Dawn");
        HostTestSupport.clickText(root, "Send");
        // The sticker form takes a single link field and requires an /addstickers/ link.
        assertTrue(HostTestSupport.texts(root).contains("The link must be an /addstickers/ link"));
        fields(root).get(0).setText("https://t.me/addstickers/Dawn");
        HostTestSupport.clickText(root, "Send");
        TestBackend.waitFor(() -> HostTestSupport.texts(root).contains("Sent"));
        assertEquals("Sticker pack sent", ShadowToast.getTextOfLatestToast());

        // Breaking the send_theme route makes the sticker send fail as well, which shows that the
        // sticker form posts to that route too.
        server.route("v2/vod/send_theme/", request -> {
            throw new BackendServer.Status(500);
        });
        fields(root).get(0).setText("https://t.me/addstickers/Dusk");
        HostTestSupport.clickText(root, "Send");
        TestBackend.waitFor(() -> "An error occurred".equals(ShadowToast.getTextOfLatestToast()));
    }

    @After
    public void tearDown() throws Exception {
        // the player and the notification centres are one per process: the next test starts with none
        // playing and without this test's lists listening
        java.lang.reflect.Field player = MediaController.class.getDeclaredField("instance");
        player.setAccessible(true);
        player.set(null, null);
        java.lang.reflect.Field global = NotificationCenter.class.getDeclaredField("globalInstance");
        global.setAccessible(true);
        global.set(null, null);
        java.lang.reflect.Field centres = NotificationCenter.class.getDeclaredField("instances");
        centres.setAccessible(true);
        // Each slot of the per-account array is cleared while the array object itself is kept.
        java.util.Arrays.fill((Object[]) centres.get(null), null);
    }

    /**
     * Collects every EditText depth-first in child order, so list indexes follow the on-screen
     * field order.
     */
    private static List<EditText> fields(View root) {
        List<EditText> out = new java.util.ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
