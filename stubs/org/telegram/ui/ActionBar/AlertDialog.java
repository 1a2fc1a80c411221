// Stand-in for the host messenger's AlertDialog: a real dialog with a title, a message or items, a custom view and buttons.
// Builder letters w/m/u/o/l/a/D are the obfuscated spellings some callers use.
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.LayoutHelper;

import java.util.ArrayList;

public class AlertDialog extends Dialog {

    private CharSequence title;
    private CharSequence message;
    private CharSequence[] items;
    private int[] itemIcons;
    private DialogInterface.OnClickListener itemsListener;
    private View customView;
    private final CharSequence[] buttonTexts = new CharSequence[3];
    private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];
    private final TextView[] buttons = new TextView[3];
    private final ArrayList<TextView> itemViews = new ArrayList<>();

    /**
     * This stub ignores progressStyle, so a dialog built with a non-zero style shows no progress
     * indicator, unlike the messenger's dialog, which draws one.
     */
    public AlertDialog(Context context, int progressStyle) {
        super(context);
    }

    /**
     * This stub ignores both progressStyle and resourcesProvider, so its colours always come from
     * Theme.getColor and no progress indicator is drawn.
     */
    public AlertDialog(Context context, int progressStyle, Theme.ResourcesProvider resourcesProvider) {
        super(context);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Theme.getColor("dialogBackground")));
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8));
        if (title != null) {
            TextView titleView = text(title, 20, Theme.getColor("dialogTextBlack"));
            titleView.setTypeface(AndroidUtilities.bold());
            layout.addView(titleView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 24, 12, 24, 8));
        }
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        if (message != null) {
            content.addView(text(message, 16, Theme.getColor("dialogTextBlack")), LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 24, 4, 24, 8));
        }
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i] == null) {
                    continue;
                }
                final int index = i;
                TextView itemView = text(items[i], 16, Theme.getColor("dialogTextBlack"));
                itemView.setGravity(Gravity.CENTER_VERTICAL);
                itemView.setMinHeight(AndroidUtilities.dp(48));
                itemView.setBackground(Theme.getSelectorDrawable(false));
                if (itemIcons != null && i < itemIcons.length && itemIcons[i] != 0) {
                    itemView.setCompoundDrawablesWithIntrinsicBounds(itemIcons[i], 0, 0, 0);
                    itemView.setCompoundDrawablePadding(AndroidUtilities.dp(16));
                }
                itemView.setPadding(AndroidUtilities.dp(24), 0, AndroidUtilities.dp(24), 0);
                itemView.setOnClickListener(v -> {
                    if (itemsListener != null) {
                        itemsListener.onClick(this, index);
                    }
                    dismiss();
                });
                itemViews.add(itemView);
                content.addView(itemView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
            }
        }
        if (customView != null) {
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            content.addView(customView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        }
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(content);
        layout.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttonsLayout = new LinearLayout(getContext());
        buttonsLayout.setGravity(Gravity.RIGHT);
        int[] order = {BUTTON_NEUTRAL, BUTTON_NEGATIVE, BUTTON_POSITIVE};
        for (int which : order) {
            int index = -which - 1;
            if (buttonTexts[index] == null) {
                continue;
            }
            TextView button = text(buttonTexts[index].toString().toUpperCase(), 14, Theme.getColor("dialogButton"));
            button.setTypeface(AndroidUtilities.bold());
            button.setGravity(Gravity.CENTER);
            button.setMinWidth(AndroidUtilities.dp(64));
            button.setPadding(AndroidUtilities.dp(10), 0, AndroidUtilities.dp(10), 0);
            button.setBackground(Theme.getSelectorDrawable(false));
            button.setOnClickListener(v -> {
                if (buttonListeners[index] != null) {
                    buttonListeners[index].onClick(this, which);
                }
                dismiss();
            });
            buttons[index] = button;
            buttonsLayout.addView(button, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, 36, 0, 0, 8, 0));
        }
        layout.addView(buttonsLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 16, 8, 8, 0));
        setContentView(layout, new ViewGroup.LayoutParams(AndroidUtilities.dp(300), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView text(CharSequence value, int size, int color) {
        TextView textView = new TextView(getContext());
        textView.setText(value);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        return textView;
    }

    @Override
    public void setTitle(CharSequence value) {
        title = value;
    }

    public void setMessage(CharSequence value) {
        message = value;
    }

    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        buttonTexts[-which - 1] = text;
        buttonListeners[-which - 1] = listener;
    }

    // The button shown for BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2) or BUTTON_NEUTRAL (-3), once the dialog is shown.
    public View getButton(int which) {
        return buttons[-which - 1];
    }

    public View a1(int which) {
        return getButton(which);
    }

    public View r0(int which) {
        return getButton(which);
    }

    /**
     * This stub ignores icon and changes only the item's text colour, while the messenger's dialog
     * also tints the item's icon.
     */
    public void setItemColor(int item, int color, int icon) {
        if (item >= 0 && item < itemViews.size()) {
            itemViews.get(item).setTextColor(color);
        }
    }

    public void J0(int item, int color, int icon) {
        setItemColor(item, color, icon);
    }

    /** Whether back and a tap outside close the dialog. */
    public void q1(boolean value) {
        setCancelable(value);
        setCanceledOnTouchOutside(value);
    }

    public void v1(CharSequence value) {
        setMessage(value);
    }

    public void z1(CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, text, listener);
    }

    public int getItemsCount() {
        return itemViews.size();
    }

    public int t0() {
        return getItemsCount();
    }

    // A progress dialog the user may close with back or an outside tap.
    public void setCanCancel(boolean value) {
        q1(value);
    }

    public void G0(boolean value) {
        setCanCancel(value);
    }

    public static class Builder {

        private final AlertDialog alertDialog;

        public Builder(Context context) {
            this(context, null);
        }

        public Builder(Context context, Theme.ResourcesProvider resourcesProvider) {
            alertDialog = new AlertDialog(context, 0, resourcesProvider);
        }

        // A builder of a dialog made by a subclass (the obfuscated u0_2.i_2).
        protected Builder(AlertDialog dialog) {
            alertDialog = dialog;
        }

        public Context getContext() {
            return alertDialog.getContext();
        }

        public Builder setTitle(CharSequence title) {
            alertDialog.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            alertDialog.message = message;
            return this;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            return setItems(items, null, listener);
        }

        public Builder setItems(CharSequence[] items, int[] icons, DialogInterface.OnClickListener listener) {
            alertDialog.items = items;
            alertDialog.itemIcons = icons;
            alertDialog.itemsListener = listener;
            return this;
        }

        public Builder setView(View view) {
            alertDialog.customView = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            alertDialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            alertDialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            alertDialog.setOnDismissListener(listener);
            return this;
        }

        public AlertDialog create() {
            return alertDialog;
        }

        public AlertDialog show() {
            alertDialog.show();
            return alertDialog;
        }

        public Builder w(CharSequence title) {
            return setTitle(title);
        }

        public Builder m(CharSequence message) {
            return setMessage(message);
        }

        public Builder u(CharSequence text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public Builder o(CharSequence text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(text, listener);
        }

        public Builder l(CharSequence[] items, int[] icons, DialogInterface.OnClickListener listener) {
            return setItems(items, icons, listener);
        }

        public AlertDialog a() {
            return create();
        }

        public Builder E(CharSequence title) {
            return setTitle(title);
        }

        public Builder u(CharSequence message) {
            return setMessage(message);
        }

        public Builder C(CharSequence text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public Builder w(CharSequence text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(text, listener);
        }

        public Runnable getDismissRunnable() {
            return alertDialog::dismiss;
        }

        public Builder L(View view) {
            return setView(view);
        }

        public AlertDialog c() {
            return create();
        }

        public AlertDialog D() {
            return show();
        }
    }
}
