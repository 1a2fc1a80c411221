/*
 * A FrameLayout screen that loads pages of VOD items for one id through VodRequestManager and
 * shows them in a pull-to-refresh grid. requestPage sends the requests, and results come back
 * later as VODItemsLoaded notifications that are matched by classGuid. onItemsLoaded then appends
 * them to the shared loadState and builds or updates the adapter through setVODAdapter. The scroll
 * listener reads loadState.loading and endReached[0] to decide when to fetch the next page, while
 * reload, setSearchQuery and VODPageRefresh reset that state and start again from the first page.
 * Observers added in initViews stay registered until unregisterNotifications is called, and the
 * optional floating search button slides away while scrolling down.
 */
package app.stickers;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import models.ItemListModel;
import types.ContentType;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.v0_2;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.RadialProgressView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.CombinedDrawable;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.y6;

import app.vod.VodPage;
import app.vod.VodItem;

import adapters.ItemAdapter;
import t4.BoxItemAdapter;

import app.ui.cards.ShowMoreHeaderView;
import app.ui.cards.StickerBigCell;
import app.ui.cards.ThemeBigCell;
import app.ui.cards.VodCell;
import app.ui.cards.StickerCell;

import handlers.ItemActionHandler;

import app.api.VodRequestManager;

/**
 * onDetachedFromWindow only calls super, so the notification observers stay attached until the
 * owner calls unregisterNotifications.
 */
public class VodSearchLayout extends FrameLayout implements NotificationCenter.NotificationCenterDelegate {

    /**
     * Read once at construction; it picks both the ConnectionsManager and the per-account
     * NotificationCenter used for the life of the view.
     */
    protected int accountId;
    /**
     * Unique tag passed with every request; didReceivedNotification drops VODItemsLoaded events
     * whose third argument differs, so several layouts can listen to the same notification.
     */
    private int classGuid;
    /**
     * When non-null, requestPage searches instead of loading; only setSearchQuery assigns it.
     */
    private String searchQuery;
    private boolean rtl;
    private boolean showFloatingButton;

    private long chatId;
    private long peerId;
    private long accentColor;

    private ItemActionHandler callback;
    /**
     * Shared paging model: items accumulate across pages, slot 0 of maxIds and endReached is the
     * main id and slot 1 any other id, and loading blocks overlapping page requests. Resets
     * replace the whole object rather than clearing it.
     */
    private ItemListModel loadState;
    /**
     * Holds either an ItemAdapter or a BoxItemAdapter, created by setVODAdapter on the first page
     * and reused for later pages; setSearchQuery sets it to null so the next result builds a fresh
     * one.
     */
    private Object adapter;

    private LinearLayout progressContainer;
    private RadialProgressView progressView;

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerListView listView;
    private LinearLayoutManager layoutManager;
    private RecyclerView.ItemDecoration itemDecoration;
    private LinearLayout emptyView;
    private ImageView emptyImage;
    private TextView emptyText;

    private ImageView floatingButton;
    /**
     * lastFirstVisible and lastTop keep the previous scroll position for the floating button
     * logic; hasScrollState stays false until the first onScrolled has recorded that baseline.
     */
    private int lastFirstVisible;
    private int lastTop;
    private boolean hasScrollState;
    private boolean fabHidden;
    private boolean isScrolling;
    /**
     * Incremented for each request and passed to the request manager; zero means nothing has been
     * requested since the last reset, which lets requestPage use pendingResult once.
     */
    private int requestCount = 0;
    protected v0_2 currentDialog = null;

    /**
     * Cached first page. When present and requestCount is zero, requestPage shows it without a
     * network call; onItemsLoaded stores the first page it receives here while it is null.
     */
    private VodPage pendingResult;
    /**
     * With no search query, true makes requestPage show an empty one-column grid and send no
     * request.
     */
    private boolean searchMode;

    private int topPadding;
    private final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * Running pixel totals of the list's scroll deltas since creation; nothing here resets them.
     */
    private int currentDX = 0;
    private int currentDY = 0;

