// Stand-in for the host messenger's ActionBar: back button, title, a menu on the right and an action mode over them.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.LayoutHelper;

public class ActionBar extends FrameLayout {

    public static class ActionBarMenuOnItemClick {
        public void onItemClick(int id) {
            b(id);
        }

        public void b(int id) {
        }
    }

    private ImageView backButtonImageView;
    private TextView titleTextView;
    private ActionBarMenu menu;
    private ActionBarMenu actionMode;
    private boolean actionModeVisible;
    private boolean occupyStatusBar = true;
    private boolean addToContainer = true;
    private boolean castShadows = true;
    private boolean allowOverlayTitle;
    private int extraHeight;
    private int itemsColor = Theme.getColor("actionBarDefaultIcon");
    private int itemsBackgroundColor = Theme.getColor("actionBarDefaultSelector");
    public ActionBarMenuOnItemClick actionBarMenuOnItemClick;

    public ActionBar(Context context) {
        super(context);
        setBackgroundColor(Theme.getColor("actionBarDefault"));
    }

    public static int getCurrentActionBarHeight() {
        // Tablets get 64 dp and all others 56 dp here, whereas the messenger's bar also drops to
        // 48 dp on a phone in landscape.
        return AndroidUtilities.dp(AndroidUtilities.isTablet() ? 64 : 56);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getCurrentActionBarHeight() + (occupyStatusBar ? AndroidUtilities.statusBarHeight : 0) + extraHeight;
        setPadding(0, occupyStatusBar ? AndroidUtilities.statusBarHeight : 0, 0, 0);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setBackButtonImage(int resource) {
        createBackButtonImage();
        backButtonImageView.setImageResource(resource);
        backButtonImageView.setColorFilter(new PorterDuffColorFilter(itemsColor, PorterDuff.Mode.MULTIPLY));
    }

    public void setBackButtonDrawable(Drawable drawable) {
        createBackButtonImage();
        backButtonImageView.setImageDrawable(drawable);
        if (drawable instanceof BackDrawable) {
            ((BackDrawable) drawable).setColor(itemsColor);
        }
    }

    private void createBackButtonImage() {
        if (backButtonImageView != null) {
            return;
        }
        backButtonImageView = new ImageView(getContext());
        backButtonImageView.setScaleType(ImageView.ScaleType.CENTER);
        backButtonImageView.setBackground(Theme.createSelectorDrawable(itemsBackgroundColor));
        backButtonImageView.setContentDescription("Back");
        addView(backButtonImageView, LayoutHelper.createFrame(54, 54, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        backButtonImageView.setOnClickListener(v -> {
            if (actionModeVisible) {
                hideActionMode();
            } else if (actionBarMenuOnItemClick != null) {
                actionBarMenuOnItemClick.onItemClick(-1);
            }
        });
    }

    public void setTitle(CharSequence title) {
        if (titleTextView == null) {
            titleTextView = new TextView(getContext());
            titleTextView.setTextColor(Theme.getColor("actionBarDefaultTitle"));
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            titleTextView.setTypeface(AndroidUtilities.bold());
            titleTextView.setSingleLine(true);
            titleTextView.setEllipsize(TextUtils.TruncateAt.END);
            titleTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            addView(titleTextView, 0, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP, AndroidUtilities.isTablet() ? 80 : 72, 0, 56, 0));
        }
        titleTextView.setText(title);
        titleTextView.setVisibility(title != null ? VISIBLE : GONE);
    }

    public String getTitle() {
        return titleTextView == null || titleTextView.getText() == null ? null : titleTextView.getText().toString();
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setTitleColor(int color) {
        if (titleTextView == null) {
            setTitle(null);
        }
        titleTextView.setTextColor(color);
    }

    // Re-applies the title font, e.g. after the app font changed.
    public void X() {
        if (titleTextView != null) {
            titleTextView.setTypeface(AndroidUtilities.bold());
        }
    }

    public ActionBarMenu createMenu() {
        if (menu == null) {
            menu = new ActionBarMenu(getContext(), this);
            addView(menu, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.RIGHT | Gravity.TOP));
        }
        return menu;
    }

    public ActionBarMenu createActionMode() {
        if (actionMode == null) {
            actionMode = new ActionBarMenu(getContext(), this);
            actionMode.isActionMode = true;
            actionMode.setBackgroundColor(Theme.getColor("actionBarActionModeDefault"));
            actionMode.setVisibility(INVISIBLE);
            addView(actionMode, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        }
        return actionMode;
    }

    /**
     * This stub shows the action mode at once by flipping its visibility, while the messenger's
     * bar animates it in.
     */
    public void showActionMode() {
        if (actionMode != null && !actionModeVisible) {
            actionModeVisible = true;
            actionMode.setVisibility(VISIBLE);
        }
    }

    /**
     * This stub hides the action mode at once by flipping its visibility, while the messenger's
     * bar animates it out.
     */
    public void hideActionMode() {
        if (actionMode != null && actionModeVisible) {
            actionModeVisible = false;
            actionMode.setVisibility(INVISIBLE);
        }
    }

    public boolean isActionModeShowed() {
        return actionMode != null && actionModeVisible;
    }

    public void setActionBarMenuOnItemClick(ActionBarMenuOnItemClick listener) {
        actionBarMenuOnItemClick = listener;
    }

    public ActionBarMenuOnItemClick getActionBarMenuOnItemClick() {
        return actionBarMenuOnItemClick;
    }

    /**
     * When isActionMode is true, this stub changes nothing, unlike the messenger's bar, which
     * recolours the action mode's items.
     */
    public void setItemsColor(int color, boolean isActionMode) {
        if (isActionMode) {
            return;
        }
        itemsColor = color;
        if (backButtonImageView != null) {
            Drawable drawable = backButtonImageView.getDrawable();
            if (drawable instanceof BackDrawable) {
                ((BackDrawable) drawable).setColor(color);
            } else {
                backButtonImageView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
            }
        }
        if (menu != null) {
            menu.setItemsColor(color);
        }
    }

    public int getItemsColor() {
        return itemsColor;
    }

    /**
     * When isActionMode is true, this stub changes nothing, unlike the messenger's bar, which
     * applies the colour to the action mode's item backgrounds.
     */
    public void setItemsBackgroundColor(int color, boolean isActionMode) {
        if (isActionMode) {
            return;
        }
        itemsBackgroundColor = color;
        if (backButtonImageView != null) {
            backButtonImageView.setBackground(Theme.createSelectorDrawable(color));
        }
    }

    /**
     * This stub only stores the value and never draws a shadow under the bar, unlike the
     * messenger's bar.
     */
    public void setCastShadows(boolean value) {
        castShadows = value;
    }

    public void setAddToContainer(boolean value) {
        addToContainer = value;
    }

    public boolean getAddToContainer() {
        return addToContainer;
    }

    public void setOccupyStatusBar(boolean value) {
        occupyStatusBar = value;
        requestLayout();
    }

    public boolean getOccupyStatusBar() {
        return occupyStatusBar;
    }

    public void setAllowOverlayTitle(boolean value) {
        allowOverlayTitle = value;
    }

    public void setExtraHeight(int value) {
        extraHeight = value;
        requestLayout();
    }

    public void setClipContent(boolean value) {
        setClipChildren(value);
    }

    public ActionBarMenu z() {
        return createMenu();
    }

    // The bar's colour (the action mode's when isActionMode).
    public void P(int color, boolean isActionMode) {
        if (isActionMode) {
            if (actionMode != null) {
                actionMode.setBackgroundColor(color);
            }
        } else {
            setBackgroundColor(color);
        }
    }

    void onMenuItemClick(int id) {
        if (actionBarMenuOnItemClick != null) {
            actionBarMenuOnItemClick.onItemClick(id);
        }
    }

    // The second spelling (LanvoVio screens): K createActionMode, B0 show, U hide, V shown, m0/l0 item colours.
    public ActionBarMenu K() {
        return createActionMode();
    }

    public void B0() {
        showActionMode();
    }

    public void U() {
        hideActionMode();
    }

    public boolean V() {
        return isActionModeShowed();
    }

    public void m0(int color, boolean isActionMode) {
        setItemsColor(color, isActionMode);
    }

    public void l0(int color, boolean isActionMode) {
        setItemsBackgroundColor(color, isActionMode);
    }

    // The list under the bar; the bar keeps its own colour here.
    public void setAdaptiveBackground(View view) {
    }
}
