/*
 * Shows a screen where the user enters a sticker set link and sends it through VodRequestManager.
 * createView builds the views in a scrolling vertical layout and keeps four of them in fields, and
 * the send button runs sendStickerLink. That method checks the text with validateLinkInput and
 * isStickerLink, shows any error in errorText, then sends the text and updates the button from the
 * request callback. The button's enabled state is shared: sending disables it, success keeps it
 * disabled, and onError or any later edit to the input enables it again. onResume and H1 focus the
 * input and open the keyboard.
 */
package app.stickers;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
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
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.LayoutHelper;

import app.api.VodRequestManager;

/**
 * وظيفة تتيح للمستخدمين مشاركة روابط الملصقات
 */
public class StickerLinkShareFragment extends BaseFragment {

    /**
     * All four views are assigned only in createView, and the listeners and other methods here
     * read them, so none of that code may run before createView has finished.
     */
    private TextView descriptionText;
    private EditTextBoldCursor linkInput;
    private TextView errorText;
    private TextView sendButton;

    /**
     * The arguments bundle is passed straight to the base fragment; nothing here reads it.
     */
    public StickerLinkShareFragment(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("SendStickerPreview", R.string.SendStickerPreview));

        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Only the item id -1 is handled, and it closes the fragment; other ids are
                // ignored.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        // The root FrameLayout is also stored in the inherited fragmentView, which createView
        // returns and getThemeDescriptions colors.
        FrameLayout frameLayout = (FrameLayout) (fragmentView = new FrameLayout(context));
        ScrollView scrollView = new ScrollView(context);
        frameLayout.addView(scrollView, LayoutHelper.c(-1, -1.0f));

        LinearLayout linearLayout = new LinearLayout(context);
        scrollView.addView(linearLayout);
        // The layout params are read only after addView, because the ScrollView assigns them
        // during that call; fetching them earlier would give null and fail at the cast or at the
        // field writes.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // يستهلك كل اللمسات على الخلفية
        fragmentView.setOnTouchListener((v, event) -> true);

        descriptionText = new TextView(context);
        descriptionText.setTypeface(AndroidUtilities.getTypeface());
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        descriptionText.setTextColor(Theme.z1("windowBackgroundWhiteGrayText8"));
        descriptionText.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
        descriptionText.setText(AndroidUtilities.replaceTags(LocaleController.getString("StickerShareDescription", R.string.StickerShareDescription)));
        descriptionText.setLinkTextColor(Theme.z1("windowBackgroundWhiteLinkText"));
        descriptionText.setHighlightColor(Theme.z1("windowBackgroundWhiteLinkSelection"));
        // Links in the replaced-tag description become clickable, and the custom movement clears
        // the highlighted selection once a tap ends.
        descriptionText.setMovementMethod(new SelectionClearingLinkMovement());
        linearLayout.addView(descriptionText, LayoutHelper.p(-2, -2, LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT, 24, 16, 24, 0));

