/*
 * Runs a content screen with a collapsible banner header above a ViewPager of tab pages. It
 * requests a HomeLayout from VodRequestManager and receives it through NotificationCenter, matched
 * by classGuid. bindData then rebuilds the banner slider and sizes the header, and setupTabs
 * attaches a VodPagerAdapter that creates one VodSearchLayout per tab when first needed. The list
 * of the selected page reports its scrolling here: scrollX, scrollY and topOffset are shared
 * state. updateScrollOffset turns the list position into topOffset, VodHeaderLayout draws from it,
 * and updateLayout moves the tab strip. When pages change, syncPageScroll scrolls the newly shown
 * list so the header stays collapsed by the same amount.
 */
package app.stickers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import ads.NativeAdManager;

import app.ads.AdManager;
import app.api.VodRequestManager;
import org.telegram.ui.Cells.DialogCell;
import app.ui.cards.HorizontalListCell;
import app.ui.cards.ShowMoreHeaderView;
import app.vod.HomeLayout;
import app.vod.VodItem;
import app.vod.VodPage;

import types.ContentType;
import types.PageType;
import types.SortOrder;

import slider.TabsIndicator;

import banner.ImageItem;
import banner.ImageItemView;

import tabs.TabStrip;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BackDrawable;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.Components.EmptyTextProgressView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RadialProgressView;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.ShareAlert;
import org.telegram.ui.Components.StickersAlert;
import org.telegram.ui.Components.y6;
import org.telegram.ui.StickersActivity;
import org.telegram.ui.ThemeActivity;

import handlers.ItemActionHandler;

/**
 * Its overrides handle load results from NotificationCenter, callbacks from page layouts (options
 * menu, scrolling, fragment presentation, detail caching) and banner media requests. The observers
 * added in onFragmentCreate are removed in onFragmentDestroy.
 */
public class VodFragment extends BaseFragment implements NotificationCenter.NotificationCenterDelegate, ItemActionHandler, ImageItem.Listener {
    private TabStrip tabStrip;
    private FrameLayout contentLayout;
    /**
     * Last bound layout. Null means nothing is loaded or a reload is pending; createView rebinds
     * it instead of requesting again when it is already set.
     */
    private HomeLayout pageData;
    /**
     * Tab list taken from pageData. Its indexes match the pageViews slots and the pager positions.
     */
    private ArrayList<VodItem> items;
    private RadialProgressView progressView;
    private EmptyTextProgressView emptyView;
    /**
     * Starts true. When mode is nonzero, updateScrollOffset sets it to whether the header is at
     * least partly expanded, and the transition callbacks read it.
     */
    private boolean visible = true;
    private FrameLayout pagerContainer;
    private ViewPager pager;
    /**
     * List of the current primary page. onScrolled counts only this list's deltas, and
     * updateLayout applies the glow offset to it; syncPageScroll swaps it when a page becomes
     * primary.
     */
    private RecyclerListView listView;
    private View placeholder;
    private FrameLayout emptyLayout;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Copied from pageData.isShowSearch() and handed to every VodSearchLayout created afterwards.
     */
    private boolean fullscreenMode;
    /**
     * Created by the VodHeaderLayout constructor, so it stays null until createView has built the
     * header.
     */
    private TabsIndicator bannerView;
    /**
     * Banner height in dp, not pixels. It is 0 until bindData sees banners, then comes from the
     * layout's aspect ratio or falls back to 110.
     */
    private int headerHeight = 0;
    private boolean autoPlay;
    /**
     * Status bar height in pixels when the action bar occupies it, otherwise 0. VodHeaderLayout
     * uses it as top padding and subtracts it from the banner height.
     */
    private int statusBarOffset;
    /**
     * While true, updateScrollOffset ignores scrolling and updateLayout leaves the pager's top
     * margin alone.
     */
    private boolean paused;
    private String title;
    /**
     * Held as a long and cast to int wherever a view color is set. bindData replaces it with the
     * layout's color.
     */
    private long backgroundColor = y6.g(5L, null);
    private boolean hasTabs;
    private int tabId;
    /**
     * How far, in pixels, the banner header is currently expanded: dp(headerHeight) when fully
     * open and 0 once the first list row has scrolled away.
     */
    private int topOffset;
    private VodHeaderLayout headerView;
    private boolean pendingClose;
    /**
     * One slot per tab, filled when getPageView first builds that page. bindData replaces the
     * array whenever a non-empty tab list arrives.
     */
    private VodSearchLayout[] pageViews;
    private int mode;
    private ActionBarMenuItem moreMenuItem;
    /**
     * Returned by setAnimationInProgress when a backward transition starts and passed back to
     * onAnimationFinish when it ends.
     */
    private int observerToken;
    private String lineColorKey = "actionBarTabLine";
    private String activeTextKey = "actionBarTabActiveText";
    private String inactiveTextKey = "actionBarTabUnactiveText";
    /**
     * Tab strip height in dp. It is used for the strip, the header measurement and the pager's top
     * margin.
     */
    private int tabBarHeight = 44;
    private int pageType;
    /**
     * Item to open after loading. It is reset to 0 right after the request is sent, so each item
     * is requested once per read of the arguments.
     */
    private int itemId;
    /**
     * Accumulated scroll of the primary list in pixels. syncPageScroll uses it as the target when
     * aligning another page.
     */
    private int scrollX;
    private int scrollY;
    /**
     * Per-item page details keyed by vod id. A VodSearchLayout gets its entry when created;
     * reloads and VODPageRefresh notifications empty the cache.
     */
    private LongSparseArray<VodPage> detailCache = new LongSparseArray<>();

