/*
 * Builds a settings screen with a collapsing header: a list of setting rows sits under a colored
 * band whose icon and title shrink and slide as the list scrolls. updateRows numbers the rows
 * once, giving -1 to optional rows that are left out. SettingsAdapter and onItemClick compare
 * adapter positions against those indices to choose cell types, labels and what each tap opens.
 * updateScrollOffset turns the first row's position into scrollOffset, which drives
 * updateHeaderLayout, the gray fill drawn by the root view and the band drawn by BottomShadowView.
 * An optional custom open/close transition animates setAnimationProgress, and layoutFrozen pauses
 * scroll-driven layout while a transition runs.
 */
package org.telegram.VidofilmPackages.Setting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import n2.AppSettings;

import browser.LinkOpener;

import app.notifications.AccountNotifier;
import app.passcode.FeatureSettingsFragment;
import app.config.UpdateChecker;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.BuildVars;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.Cells.AvatarCell;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.ShadowCell;
import org.telegram.ui.Cells.TextDetailSettingsCell;
import org.telegram.ui.Cells.TextInfoPrivacyCell;
import org.telegram.ui.Cells.TextSettingsCell2;
import org.telegram.ui.Components.AvatarImageView;
import org.telegram.ui.Components.CombinedDrawable;
import org.telegram.ui.Components.Easings;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RadialProgressView;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.FiltersActivity;
import org.telegram.ui.NotificationsSettingsActivity;

public class VidogramSettingsActivity extends BaseFragment {

    private RecyclerListView listView;

    private BottomShadowView shadowView;
    /**
     * Gap in pixels between the list top and its first row while row 0 is on screen, otherwise 0.
     * dp(88) means a fully expanded header and 0 a fully collapsed one.
     */
    private int scrollOffset;
    private SettingsAdapter adapter;
    private LinearLayoutManager layoutManager;

    private TextView titleView;
    private AvatarImageView avatarView;
    private FrameLayout avatarContainer;
    private RadialProgressView progressView;
    private AnimatorSet currentAnimator;

    /**
     * Only when this and transitionAnimated are both true do onCustomTransitionAnimation and the
     * freeze logic in the transition callbacks take effect.
     */
    private boolean animationEnabled;
    /**
     * Offset that setAnimationProgress multiplies by progress to get scrollOffset. It is dp(88)
     * when opening and the current scrollOffset when closing.
     */
    private int targetOffset;
    private float animationProgressValue;

    /**
     * Number of rows the adapter reports; each row field below holds its adapter position, or -1
     * when the row is hidden.
     */
    private int rowCount;

    private int headerRow;
    private int resetRow;
    private int privacyRow;
    private int displayRow;
    private int messagingRow;
    private int updateRow;
    private int notificationsRow;
    private int filtersRow;
    private int dividerRow;
    private int helpHeaderRow;
    private int faqRow;
    private int versionRow;

    /**
     * While true, updateScrollOffset returns at once and updateHeaderLayout leaves the list's top
     * margin alone, so a running transition alone moves the header.
     */
    private boolean layoutFrozen;
    private boolean transitionAnimated = true;
    /**
     * Token returned by NotificationCenter.setAnimationInProgress and handed back to
     * onAnimationFinish when the opening transition ends.
     */
    private int animationToken;

    /**
     * Derives scrollOffset from the first attached child and only redraws the band and header when
     * the value actually changes. It does nothing if the list is hidden, empty or frozen.
     */
    private void updateScrollOffset() {
        if (listView.getVisibility() != View.VISIBLE || listView.getChildCount() <= 0 || layoutFrozen) {
            return;
        }
        View child = listView.getChildAt(0);
        RecyclerListView.ViewHolder holder = (RecyclerListView.ViewHolder) listView.findContainingViewHolder(child);
        int top = child.getTop();
        int newOffset = 0;
        // The offset follows the child's top only when that child is adapter row 0 and not pushed
        // above the list top. Example: with 88dp of top padding, row 0 first sits at top = dp(88),
        // giving a full header. Once row 0 scrolls off, or its top goes negative, the offset
        // becomes 0 and the header collapses.
        if (top >= 0 && holder != null && holder.getAdapterPosition() == 0) {
            newOffset = top;
        }
        if (scrollOffset != newOffset) {
            scrollOffset = newOffset;
            shadowView.invalidate();
            updateHeaderLayout();
        }
    }

