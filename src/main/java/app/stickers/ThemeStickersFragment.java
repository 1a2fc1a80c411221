/*
 * Shows a list of theme and sticker items in a VodSearchLayout and reacts to the item actions that
 * the layout reports back through ItemActionHandler. The arguments read in y1 set the title, chat
 * id, color, direction and search flags. createView then builds the optional search field and the
 * results view, and passes in any VodPage that putItem cached earlier under the same chat id.
 * Typed search text goes to the results view as it changes and is also kept in searchText, so a
 * rebuilt view can apply it again and refill the field through pendingQuery. An options dialog
 * offers sharing or an order update through VodRequestManager, and sticker links on Telegram hosts
 * open a sticker set dialog.
 */
package app.stickers;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.tgnet.jv;
import org.telegram.tgnet.l2_2;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.Cells.GraySectionCell;
import org.telegram.ui.Cells.LoadingCell;
import org.telegram.ui.Components.ShareAlert;
import org.telegram.ui.Components.StickersAlert;
import org.telegram.ui.Components.y6;

import app.api.VodRequestManager;
import types.ContentType;
import types.SortOrder;
import app.ui.cards.ThemeBigCell;
import handlers.ItemActionHandler;
import app.vod.VodItem;
import app.vod.VodPage;

public class ThemeStickersFragment extends BaseFragment implements ItemActionHandler {

    /**
     * Created anew in each createView call; the search callbacks and the theme descriptions refer
     * to it, and z1 unregisters its notifications.
     */
    private VodSearchLayout resultsView;
    /**
     * Extra menu entry under doneItemId; the search listener's h callback shows it and its g
     * callback hides it, and pressing it applies searchText to the results.
     */
    private ActionBarMenuItem menuItem;
    private ActionBarMenuItem searchItem;

    private boolean rtl;
    /**
     * Starts from the "searching" argument and is then toggled by the search listener;
     * restoreSearch and createView read it to bring back an open search.
     */
    boolean searching;
    private String title;
    /**
     * Last text recorded from the search field by the k callback; it starts empty, so createView
     * applies no query on the first build.
     */
    private String searchText = "";
    /**
     * Holds searchText across a rebuild until the h callback copies it into the search field, and
     * is then cleared so it is applied only once.
     */
    private String pendingQuery;
    private long chatId;
    private long color;
    private boolean searchEnabled;
    /**
     * Menu ids given to the action bar menu; the click handler compares against doneItemId and
     * handles -1 separately.
     */
    private int searchItemId = 1;
    private int doneItemId = 2;
    /**
     * Pages cached per id by putItem; createView hands the page for chatId to the new
     * VodSearchLayout, or null if none was stored.
     */
    private LongSparseArray<VodPage> loadedItems = new LongSparseArray<>();

    public ThemeStickersFragment(Bundle args) {
        super(args);
    }

