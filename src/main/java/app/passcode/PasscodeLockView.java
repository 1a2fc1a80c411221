/*
 * Lock view that compares typed text with the hidden-chats passcode stored in the default
 * AppSettings instance. isPin reads the stored type every time it is called, from show and from
 * each text change, so a type changed in settings applies on the next show without rebuilding the
 * view. show resets the field and applies that mode's length cap and keyboard. Typing or an editor
 * action then calls checkPasscode, which always empties the field and either notifies the delegate
 * or shakes.
 */
package app.passcode;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import n2.AppSettings;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * Asks for the hidden-chats passcode: a 4-digit PIN (checked once the fourth digit is typed) or a
 * password (checked on the keyboard's done key), as HiddenChatsPasswordType says. A match calls the
 * delegate; a wrong code is cleared and the field shakes.
 */
public class PasscodeLockView extends FrameLayout {

    /**
     * Implemented by the host to react to a correct code. It is called once for each accepted
     * entry.
     */
    public interface PasscodeLockViewDelegate {
        void didAcceptedPassword();
    }

    private final EditText passcodeEditText;
    /**
     * May stay null. A correct code then only clears the field.
     */
    private PasscodeLockViewDelegate delegate;

    public PasscodeLockView(Context context) {
        super(context);
        setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // 40 dp margins on the left and right, centred vertically in the frame.
        addView(layout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER, 40, 0, 40, 0));

        TextView titleView = new TextView(context);
        titleView.setText(LocaleController.getString("EnterCurrentPasscode", R.string.EnterCurrentPasscode));
        titleView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText6"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(titleView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        passcodeEditText = new EditText(context);
        passcodeEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        passcodeEditText.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        passcodeEditText.setBackground(Theme.createEditTextDrawable(context, false));
        passcodeEditText.setGravity(Gravity.CENTER_HORIZONTAL);
        passcodeEditText.setSingleLine(true);
        // Gives the keyboard a done key, which is the only way to submit in password mode.
        passcodeEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        layout.addView(passcodeEditText, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 36, 0, 20, 0, 0));
        // Every editor action, not only done, triggers a check. Returning true marks the action as
        // handled.
        passcodeEditText.setOnEditorActionListener((v, actionId, event) -> {
            checkPasscode();
            return true;
        });
        passcodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // In PIN mode the check runs as soon as four characters are present. The
                // four-character LengthFilter set in show means this fires once per attempt. The
                // setText("") inside checkPasscode comes back here with length 0 and does not
                // trigger another check.
                if (isPin() && s.length() == 4) {
                    checkPasscode();
                }
            }
        });
    }

    private boolean isPin() {
        // 0 selects PIN mode. Any other stored value is treated as a password.
        return AppSettings.getDefaultInstance().getHiddenChatsPasswordType() == 0;
    }

    public void setDelegate(PasscodeLockViewDelegate value) {
        delegate = value;
    }

    /**
     * Shows the view with an empty field, set up for the stored passcode type.
     */
    public void show(boolean animated, boolean fingerprint) {
        setVisibility(VISIBLE);
        // Cleared before the filter and input type change, so text from an earlier attempt is
        // never carried over.
        passcodeEditText.setText("");
        if (isPin()) {
            passcodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            passcodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        } else {
            // An empty filter array lifts the four-character cap that an earlier PIN-mode show may
            // have left.
            passcodeEditText.setFilters(new InputFilter[0]);
            passcodeEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Applied after setInputType, so the masking is in place whichever input type was just
        // set.
        passcodeEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passcodeEditText.requestFocus();
    }

    private void checkPasscode() {
        String entered = passcodeEditText.getText().toString();
        // An empty entry is always rejected. Otherwise the match is exact and case-sensitive
        // String.equals.
        if (entered.length() != 0 && entered.equals(AppSettings.getDefaultInstance().getHiddenChatsPasscode())) {
            // Cleared before the delegate runs, so the code does not remain in the field if the
            // view is shown again.
            passcodeEditText.setText("");
            if (delegate != null) {
                delegate.didAcceptedPassword();
            }
        } else {
            passcodeEditText.setText("");
            // Shaking is the only wrong-code feedback. The field is already empty for the next
            // try.
            AndroidUtilities.shakeView(passcodeEditText, 2, 0);
        }
    }
}