        linkInput = new EditTextBoldCursor(context);
        linkInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        linkInput.setHintTextColor(Theme.z1("windowBackgroundWhiteHintText"));
        linkInput.setTextColor(Theme.z1("windowBackgroundWhiteBlackText"));
        linkInput.setBackgroundDrawable(Theme.S0(context, false));
        // Max lines, lines and single-line together keep the field to one row, so Done on the
        // keyboard does not insert a newline.
        linkInput.setMaxLines(1);
        linkInput.setLines(1);
        linkInput.setPadding(0, 0, 0, 0);
        linkInput.setSingleLine(true);
        linkInput.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
        linkInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        linkInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        linkInput.setHint(LocaleController.getString("StickerLink", R.string.StickerLink));
        linkInput.setCursorColor(Theme.z1("windowBackgroundWhiteBlackText"));
        linkInput.setCursorSize(AndroidUtilities.dp(20));
        linkInput.setCursorWidth(1.5f);
        linkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // errorText and sendButton are created further down in createView, but this
                // callback only runs on a text change, by which point both fields are set.
                errorText.setVisibility(View.INVISIBLE);
                // Re-enabling only when disabled covers two states: after a success (dimmed, sent
                // label) and while a request runs. In both cases an edit restores full opacity and
                // the Send label.
                if (!sendButton.isEnabled()) {
                    sendButton.setEnabled(true);
                    sendButton.setAlpha(1.0f);
                    sendButton.setText(LocaleController.getString("Send", R.string.Send));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        linearLayout.addView(linkInput, LayoutHelper.k(-1, 36, 24.0f, 24.0f, 24.0f, 0.0f));

        errorText = new TextView(context);
        errorText.setTypeface(AndroidUtilities.getTypeface());
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        errorText.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
        errorText.setTextColor(Theme.z1("windowBackgroundWhiteRedText4"));
        linearLayout.addView(errorText, LayoutHelper.p(-2, -2, LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT, 24, 12, 24, 0));
        // The error line starts invisible rather than gone, so it keeps its space and the button
        // does not shift when an error appears.
        errorText.setVisibility(View.INVISIBLE);

        sendButton = new TextView(context);
        sendButton.setText(LocaleController.getString("Send", R.string.Send));
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setTextColor(Theme.z1("chats_actionIcon"));
        sendButton.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        sendButton.setBackgroundDrawable(Theme.i1(AndroidUtilities.dp(4), Theme.z1("chats_actionBackground"), Theme.z1("chats_actionPressedBackground")));
        sendButton.setPadding(AndroidUtilities.dp(34), 0, AndroidUtilities.dp(34), 0);
        // Each click goes to sendStickerLink, which validates before any request is made.
        sendButton.setOnClickListener(this::sendStickerLink);
        linearLayout.addView(sendButton, LayoutHelper.p(-2, 42, Gravity.CENTER_HORIZONTAL, 24, 16, 24, 16));

        return fragmentView;
    }