    /**
     * Schedules a single header recomputation just before the next frame, after layout has
     * settled. onResume and onConfigurationChanged call this.
     */
    private void addPreDrawListener() {
        if (fragmentView == null) return;
        fragmentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (fragmentView != null) {
                    updateScrollOffset();
                    updateHeaderLayout();
                    // The listener removes itself, so each call to addPreDrawListener runs the
                    // update once instead of on every frame.
                    fragmentView.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // Returning true lets the pending frame draw; false would cancel it.
                return true;
            }
        });
    }

    /**
     * Matches the tapped position against the row indices. Hidden rows hold -1 and adapter
     * positions start at 0, so a hidden row can never match.
     */
    private void onItemClick(View view, int position) {
        if (position == privacyRow) {
            presentFragment(new FeatureSettingsFragment(0));
        } else if (position == displayRow) {
            presentFragment(new FeatureSettingsFragment(1));
        } else if (position == messagingRow) {
            presentFragment(new FeatureSettingsFragment(2));
        } else if (position == filtersRow) {
            presentFragment(new FiltersActivity());
        } else if (position == resetRow) {
            // Resets the account's settings through AppSettings. The toast needs an activity, so
            // it is skipped once the fragment is detached.
            AppSettings.getAccountInstance(currentAccount).resetUiSettings();
            if (getParentActivity() != null) {
                Toast.makeText(getParentActivity(), LocaleController.getString("ResetVidogramSettingText", R.string.ResetVidogramSettingText), Toast.LENGTH_SHORT).show();
            }
        }  else if (position == faqRow) {
            LinkOpener.openUrl(getParentActivity(), LocaleController.getString("VidogramFAQUrl", R.string.VidogramFAQUrl));
        } else if (position == updateRow) {
            UpdateChecker.getInstance().checkForUpdate(this);
        } else if (position == notificationsRow) {
            // Opens the notification settings screen for the id returned by getFeedbackId, passed
            // as chat_id, with an extra boolean flag in the same bundle.
            Bundle args = new Bundle();
            args.putLong("chat_id", AccountNotifier.getInstance(currentAccount).getFeedbackId());
            args.putBoolean("vidogram_notification", true);
            presentFragment(new NotificationsSettingsActivity(args));
        }
    }

    // Moves and scales the header icon and title along with the list's scroll offset.
    private void updateHeaderLayout() {
        // Height of the action bar plus the status bar when the bar draws under it; the list is
        // placed just below this.
        int search = ActionBar.getCurrentActionBarHeight() + (actionBar.getOccupyStatusBar() ? AndroidUtilities.statusBarHeight : 0);
        if (listView != null && !layoutFrozen) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) listView.getLayoutParams();
            // Layout params are only reassigned when the margin differs, which avoids requesting a
            // new layout on every scroll frame.
            if (layoutParams.topMargin != search) {
                layoutParams.topMargin = search;
                listView.setLayoutParams(layoutParams);
            }
        }
        if (avatarContainer != null) {
            // progress runs from 0 (collapsed, offset 0) to 1 (expanded, offset dp(88)). For
            // example, an offset of dp(44) gives 0.5.
            float progress = (float) scrollOffset / (float) AndroidUtilities.dp(88.0f);
            listView.setTopGlowOffset(scrollOffset);
            float offset = (actionBar.getOccupyStatusBar() ? AndroidUtilities.statusBarHeight : 0) + ActionBar.getCurrentActionBarHeight() / 2.0f * (1.0f + progress);
            float density = AndroidUtilities.density;
            // The 42dp container scales from 1 at progress 0 up to 60/42 ≈ 1.43 at progress 1,
            // while shifting left by up to 47dp.
            avatarContainer.setScaleX((42.0f + 18.0f * progress) / 42.0f);
            avatarContainer.setScaleY((42.0f + 18.0f * progress) / 42.0f);
            avatarContainer.setTranslationX(-AndroidUtilities.dp(47.0f) * progress);
            // At progress 0, offset is the status bar plus half the action bar, so the container
            // top sits 21dp above that midline, centring the 42dp box in the bar. At progress 1
            // the midline term becomes the full bar height, and the box sits 6dp (27 - 21) below
            // the bar.
            avatarContainer.setTranslationY((float) Math.ceil(offset - 21.0f * density + 27.0f * density * progress));
            if (titleView != null) {
                titleView.setTranslationX(-21.0f * density * progress);
                // The title follows the same vertical base as the icon plus 8dp, and moves further
                // down by up to floor(11dp) as the header expands. It slides left by up to 21dp
                // and grows up to 12%.
                titleView.setTranslationY((float) Math.floor(offset - 21.0f * density + 27.0f * density * progress) + AndroidUtilities.dp(8.0f) + (float) Math.floor(11.0f * density) * progress);

                titleView.setScaleX(1.0f + 0.12f * progress);
                titleView.setScaleY(1.0f + 0.12f * progress);
            }
        }
    }

    /**
     * Shows or hides the spinner over the header icon, either with a 180ms alpha fade or at once.
     * Any fade still running from an earlier call is cancelled first.
     */
    private void setProgressVisible(final boolean visible, boolean animated) {
        if (progressView == null) return;

        // Cancelling makes Android call onAnimationCancel and then onAnimationEnd on the old set.
        // Cancel clears currentAnimator, so the end handler sees null and skips its hide step.
        if (currentAnimator != null) {
            currentAnimator.cancel();
            currentAnimator = null;
        }

        if (animated) {
            currentAnimator = new AnimatorSet();
            if (visible) {
                // The view must be visible before fading in, otherwise the alpha change would not
                // be seen.
                progressView.setVisibility(View.VISIBLE);
                currentAnimator.playTogether(ObjectAnimator.ofFloat(progressView, View.ALPHA, 1.0f));
            } else {
                currentAnimator.playTogether(ObjectAnimator.ofFloat(progressView, View.ALPHA, 0.0f));
            }

            currentAnimator.setDuration(180);
            currentAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    currentAnimator = null;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Hiding waits until the fade-out ends. The null check prevents a cancelled
                    // fade-out from hiding a spinner that a newer call made visible. INVISIBLE
                    // keeps the view's space in the layout.
                    if (currentAnimator != null && progressView != null) {
                        if (!visible) {
                            progressView.setVisibility(View.INVISIBLE);
                        }
                        currentAnimator = null;
                    }
                }
            });
            currentAnimator.start();
        } else {
            if (visible) {
                // Without animation, alpha and visibility are set together so a later animated
                // call starts from a consistent state.
                progressView.setAlpha(1.0f);
                progressView.setVisibility(View.VISIBLE);
            } else {
                progressView.setAlpha(0.0f);
                progressView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Assigns consecutive positions in display order. Example: with filters off and no feedback
     * record, rows are header 0, privacy 1, display 2, messaging 3, divider 4, help header 5,
     * reset 6, update 7, FAQ 8 and version 9, so rowCount is 10. Enabling both optional rows gives
     * 12.
     */
    private void updateRows() {
        rowCount = 0;

        headerRow = rowCount++;
        privacyRow = rowCount++;
        displayRow = rowCount++;
        messagingRow = rowCount++;
        // The filters row appears when filters are enabled or at least one dialog filter already
        // exists.
        if (getUserConfig().filtersEnabled || !getUserConfig().dialogFilters.isEmpty()) {
            filtersRow = rowCount++;
        } else {
            filtersRow = -1;
        }
        dividerRow = rowCount++;
        helpHeaderRow = rowCount++;
        resetRow = rowCount++;
        updateRow = rowCount++;
        // The notifications row depends on whether AccountNotifier holds a feedback record for
        // this account.
        if (AccountNotifier.getInstance(currentAccount).hasFeedbackRecord()) {
            notificationsRow = rowCount++;
        } else {
            notificationsRow = -1;
        }
        faqRow = rowCount++;
        versionRow = rowCount++;


        // adapter stays null until createView has built it, so the early call from
        // onFragmentCreate only fills in the indices.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The header is re-laid out after the next layout pass, so it matches the list position
        // when the screen returns.
        addPreDrawListener();

        setTitle(LocaleController.getString("Settings", R.string.Settings));
    }


    @Override
    protected void onTransitionAnimationEnd(boolean isOpen, boolean backward) {
        if (isOpen) {
            if (!backward && animationEnabled && transitionAnimated) {
                layoutFrozen = false;
            }
            NotificationCenter.getInstance(currentAccount).onAnimationFinish(animationToken);
        }
    }

    @Override
    protected void onTransitionAnimationStart(boolean isOpen, boolean backward) {
        // The freeze applies when opening forward or closing backward, as long as the custom
        // transition is enabled.
        if ((!isOpen && backward) || (isOpen && !backward)) {
            if (animationEnabled && transitionAnimated) {
                layoutFrozen = true;
            }
        }
        if (isOpen) {
            // Passes the listed notification ids along with the previous token and stores the new
            // token returned.
            animationToken = NotificationCenter.getInstance(currentAccount).setAnimationInProgress(animationToken, new int[]{NotificationCenter.dialogsNeedReload, NotificationCenter.closeChats, NotificationCenter.mediaCountDidLoad, NotificationCenter.mediaCountsDidLoad});
        }
    }

    @Override
    public ArrayList<ThemeDescription> getThemeDescriptions() {
        ArrayList<ThemeDescription> themeDescriptions = new ArrayList<>();

        themeDescriptions.add(new ThemeDescription(fragmentView, 0, null, null, null, null, "windowBackgroundWhite"));
        themeDescriptions.add(new ThemeDescription(fragmentView, 0, null, null, null, null, "windowBackgroundGray"));

        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_BACKGROUND, null, null, null, null,  "avatar_backgroundActionBarBlue"));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.FLAG_LISTGLOWCOLOR, null, null, null, null,  "avatar_backgroundActionBarBlue"));
        themeDescriptions.add(new ThemeDescription(shadowView, ThemeDescription.FLAG_BACKGROUND, null, null, null, null,  "avatar_backgroundActionBarBlue"));

        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_ITEMSCOLOR, null, null, null, null, "avatar_actionBarIconBlue"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_TITLECOLOR, null, null, null, null, "actionBarDefaultTitle"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SELECTORCOLOR, null, null, null, null, "avatar_actionBarSelectorBlue"));

        themeDescriptions.add(new ThemeDescription(titleView, ThemeDescription.FLAG_TEXTCOLOR, null, null, null, null, "profile_title"));

        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SUBMENUBACKGROUND, null, null, null, null, "actionBarDefaultSubmenuBackground"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SUBMENUITEM, null, null, null, null, "actionBarDefaultSubmenuItem"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SUBMENUITEM | ThemeDescription.FLAG_IMAGECOLOR, null, null, null, null, "actionBarDefaultSubmenuItemIcon"));

        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.FLAG_SELECTOR, null, null, null, null, "listSelectorSDK21"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{View.class}, Theme.dividerPaint, null, null, "divider"));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.FLAG_BACKGROUNDFILTER, new Class[]{ShadowCell.class}, null, null, null, "windowBackgroundGrayShadow"));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.FLAG_BACKGROUNDFILTER | ThemeDescription.FLAG_DRAWABLESELECTEDSTATE, new Class[]{ShadowCell.class}, null, null, null, "windowBackgroundGray"));

        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextSettingsCell2.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlackText"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextSettingsCell2.class}, new String[]{"valueTextView"}, null, null, null, "windowBackgroundWhiteValueText"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextSettingsCell2.class}, new String[]{"imageView"}, null, null, null, "windowBackgroundWhiteGrayIcon"));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.FLAG_BACKGROUNDFILTER, new Class[]{TextSettingsCell2.class}, null, null, null, "windowBackgroundWhite"));


        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{HeaderCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlueHeader"));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.FLAG_BACKGROUNDFILTER, new Class[]{HeaderCell.class}, null, null, null, "windowBackgroundWhite"));

        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextDetailSettingsCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlackText"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextDetailSettingsCell.class}, new String[]{"valueTextView"}, null, null, null, "windowBackgroundWhiteGrayText2"));

        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.FLAG_BACKGROUNDFILTER, new Class[]{TextInfoPrivacyCell.class}, null, null, null, "windowBackgroundGrayShadow"));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.FLAG_BACKGROUNDFILTER | ThemeDescription.FLAG_DRAWABLESELECTEDSTATE, new Class[]{TextInfoPrivacyCell.class}, null, null, null, "windowBackgroundGray"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextInfoPrivacyCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteGrayText4"));

        return themeDescriptions;
    }

    @Keep
    public float getAnimationProgress() {
        return animationProgressValue;
    }

    @Override
    protected ActionBar createActionBar(Context context) {
        ActionBar actionBar = new ActionBar(context);
        actionBar.setItemsBackgroundColor(Theme.getColor("avatar_actionBarSelectorBlue"), false);
        actionBar.setItemsColor(Theme.getColor("avatar_actionBarIconBlue"), false);
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setCastShadows(false);
        // The bar is not added to the fragment's container automatically; createView places it in
        // the frame itself, above the list and band.
        actionBar.setAddToContainer(false);
        // The bar extends under the status bar only on API 21 and later and only on phones.
        actionBar.setOccupyStatusBar(Build.VERSION.SDK_INT >= 21 && !AndroidUtilities.isTablet());
        return actionBar;
    }

    @Override
    public View createView(Context context) {
        // Starts fully expanded, matching the list's 88dp top padding.
        scrollOffset = AndroidUtilities.dp(88);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Id -1 is the action bar's back button.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        // If a view was already built, the first visible row and its top are saved so the rebuilt
        // list can return to the same scroll position. If the row has no view, -1 skips the
        // restore.
        int position = -1;
        int top = 0;
        if (listView != null) {
            position = layoutManager.findFirstVisibleItemPosition();
            View firstVisView = layoutManager.findViewByPosition(position);
            if (firstVisView != null) {
                top = firstVisView.getTop();
            } else {
                position = -1;
            }
        }

        adapter = new SettingsAdapter(context);

        fragmentView = new FrameLayout(context) {

            private Paint paint = new Paint();

            @Override
            public void onDraw(Canvas canvas) {
                paint.setColor(Theme.getColor("windowBackgroundGray"));
                // Fills gray from the first row's top down to the list bottom. The strip above it
                // is left to BottomShadowView's color, so the band appears to stretch with the
                // scroll offset.
                canvas.drawRect(listView.getLeft(), listView.getTop() + scrollOffset, listView.getRight(), listView.getBottom(), paint);
            }

            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                // Recomputes the offset after every layout, since child positions may move without
                // a scroll event.
                updateScrollOffset();
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

            @Override
            public boolean hasOverlappingRendering() {
                return false;
            }
        };
        // A FrameLayout skips onDraw by default; this flag turns it back on so the gray fill above
        // is painted.
        fragmentView.setWillNotDraw(false);

        FrameLayout frameLayout = (FrameLayout) fragmentView;

        listView = new RecyclerListView(context) {
            @Override
            public boolean hasOverlappingRendering() {
                return false;
            }
        };
        listView.setHideIfEmpty(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setLayoutManager(layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });

        listView.setGlowColor(Theme.getColor("avatar_backgroundActionBarBlue"));
        // The 88dp padding creates the space for the expanded header. With clipToPadding off, rows
        // scrolled into that space are still drawn.
        listView.setPadding(0, AndroidUtilities.dp(88), 0, 0);
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));
        listView.setAdapter(adapter);
        // Item and layout animations are turned off, so row changes apply at once and never shift
        // the first row's top mid-animation.
        listView.setItemAnimator(null);
        listView.setLayoutAnimation(null);
        listView.setClipToPadding(false);

        listView.setOnItemClickListener((view, position1) -> {
            onItemClick(view, position1);
        });

        // Views added later draw on top, so the band covers the list's padding area and the action
        // bar, icon and title sit above the band.
        shadowView = new BottomShadowView(context);
        shadowView.setBackgroundColor(Theme.getColor("avatar_backgroundActionBarBlue"));
        frameLayout.addView(shadowView);
        frameLayout.addView(actionBar);

        avatarContainer = new FrameLayout(context);
        // A pivot at the top-left corner makes scaling grow right and down, which the translation
        // formulas in updateHeaderLayout assume.
        avatarContainer.setPivotX(0);
        avatarContainer.setPivotY(0);
        frameLayout.addView(avatarContainer, LayoutHelper.createFrame(42, 42, Gravity.TOP | Gravity.LEFT, 64, 0, 0, 0));

        avatarView = new AvatarImageView(context);
        avatarView.setContentDescription(LocaleController.getString("AccDescrProfilePicture", R.string.AccDescrProfilePicture));
        avatarView.setImageResource(R.drawable.menu_vidogram_settings);
        // Multiplies the icon with the action bar icon color, tinting it to the current theme.
        avatarView.getImageReceiver().setColorFilter(new PorterDuffColorFilter(Theme.getColor("actionBarDefaultIcon"), PorterDuff.Mode.MULTIPLY));
        avatarContainer.addView(avatarView, LayoutHelper.createFrame(32, 32, Gravity.CENTER));

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x55000000);

        progressView = new RadialProgressView(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                // When the image receiver reports hasNotThumb, a translucent dark disc of radius
                // 21dp is drawn under the spinner. Its alpha is 0x55 scaled by the image's current
                // alpha.
                if (avatarView != null && avatarView.getImageReceiver().hasNotThumb()) {
                    paint.setAlpha((int) (0x55 * avatarView.getImageReceiver().getCurrentAlpha()));
                    canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, AndroidUtilities.dp(21), paint);
                }
                super.onDraw(canvas);
            }
        };
        progressView.setSize(AndroidUtilities.dp(26));
        progressView.setProgressColor(0xffffffff);
        avatarContainer.addView(progressView, LayoutHelper.createFrame(42, 42));
        // The spinner starts hidden and is set directly, so no fade plays while the view is being
        // built.
        setProgressVisible(false, false);

        titleView = new TextView(context);
        titleView.setTextColor(Theme.getColor("profile_title"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.LEFT);
        titleView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        // Same top-left pivot as the icon container, so the title's 12% growth keeps its left edge
        // in place.
        titleView.setPivotX(0);
        titleView.setPivotY(0);
        titleView.setText(LocaleController.getString("VidogramSetting", R.string.VidogramSetting));
        frameLayout.addView(titleView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, 118, 0, 36, 0));

        // Restores the saved scroll position only after all children exist, then lays out the
        // header once for the starting offset.
        if (position != -1) {
            layoutManager.scrollToPositionWithOffset(position, top);
        }
        updateHeaderLayout();

        listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateScrollOffset();
            }
        });

        return fragmentView;
    }

    @Keep
    public void setAnimationProgress(float progress) {
        animationProgressValue = progress;
        listView.setAlpha(progress);
        // The list slides in from dp(48) to the right at progress 0 and reaches 0 at progress 1.
        listView.setTranslationX(AndroidUtilities.dp(48) - AndroidUtilities.dp(48) * progress);

        int color1 = Theme.getColor("avatar_backgroundActionBarBlue");
        int color2 = Theme.getColor("actionBarDefault");
        // Each channel moves linearly from the default action bar color toward the band color.
        // Example: a red of 40 going to 200 at progress 0.5 gives 40 + (int)(160 * 0.5) = 120.
        int red = Color.red(color2) + (int) ((Color.red(color1) - Color.red(color2)) * progress);
        int green = Color.green(color2) + (int) ((Color.green(color1) - Color.green(color2)) * progress);
        int blue = Color.blue(color2) + (int) ((Color.blue(color1) - Color.blue(color2)) * progress);
        shadowView.setBackgroundColor(Color.rgb(red, green, blue));

        color1 = Theme.getColor("avatar_actionBarIconBlue");
        color2 = Theme.getColor("actionBarDefaultIcon");
        red = Color.red(color2) + (int) ((Color.red(color1) - Color.red(color2)) * progress);
        green = Color.green(color2) + (int) ((Color.green(color1) - Color.green(color2)) * progress);
        blue = Color.blue(color2) + (int) ((Color.blue(color1) - Color.blue(color2)) * progress);
        actionBar.setItemsColor(Color.rgb(red, green, blue), false);
        titleView.setAlpha(progress);

        // Scales the header between collapsed and targetOffset. With targetOffset dp(88) and
        // progress 0.5 the header is half expanded.
        scrollOffset = (int) (targetOffset * progress);
        avatarContainer.setAlpha(progress);
        updateHeaderLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        addPreDrawListener();
    }

    @Override
    protected AnimatorSet onCustomTransitionAnimation(boolean isOpen, Runnable callback) {
        if (animationEnabled && transitionAnimated) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(180);
            // The list is drawn through a hardware layer while its alpha and translation animate;
            // the layer is released in onAnimationEnd.
            listView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            actionBar.createMenu();
            if (isOpen) {
                // Opening animates up to the expanded header. Setting progress 0 first makes sure
                // the first drawn frame is already the hidden state.
                targetOffset = AndroidUtilities.dp(88);
                setAnimationProgress(0.0f);
                ArrayList<Animator> animators = new ArrayList<>();
                animators.add(ObjectAnimator.ofFloat(this, "animationProgress", 0.0f, 1.0f));
                animators.add(ObjectAnimator.ofFloat(titleView, View.ALPHA, 0.0f, 1.0f));
                animatorSet.playTogether(animators);
            } else {
                // Closing starts from the header's current offset, so a collapsed header shrinks
                // from where it is instead of jumping to full size.
                targetOffset = scrollOffset;
                ArrayList<Animator> animators = new ArrayList<>();
                animators.add(ObjectAnimator.ofFloat(this, "animationProgress", 1.0f, 0.0f));
                animators.add(ObjectAnimator.ofFloat(titleView, View.ALPHA, 0.0f));
                animatorSet.playTogether(animators);
            }
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listView.setLayerType(View.LAYER_TYPE_NONE, null);
                    callback.run();
                }
            });
            animatorSet.setInterpolator(Easings.EASE_OUT);
            // The start is delayed by 50ms on the UI thread, while the configured set is returned
            // at once.
            AndroidUtilities.runOnUIThread(animatorSet::start, 50);
            return animatorSet;
        }
        return null;
    }

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();

        updateRows();

        return true;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        if (avatarView != null) {
            avatarView.setImageDrawable(null);
        }
    }

    /**
     * Colored band behind the action bar. Its fill reaches down by scrollOffset, and the parent
     * layout's header shadow is drawn along its lower edge.
     */
    private class BottomShadowView extends View {

        private int backgroundColor;
        private Paint backgroundPaint = new Paint();

        public BottomShadowView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Measured height minus 91dp equals the action bar plus the status bar. Adding
            // scrollOffset moves the lower edge to the first row's top, for example 88dp below the
            // bar when expanded.
            int height = getMeasuredHeight() - AndroidUtilities.dp(91);
            canvas.drawRect(0, 0, getMeasuredWidth(), height + scrollOffset, backgroundPaint);
            if (parentLayout != null) {
                parentLayout.drawHeaderShadow(canvas, height + scrollOffset);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The view is always measured 91dp taller than the bar area, which is room for the
            // maximum band extension.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), ActionBar.getCurrentActionBarHeight() + (actionBar.getOccupyStatusBar() ? AndroidUtilities.statusBarHeight : 0) + AndroidUtilities.dp(91));
        }

        @Override
        public void setBackgroundColor(int color) {
            // The color is kept in the paint used by onDraw instead of a View background. Redraws
            // are skipped when the same color is set again, as happens on every animation frame.
            if (color != backgroundColor) {
                backgroundPaint.setColor(backgroundColor = color);
                invalidate();
            }
        }
    }

    /**
     * Maps row positions to cells. View types are 1 divider, 2 tappable text row, 3 section header
     * and 4 version footer.
     */
    private class SettingsAdapter extends RecyclerListView.SelectionAdapter {

        private Context context;

        public SettingsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            int position = holder.getAdapterPosition();
            return position == filtersRow|| position == privacyRow || position == displayRow || position == messagingRow || position == updateRow  || position == resetRow || position == faqRow || position == notificationsRow ;
        }

        @Override
        public int getItemCount() {
            return rowCount;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == dividerRow) {
                return 1;
            } else if (position == filtersRow|| position == privacyRow || position == displayRow || position == messagingRow || position == updateRow  ||  position == resetRow || position == faqRow || position == notificationsRow ) {
                return 2;
            } else if (position == headerRow || position == helpHeaderRow) {
                return 3;
            } else if (position == versionRow) {
                return 4;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case 2: {
                    TextSettingsCell2 textCell = (TextSettingsCell2) holder.itemView;
                    if (position == privacyRow) {
                        textCell.setTextAndIcon(LocaleController.getString("PrivacyTitle", R.string.PrivacyTitle), R.drawable.privacy_settings, true);
                    } else if (position == displayRow) {
                        textCell.setTextAndIcon(LocaleController.getString("Display", R.string.Display), R.drawable.screen_settings, true);
                    } else if (position == messagingRow) {
                        textCell.setTextAndIcon(LocaleController.getString("Messaging", R.string.Messaging), R.drawable.messaging_settings, true);
                    } else if (position == filtersRow) {
                        textCell.setTextAndIcon(LocaleController.getString("Filters", R.string.Filters), R.drawable.msg_folders, false);
                    } else if (position == resetRow) {
                        textCell.setTextAndIcon(LocaleController.getString("ResetSettingDefault", R.string.ResetSettingDefault), R.drawable.reset_settings, true);
                    } else if (position == faqRow) {
                        textCell.setTextAndIcon(LocaleController.getString("VidogramFAQ", R.string.VidogramFAQ), R.drawable.msg_help, false);
                    } else if (position == updateRow) {
                        textCell.setTextAndIcon(LocaleController.getString("CheckForUpdate", R.string.CheckForUpdate), R.drawable.ic_update, true);
                    } else if (position == notificationsRow) {
                        textCell.setTextAndIcon(LocaleController.getString("VidogramNotifications", R.string.VidogramNotifications), R.drawable.menu_vidogram_notifications, true);
                    }
                    break;
                }
                case 3: {
                    HeaderCell headerCell = (HeaderCell) holder.itemView;
                    if (position == headerRow) {
                        headerCell.setText(LocaleController.getString("SETTINGS", R.string.SETTINGS));
                    }  else if (position == helpHeaderRow) {
                        headerCell.setText(LocaleController.getString("SettingsHelp", R.string.SettingsHelp));
                    }
                    break;
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case 0:
                    view = new AvatarCell(context, LocaleController.isRTL ? 46 : 36);
                    break;
                case 1:
                    view = new ShadowCell(context);
                    // Gray background with the grey divider drawable laid over it, stretched to
                    // the cell's full size.
                    Drawable drawable = Theme.getThemedDrawable(context, R.drawable.greydivider, "windowBackgroundGrayShadow");
                    CombinedDrawable combinedDrawable = new CombinedDrawable(new ColorDrawable(Theme.getColor("windowBackgroundGray")), drawable);
                    combinedDrawable.setFullsize(true);
                    view.setBackgroundDrawable(combinedDrawable);
                    break;
                case 2:
                    view = new TextSettingsCell2(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 3:
                    view = new HeaderCell(context, 23);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 4: {
                    view = new TextInfoPrivacyCell(context, 10);
                    ((TextInfoPrivacyCell) view).getTextView().setGravity(Gravity.CENTER_HORIZONTAL);
                    ((TextInfoPrivacyCell) view).getTextView().setTextColor(Theme.getColor("windowBackgroundWhiteGrayText3"));
                    ((TextInfoPrivacyCell) view).getTextView().setMovementMethod(null);
                    view.setBackgroundDrawable(Theme.getThemedDrawable(context, R.drawable.greydivider_bottom, "windowBackgroundGrayShadow"));
                    // The last digit of versionCode selects the build label, and the number shown
                    // is versionCode / 10. Example: 1231 ends in 1, takes the store branch and
                    // shows 123. 1237 takes the default branch, labelled direct or universal by
                    // BuildVars.isStandaloneApp.
                    try {
                        PackageInfo pInfo = ApplicationLoader.applicationContext.getPackageManager().getPackageInfo(ApplicationLoader.applicationContext.getPackageName(), 0);
                        String abi = "";
                        switch (pInfo.versionCode % 10) {
                            case 1:
                            case 2:
                                abi = "store bundled " + Build.CPU_ABI + " " + Build.CPU_ABI2;
                                break;
                            default:
                                abi = BuildVars.isStandaloneApp() ? "direct " : "universal ";
                                abi += Build.CPU_ABI + " " + Build.CPU_ABI2;
                                break;
                        }
                        ((TextInfoPrivacyCell) view).setText(LocaleController.formatString("TelegramVersion", R.string.TelegramVersion, String.format(Locale.US, "v%s (%d) %s", pInfo.versionName, pInfo.versionCode / 10, abi)));
                    } catch (Exception e) {
                        // getPackageInfo can throw if the package is not found. The error is
                        // logged and the footer keeps no version text.
                        FileLog.e(e);
                    }
                    ((TextInfoPrivacyCell) view).getTextView().setPadding(0, AndroidUtilities.dp(14), 0, AndroidUtilities.dp(14));

                    drawable = Theme.getThemedDrawable(context, R.drawable.greydivider_bottom, "windowBackgroundGrayShadow");
                    combinedDrawable = new CombinedDrawable(new ColorDrawable(Theme.getColor("windowBackgroundGray")), drawable);
                    combinedDrawable.setFullsize(true);
                    view.setBackgroundDrawable(combinedDrawable);
                    break;
                }
                default:
                    view = null;
                    break;
            }
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerListView.Holder(view);
        }
    }
}
