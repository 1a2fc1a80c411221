/*
 * Builds a form for sharing a theme: the user enters a theme name, an author name and a theme
 * link, and the values go to VodRequestManager.updateVodDescription. createView builds all the
 * views and stores the three inputs, the error label and the send button in fields, which the text
 * watchers, validateInput and the send callbacks then share. Editing any input hides the error
 * label. Editing the link also re-enables a button that a successful send has disabled.
 * onSendClicked sends only after validateInput passes, and onResume or onTransitionAnimationEnd
 * moves focus and the keyboard to the name field.
 */
package app.stickers;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.LayoutHelper;

import app.api.VodRequestManager;

/**
 * Every method except the constructor reads view fields that are assigned in createView, so they
 * rely on createView having run first.
 */
public class ThemeShareFragment extends BaseFragment {
    /**
     * The three inputs are read fresh by onSendClicked on each tap; no copy of their text is kept
     * elsewhere.
     */
    private EditTextBoldCursor themeNameField;
    private EditTextBoldCursor authorNameField;
    private EditTextBoldCursor themeLinkField;
    /**
     * Shows at most one validation message at a time. validateInput makes it visible, and any edit
     * to an input hides it again.
     */
    private TextView errorView;
    /**
     * Its enabled state records whether the current link has already been sent. onSuccess disables
     * it, dims it and relabels it, and only the link field's watcher restores it.
     */
    private TextView sendButton;
    private TextView descriptionView;
    // Link handling that clears the selection after a tap and swallows touch errors
    private static class SafeLinkMovementMethod extends android.text.method.LinkMovementMethod {
        @Override
        public boolean onTouchEvent(android.widget.TextView widget, android.text.Spannable buffer, android.view.MotionEvent event) {
            try {
                boolean res = super.onTouchEvent(widget, buffer, event);
                if (event.getAction() == android.view.MotionEvent.ACTION_UP || event.getAction() == android.view.MotionEvent.ACTION_CANCEL) {
                    android.text.Selection.removeSelection(buffer);
                }
                return res;
            } catch (Exception ignore) {}
            // Reached only when an exception was caught, so a failing touch looks unconsumed
            // instead of crashing the view.
            return false;
        }
    }
    /**
     * The arguments are only passed to BaseFragment; this class never reads them.
     */
    public ThemeShareFragment(Bundle args) { super(args); }