    public VodFragment(Bundle args) {
        super(args);
        // An analytics event is logged each time this fragment is constructed.
        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("VODClick", null);
    }

    /**
     * Computes topOffset from the first visible child. Only a child at adapter position 0 with a
     * non-negative top counts; any other case collapses the header to 0. For example, row 0 at top
     * 120 gives topOffset 120, and once row 0 scrolls off screen it gives 0. Nothing happens while
     * paused or when the list is empty.
     */
    private void updateScrollOffset() {
        if (listView != null && listView.getChildCount() > 0) {
            if (!paused) {
                View child = listView.getChildAt(0);
                RecyclerListView.Holder holder = (RecyclerListView.Holder) listView.findContainingViewHolder(child);
                int newOffset = child.getTop();
                if (newOffset < 0 || holder == null || holder.getAdapterPosition() != 0) {
                    newOffset = 0;
                }

                // Redraws and relayouts only on a real change. Redrawing lets
                // VodHeaderLayout.onDraw recompute banner alpha and height, and updateLayout moves
                // the tab strip.
                if (topOffset != newOffset) {
                    topOffset = newOffset;
                    headerView.invalidate();
                    if (mode != 0) visible = topOffset != 0;
                    updateLayout(true);
                }
            }
        }
    }

    /**
     * Adds a listener that runs once before the next draw and then removes itself. By then layout
     * has settled, so topOffset and the tab strip position can be recomputed from real child
     * positions. It does nothing before the view exists.
     */
    private void registerPreDrawListener() {
        if (fragmentView == null) {
            return;
        }

        fragmentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (fragmentView != null) {
                    updateScrollOffset();
                    updateLayout(true);
                    fragmentView.getViewTreeObserver().removeOnPreDrawListener(this);
                }

                return true;
            }
        });
    }

    /**
     * Returns the cached page for a tab or builds it on first request. The new page receives the
     * fields as they are at that moment (headerHeight, fullscreenMode, autoPlay) and any cached
     * detail for the tab's vod id, which may be null. A position past the array's end gets an
     * empty View.
     */
    private View getPageView(int position) {
        if (pageViews.length <= position) {
            return new View(getParentActivity());
        }
        if (pageViews[position] == null) {
            VodSearchLayout searchLayout = new VodSearchLayout(getParentActivity(), this.items.get(position), headerHeight, this, fullscreenMode, autoPlay, detailCache.get(this.items.get(position).getVodId()));
            pageViews[position] = searchLayout;
            // The first page ever built becomes the tracked list, so scroll tracking works before
            // any page-selected event.
            if (listView == null) {
                listView = searchLayout.getListView();
            }
        }
        return pageViews[position];
    }

    /**
     * Applies the layout's color to the action bar, the tab strip and the header, and resets the
     * header to fully expanded. It then attaches a fresh adapter. The pager has its adapter before
     * setViewPager binds the strip to it.
     */
    private void setupTabs() {
        w0().P((int) backgroundColor, false);
        tabStrip.setBackgroundColor((int) backgroundColor);
        headerView.setBackgroundColor((int) backgroundColor);
        // With a single tab there is nothing to switch to, so the selection indicator is given
        // zero height.
        if (items.size() == 1) {
            tabStrip.setIndicatorHeight(0);
        }

        topOffset = AndroidUtilities.dp(headerHeight);

        bannerView.setVisibility(View.VISIBLE);
        headerView.requestLayout();
        headerView.invalidate();
        pager.setAdapter(new VodPagerAdapter());

        tabStrip.setViewPager(pager);
        // The saved tab index is restored only when there are several tabs; with one tab, position
        // 0 is the only choice.
        if (hasTabs) {
            tabStrip.setCurrentTab(tabId);
        }
    }

    /**
     * Pull-to-refresh handler. It drops cached details and the current layout and requests the
     * main format again; the result comes back through mainFormatLoaded. It rereads item_id from
     * the arguments, so the linked item is requested again on every refresh.
     */
    private void reloadData() {
        detailCache.clear();
        pageData = null;
        VodRequestManager.getInstance().loadMainFormat(currentAccount, classGuid, pageType);
        itemId = arguments.getInt("item_id", 0);
        if (itemId != 0) {
            VodRequestManager.getInstance().loadVodItem(currentAccount, itemId, classGuid);
            itemId = 0;
        }
    }

    /**
     * Runs the chosen options-menu entry: index 0 shares and index 1 removes the item from the
     * list. Link and id come from the theme or the sticker; any other content type leaves them at
     * null and 0. Removal requires a callback. It shows a cancellable progress dialog and sends
     * the order update. Both outcomes are forwarded to the callback before the dialog is
     * dismissed; errors also show a toast.
     */
    private void handleMenuAction(VodItem item, VodRequestManager.ResultCallback callback, boolean reload, DialogInterface dialogInterface, int i) {
        if (getParentActivity() == null) {
            return;
        }

        String link = null;
        long id = 0;
        int type = 0;
        if (item.getType() == ContentType.Theme) {
            link = item.getTheme().getLink();
            id = item.getTheme().getId();
            type = ContentType.Theme.ordinal();
        } else if (item.getType() == ContentType.Sticker) {
            link = item.getSticker().getLink();
            id = item.getSticker().getId();
            type = ContentType.Sticker.ordinal();
        }

        if (i == 0) {
            ShareAlert alert = new ShareAlert(getParentActivity(), null, link, false, link, false);
            alert.r3(id, type == ContentType.Theme.ordinal());
            showDialog(alert);
        } else if (i == 1 && callback != null) {
            AlertDialog progress = new AlertDialog(getParentActivity(), 3);
            progress.setCanCancel(true);
            progress.show();

            VodRequestManager.getInstance().updateVodOrder(currentAccount, id, type, SortOrder.Applied, 0, new VodRequestManager.ResultCallback() {
                @Override
                public void onError(int code) {
                    callback.onError(code);
                    progress.dismiss();
                    Toast.makeText(ApplicationLoader.applicationContext, LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Object data) {
                    callback.onSuccess(data);
                    progress.dismiss();
                    // On success, reload repeats the reset done by reloadData so the main format
                    // is fetched again without cached details.
                    if (reload) {
                        detailCache.clear();
                        pageData = null;
                        VodRequestManager.getInstance().loadMainFormat(currentAccount, classGuid, pageType);
                    }
                }
            });
        }
    }

    /**
     * Scrolls the list at position so the header collapse matches the current scroll. It acts only
     * when either list has not scrolled past the header. The page then scrolls so its Y becomes
     * min(scrollY, header px). Example: header 330 px, scrollY 500, page Y 0 gives dY 330. If
     * primary is true, the page also becomes the tracked list. Exceptions, such as a page that is
     * not built yet, are swallowed.
     */
    private void syncPageScroll(int position, boolean primary) {
        try {
            VodSearchLayout pageView = pageViews[position];
            RecyclerListView pageList = pageView.getListView();

            int pageScrollX = pageView.getCurrentDX();
            int pageScrollY = pageView.getCurrentDY();

            listView.clearFocus();
            pageList.clearFocus();

            if (AndroidUtilities.dp(headerHeight) > scrollY || pageScrollY < AndroidUtilities.dp(headerHeight)) {
                int dX = (scrollX - pageScrollX);
                int dY = Math.min(scrollY, AndroidUtilities.dp(headerHeight)) - pageScrollY;

                if (primary) {
                    scrollX = pageScrollX;
                    // Equals min(scrollY, header px), the Y the page will reach once scrollBy
                    // completes.
                    scrollY = pageScrollY + dY;
                    pageList.scrollBy(dX, dY);
                    listView = pageList;
                } else {
                    pageList.scrollBy(dX, dY);
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) pageList.getLayoutManager();
            } else {
                // Both lists are already past the header and look the same at the top, so the page
                // is not moved; a primary page only has its own offsets adopted.
                if (primary) {
                    listView = pageList;
                    scrollX = pageScrollX;
                    scrollY = pageScrollY;
                }
            }
        } catch (Exception e) {
        }

        // The selected tab is recorded both here and in pageData, so rebinding the same layout
        // reopens that tab.
        if (primary) {
            tabId = position;
            if (pageData != null) {
                pageData.setTabId(position);
            }
        }
    }

    /**
     * Applies a loaded layout and always stops the refresh spinner first. For a non-empty tab list
     * it unregisters the old pages, clears scroll tracking and sizes a new page array. Tabs are
     * shown only when there are more than one. An empty list, or a null layout, shows the empty
     * view inside the swipe layout so the user can pull to retry.
     */
    private void bindData(HomeLayout pageData) {
        swipeRefresh.setRefreshing(false);
        this.pageData = pageData;
        if (this.pageData != null) {
            tabId = pageData.getTabId();
            progressView.setVisibility(View.GONE);
            items = this.pageData.getTabList();
            if (items != null && items.size() > 0) {
                emptyView.setVisibility(View.GONE);
                swipeRefresh.setVisibility(View.GONE);
                if (pageViews != null) {
                    for (VodSearchLayout pageView : pageViews) {
                        if (pageView != null) {
                            pageView.unregisterNotifications();
                        }
                    }
                }
                listView = null;
                scrollX = 0;
                scrollY = 0;
                pageViews = new VodSearchLayout[items.size()];

                if (items.size() > 1) {
                    tabStrip.setVisibility(View.VISIBLE);
                    hasTabs = true;
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                swipeRefresh.setVisibility(View.VISIBLE);
            }

            // The slider is emptied even when no banners arrive. headerHeight is recomputed only
            // when banners exist; otherwise it keeps its previous value.
            ArrayList<VodItem> banners = this.pageData.getSliderList();
            this.bannerView.removeAllItems();
            if (banners != null && banners.size() > 0) {
                for (VodItem banner : banners) {
                    ImageItem bannerView = new ImageItemView(getParentActivity());
                    bannerView.setItem(banner).setScaleType(banner.isAspectFit() ? ImageItem.ScaleType.Fit : ImageItem.ScaleType.CenterCrop).setListener(this);
                    bannerView.setExtras(new Bundle());
                    this.bannerView.addItem(bannerView);
                }


                if (this.pageData.getAspectRatio() != 0) {
                    // Converts the aspect ratio to a banner height below the action bar, in dp.
                    // Example: ratio 0.5, width 1080 px and action bar 168 px give 372 px, which
                    // is 124 dp at density 3.
                    headerHeight = (int) ((int) (this.pageData.getAspectRatio() * AndroidUtilities.displaySize.x) - ActionBar.getCurrentActionBarHeight());
                    headerHeight = (int) (headerHeight / AndroidUtilities.density);
                } else {
                    headerHeight = 110;
                }

                if (banners.size() == 1) {
                    this.bannerView.notifyDataChanged();
                }

                this.bannerView.setPresetTransformer(this.pageData.getSliderAnimation());
            }

            // These flags and the color are read by setupTabs and by pages built later through the
            // adapter, so they are set before setupTabs runs.
            autoPlay = this.pageData.isRTL();
            fullscreenMode = this.pageData.isShowSearch();
            backgroundColor = this.pageData.getColor();

            // setupTabs runs for any non-null list, including an empty one, so the colors and
            // adapter are reset either way.
            if (items != null) {
                setupTabs();
            }
        } else {
            progressView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void B1() {
        super.B1();
    }

    @Override
    public void onPresentFragment(BaseFragment fragment) {
        presentFragment(fragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerPreDrawListener();
    }

    @Override
    protected void onTransitionAnimationEnd(boolean backward, boolean first) {
        if (backward) {
            if (!first) {
                if (mode != 0 && visible) {
                    paused = false;
                }

                NativeAdManager.getInstance().refreshLoadersOfTypeAsync(NativeAdManager.AdType.VodNative);
                NativeAdManager.getInstance().refreshDialogLoadersAsync();
                AdManager.getInstance().loadAds();
            }

            NotificationCenter.getInstance(currentAccount).onAnimationFinish(observerToken);
        }
    }

    @Override
    protected void onTransitionAnimationStart(boolean backward, boolean first) {
        if ((!backward && first) || (backward && !first)) {
            if (mode != 0 && visible && !pendingClose) {
                paused = true;
            }
        }

        if (backward) {
            // Holds back the listed notifications during a backward animation. The token is stored
            // so the end callback can release the same set.
            observerToken = NotificationCenter.getInstance(currentAccount).setAnimationInProgress(observerToken, new int[]{NotificationCenter.dialogsNeedReload, NotificationCenter.closeChats, NotificationCenter.mediaCountDidLoad, NotificationCenter.mediaCountsDidLoad});
        }
    }

    /**
     * Ids 1 to 4 match the branches in createView's item-click handler. It is called only for the
     * Vidotheme page type.
     */
    public void setupMenu() {
        moreMenuItem = actionBar.createMenu().addItem(0, R.drawable.ic_ab_other);
        moreMenuItem.setContentDescription(LocaleController.getString("AccDescrMoreOptions", R.string.AccDescrMoreOptions));
        moreMenuItem.addSubItem(1, R.drawable.msg_theme, LocaleController.getString("ThemeSettings", R.string.ThemeSettings));
        moreMenuItem.addSubItem(2, R.drawable.msg_sticker, LocaleController.getString("StickerSettings", R.string.StickerSettings));
        moreMenuItem.addSubItem(3, R.drawable.send_theme, LocaleController.getString("SendTheme", R.string.SendTheme));
        moreMenuItem.addSubItem(4, R.drawable.send_sticker, LocaleController.getString("SendStickerPreview", R.string.SendStickerPreview));
    }

    @Override
    public boolean showOptionsMenu(VodItem item, boolean reload, VodRequestManager.ResultCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
        boolean allow = true;
        CharSequence[] items = item.getType() == ContentType.Theme ? new CharSequence[]{LocaleController.getString("ShareTheme", R.string.ShareTheme), LocaleController.getString("DeleteFromList", R.string.DeleteFromList)} : new CharSequence[]{LocaleController.getString("ShareSticker", R.string.ShareSticker), LocaleController.getString("DeleteFromList", R.string.DeleteFromList)};
        int[] icons = new int[]{R.drawable.msg_share, R.drawable.msg_delete};

        if ((item.getType() == ContentType.Theme && !item.getTheme().isAvailable()) || (item.getType() == ContentType.Sticker && !item.getSticker().isAvailable())) {
            items[1] = null;
            icons[1] = 0;
            allow = false;
        }

        builder.setItems(items, icons, (di, i) -> {
            this.handleMenuAction(item, callback, reload, di, i);
        });

        AlertDialog alert = builder.create();
        showDialog(alert);

        if (allow) {
            // The last item is the remove entry, so only that one is colored red.
            alert.setItemColor(alert.getItemsCount() - 1, Theme.getColor("dialogTextRed2"), Theme.getColor("dialogRedIcon"));
        }

        return true;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        if (view != listView) {
            return;
        }

        scrollX += dx;
        scrollY += dy;
        updateScrollOffset();
    }

    @Override
    public ArrayList<ThemeDescription> getThemeDescriptions() {
        if (listView == null) {
            listView = new RecyclerListView(getParentActivity());
        }
        ThemeDescription.ThemeDescriptionDelegate cellDelegate = new ThemeDescription.ThemeDescriptionDelegate() {
            @Override
            public void didSetColor() {
                if (pageViews != null) {
                    for (VodSearchLayout pageView : pageViews) {
                        if (pageView != null && pageView.getListView() != null && pageView.getListView().getAdapter() != null) {
                            pageView.getListView().getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            }
        };

        ArrayList<ThemeDescription> themeDescriptions = new ArrayList<>();

        themeDescriptions.add(new ThemeDescription(contentLayout, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, "windowBackgroundGray"));
        themeDescriptions.add(new ThemeDescription(tabStrip, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, "avatar_backgroundActionBarBlue"));

        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{DialogCell.class}, new String[]{"nameTextView"}, null, null, null, "chats_name"));

        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, "windowBackgroundGray"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{ShowMoreHeaderView.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlueHeader"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{ShowMoreHeaderView.class}, new String[]{"seeMoreTextView"}, null, null, null, "windowBackgroundWhiteBlueHeader"));

        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{HorizontalListCell.class}, null, new Paint[]{Theme.dialogs_namePaint[0], Theme.dialogs_namePaint[1]}, null, null, "chats_name"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{HorizontalListCell.class}, Theme.dialogs_countGrayPaint, null, null, "chats_unreadCounterMuted"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{HorizontalListCell.class}, Theme.dialogs_countTextPaint, null, null, "chats_unreadCounterText"));

        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{HorizontalListCell.class}, null, new Paint[]{Theme.dialogs_nameEncryptedPaint[0], Theme.dialogs_nameEncryptedPaint[1]}, null, null, "chats_secretName"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{HorizontalListCell.class}, null, new Drawable[]{Theme.dialogs_lockDrawable}, null, "chats_secretIcon"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{HorizontalListCell.class}, null, new Drawable[]{Theme.dialogs_pinnedDrawable}, null, "chats_pinnedIcon"));

        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{HorizontalListCell.class}, null, new Paint[]{Theme.dialogs_messagePaint[0], Theme.dialogs_messagePaint[1]}, null, null, "chats_message"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{HorizontalListCell.class}, null, new Paint[]{Theme.dialogs_messagePrintingPaint[0], Theme.dialogs_messagePrintingPaint[1]}, null, null, "chats_actionMessage"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{HorizontalListCell.class}, Theme.dialogs_timePaint, null, null, "chats_date"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{HorizontalListCell.class}, Theme.dialogs_pinnedPaint, null, null, "chats_pinnedOverlay"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{HorizontalListCell.class}, Theme.dialogs_tabletSeletedPaint, null, null, "chats_tabletSelectedOverlay"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{HorizontalListCell.class}, null, null, null, "windowBackgroundWhite"));

        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SUBMENUBACKGROUND, null, null, null, null, "actionBarDefaultSubmenuBackground"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SUBMENUITEM, null, null, null, null, "actionBarDefaultSubmenuItem"));

        themeDescriptions.add(new ThemeDescription(headerView, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, "avatar_backgroundActionBarBlue"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SELECTORCOLOR, null, null, null, null, "avatar_actionBarSelectorBlue"));

        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_ITEMSCOLOR, null, null, null, null, "actionBarDefaultIcon"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_TITLECOLOR, null, null, null, null, "actionBarDefaultTitle"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SELECTORCOLOR, null, null, null, null, "actionBarDefaultSelector"));

        // A description with no view exists only to trigger the delegate on color changes.
        themeDescriptions.add(new ThemeDescription(null, 0, null, null, null, cellDelegate, "avatar_backgroundBlue"));

        return themeDescriptions;
    }

    @Override
    public void putItem(long itemId, VodPage detail) {
        if (detail == null)
            return;

        detailCache.put(itemId, detail);
    }

    @Override
    public void loadMedia(ImageItem imageItem) {
        imageItem.getLoader().openWithOptions(getParentActivity(), this, this, autoPlay);
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.mainFormatLoaded) {
            try {
                if ((int) args[1] == classGuid) {
                    bindData((HomeLayout) args[0]);
                }
            } catch (Exception ignore) {
            }
        } else if (id == NotificationCenter.VODItemLoaded) {
            try {
                if ((int) args[2] == classGuid) {
                    swipeRefresh.setRefreshing(false);
                    VodItem item = (VodItem) args[1];
                    if (item != null) {
                        item.openWithOptions(getParentActivity(), this, this, autoPlay);
                    }
                }
            } catch (Exception ignore) {
            }
        } else if (id == NotificationCenter.VODPageRefresh) {
            detailCache.clear();
        }
    }

    @Override
    public void openSticker(VodItem item) {
        if (item != null && item.getSticker() != null) {
            Uri data = Uri.parse(item.getSticker().getLink());
            String scheme = data.getScheme() != null ? data.getScheme().toLowerCase() : "";
            if ("http".equals(scheme) || "https".equals(scheme)) {
                try {
                    // normalizeScheme lowercases the scheme; the host is lowercased separately
                    // below before the comparison.
                    data = data.normalizeScheme();
                } catch (Exception ignore) {
                }
            }

            String path = null;
            if (data.getHost() != null) {
                String host = data.getHost().toLowerCase();
                if (host.equals("telegram.me") || host.equals("t.me") || host.equals("telegram.dog")) {
                    String linkPath = data.getPath();
                    if (linkPath != null && linkPath.length() > 1) {
                        path = linkPath.substring(1).replace("addstickers/", "");
                    }
                }
            }

            if (path != null) {
                TLRPC.InputStickerSet stickerSet = new TLRPC.TL_inputStickerSetShortName();
                stickerSet.short_name = path;
                showDialog(new StickersAlert(getParentActivity(), this, stickerSet, null, null, null, item));
            }
        }
    }

    @Override
    protected ActionBar createActionBar(Context context) {
        ActionBar header = new ActionBar(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return super.onTouchEvent(event);
            }
        };

        header.P((int) backgroundColor, false);
        header.setItemsColor(Theme.getColor("actionBarDefaultIcon"), false);
        header.setItemsColor(Theme.getColor("actionBarActionModeDefaultIcon"), true);
        header.setBackButtonDrawable(new BackDrawable(false));
        header.setCastShadows(false);
        header.setAddToContainer(false);
        header.setTitle(title);
        header.setOccupyStatusBar(Build.VERSION.SDK_INT >= 21 && !AndroidUtilities.isTablet());
        return header;
    }

    @Override
    public View createView(Context context) {
        topOffset = AndroidUtilities.dp(headerHeight);
        statusBarOffset = actionBar.getOccupyStatusBar() ? AndroidUtilities.statusBarHeight : 0;

        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (getParentActivity() == null) {
                    return;
                }
                // Id -1 closes the fragment; ids 1 to 4 open the screens added by setupMenu.
                if (id == -1) {
                    finishFragment();
                } else if (id == 1) {
                    Bundle args = new Bundle();
                    args.putString("title", LocaleController.getString("ThemeSettings", R.string.ThemeSettings));
                    args.putBoolean("from_vidotheme", true);
                    presentFragment(new ThemeActivity(0, args));
                } else if (id == 2) {
                    Bundle args = new Bundle();
                    args.putString("title", LocaleController.getString("StickerSettings", R.string.StickerSettings));
                    presentFragment(new StickersActivity(0, args));
                } else if (id == 3) {
                    presentFragment(new ThemeShareFragment(null));
                } else if (id == 4) {
                    presentFragment(new StickerLinkShareFragment(null));
                }
            }
        });

        if (pageType == PageType.Vidotheme.ordinal()) {
            setupMenu();
        }

        contentLayout = new FrameLayout(context) {

            // Every layout pass recomputes topOffset, so the header follows list size changes as
            // well as scrolling.
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                updateScrollOffset();
            }

            @Override
            public boolean hasOverlappingRendering() {
                return false;
            }
        };

        fragmentView = contentLayout;

        emptyLayout = new FrameLayout(context);
        emptyLayout.setVisibility(View.VISIBLE);
        contentLayout.addView(emptyLayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));
        placeholder = new View(context);
        placeholder.setBackground(Theme.f1(AndroidUtilities.dp(18), placeholder, contentLayout));
        emptyLayout.addView(placeholder, LayoutHelper.createFrame(36, 36, Gravity.CENTER));
        progressView = new RadialProgressView(context);
        progressView.setSize(AndroidUtilities.dp(28));
        progressView.setProgressColor(Theme.getColor("chat_serviceText"));
        emptyLayout.addView(progressView, LayoutHelper.createFrame(32, 32, Gravity.CENTER));
        swipeRefresh = new SwipeRefreshLayout(context);
        // The spinner appears just below the action bar and the tab bar, where it is not covered.
        swipeRefresh.setProgressViewOffset(true, AndroidUtilities.dp(tabBarHeight + 5) + ActionBar.getCurrentActionBarHeight(), AndroidUtilities.dp(tabBarHeight + 25) + ActionBar.getCurrentActionBarHeight());
        swipeRefresh.setOnRefreshListener(this::reloadData);
        emptyView = new EmptyTextProgressView(context);
        emptyView.setText(LocaleController.getString("NoResult", R.string.NoResult));
        emptyView.showTextView();
        emptyView.setShowAtCenter(true);
        emptyView.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.GONE);
        swipeRefresh.addView(emptyView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, -1.0f));

        contentLayout.addView(swipeRefresh, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, -1.0f));

        pagerContainer = new FrameLayout(context);
        pagerContainer.setTag("viewPager");
        pager = new ViewPager(context);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While dragging, the neighboring page is aligned before it scrolls into view. If
                // the page at position is the current one or after it, the incoming page is
                // position + 1; otherwise it is position itself.
                if (positionOffsetPixels > 0) {
                    int currentPosition;

                    if (position >= pager.getCurrentItem()) {
                        currentPosition = position + 1;
                    } else {
                        currentPosition = position;
                    }

                    syncPageScroll(currentPosition, false);
                }
            }

            @Override
            public void onPageSelected(int position) {
                syncPageScroll(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        contentLayout.setBackgroundColor(Theme.getColor("windowBackgroundGray"));
        pagerContainer.addView(pager, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));
        contentLayout.addView(pagerContainer, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));
        headerView = new VodHeaderLayout(context);
        headerView.setBackgroundColor((int) (backgroundColor));
        contentLayout.addView(headerView);

        contentLayout.addView(actionBar);

        tabStrip = new TabStrip(context);
        tabStrip.setVisibility(View.GONE);
        tabStrip.setIndicatorCornerRadius(AndroidUtilities.dpf2(3));
        tabStrip.setIndicatorColor(Theme.getColor(lineColorKey));
        tabStrip.setTextSelectColor(Theme.getColor(activeTextKey));
        tabStrip.setTextUnselectColor(Theme.getColor(inactiveTextKey));
        tabStrip.setTextsize(15);
        tabStrip.setTabPadding(16, tabBarHeight - 4, 16, 0);
        tabStrip.setBackgroundColor((int) (backgroundColor) + 0x60000000);
        tabStrip.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        contentLayout.addView(tabStrip, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, tabBarHeight, Gravity.TOP));

        o0(true);

        // A layout already held, for example after the view is rebuilt, is bound directly instead
        // of being requested again.
        if (pageData == null) {
            VodRequestManager.getInstance().loadMainFormat(currentAccount, classGuid, pageType);
        } else {
            bindData(pageData);
        }

        updateLayout(true);
        if (itemId != 0) {
            VodRequestManager.getInstance().loadVodItem(currentAccount, itemId, classGuid);
            itemId = 0;
        }

        return fragmentView;
    }

    @Override
    public void updateLayout(boolean animated) {
        int headerHeight = (actionBar.getOccupyStatusBar() ? AndroidUtilities.statusBarHeight : 0) + ActionBar.getCurrentActionBarHeight() + AndroidUtilities.dp(hasTabs ? tabBarHeight : 0);

        if (pagerContainer != null && pagerContainer.getLayoutParams() != null && !paused) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pagerContainer.getLayoutParams();
            // The params are reassigned only on change. setLayoutParams requests a layout,
            // contentLayout.onLayout calls updateScrollOffset, and that can call back here, so
            // setting them every time would keep requesting layouts.
            if (layoutParams.topMargin != headerHeight) {
                layoutParams.topMargin = headerHeight;
                pagerContainer.setLayoutParams(layoutParams);
            }
        }
        if (listView != null) {
            listView.setTopGlowOffset(topOffset);
        }

        if (tabStrip != null) {
            // Places the tab strip right below the action bar plus the expanded header part, so it
            // slides up as topOffset shrinks.
            tabStrip.setTranslationY((actionBar.getOccupyStatusBar() ? AndroidUtilities.statusBarHeight : 0) + ActionBar.getCurrentActionBarHeight() + topOffset);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (pager != null && pager.getCurrentItem() != 0) {
            pager.setCurrentItem(0);
            return false;
        }

        return super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (bannerView != null) {
            bannerView.setCustomVisible(false);
        }

        super.onConfigurationChanged(newConfig);
        registerPreDrawListener();
        if (bannerView != null) {
            bannerView.setRunning(false);
        }
    }

    @Override
    public boolean onFragmentCreate() {
        tabId = arguments.getInt("tab_id", 0);
        title = arguments.getString("title", LocaleController.getString("AppName", R.string.AppName));
        itemId = arguments.getInt("item_id", 0);
        pageType = arguments.getInt("page_type", PageType.VOD.ordinal());
        NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.mainFormatLoaded);
        NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.VODItemLoaded);
        NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.VODPageRefresh);

        return true;
    }

    @Override
    public void onFragmentDestroy() {
        // Every page built so far is unregistered too, since each registered its own
        // notifications.
        super.onFragmentDestroy();
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.mainFormatLoaded);
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.VODItemLoaded);
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.VODPageRefresh);

        if (pageViews != null) {
            for (VodSearchLayout pageView : pageViews) {
                if (pageView != null) {
                    pageView.unregisterNotifications();
                }
            }
        }

        o0(false);
    }

    /**
     * Serves pages from getPageView, so each page view is built once and reused when the pager
     * asks for it again. No pager state is saved or restored.
     */
    private class VodPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).getTitle();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A reused view may still be attached from an earlier instantiation. It is detached
            // from this container and any other parent before being added.
            View view = getPageView(position);
            try {
                container.removeView(view);
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeAllViews();
                }
                container.addView(view);
            } catch (Exception ignore) {
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the view itself, so equality identifies
            // it.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // Null observers are ignored.
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }
    }

    /**
     * Header that hosts the banner slider and draws the colored band behind the action bar and
     * tabs. Its constructor creates the outer bannerView, so the slider exists only once a header
     * is built. The slider starts hidden and cycles every 5000 ms.
     */
    private class VodHeaderLayout extends FrameLayout {
        private Paint backgroundPaint;
        private int backgroundColorValue;

        public VodHeaderLayout(Context context) {
            super(context);
            backgroundPaint = new Paint();
            setWillNotDraw(false);

            bannerView = new TabsIndicator(context);
            bannerView.setVisibility(View.GONE);
            bannerView.setPresetTransformer(TabsIndicator.Transformer.Tablet);
            bannerView.setPresetIndicator(TabsIndicator.IndicatorPosition.Center_Bottom);
            bannerView.setCustomAnimation(null);
            bannerView.setDuration(5000);
            addView(bannerView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Height is the action bar, status bar, banner (headerHeight + 3 dp) and tab bar.
            // Example: 168 + 72 + 339 + 132 = 711 px at density 3 with headerHeight 110. Width
            // always follows contentLayout.
            int width = contentLayout.getMeasuredWidth();
            int height = ActionBar.getCurrentActionBarHeight() + (actionBar.getOccupyStatusBar() ? AndroidUtilities.statusBarHeight : 0) + AndroidUtilities.dp(headerHeight + 3) + AndroidUtilities.dp(hasTabs ? tabBarHeight : 0);
            setMeasuredDimension(width, height);
            setLayoutParams(new FrameLayout.LayoutParams(width, height));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        /**
         * actionBarHeight is the measured height minus the banner, i.e. status bar, action bar and
         * tab bar. The band is drawn down to that height plus topOffset, with the shadow at its
         * edge.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            setPadding(0, statusBarOffset, 0, 0);

            int actionBarHeight = getMeasuredHeight() - AndroidUtilities.dp(headerHeight + 3);
            int width = contentLayout.getMeasuredWidth();
            canvas.drawRect(0, 0, width, topOffset + actionBarHeight, backgroundPaint);
            if (parentLayout != null) parentLayout.drawHeaderShadow(canvas, topOffset + actionBarHeight);

            // Banner fades in as the list header scrolls into view
            float factor = (float) topOffset / AndroidUtilities.dp(headerHeight);

            // The factor is 1 when the header is fully expanded and 0 when it is collapsed; 165 px
            // of 330 gives 0.5, a half-faded banner.
            bannerView.setAlpha(factor);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
            // The banner fills the band between the status bar and the tab strip, so its height
            // shrinks with topOffset.
            params.height = (actionBarHeight) + topOffset - AndroidUtilities.dp(hasTabs ? tabBarHeight : 0) - statusBarOffset;
            params.width = width;
            bannerView.setLayoutParams(params);

            // The title fades opposite to the banner. This is skipped while headerHeight is 0,
            // where the factor's divisor is zero.
            if (headerHeight != 0) {
                actionBar.getTitleTextView().setAlpha(1 - factor);
            }
        }

        @Override
        public void setBackgroundColor(int color) {
            if (color != backgroundColorValue) {
                backgroundPaint.setColor(backgroundColorValue = color);
                invalidate();
            }
        }
    }
}
