// Stand-in for the host messenger's BottomSheet: a real dialog at the bottom of the window holding a custom view or items.
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.LayoutHelper;

/**
 * The layout is built once in onCreate from the title, custom view and padding flags set before
 * the first show; this stub has no slide-in, drag or swipe-to-dismiss, unlike the real sheet.
 */
public class BottomSheet extends Dialog {

    protected ViewGroup containerView;
    protected Theme.ResourcesProvider resourcesProvider;
    private View customView;
    private CharSequence title;
    protected int currentAccount = org.telegram.messenger.UserConfig.selectedAccount;
    protected boolean smoothKeyboardAnimationEnabled;
    /** The sheet's background insets (no shadow frame here) and whether it covers the status bar. */
    protected int backgroundPaddingTop;
    protected boolean isFullscreen;
    private boolean dismissed;
    private boolean applyTopPadding = true;
    private boolean applyBottomPadding = true;

    public BottomSheet(Context context, boolean needFocus) {
        this(context, needFocus, null);
    }

    /**
     * needFocus is ignored here; the real sheet uses it to decide whether its window may take
     * keyboard focus.
     */
    public BottomSheet(Context context, boolean needFocus, Theme.ResourcesProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        containerView = new FrameLayout(context);
        containerView.setBackgroundColor(Theme.getColor("dialogBackground"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Theme.getColor("dialogBackground"));
        if (title != null) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextColor(Theme.getColor("dialogTextGray"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleView.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(12), AndroidUtilities.dp(16), AndroidUtilities.dp(8));
            layout.addView(titleView);
        }
        if (customView != null) {
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            containerView.addView(customView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        }
        if (containerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) containerView.getParent()).removeView(containerView);
        }
        layout.addView(containerView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        layout.setPadding(0, applyTopPadding ? AndroidUtilities.dp(8) : 0, 0, applyBottomPadding ? AndroidUtilities.dp(8) : 0);
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * This stub closes at once; the real dismiss first animates the sheet down and then calls
     * dismissInternal.
     */
    @Override
    public void dismiss() {
        dismissInternal();
    }

    /** Closes the sheet's window. */
    public void dismissInternal() {
        dismissed = true;
        super.dismiss();
    }

    public void setApplyTopPadding(boolean value) {
        applyTopPadding = value;
    }

    public void setApplyBottomPadding(boolean value) {
        applyBottomPadding = value;
    }

    public void setCustomView(View view) {
        customView = view;
    }

    protected int backgroundPaddingLeft;

    /**
     * Both overloads do nothing in this stub; the real sheet tints the navigation bar to match.
     */
    public void fixNavigationBar() {
    }

    public void fixNavigationBar(int color) {
    }

    protected int getThemedColor(int key) {
        return Theme.getColor(key, resourcesProvider);
    }

    /**
     * Nothing in this stub reads this, so no swipe ever dismisses the sheet, whatever it returns.
     */
    protected boolean canDismissWithSwipe() {
        return true;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    @Override
    public void setTitle(CharSequence value) {
        title = value;
    }

    public static class BottomSheetCell extends FrameLayout {

        private final TextView textView;

        /**
         * type is ignored and every cell gets the same plain text layout, where the real cell
         * picks its layout from it.
         */
        public BottomSheetCell(Context context, int type) {
            super(context);
            setBackground(Theme.getSelectorDrawable(false));
            textView = new TextView(context);
            textView.setTextColor(Theme.getColor("dialogTextBlack"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 48, Gravity.LEFT | Gravity.TOP, 21, 0, 21, 0));
        }

        public void setTextAndIcon(CharSequence text, int icon) {
            textView.setText(text);
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            textView.setCompoundDrawablePadding(AndroidUtilities.dp(icon != 0 ? 16 : 0));
        }

        public TextView getTextView() {
            return textView;
        }

        public void setTextColor(int color) {
            textView.setTextColor(color);
        }
    }

    public static class Builder {

        private final BottomSheet bottomSheet;
        private CharSequence[] items;
        private int[] icons;
        private DialogInterface.OnClickListener listener;

        public Builder(Context context) {
            this(context, false);
        }

        public Builder(Context context, boolean needFocus) {
            bottomSheet = new BottomSheet(context, needFocus);
        }

        public Builder setTitle(CharSequence title) {
            bottomSheet.setTitle(title);
            return this;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            return setItems(items, null, listener);
        }

        public Builder setItems(CharSequence[] items, int[] icons, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.icons = icons;
            this.listener = listener;
            return this;
        }

        public Builder setCustomView(View view) {
            bottomSheet.setCustomView(view);
            return this;
        }

        public Builder setApplyTopPadding(boolean value) {
            bottomSheet.setApplyTopPadding(value);
            return this;
        }

        public Builder setApplyBottomPadding(boolean value) {
            bottomSheet.setApplyBottomPadding(value);
            return this;
        }

        public BottomSheet create() {
            if (items != null) {
                LinearLayout list = new LinearLayout(bottomSheet.getContext());
                list.setOrientation(LinearLayout.VERTICAL);
                for (int i = 0; i < items.length; i++) {
                    final int index = i;
                    BottomSheetCell cell = new BottomSheetCell(bottomSheet.getContext(), 0);
                    cell.setTextAndIcon(items[i], icons != null && i < icons.length ? icons[i] : 0);
                    cell.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onClick(bottomSheet, index);
                        }
                        bottomSheet.dismiss();
                    });
                    list.addView(cell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 48));
                }
                bottomSheet.setCustomView(list);
                items = null;
            }
            return bottomSheet;
        }

        public BottomSheet show() {
            create().show();
            return bottomSheet;
        }
    }
}
