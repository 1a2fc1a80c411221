// Stand-in for the host messenger's ActionBarMenu: the row of item buttons on the right of the action bar.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;

public class ActionBarMenu extends LinearLayout {

    protected ActionBar parentActionBar;
    protected boolean isActionMode;

    public ActionBarMenu(Context context, ActionBar actionBar) {
        super(context);
        setOrientation(HORIZONTAL);
        parentActionBar = actionBar;
    }

    public ActionBarMenuItem addItem(int id, int icon) {
        return addItemWithWidth(id, icon, AndroidUtilities.dp(48));
    }

    public ActionBarMenuItem addItem(int id, int icon, int width) {
        return addItemWithWidth(id, icon, width);
    }

    public ActionBarMenuItem addItemWithWidth(int id, int icon, int width) {
        ActionBarMenuItem item = new ActionBarMenuItem(getContext(), this, isActionMode ? 0 : Theme.getColor("actionBarDefaultSelector"), parentActionBar.getItemsColor());
        item.setTag(id);
        if (icon != 0) {
            item.setIcon(icon);
        }
        addView(item, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        item.setOnClickListener(v -> {
            if (item.hasSubMenu()) {
                item.toggleSubMenu();
            } else if (item.getSearchField() != null) {
                item.toggleSearch(true);
            } else {
                onItemClick(id);
            }
        });
        return item;
    }

    public ActionBarMenuItem n(int id, int icon, int width) {
        return addItemWithWidth(id, icon, width);
    }

    public ActionBarMenuItem d(int id, int icon) {
        return addItem(id, icon);
    }

    public ActionBarMenuItem k(int id, int icon, int width) {
        return addItemWithWidth(id, icon, width);
    }

    public ActionBarMenuItem getItem(int id) {
        Object view = findViewWithTag(id);
        return view instanceof ActionBarMenuItem ? (ActionBarMenuItem) view : null;
    }

    public void onItemClick(int id) {
        if (parentActionBar != null) {
            parentActionBar.onMenuItemClick(id);
        }
    }

    void setItemsColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ActionBarMenuItem) {
                ((ActionBarMenuItem) getChildAt(i)).setIconColor(color);
            }
        }
    }
}