    /**
     * Handles a choice from the dialog built in showOptionsMenu: which 0 shares the item and which
     * 1 sends the order update. The link, id and type come from the theme or sticker inside
     * vodItem; for any other content type, name stays null, id stays 0 and type stays 0.
     */
    private void onMenuOptionClicked(VodItem vodItem, final VodRequestManager.ResultCallback callback, DialogInterface d, int which) {
        // The dialogs below need an activity, so when there is none the choice is dropped.
        if (getParentActivity() == null) {
            return;
        }
        String name = null;
        long id = 0;
        int type = 0;
        if (vodItem.getType() == ContentType.Theme) {
            name = vodItem.getTheme().getLink();
            id = vodItem.getTheme().getId();
            type = ContentType.Theme.ordinal();
        } else if (vodItem.getType() == ContentType.Sticker) {
            name = vodItem.getSticker().getLink();
            id = vodItem.getSticker().getId();
            type = ContentType.Sticker.ordinal();
        }
        if (which == 0) {
            ShareAlert shareAlert = new ShareAlert(getParentActivity(), null, name, false, name, false);
            // The flag is true only for themes, found by comparing the stored ordinal.
            shareAlert.r3(id, type == ContentType.Theme.ordinal());
            showDialog(shareAlert);
        } else if (which == 1) {
            // With no callback, the update request is not sent at all.
            if (callback != null) {
                final AlertDialog progressDialog = new AlertDialog(getParentActivity(), 3);
                progressDialog.G0(true);
                progressDialog.show();
                // Sends the id and type ordinal with SortOrder.Applied and 0; the progress dialog
                // stays up until one of the two callbacks below dismisses it.
                VodRequestManager.getInstance().updateVodOrder(d_4, id, type, SortOrder.Applied, 0, new VodRequestManager.ResultCallback() {
                    @Override
                    public void onError(int errorCode) {
                        // The caller's callback hears the error first, then the progress dialog
                        // closes and a short generic error toast appears.
                        callback.onError(errorCode);
                        progressDialog.dismiss();
                        Toast.makeText(ApplicationLoader.applicationContext, LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        callback.onSuccess(result);
                        progressDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Reopens the search field if the fragment was searching; it does nothing when searchItem was
     * never built, for example when search is disabled.
     */
    private void restoreSearch() {
        if (searchItem != null && searching) {
            searchItem.D0(true);
        }
    }

    @Override
    public void onPresentFragment(BaseFragment fragment) {
        M1(fragment);
    }

    @Override
    public void F1() {
        super.F1();
        // Posts restoreSearch to the UI thread with a 100 ms delay instead of calling it directly.
        AndroidUtilities.runOnUIThread(this::restoreSearch, 100);
    }

    @Override
    public boolean showOptionsMenu(VodItem vodItem, boolean isSearchList, VodRequestManager.ResultCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
        CharSequence[] items;
        int[] icons;
        if (vodItem.getType() == ContentType.Theme) {
            items = new CharSequence[]{LocaleController.getString("ShareTheme", R.string.ShareTheme), LocaleController.getString("DeleteFromList", R.string.DeleteFromList)};
        } else {
            items = new CharSequence[]{LocaleController.getString("ShareSticker", R.string.ShareSticker), LocaleController.getString("DeleteFromList", R.string.DeleteFromList)};
        }
        icons = new int[]{R.drawable.msg_share, R.drawable.msg_delete};
        boolean canDelete = true;
        if (vodItem.getType() == ContentType.Theme) {
            // Only an available theme or sticker keeps the delete entry; other types leave
            // canDelete true.
            canDelete = vodItem.getTheme().isAvailable();
        } else if (vodItem.getType() == ContentType.Sticker) {
            canDelete = vodItem.getSticker().isAvailable();
        }
        if (!canDelete) {
            // Clears the second label and its icon, while share stays at index 0 as
            // onMenuOptionClicked expects.
            items[1] = null;
            icons[1] = 0;
        }
        builder.l(items, icons, (dialog, which) -> onMenuOptionClicked(vodItem, callback, dialog, which));
        AlertDialog dialog = builder.a();
        showDialog(dialog);
        if (canDelete) {
            // Runs after showDialog and only when delete is kept, and recolors the last entry with
            // the dialogTextRed2 and dialogRedIcon theme keys.
            dialog.J0(dialog.t0() - 1, Theme.z1("dialogTextRed2"), Theme.z1("dialogRedIcon"));
        }
        return true;
    }


    @Override
    public ArrayList<ThemeDescription> getThemeDescriptions() {
        ArrayList<ThemeDescription> themeDescriptions = new ArrayList<>();
        themeDescriptions.add(new ThemeDescription(g, ThemeDescription.V, null, null, null, null, "actionBarDefaultSubmenuBackground"));
        themeDescriptions.add(new ThemeDescription(g, ThemeDescription.U, null, null, null, null, "actionBarDefaultSubmenuItem"));
        themeDescriptions.add(new ThemeDescription(g, ThemeDescription.q, null, null, null, null, "avatar_backgroundActionBarBlue"));
        themeDescriptions.add(new ThemeDescription(g, ThemeDescription.y, null, null, null, null, "avatar_actionBarSelectorBlue"));
        themeDescriptions.add(new ThemeDescription(g, ThemeDescription.V, null, null, null, null, "actionBarDefaultSubmenuBackground"));
        themeDescriptions.add(new ThemeDescription(g, ThemeDescription.U, null, null, null, null, "actionBarDefaultSubmenuItem"));

        themeDescriptions.add(new ThemeDescription(g, ThemeDescription.w, null, null, null, null, "actionBarDefaultIcon"));
        themeDescriptions.add(new ThemeDescription(g, ThemeDescription.x, null, null, null, null, "actionBarDefaultTitle"));
        themeDescriptions.add(new ThemeDescription(g, ThemeDescription.y, null, null, null, null, "actionBarDefaultSelector"));

        themeDescriptions.add(new ThemeDescription(resultsView, ThemeDescription.t, null, null, null, null, "chats_actionIcon"));
        themeDescriptions.add(new ThemeDescription(resultsView, ThemeDescription.v, null, null, null, null, "chats_actionBackground"));
        themeDescriptions.add(new ThemeDescription(resultsView, ThemeDescription.v | ThemeDescription.G, null, null, null, null, "chats_actionPressedBackground"));

        themeDescriptions.add(new ThemeDescription(resultsView, ThemeDescription.q, null, null, null, null, "windowBackgroundGray"));
        themeDescriptions.add(new ThemeDescription(resultsView, ThemeDescription.F, null, null, null, null, "actionBarDefault"));
        themeDescriptions.add(new ThemeDescription(resultsView, ThemeDescription.C, null, null, null, null, "listSelectorSDK21"));

        themeDescriptions.add(new ThemeDescription(resultsView, ThemeDescription.s, null, null, null, null, "emptyListPlaceholder"));
        themeDescriptions.add(new ThemeDescription(resultsView, ThemeDescription.B, null, null, null, null, "progressCircle"));

        themeDescriptions.add(new ThemeDescription(resultsView, ThemeDescription.s, null, null, null, null, "windowBackgroundWhiteGrayText2"));
        themeDescriptions.add(new ThemeDescription(resultsView, 0, new Class[]{GraySectionCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteGrayText2"));
        themeDescriptions.add(new ThemeDescription(resultsView, ThemeDescription.u, new Class[]{GraySectionCell.class}, null, null, null, "graySection"));

        themeDescriptions.add(new ThemeDescription(resultsView, 0, new Class[]{GraySectionCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteGrayText2"));
        themeDescriptions.add(new ThemeDescription(resultsView, ThemeDescription.u, new Class[]{GraySectionCell.class}, null, null, null, "graySection"));
        themeDescriptions.add(new ThemeDescription(resultsView, 0, new Class[]{LoadingCell.class}, new String[]{"progressBar"}, null, null, null, "progressCircle"));
        themeDescriptions.add(new ThemeDescription(resultsView, ThemeDescription.v, new Class[]{ThemeBigCell.class}, new String[]{"mainLayout"}, null, null, null, "windowBackgroundWhite"));
        return themeDescriptions;
    }

    @Override
    public void putItem(long id, VodPage cacheCatalog) {
        if (cacheCatalog == null) {
            return;
        }
        loadedItems.put(id, cacheCatalog);
    }

    @Override
    public void openSticker(VodItem vodItem) {
        if (vodItem == null || vodItem.getSticker() == null) return;
        Uri url = Uri.parse(vodItem.getSticker().getLink());
        // A missing scheme becomes the empty string, so the comparisons below never see null.
        String scheme = url.getScheme() != null ? url.getScheme().toLowerCase() : "";
        if ("http".equals(scheme) || "https".equals(scheme)) {
            try {
                // Normalizes the scheme of web links only; if this throws, the unnormalized Uri is
                // kept.
                url = url.normalizeScheme();
            } catch (Exception e) {
            }
        }
        // Short name of the sticker set taken from a Telegram link
        String shortName = null;
        if (url.getHost() != null) {
            String host = url.getHost().toLowerCase();
            // Only these three hosts are recognised, compared in lower case; any other host leaves
            // shortName null and nothing opens.
            if (host.equals("telegram.me") || host.equals("t.me") || host.equals("telegram.dog")) {
                String path = url.getPath();
                if (path != null && path.length() > 1) {
                    // Drops the leading slash and any "addstickers/" text, so "/addstickers/MySet"
                    // gives "MySet" and "/MySet" also gives "MySet". A bare "/" is skipped by the
                    // length check.
                    shortName = path.substring(1).replace("addstickers/", "");
                }
            }
        }
        if (shortName != null) {
            // Puts the short name into field c of a new jv and shows it in a StickersAlert
            // together with vodItem.
            l2_2 inputStickerSet = new jv();
            inputStickerSet.c = shortName;
            showDialog(new StickersAlert(getParentActivity(), this, inputStickerSet, null, null, null, vodItem));
        }
    }

    @Override
    public View createView(android.content.Context context) {
        g.setAllowOverlayTitle(true);
        // Falls back to the AppName string when the title argument is missing or empty.
        if (title != null && title.length() > 0) {
            g.setTitle(title);
        } else {
            g.setTitle(LocaleController.getString("AppName", R.string.AppName));
        }
        g.setBackButtonImage(R.drawable.ic_ab_back);
        g.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void b(int id) {
                // Id -1 goes to s0(); doneItemId hides the keyboard and applies the stored
                // searchText to the results.
                if (id == -1) {
                    s0();
                } else if (id == doneItemId) {
                    AndroidUtilities.hideKeyboard(getParentActivity().getCurrentFocus());
                    if (resultsView != null) {
                        resultsView.setSearchQuery(searchText);
                    }
                }
            }
        });
        // The search field and the done entry exist only when search_enable is true, which is the
        // default; otherwise searchItem and menuItem stay null, and restoreSearch and the listener
        // check for that.
        if (searchEnabled) {
            ActionBarMenu menu = g.z();
            menuItem = menu.k(doneItemId, R.drawable.ic_ab_search, AndroidUtilities.dp(56));
            menuItem.setVisibility(View.GONE);
            (searchItem = menu.d(searchItemId, R.drawable.ic_ab_search).K0(true).I0(new ActionBarMenuItem.ActionBarMenuItemSearchListener() {
                @Override
                public void g() {
                    if (menuItem != null) {
                        menuItem.setVisibility(View.GONE);
                    }
                    AndroidUtilities.hideKeyboard(getParentActivity().getCurrentFocus());
                    searching = false;
                    if (resultsView != null) {
                        resultsView.setSearchQuery(null);
                    }
                }

                @Override
                public void j(EditText editText) {
                    if (resultsView != null) {
                        resultsView.setSearchQuery(editText.getText().toString());
                    }
                }

                @Override
                public void k(EditText editText) {
                    searchText = editText.getText().toString();
                }

                @Override
                public void h() {
                    searching = true;
                    if (menuItem != null) {
                        menuItem.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(pendingQuery)) {
                        searchItem.getSearchField().setText(pendingQuery);
                        searchItem.getSearchField().setSelection(pendingQuery.length());
                        pendingQuery = null;
                    }
                }
            })).getSearchField().setHint(LocaleController.getString("Search", R.string.Search));
        }

        e = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) e;
        // Passes chatId, 4, color and rtl, plus a flag that is true only while searching with no
        // text yet, and the cached page for chatId. The new view replaces the reference held in
        // resultsView.
        frameLayout.addView(resultsView = new VodSearchLayout(getParentActivity(), chatId, 4, this, color, false, rtl, searching && TextUtils.isEmpty(searchText), loadedItems.get(chatId)));
        // A query that survived a rebuild is applied to the new view at once and is queued in
        // pendingQuery for the search field.
        if (!TextUtils.isEmpty(searchText)) {
            if (resultsView != null) {
                resultsView.setSearchQuery(searchText);
            }
            pendingQuery = searchText;
        }
        return e;
    }

    @Override
    public boolean y1() {
        title = l.getString("title");
        chatId = l.getLong("chat_id", 0);
        color = l.getLong("color", -1);
        rtl = l.getBoolean("rtl", false);
        searching = l.getBoolean("searching", false);
        searchEnabled = l.getBoolean("search_enable", true);
        if (color == -1) {
            color = y6.c(5);
        }
        return true;
    }

    @Override
    public void z1() {
        resultsView.unregisterNotifications();
        super.z1();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }
}