    /**
     * initViews must run last because it registers observers, builds the views and may call
     * onItemsLoaded at once with savedResult, all of which read the fields set above.
     */
    public VodSearchLayout(@NonNull Context context, VodItem model,
                           int TopPadding, ItemActionHandler actionHandler, boolean showAddButton, boolean isRtl, VodPage savedResult) {
        super(context);
        accountId = UserConfig.selectedAccount;
        ConnectionsManager.getInstance(accountId);
        classGuid = ConnectionsManager.generateClassGuid();
        loadState = new ItemListModel();
        accentColor = y6.g(5L, null);
        topPadding = TopPadding;
        callback = actionHandler;
        rtl = isRtl;
        chatId = model.getVodId();
        accentColor = model.getColor();
        showFloatingButton = showAddButton;
        pendingResult = savedResult;
        initViews(context);
    }

    /**
     * Same setup as the other constructor, but it takes the id and colour directly and can turn on
     * searchMode.
     */
    public VodSearchLayout(@NonNull Context context, long item_id, int TopPadding,
                           ItemActionHandler actionHandler, long color, boolean ShowSearch, boolean isRtl, boolean isSearch, VodPage savedResult) {
        super(context);
        accountId = UserConfig.selectedAccount;
        ConnectionsManager.getInstance(accountId);
        classGuid = ConnectionsManager.generateClassGuid();
        loadState = new ItemListModel();
        accentColor = y6.g(5L, null);
        topPadding = TopPadding;
        callback = actionHandler;
        rtl = isRtl;
        chatId = item_id;
        accentColor = color;
        showFloatingButton = ShowSearch;
        searchMode = isSearch;
        pendingResult = savedResult;
        initViews(context);
    }

    /**
     * Returns early when the state is unchanged, so repeated scroll events don't restart the
     * animation; hiding slides the button 100dp down over 300ms and turns off clicks until it
     * returns.
     */
    private void setFabHidden(boolean hidden) {
        if (fabHidden == hidden) {
            return;
        }
        fabHidden = hidden;
        ObjectAnimator anim = ObjectAnimator.ofFloat(floatingButton, "translationY", fabHidden ? AndroidUtilities.dp(100) : 0).setDuration(300);
        anim.setInterpolator(interpolator);
        floatingButton.setClickable(!hidden);
        anim.start();
    }