    @Override
    public android.view.View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(org.telegram.messenger.LocaleController.getString("SendTheme", R.string.SendTheme));
        actionBar.setActionBarMenuOnItemClick(new org.telegram.ui.ActionBar.ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) { if (id == -1) finishFragment(); }
        });

        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;
        ScrollView scrollView = new ScrollView(context);
        frameLayout.addView(scrollView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, -1F));
        LinearLayout linearLayout = new LinearLayout(context);
        scrollView.addView(linearLayout);
        // ScrollView extends FrameLayout, so the params it gave the child are
        // FrameLayout.LayoutParams and the cast holds. Width -1 is MATCH_PARENT and height -2 is
        // WRAP_CONTENT, which lets the column grow taller than the screen so the ScrollView can
        // scroll it.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -2;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Consume all touches so they don't reach views underneath
        fragmentView.setOnTouchListener((v, event) -> true);

        descriptionView = new TextView(context);
        descriptionView.setTypeface(org.telegram.messenger.AndroidUtilities.getTypeface());
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        descriptionView.setTextColor(org.telegram.ui.ActionBar.Theme.getColor("windowBackgroundWhiteGrayText8"));
        // Each text view and input chooses left or right gravity from LocaleController.isRTL, so
        // all content lines up with the reading direction.
        descriptionView.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
        descriptionView.setText(org.telegram.messenger.AndroidUtilities.replaceTags(LocaleController.getString("ThemeShareDescription", R.string.ThemeShareDescription)));
        descriptionView.setLinkTextColor(Theme.getColor("windowBackgroundWhiteLinkText"));
        descriptionView.setHighlightColor(Theme.getColor("windowBackgroundWhiteLinkSelection"));
        // Without a movement method the links in the description would not react to taps. The
        // custom one also clears the highlight afterwards.
        descriptionView.setMovementMethod(new SafeLinkMovementMethod());
        linearLayout.addView(descriptionView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT, 24, 16, 24, 0));

        // The three inputs are set up identically; they differ only in hint text and in what their
        // watchers do. A change to one usually belongs in all three.
        themeNameField = new EditTextBoldCursor(context);
        themeNameField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        themeNameField.setHintTextColor(org.telegram.ui.ActionBar.Theme.getColor("windowBackgroundWhiteHintText"));
        themeNameField.setTextColor(org.telegram.ui.ActionBar.Theme.getColor("windowBackgroundWhiteBlackText"));
        themeNameField.setBackgroundDrawable(Theme.createEditTextDrawable(context, false));
        themeNameField.setMaxLines(1);
        themeNameField.setLines(1);
        themeNameField.setPadding(0, 0, 0, 0);
        themeNameField.setSingleLine(true);
        themeNameField.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
        themeNameField.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        themeNameField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        themeNameField.setHint(LocaleController.getString("ThemeName", R.string.ThemeName));
        themeNameField.setCursorColor(org.telegram.ui.ActionBar.Theme.getColor("windowBackgroundWhiteBlackText"));
        themeNameField.setCursorSize(org.telegram.messenger.AndroidUtilities.dp(20));
        themeNameField.setCursorWidth(1.5F);
        // The watcher touches errorView, which is assigned further down in createView. It works
        // only because no text change fires before createView finishes.
        themeNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hides a stale message as soon as the user starts correcting the input. The
                // message is not re-checked until the next send tap.
                errorView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        // Every input gets the same 36-unit height and margins, which keeps the three rows evenly
        // spaced.
        linearLayout.addView(themeNameField, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 36, 24, 24, 24, 0));

        authorNameField = new EditTextBoldCursor(context);
        authorNameField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        authorNameField.setHintTextColor(org.telegram.ui.ActionBar.Theme.getColor("windowBackgroundWhiteHintText"));
        authorNameField.setTextColor(org.telegram.ui.ActionBar.Theme.getColor("windowBackgroundWhiteBlackText"));
        authorNameField.setBackgroundDrawable(Theme.createEditTextDrawable(context, false));
        authorNameField.setMaxLines(1);
        authorNameField.setLines(1);
        authorNameField.setPadding(0, 0, 0, 0);
        authorNameField.setSingleLine(true);
        authorNameField.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
        authorNameField.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        authorNameField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        authorNameField.setHint(LocaleController.getString("AuthorName", R.string.AuthorName));
        authorNameField.setCursorColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        authorNameField.setCursorSize(AndroidUtilities.dp(20));
        authorNameField.setCursorWidth(1.5F);
        // Unlike the link watcher, this one does not touch sendButton, so editing the author after
        // a successful send leaves the button disabled.
        authorNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                errorView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        linearLayout.addView(authorNameField, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 36, 24, 24, 24, 0));

        themeLinkField = new EditTextBoldCursor(context);
        themeLinkField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        themeLinkField.setHintTextColor(Theme.getColor("windowBackgroundWhiteHintText"));
        themeLinkField.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        themeLinkField.setBackgroundDrawable(Theme.createEditTextDrawable(context, false));
        themeLinkField.setMaxLines(1);
        themeLinkField.setLines(1);
        themeLinkField.setPadding(0, 0, 0, 0);
        themeLinkField.setSingleLine(true);
        themeLinkField.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
        themeLinkField.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        themeLinkField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        themeLinkField.setHint(LocaleController.getString("ThemeLink", R.string.ThemeLink));
        themeLinkField.setCursorColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        themeLinkField.setCursorSize(AndroidUtilities.dp(20));
        themeLinkField.setCursorWidth(1.5F);
        // Besides hiding the error, this is the only place that reverses what onSuccess did to
        // sendButton.
        themeLinkField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                errorView.setVisibility(View.INVISIBLE);
                // A changed link may be sent again
                if (!sendButton.isEnabled()) {
                    // Restores all three properties that onSuccess changed: enabled state, full
                    // alpha and the Send label. Restoring only some of them would leave the button
                    // looking sent but clickable, or the reverse.
                    sendButton.setEnabled(true);
                    sendButton.setAlpha(1F);
                    sendButton.setText(LocaleController.getString("Send", R.string.Send));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        linearLayout.addView(themeLinkField, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 36, 24, 24, 24, 0));

        errorView = new TextView(context);
        errorView.setTypeface(org.telegram.messenger.AndroidUtilities.getTypeface());
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        errorView.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
        errorView.setTextColor(org.telegram.ui.ActionBar.Theme.getColor("windowBackgroundWhiteRedText4"));
        // The tag equals the colour key of the first errorView entry in getThemeDescriptions, and
        // those entries carry FLAG_CHECKTAG.
        errorView.setTag("windowBackgroundWhiteRedText4");
        linearLayout.addView(errorView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT, 24, 12, 24, 0));
        // Starts hidden because there is no message yet; validateInput is the only place that
        // shows it.
        errorView.setVisibility(View.INVISIBLE);

        sendButton = new TextView(context);
        sendButton.setText(LocaleController.getString("Send", R.string.Send));
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setTextColor(org.telegram.ui.ActionBar.Theme.getColor("chats_actionIcon"));
        sendButton.setTypeface(org.telegram.messenger.AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // The normal and pressed background colours here match the two sendButton entries in
        // getThemeDescriptions.
        sendButton.setBackgroundDrawable(org.telegram.ui.ActionBar.Theme.createSimpleSelectorRoundRectDrawable(org.telegram.messenger.AndroidUtilities.dp(4), org.telegram.ui.ActionBar.Theme.getColor("chats_actionBackground"), org.telegram.ui.ActionBar.Theme.getColor("chats_actionPressedBackground")));
        sendButton.setPadding(org.telegram.messenger.AndroidUtilities.dp(34), 0, org.telegram.messenger.AndroidUtilities.dp(34), 0);
        // Each tap validates and sends anew. The button is disabled only after a success arrives,
        // not while a request is pending.
        sendButton.setOnClickListener(this::onSendClicked);
        // Gravity value 1 is Gravity.CENTER_HORIZONTAL, so the button is centred in the column.
        linearLayout.addView(sendButton, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, 42, 1, 24, 16, 24, 16));

        return fragmentView;
    }

    /**
     * Checks run in a fixed order: theme name empty, author empty, link empty, then link format.
     * The first failure sets its own message, shows errorView and returns false, so later problems
     * are not reported. For example, an empty name together with an empty link shows only
     * ThemeNameError. TextUtils.isEmpty counts only null or zero length as empty, so a single
     * space passes the empty checks. On success the label is emptied and hidden again.
     */
    private boolean validateInput(CharSequence themeName, CharSequence authorName, CharSequence themeLink) {
        if (TextUtils.isEmpty(themeName)) {
            errorView.setText(LocaleController.getString("ThemeNameError", R.string.ThemeNameError));
            errorView.setVisibility(View.VISIBLE);
            return false;
        } else if (TextUtils.isEmpty(authorName)) {
            errorView.setText(LocaleController.getString("AuthorNameError", R.string.AuthorNameError));
            errorView.setVisibility(View.VISIBLE);
            return false;
        } else if (TextUtils.isEmpty(themeLink)) {
            errorView.setText(LocaleController.getString("ThemeLinkError", R.string.ThemeLinkError));
            errorView.setVisibility(View.VISIBLE);
            return false;
        } else if (!isValidThemeLink(themeLink.toString())) {
            errorView.setText(LocaleController.getString("ThemeLinkInvalid", R.string.ThemeLinkInvalid));
            errorView.setVisibility(View.VISIBLE);
            return false;
        } else {
            errorView.setText("");
            errorView.setVisibility(View.INVISIBLE);
            return true;
        }
    }

    /**
     * Returns false for null or empty input, and otherwise accepts any text containing
     * "/addtheme/". The match is exact and case-sensitive: "x/addtheme/y" passes, while
     * "x/addtheme" (no trailing slash) and "x/AddTheme/y" both fail. Nothing before or after the
     * substring is checked.
     */
    private boolean isValidThemeLink(String link) {
        if (TextUtils.isEmpty(link)) return false;
        return link.contains("/addtheme/");
    }

    private void onSendClicked(View view) {
        // Nothing is sent while validation fails; the user instead sees the message validateInput
        // set.
        if (!validateInput(themeNameField.getText(), authorNameField.getText(), themeLinkField.getText())) return;
        // The name and author are sent as Strings taken at tap time. The link is passed as the
        // field's getText() value, not converted with toString() like the other two.
        VodRequestManager.getInstance().updateVodDescription(currentAccount, themeNameField.getText().toString(), authorNameField.getText().toString(), themeLinkField.getText(), new VodRequestManager.ResultCallback() {
            @Override
            public void onError(int error) {
                // The application context lets the toast be shown without reaching through this
                // fragment's activity.
                Toast.makeText(ApplicationLoader.applicationContext, LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object result) {
                sendButton.setEnabled(false);
                sendButton.setAlpha(0.5f);
                sendButton.setText(LocaleController.getString("CountSent", R.string.CountSent));
                Toast.makeText(ApplicationLoader.applicationContext, LocaleController.getString("ShareThemeSuccessfully", R.string.ShareThemeSuccessfully), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!MessagesController.getGlobalMainSettings().getBoolean("view_animations", true)) {
            themeNameField.requestFocus();
            org.telegram.messenger.AndroidUtilities.showKeyboard(themeNameField);
        }
    }

    @Override
    public void onTransitionAnimationEnd(boolean isOpen, boolean backward) {
        if (isOpen) {
            themeNameField.requestFocus();
            org.telegram.messenger.AndroidUtilities.showKeyboard(themeNameField);
        }
    }

    @Override
    public ArrayList<org.telegram.ui.ActionBar.ThemeDescription> getThemeDescriptions() {
        ArrayList<org.telegram.ui.ActionBar.ThemeDescription> arrayList = new ArrayList<>();
        arrayList.add(new org.telegram.ui.ActionBar.ThemeDescription(fragmentView, org.telegram.ui.ActionBar.ThemeDescription.FLAG_BACKGROUND, null, null, null, null, "windowBackgroundWhite"));
        arrayList.add(new org.telegram.ui.ActionBar.ThemeDescription(actionBar, org.telegram.ui.ActionBar.ThemeDescription.FLAG_BACKGROUND, null, null, null, null, "actionBarDefault"));
        arrayList.add(new org.telegram.ui.ActionBar.ThemeDescription(actionBar, org.telegram.ui.ActionBar.ThemeDescription.FLAG_AB_ITEMSCOLOR, null, null, null, null, "actionBarDefaultIcon"));
        arrayList.add(new org.telegram.ui.ActionBar.ThemeDescription(actionBar, org.telegram.ui.ActionBar.ThemeDescription.FLAG_AB_TITLECOLOR, null, null, null, null, "actionBarDefaultTitle"));
        arrayList.add(new org.telegram.ui.ActionBar.ThemeDescription(actionBar, org.telegram.ui.ActionBar.ThemeDescription.FLAG_AB_SELECTORCOLOR, null, null, null, null, "actionBarDefaultSelector"));
        arrayList.add(new org.telegram.ui.ActionBar.ThemeDescription(descriptionView, org.telegram.ui.ActionBar.ThemeDescription.FLAG_TEXTCOLOR, null, null, null, null, "windowBackgroundWhiteGrayText8"));
        arrayList.add(new org.telegram.ui.ActionBar.ThemeDescription(themeNameField, org.telegram.ui.ActionBar.ThemeDescription.FLAG_TEXTCOLOR, null, null, null, null, "windowBackgroundWhiteBlackText"));
        arrayList.add(new org.telegram.ui.ActionBar.ThemeDescription(themeNameField, org.telegram.ui.ActionBar.ThemeDescription.FLAG_HINTTEXTCOLOR, null, null, null, null, "windowBackgroundWhiteHintText"));
        arrayList.add(new org.telegram.ui.ActionBar.ThemeDescription(themeNameField, org.telegram.ui.ActionBar.ThemeDescription.FLAG_BACKGROUNDFILTER, null, null, null, null, "windowBackgroundWhiteInputField"));
        arrayList.add(new org.telegram.ui.ActionBar.ThemeDescription(themeNameField, org.telegram.ui.ActionBar.ThemeDescription.FLAG_BACKGROUNDFILTER | org.telegram.ui.ActionBar.ThemeDescription.FLAG_DRAWABLESELECTEDSTATE, null, null, null, null, "windowBackgroundWhiteInputFieldActivated"));
        arrayList.add(new org.telegram.ui.ActionBar.ThemeDescription(authorNameField, org.telegram.ui.ActionBar.ThemeDescription.FLAG_TEXTCOLOR, null, null, null, null, "windowBackgroundWhiteBlackText"));
        arrayList.add(new org.telegram.ui.ActionBar.ThemeDescription(authorNameField, org.telegram.ui.ActionBar.ThemeDescription.FLAG_HINTTEXTCOLOR, null, null, null, null, "windowBackgroundWhiteHintText"));
        arrayList.add(new org.telegram.ui.ActionBar.ThemeDescription(authorNameField, org.telegram.ui.ActionBar.ThemeDescription.FLAG_BACKGROUNDFILTER, null, null, null, null, "windowBackgroundWhiteInputField"));
        arrayList.add(new org.telegram.ui.ActionBar.ThemeDescription(authorNameField, org.telegram.ui.ActionBar.ThemeDescription.FLAG_BACKGROUNDFILTER | org.telegram.ui.ActionBar.ThemeDescription.FLAG_DRAWABLESELECTEDSTATE, null, null, null, null, "windowBackgroundWhiteInputFieldActivated"));
        arrayList.add(new org.telegram.ui.ActionBar.ThemeDescription(themeLinkField, org.telegram.ui.ActionBar.ThemeDescription.FLAG_TEXTCOLOR, null, null, null, null, "windowBackgroundWhiteBlackText"));
        arrayList.add(new org.telegram.ui.ActionBar.ThemeDescription(themeLinkField, org.telegram.ui.ActionBar.ThemeDescription.FLAG_HINTTEXTCOLOR, null, null, null, null, "windowBackgroundWhiteHintText"));
        arrayList.add(new org.telegram.ui.ActionBar.ThemeDescription(themeLinkField, org.telegram.ui.ActionBar.ThemeDescription.FLAG_BACKGROUNDFILTER, null, null, null, null, "windowBackgroundWhiteInputField"));
        arrayList.add(new org.telegram.ui.ActionBar.ThemeDescription(themeLinkField, org.telegram.ui.ActionBar.ThemeDescription.FLAG_BACKGROUNDFILTER | org.telegram.ui.ActionBar.ThemeDescription.FLAG_DRAWABLESELECTEDSTATE, null, null, null, null, "windowBackgroundWhiteInputFieldActivated"));
        // All three errorView entries use FLAG_CHECKTAG. The tag set in createView is never
        // changed here, so it only ever equals the first key, windowBackgroundWhiteRedText4.
        arrayList.add(new org.telegram.ui.ActionBar.ThemeDescription(errorView, org.telegram.ui.ActionBar.ThemeDescription.FLAG_CHECKTAG | org.telegram.ui.ActionBar.ThemeDescription.FLAG_TEXTCOLOR, null, null, null, null, "windowBackgroundWhiteRedText4"));
        arrayList.add(new org.telegram.ui.ActionBar.ThemeDescription(errorView, org.telegram.ui.ActionBar.ThemeDescription.FLAG_TEXTCOLOR | org.telegram.ui.ActionBar.ThemeDescription.FLAG_CHECKTAG, null, null, null, null, "windowBackgroundWhiteGreenText"));
        arrayList.add(new org.telegram.ui.ActionBar.ThemeDescription(errorView, org.telegram.ui.ActionBar.ThemeDescription.FLAG_CHECKTAG | org.telegram.ui.ActionBar.ThemeDescription.FLAG_TEXTCOLOR, null, null, null, null, "windowBackgroundWhiteGrayText8"));
        // These two entries use the same keys that createView passed to the button's selector
        // drawable, one for the normal state and one for the pressed state.
        arrayList.add(new org.telegram.ui.ActionBar.ThemeDescription(sendButton, org.telegram.ui.ActionBar.ThemeDescription.FLAG_BACKGROUNDFILTER, null, null, null, null, "chats_actionBackground"));
        arrayList.add(new org.telegram.ui.ActionBar.ThemeDescription(sendButton, org.telegram.ui.ActionBar.ThemeDescription.FLAG_DRAWABLESELECTEDSTATE | org.telegram.ui.ActionBar.ThemeDescription.FLAG_BACKGROUNDFILTER, null, null, null, null, "chats_actionPressedBackground"));
        return arrayList;
    }
}