    @Override
    public ArrayList<ThemeDescription> getThemeDescriptions() {
        // Each entry pairs a view with a color key so the theme can repaint it. The keys match
        // those set in createView; errorText gets three text-color keys, red, green and gray.
        ArrayList<ThemeDescription> themeDescriptions = new ArrayList<>();
        themeDescriptions.add(new ThemeDescription(fragmentView, ThemeDescription.q, null, null, null, null, "windowBackgroundWhite"));

        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.q, null, null, null, null, "actionBarDefault"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.w, null, null, null, null, "actionBarDefaultIcon"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.x, null, null, null, null, "actionBarDefaultTitle"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.y, null, null, null, null, "actionBarDefaultSelector"));

        themeDescriptions.add(new ThemeDescription(descriptionText, ThemeDescription.s, null, null, null, null, "windowBackgroundWhiteGrayText8"));
        themeDescriptions.add(new ThemeDescription(linkInput, ThemeDescription.s, null, null, null, null, "windowBackgroundWhiteBlackText"));
        themeDescriptions.add(new ThemeDescription(linkInput, ThemeDescription.N, null, null, null, null, "windowBackgroundWhiteHintText"));
        themeDescriptions.add(new ThemeDescription(linkInput, ThemeDescription.v, null, null, null, null, "windowBackgroundWhiteInputField"));
        themeDescriptions.add(new ThemeDescription(linkInput, ThemeDescription.v | ThemeDescription.G, null, null, null, null, "windowBackgroundWhiteInputFieldActivated"));
        themeDescriptions.add(new ThemeDescription(errorText, ThemeDescription.s | ThemeDescription.I, null, null, null, null, "windowBackgroundWhiteRedText4"));
        themeDescriptions.add(new ThemeDescription(errorText, ThemeDescription.s | ThemeDescription.I, null, null, null, null, "windowBackgroundWhiteGreenText"));
        themeDescriptions.add(new ThemeDescription(errorText, ThemeDescription.s | ThemeDescription.I, null, null, null, null, "windowBackgroundWhiteGrayText8"));

        themeDescriptions.add(new ThemeDescription(sendButton, ThemeDescription.v, null, null, null, null, "chats_actionBackground"));
        themeDescriptions.add(new ThemeDescription(sendButton, ThemeDescription.v | ThemeDescription.G, null, null, null, null, "chats_actionPressedBackground"));
        return themeDescriptions;
    }

    /**
     * دالة تتحقق من صحة رابط الملصقات
     */
    private boolean validateLinkInput(CharSequence text) {
        // Returns true only for non-empty text that isStickerLink accepts. Each result also
        // updates errorText: an empty field shows the missing-link message, a non-matching one
        // shows the invalid-link message, and a valid one clears and hides the line.
        if (TextUtils.isEmpty(text)) {
            // رسالة خطأ إذا كان النص فارغاً
            errorText.setText(LocaleController.getString("StickerLinkError", R.string.StickerLinkError));
            errorText.setVisibility(View.VISIBLE);
            return false;
        } else if (!isStickerLink(text.toString())) {
            // رسالة خطأ إذا كان الرابط غير صحيح
            errorText.setText(LocaleController.getString("StickerLinkInvalid", R.string.StickerLinkInvalid));
            errorText.setVisibility(View.VISIBLE);
            return false;
        } else {
            errorText.setText("");
            errorText.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    /**
     * دالة تتحقق مما إذا كان النص يحتوي على رابط إلى الملصقات
     */
    private boolean isStickerLink(String url) {
        // An empty or null string is rejected before the substring test.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // تحقق من أن الرابط يحتوي على "addstickers"
        if (url.contains("/addstickers/")) {
            return true;
        }

        return false;
    }

    /**
     * دالة ترسل رابط الملصقات
     */
    private void sendStickerLink(View view) {
        // Invalid input stops here, with the reason already shown in errorText.
        if (!validateLinkInput(linkInput.getText())) {
            return;
        }

        // The button is disabled while the request runs. Only onError enables it again.
        sendButton.setEnabled(false);
        // The current input text is sent as the third argument, for the active account, with two
        // empty strings before it. The outcome arrives only through the callback.
        VodRequestManager.getInstance().updateVodDescription(currentAccount, "", "", linkInput.getText(), new VodRequestManager.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // After a success the button stays disabled, is dimmed to half opacity and shows
                // the sent label. Only a later edit to the input re-enables it, through the text
                // watcher.
                sendButton.setEnabled(false);
                sendButton.setAlpha(0.5f);
                sendButton.setText(LocaleController.getString("CountSent", R.string.CountSent));
                Toast.makeText(ApplicationLoader.applicationContext,
                        LocaleController.getString("ShareStickerSuccessfully", R.string.ShareStickerSuccessfully),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int errorCode) {
                // The error code is not shown. Every failure gives the same short message, and the
                // button is enabled again so the user can retry.
                sendButton.setEnabled(true);
                Toast.makeText(ApplicationLoader.applicationContext,
                        LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!MessagesController.getGlobalMainSettings().getBoolean("view_animations", true)) {
            // When view animations are off, the input is focused right away. Otherwise H1 does the
            // same once the fragment is reported as open.
            linkInput.requestFocus();
            AndroidUtilities.showKeyboard(linkInput);
        }
    }

    @Override
    public void H1(boolean isOpen, boolean backward) {
        // Only the open event focuses the input and shows the keyboard; the close event and the
        // direction flag are ignored.
        if (isOpen) {
            linkInput.requestFocus();
            AndroidUtilities.showKeyboard(linkInput);
        }
    }

    /**
     * كلاس يقوم بمسح التحديد عند النقر على الرابط
     */
    private static class SelectionClearingLinkMovement extends LinkMovementMethod {
        /**
         * Handles the touch as the standard link movement does, then clears the selection on
         * ACTION_UP or ACTION_CANCEL so the highlight set on the description does not stay on a
         * tapped link.
         */
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            try {
                boolean result = super.onTouchEvent(widget, buffer, event);
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    Selection.removeSelection(buffer);
                }
                return result;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
