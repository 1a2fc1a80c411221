// Stand-in for the host messenger's ActionBarMenuItem: an icon button that may open a popup of sub items.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.LayoutHelper;

public class ActionBarMenuItem extends FrameLayout {

    public interface ActionBarMenuItemDelegate {
        void onItemClick(int id);
    }

    // Told when the search field opens (h), closes (g), its text changes (k) or search is pressed (j).
    public static class ActionBarMenuItemSearchListener {
        public void h() {
        }

        public void g() {
        }

        public void k(EditText editText) {
        }

        public void j(EditText editText) {
        }
    }

    private final ActionBarMenu parentMenu;
    private final ImageView iconView;
    private LinearLayout popupLayout;
    private PopupWindow popupWindow;
    private ActionBarMenuItemDelegate delegate;
    private int subMenuOpenSide;
    private EditText searchField;
    private ActionBarMenuItemSearchListener searchListener;
    private boolean searchOpen;

    public ActionBarMenuItem(Context context, ActionBarMenu menu, int backgroundColor, int iconColor) {
        super(context);
        parentMenu = menu;
        if (backgroundColor != 0) {
            setBackground(Theme.createSelectorDrawable(backgroundColor));
        }
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        addView(iconView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        if (iconColor != 0) {
            setIconColor(iconColor);
        }
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setIconColor(int color) {
        iconView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
    }

    public void setDelegate(ActionBarMenuItemDelegate delegate) {
        this.delegate = delegate;
    }

    public void setSubMenuOpenSide(int side) {
        subMenuOpenSide = side;
    }

    public boolean hasSubMenu() {
        return popupLayout != null;
    }

    public TextView addSubItem(int id, CharSequence text) {
        if (popupLayout == null) {
            popupLayout = new LinearLayout(getContext());
            popupLayout.setOrientation(LinearLayout.VERTICAL);
            popupLayout.setBackgroundColor(Theme.getColor("actionBarDefaultSubmenuBackground"));
            popupLayout.setElevation(AndroidUtilities.dp(4));
        }
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTag(id);
        textView.setTextColor(Theme.getColor("actionBarDefaultSubmenuItem"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
        textView.setMinWidth(AndroidUtilities.dp(196));
        textView.setBackground(Theme.getSelectorDrawable(false));
        popupLayout.addView(textView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 48));
        textView.setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            if (delegate != null) {
                delegate.onItemClick(id);
            } else if (parentMenu != null) {
                parentMenu.onItemClick(id);
            }
        });
        return textView;
    }

    public TextView addSubItem(int id, int icon, CharSequence text) {
        TextView textView = addSubItem(id, text);
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        textView.setCompoundDrawablePadding(AndroidUtilities.dp(12));
        return textView;
    }

    // Makes this item a search button: a tap opens a search field over the action bar's title.
    public ActionBarMenuItem K0(boolean value) {
        if (value && searchField == null) {
            searchField = new EditText(getContext());
            searchField.setSingleLine(true);
            searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchField.setTextColor(Theme.getColor("actionBarDefaultSearch"));
            searchField.setHintTextColor(Theme.getColor("actionBarDefaultSearchPlaceholder"));
            searchField.setBackground(null);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (searchListener != null) {
                        searchListener.k(searchField);
                    }
                }
            });
            searchField.setOnEditorActionListener((v, actionId, event) -> {
                if (searchListener != null) {
                    searchListener.j(searchField);
                }
                return true;
            });
        }
        return this;
    }

    public ActionBarMenuItem I0(ActionBarMenuItemSearchListener listener) {
        searchListener = listener;
        return this;
    }

    public EditText getSearchField() {
        return searchField;
    }

    public void D0(boolean openKeyboard) {
        if (!searchOpen) {
            toggleSearch(openKeyboard);
        }
    }

    // Opens the search field (or closes it when open) and tells the listener.
    public void toggleSearch(boolean openKeyboard) {
        if (searchField == null || parentMenu == null) {
            return;
        }
        ActionBar actionBar = parentMenu.parentActionBar;
        searchOpen = !searchOpen;
        if (searchOpen) {
            if (searchField.getParent() == null) {
                actionBar.addView(searchField, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP, 56, 0, 56, 0));
            }
            searchField.setVisibility(VISIBLE);
            if (actionBar.getTitleTextView() != null) {
                actionBar.getTitleTextView().setVisibility(INVISIBLE);
            }
            searchField.requestFocus();
            if (openKeyboard) {
                AndroidUtilities.showKeyboard(searchField);
            }
            if (searchListener != null) {
                searchListener.h();
            }
        } else {
            searchField.setVisibility(GONE);
            if (actionBar.getTitleTextView() != null) {
                actionBar.getTitleTextView().setVisibility(VISIBLE);
            }
            if (searchListener != null) {
                searchListener.g();
            }
        }
    }

    public void toggleSubMenu() {
        if (popupLayout == null) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        if (popupWindow == null) {
            // Sub items appear in a plain PopupWindow over a LinearLayout with no opening
            // animation. The host messenger's item uses its own animated popup window for this.
            popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.showAsDropDown(this, subMenuOpenSide == 1 ? 0 : -AndroidUtilities.dp(8), 0);
    }
}