    /**
     * Replaces layoutManager as well, so the scroll and pre-draw listeners measure the new grid.
     * The old decoration is removed first so the offsets don't stack over repeated calls.
     */
    private void setGridAdapter(RecyclerListView.SelectionAdapter gridAdapter, int columns) {
        listView.setLayoutManager(layoutManager = new GridLayoutManager(getContext(), columns));
        if (itemDecoration != null)
            listView.removeItemDecoration(itemDecoration);
        listView.addItemDecoration(itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerListView.Holder holder = (RecyclerListView.Holder) parent.getChildViewHolder(view);
                if (holder != null) {
                    int pos = holder.getAdapterPosition();
                    // Gaps of 4dp go on inner edges only. With 3 columns, position 0 gets left 0
                    // and right 4, position 1 gets 4 and 4, and position 2 gets 4 and 0; with 1
                    // column both sides are 0.
                    outRect.left = pos % columns == 0 ? 0 : AndroidUtilities.dp(4);
                    outRect.right = pos % columns == columns-1 ? 0 : AndroidUtilities.dp(4);
                } else {
                    outRect.left = AndroidUtilities.dp(4);
                    outRect.right = AndroidUtilities.dp(4);
                }
            }
        });
        listView.setAdapter(gridAdapter);
    }

    /**
     * Pull-to-refresh handler. It drops accumulated items and clears pendingResult, so requestPage
     * goes to the network instead of showing the cached page again; slot 1 is seeded from
     * currentDialog only when peerId is set.
     */
    private void reload() {
        requestCount = 0;
        loadState = new ItemListModel();
        loadState.maxIds[0] = chatId == 0 ? Integer.MIN_VALUE : Integer.MAX_VALUE;
        if (peerId != 0 && currentDialog != null) {
            loadState.maxIds[1] = currentDialog.r;
            loadState.endReached[1] = false;
        }
        loadState.loading = true;
        pendingResult = null;
        requestPage();
    }

    /**
     * Picks the action by cell class. Header cells open only when the item has a subset, and
     * sticker and theme cells only when their content is present; exceptions from opening are
     * swallowed so a bad item can't break the click.
     */
    private void openItem(View cell, int position) {
        try {
            if (cell instanceof VodCell) {
                VodCell tmpCell = (VodCell) cell;
                tmpCell.getVODObject().openInternal(getContext(), callback, null, rtl, showFloatingButton);
            } else if (cell instanceof ShowMoreHeaderView) {
                ShowMoreHeaderView tmpCell = (ShowMoreHeaderView)cell;
                VodItem tmpModel = tmpCell.getVODObject();
                if (tmpModel != null && tmpModel.hasSubset()) {
                    tmpModel.openInternal(getContext(), callback, null, rtl, showFloatingButton);
                }
            } else if (cell instanceof StickerCell) {
                StickerCell tmpCell = (StickerCell) cell;
                VodItem tmpModel = tmpCell.getVODObject();
                if ((tmpModel != null) && ((tmpModel.getTheme() != null) || (tmpModel.getSticker() != null))) {
                    tmpModel.openInternal(getContext(), callback, null, rtl, showFloatingButton);
                }
            } else if (cell instanceof ThemeBigCell) {
                ThemeBigCell tmpCell = (ThemeBigCell) cell;
                VodItem vodObject = tmpCell.getVODObject();
                if (vodObject != null && vodObject.getTheme() != null) {
                    vodObject.openInternal(getContext(), callback, null, rtl, showFloatingButton);
                }
            } else if (cell instanceof StickerBigCell) {
                StickerBigCell tmpCell = (StickerBigCell) cell;
                VodItem vodObject = tmpCell.getVODObject();
                if (vodObject != null && vodObject.getSticker() != null) {
                    vodObject.openInternal(getContext(), callback, null, rtl, showFloatingButton);
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Returns false for other cell types so the list treats the press as unhandled, and returns
     * true once a model is found, whether or not the menu is shown. Any exception, such as from
     * the ItemAdapter cast, gives false.
     */
    private boolean onItemLongPressed(View cell, int position) {
        try {
            if (!(cell instanceof StickerCell) &&
                    !(cell instanceof ThemeBigCell) &&
                    !(cell instanceof StickerBigCell))
                return false;

            VodItem tmpModel = null;
            if (cell instanceof StickerCell) {
                StickerCell tmpCell = (StickerCell) cell;
                tmpModel = tmpCell.getVODObject();
            } else if (cell instanceof ThemeBigCell) {
                ThemeBigCell tmpCell = (ThemeBigCell)cell;
                tmpModel = tmpCell.getVODObject();
            } else if (cell instanceof StickerBigCell) {
                StickerBigCell tmpCell = (StickerBigCell) cell;
                tmpModel = tmpCell.getVODObject();
            }

            if (tmpModel == null)
                return false;

            if ((tmpModel.getType() == ContentType.Theme && tmpModel.getTheme() != null) ||
                    (tmpModel.getType() == ContentType.Sticker && tmpModel.getSticker() != null)) {
                if (callback != null) {
                    // The second argument tells the menu whether the list holds a single item; on
                    // success only the pressed position is redrawn.
                    return callback.showOptionsMenu(
                            tmpModel,
                            ((ItemAdapter) adapter).getItemCount() == 1,
                            new VodRequestManager.ResultCallback() {
                                @Override
                                public void onSuccess(Object context) {
                                    if (adapter != null)
                                        ((ItemAdapter) adapter).updateItem(position);
                                }

                                @Override
                                public void onError(int errorCode) {}
                            });
                }
            }
            return true;
        } catch (Exception ignored) {}
        return false;
    }

    /**
     * Builds arguments for a ThemeStickersFragment in search mode, with the same id, colour and
     * direction; nothing happens when callback is null.
     */
    private void openSearch(View v) {
        Bundle args = new Bundle();
        args.putBoolean("rtl", rtl);
        args.putLong("color", accentColor);
        args.putBoolean("searching", true);
        args.putLong("chat_id", chatId);
        args.putString("title", LocaleController.getString("Search", R.string.Search));

        if (callback != null) {
            callback.onPresentFragment(new ThemeStickersFragment(args));
        }
    }

    /**
     * Results from the network branches arrive later through didReceivedNotification. The search
     * branch is checked first, so a query overrides both searchMode and the cached page.
     */
    private void requestPage() {
        if (searchQuery != null) {
            VodRequestManager.getInstance().searchVodItems(accountId, ++requestCount,
                    chatId, classGuid, searchQuery);
        } else if (searchMode) {
            loadState.loading = false;
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            if (progressContainer != null) {
                progressContainer.setVisibility(GONE);
            }

            if (listView != null && listView.getEmptyView() == null) {
                listView.setEmptyView(emptyView);
            }

            setGridAdapter(new ItemAdapter(getContext(), accentColor, 1), 1);
        } else if (pendingResult != null && requestCount == 0) {
            onItemsLoaded(chatId, false, pendingResult);
            ++requestCount;
        } else {
            VodRequestManager.getInstance().loadVodItems(accountId, ++requestCount, chatId, classGuid);
        }
    }

    /**
     * Fastback results are applied only while searching; otherwise they just clear the loading
     * flag.
     */
    private void onItemsLoaded(long id, boolean isFastbackRequest, VodPage model) {
        if (!isFastbackRequest || searchQuery != null) {
            loadState.loading = false;
            // The first page seen is cached and passed to callback.putItem once, because
            // pendingResult is no longer null afterwards.
            if (callback != null && pendingResult == null) {
                pendingResult = model;
                callback.putItem(id, model);
            }

            // Maps the id to a loadState slot: 0 for chatId and 1 for any other id.
            if (id != chatId) {
                id = 1;
            } else {
                id = 0;
            }

            // loading was cleared just above, so this block always hides the progress overlay and
            // attaches the empty view.
            if (!loadState.loading) {
                if (progressContainer != null) {
                    progressContainer.setVisibility(GONE);
                }
                if (listView != null && listView.getEmptyView() == null) {
                    listView.setEmptyView(emptyView);
                }
            }

            if (model != null) {
                // endReached is set when the page has no next link, and that stops the scroll
                // listener from paging further.
                loadState.endReached[(int) id] = model.getNext() == null;
                setVODAdapter(model);
            } else {
                // A null page leaves the items as they are: an existing adapter is only redrawn,
                // or else an empty one-column grid is installed.
                if (listView.getAdapter() != null) {
                    listView.getAdapter().notifyDataSetChanged();
                } else {
                    setGridAdapter(new ItemAdapter(getContext(), accentColor, 1), 1);
                }
            }
        } else {
            loadState.loading = false;
        }
    }

    /**
     * Shows the progress overlay and detaches the empty view while loading with no items, so "no
     * result" doesn't flash before the first page arrives.
     */
    private void showNoResults() {
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        emptyImage.setVisibility(View.VISIBLE);
        emptyText.setText(LocaleController.getString("NoResult", R.string.NoResult));

        if (loadState.loading && loadState.items.isEmpty() && loadState.extraItems.isEmpty()) {
            progressContainer.setVisibility(View.VISIBLE);
            listView.setEmptyView(null);
            emptyView.setVisibility(View.GONE);
        } else {
            progressContainer.setVisibility(View.GONE);
            listView.setEmptyView(emptyView);
        }

        listView.setVisibility(View.VISIBLE);
        // Resetting the bottom padding to 4dp lets the pre-draw listener extend it again.
        listView.setPadding(0, AndroidUtilities.dp(topPadding), 0, AndroidUtilities.dp(4));
    }

    /**
     * The first page creates the adapter with that page's column count; later pages reuse it
     * through setModel, so their column counts are ignored. Box pages use BoxItemAdapter and every
     * other listed type uses ItemAdapter.
     */
    private void setVODAdapter(VodPage vod) {
        try {
            switch (vod.getType()) {
                case VODItem:
                case Sticker:
                case Theme:
                case Link:
                    for (int i=0;i<vod.getResults().size();++i) {
                        VodItem result = (VodItem) vod.getResults().get(i);
                        loadState.items.add(result);
                    }

                    if (adapter != null) {
                        ((ItemAdapter)adapter).setModel(loadState);
                        if (callback != null)
                            callback.onVisibilityChanged(true);
                    } else {
                        setGridAdapter((RecyclerListView.SelectionAdapter) (adapter = new ItemAdapter(getContext(), loadState, accentColor, vod.getColumns())), vod.getColumns());
                    }
                    break;
                case Box:
                    for (int i=0;i<vod.getResults().size();++i) {
                        VodItem result = (VodItem) vod.getResults().get(i);
                        loadState.items.add(result);
                    }

                    if (adapter != null) {
                        ((BoxItemAdapter)adapter).setModel(loadState);
                        if (callback != null)
                            callback.onVisibilityChanged(true);
                    } else {
                        setGridAdapter((RecyclerListView.SelectionAdapter) (adapter = new BoxItemAdapter(getContext(), loadState, callback, accentColor, rtl)), vod.getColumns());
                    }
                    break;
            }
        } catch (Exception ignored) {}
    }

    private void initViews(Context context) {
        // Per-account observers carry load results and refresh requests, while the global one only
        // redraws box adapters.
        NotificationCenter.getInstance(accountId).addObserver(this, NotificationCenter.VODItemsLoaded);
        NotificationCenter.getInstance(accountId).addObserver(this, NotificationCenter.VODPageRefresh);
        NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.AdVodNeedReload);

        loadState = new ItemListModel();
        loadState.maxIds[0] = chatId == 0 ? Integer.MIN_VALUE : Integer.MAX_VALUE;
        loadState.loading = true;

        int top = 0;
        int position = -1;
        if (layoutManager != null) {
            position = layoutManager.findFirstVisibleItemPosition();
            if (position != layoutManager.getItemCount() - 1) {
                RecyclerListView.Holder holder = (RecyclerListView.Holder) listView.findViewHolderForAdapterPosition(position);
                if (holder != null)
                    top = holder.itemView.getTop();
                else
                    position = -1;
            } else {
                position = -1;
            }
        }

        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));

        swipeRefresh = new SwipeRefreshLayout(context);
        listView = new RecyclerListView(context);
        // Runs before every frame but acts only after the last page has loaded.
        listView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (loadState.endReached[0]) {
                    if (listView != null
                        && listView.getChildAt(listView.getChildCount() - 1) != null
                        && listView.getChildCount() >= 1 && listView.getChildAt(0) != null
                        && listView.getChildAt(0).getHeight() != 0) {
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        int visibleItemCount = firstVisibleItem == RecyclerView.NO_POSITION
                                ? 0 : Math.abs(layoutManager.findLastVisibleItemPosition() - firstVisibleItem) + 1;
                        int totalItemCount = listView.getAdapter().getItemCount();

                        // height is the screen height minus the last child's bottom plus its
                        // height, clamped at 0. For example, a 2000px screen with a last child
                        // ending at 900px and 300px tall gives 800.
                        int height = AndroidUtilities.displaySize.y;
                        int curHeight = 0;
                        if (listView.getChildCount() != 0) {
                            curHeight = -listView.getChildAt(listView.getChildCount() - 1).getBottom() - listView.getChildAt(listView.getChildCount() - 1).getHeight();
                        }
                        height += curHeight;
                        if (height < 0) {
                            height = 0;
                        }

                        // Extend the bottom padding so a short, fully loaded list can still scroll under the top padding
                        if (listView.getPaddingBottom() <= AndroidUtilities.dp(4) && firstVisibleItem + visibleItemCount >= totalItemCount && currentDY < AndroidUtilities.dp(topPadding) && loadState.endReached[0]) {
                            // The bottom padding becomes 4dp plus topPadding dp minus the scrolled
                            // distance plus height. Once it exceeds 4dp the first check fails, so
                            // it is applied only once until showNoResults resets it.
                            listView.setPadding(0, AndroidUtilities.dp(topPadding), 0, AndroidUtilities.dp(4) + AndroidUtilities.dp(topPadding) - currentDY + height);
                        }
                    }
                }
                return true;
            }
        });
        listView.setTag(13);
        // Turning off clipping lets items draw inside the top padding area while scrolling.
        listView.setClipToPadding(false);
        listView.setHorizontalScrollBarEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setGlowColor(Theme.getColor(Theme.key_dialogScrollGlow));
        // The refresh spinner starts below the top padding and travels 20dp further.
        swipeRefresh.setProgressViewOffset(true, AndroidUtilities.dp(topPadding), AndroidUtilities.dp(topPadding + 20));

        swipeRefresh.addView(listView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Refreshing is switched off when the matching VODItemsLoaded notification arrives.
        swipeRefresh.setOnRefreshListener(this::reload);

        listView.setOnItemClickListener(this::openItem);
        listView.setOnItemLongClickListener(this::onItemLongPressed);
        listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                currentDX += dx;
                currentDY += dy;

                if (callback != null)
                    callback.onScrolled(recyclerView, dx, dy);

                // Reads the layoutManager field, which setGridAdapter replaces, so it always
                // measures the current grid.
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int visibleItemCount = firstVisibleItem == RecyclerView.NO_POSITION
                        ? 0 : Math.abs(layoutManager.findLastVisibleItemPosition() - firstVisibleItem) + 1;
                int totalItemCount = recyclerView.getAdapter().getItemCount();

                if (visibleItemCount != 0) {
                    // Request the next page shortly before the end of the list is reached
                    if ((firstVisibleItem + visibleItemCount > totalItemCount - 2)
                            // Make certain we are not already loading
                            && !loadState.loading
                            // Also make sure we have not already reached the end
                            && !loadState.endReached[0]) {
                        // Set before the request so further scroll events cannot send a duplicate.
                        loadState.loading = true;
                        requestPage();
                    }
                }

                if (floatingButton == null || floatingButton.getVisibility() == GONE) {
                    return;
                }
                final View topChild = recyclerView.getChildAt(0);
                int firstViewTop = 0;
                if (topChild != null) {
                    firstViewTop = topChild.getTop();
                }
                boolean goingDown;
                boolean changed = true;
                // While the same first item stays on top, direction comes from its top edge, and
                // moves of 1px or less are ignored as jitter. For example, a top going from -40 to
                // -80 means going down and hides the button; otherwise direction comes from the
                // item index.
                if (lastFirstVisible == firstVisibleItem) {
                    int topDelta = lastTop - firstViewTop;
                    goingDown = firstViewTop < lastTop;
                    changed = Math.abs(topDelta) > 1;
                } else {
                    goingDown = firstVisibleItem > lastFirstVisible;
                }
                // The first event only records the baseline, because hasScrollState is still false
                // then.
                if (changed && hasScrollState) {
                    setFabHidden(goingDown);
                }
                lastFirstVisible = firstVisibleItem;
                lastTop = firstViewTop;
                hasScrollState = true;
            }
        });

        if (position != -1) {
            layoutManager.scrollToPositionWithOffset(position, top);
        }

        // Shares the list's top padding so its message is centred below any overlay.
        emptyView = new LinearLayout(context);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        emptyView.setPadding(0, AndroidUtilities.dp(topPadding), 0, 0);
        emptyView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        addView(emptyView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Swallows every touch so nothing reaches the views underneath.
        emptyView.setOnTouchListener(VodSearchLayout::consumeTouch);

        emptyImage = new ImageView(context);

        emptyText = new TextView(context);
        emptyText.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText2));
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        emptyText.setTypeface(AndroidUtilities.getTypeface());
        // The bottom padding shrinks as topPadding grows; topPadding 48 gives 80dp.
        emptyText.setPadding(AndroidUtilities.dp(40), 0, AndroidUtilities.dp(40), AndroidUtilities.dp(128 - topPadding));
        emptyView.addView(emptyText, LayoutHelper.createLinear(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0, 24, 0, 0));

        progressContainer = new LinearLayout(context);
        progressContainer.setGravity(Gravity.CENTER);
        progressContainer.setOrientation(LinearLayout.VERTICAL);
        progressContainer.setVisibility(GONE);
        progressContainer.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        // Added after emptyView, so it draws above it; swipeRefresh and the floating button are
        // added later and draw above both.
        addView(progressContainer, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        progressView = new RadialProgressView(context);
        progressContainer.addView(progressView, LayoutHelper.createLinear(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        showNoResults();
        if (callback != null) {
            callback.onVisibilityChanged(true);
        }

        // Below API 21 there is no elevation, so a shadow image is combined with the circle; from
        // API 21 a StateListAnimator raises the button from 2dp to 4dp when pressed, and an oval
        // outline shapes its shadow.
        Drawable drawable = Theme.createSimpleSelectorCircleDrawable(AndroidUtilities.dp(56), Theme.getColor(Theme.key_chats_actionBackground), Theme.getColor(Theme.key_chats_actionPressedBackground));
        if (Build.VERSION.SDK_INT < 21) {
            Drawable shadowDrawable = context.getResources().getDrawable(R.drawable.floating_shadow).mutate();
            shadowDrawable.setColorFilter(new PorterDuffColorFilter(0xff000000, PorterDuff.Mode.MULTIPLY));
            CombinedDrawable combinedDrawable = new CombinedDrawable(shadowDrawable, drawable, 0, 0);
            combinedDrawable.setIconSize(AndroidUtilities.dp(56), AndroidUtilities.dp(56));
            drawable = combinedDrawable;
        }

        addView(swipeRefresh, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (showFloatingButton) {
            floatingButton = new ImageView(context);
            floatingButton.setScaleType(ImageView.ScaleType.CENTER);
            floatingButton.setBackgroundDrawable(drawable);
            floatingButton.setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.key_chats_actionIcon), PorterDuff.Mode.MULTIPLY));
            floatingButton.setImageResource(R.drawable.ic_ab_search);
            if (Build.VERSION.SDK_INT >= 21) {
                StateListAnimator animator = new StateListAnimator();
                int stateSet[] = {android.R.attr.state_pressed};
                animator.addState(stateSet, ObjectAnimator.ofFloat(floatingButton, View.TRANSLATION_Z, AndroidUtilities.dp(2), AndroidUtilities.dp(4)).setDuration(200));
                animator.addState(new int[0], ObjectAnimator.ofFloat(floatingButton, View.TRANSLATION_Z, AndroidUtilities.dp(4), AndroidUtilities.dp(2)).setDuration(200));
                floatingButton.setStateListAnimator(animator);
                floatingButton.setOutlineProvider(new ViewOutlineProvider() {
                    @SuppressLint("NewApi")
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setOval(0, 0, AndroidUtilities.dp(56), AndroidUtilities.dp(56));
                    }
                });
            }

            // On older APIs the size is 60dp to make room for the shadow image. The button sits in
            // the bottom corner on the locale's end side with 14dp margins.
            addView(floatingButton, LayoutHelper.createFrame(Build.VERSION.SDK_INT >= 21 ? 56 : 60, Build.VERSION.SDK_INT >= 21 ? 56 : 60, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.BOTTOM, LocaleController.isRTL ? 14 : 0, 0, LocaleController.isRTL ? 0 : 14, 14));
            floatingButton.setOnClickListener(this::openSearch);
        }

        // Issued only after every view exists, because a cached page is applied synchronously and
        // touches the list and overlays.
        requestPage();
    }

    /**
     * Mirrors the three registrations in initViews and must be called by the owner when it
     * discards the view.
     */
    public void unregisterNotifications() {
        NotificationCenter.getInstance(accountId).removeObserver(this, NotificationCenter.VODItemsLoaded);
        NotificationCenter.getInstance(accountId).removeObserver(this, NotificationCenter.VODPageRefresh);
        NotificationCenter.getGlobalInstance().removeObserver(this, NotificationCenter.AdVodNeedReload);
    }

    /**
     * Clears adapter so results start a new adapter rather than being appended to the previous
     * query's items. pendingResult is kept, so with a null query and a cached page the cached page
     * comes back.
     */
    public void setSearchQuery(String query) {
        searchQuery = query;
        adapter = null;

        setGridAdapter(new ItemAdapter(getContext(), accentColor, 1), 1);
        progressContainer.setVisibility(View.VISIBLE);
        listView.setEmptyView(null);
        emptyView.setVisibility(GONE);
        requestCount = 0;

        loadState = new ItemListModel();
        loadState.maxIds[0] = chatId == 0 ? Integer.MIN_VALUE : Integer.MAX_VALUE;
        if (peerId != 0 && currentDialog != null) {
            loadState.maxIds[1] = currentDialog.r;
            loadState.endReached[1] = false;
        }
        loadState.loading = true;

        requestPage();
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // args holds the id, the page, the request's class guid and the fastback flag in that
        // order; a mismatched guid is ignored and malformed args are swallowed.
        if (id == NotificationCenter.VODItemsLoaded) {
            try {
                Long vod_id = (long) args[0];
                int oldId = (int) args[2];
                if (oldId == classGuid) {
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(false);
                    }
                    onItemsLoaded(vod_id, (boolean) args[3], (VodPage) args[1]);
                }
            } catch (Exception ignored) {}
        } else if (id == NotificationCenter.VODPageRefresh) {
            // Performs the same reset as reload, so a cached page is never reused after a refresh.
            requestCount = 0;
            loadState = new ItemListModel();
            loadState.maxIds[0] = chatId == 0 ? Integer.MIN_VALUE : Integer.MAX_VALUE;
            if (peerId != 0 && currentDialog != null) {
                loadState.maxIds[1] = currentDialog.r;
                loadState.endReached[1] = false;
            }
            loadState.loading = true;
            pendingResult = null;
            requestPage();
        } else if (id == NotificationCenter.AdVodNeedReload) {
            // Only box adapters are redrawn; item data is not reloaded.
            if (adapter != null && adapter instanceof BoxItemAdapter) {
                ((BoxItemAdapter)adapter).notifyDataSetChanged();
            }
        }
    }

    public int getClassGuid() { return classGuid; }
    /**
     * Total horizontal scroll in pixels since creation.
     */
    public int getCurrentDX() {
        return currentDX;
    }
    /**
     * Total vertical scroll in pixels since creation.
     */
    public int getCurrentDY() {
        return currentDY;
    }
    public RecyclerListView getListView() { return listView; }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listView != null) {
            listView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    listView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
        if (floatingButton != null) {
            // After the next layout, this re-applies the hidden or shown position without
            // animation, then removes itself so it runs once per change.
            floatingButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    floatingButton.setTranslationY(fabHidden ? AndroidUtilities.dp(100) : 0);
                    floatingButton.setClickable(!fabHidden);
                    if (floatingButton != null) {
                        floatingButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Always returns true, consuming every touch on the empty view.
     */
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
