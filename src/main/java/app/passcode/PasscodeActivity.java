/*
 * Builds a fragment whose mode is the integer passed to the constructor. Mode 0 is a settings list
 * for hidden chats, mode 1 sets a new passcode over two entries, and mode 2 checks the stored
 * passcode before opening the list. Any other mode shows a PasscodeLockView, and its unlock
 * callback opens a follow-up screen for modes 4, 5 and 6. The passcode, its kind (four-digit PIN
 * or free text) and the list's options live in AppSettings and are read back on every bind.
 * Setting or clearing the passcode posts didSetPasscode, which a mode-0 instance observes to
 * rebuild its rows through updateRows, while in the entry modes the field stage decides whether
 * input goes to processFirstPasscode or processNextPasscode.
 */
package app.passcode;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.config.HiddenItems;

import n2.AppSettings;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.o5_2;
import org.telegram.ui.Cells.TextInfoPrivacyCell;
import org.telegram.ui.Cells.TextSettingsCell;
import org.telegram.ui.Components.AlertsCreator;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.th;
import org.telegram.ui.ProfileActivity;

/**
 * Of the two delegate interfaces, only the notification one does work: it reacts to didSetPasscode
 * alone, while the dialogs callback is left empty.
 */
public class PasscodeActivity extends BaseFragment implements NotificationCenter.NotificationCenterDelegate, DialogsActivity.DialogsActivityDelegate{

    private PasscodeLockView passcodeLockView;
    private EditText passcodeEditText;
    private TextView descriptionTextView;
    private ActionBarMenuItem dropDownMenu;
    private TextView dropDownTextView;
    private Drawable dropDownDrawable;
    /**
     * Kind of passcode chosen through the mode-1 drop-down. With 0 the field takes four digits and
     * submits on the fourth; with 1 it takes any text and waits for an explicit action.
     * processNextPasscode saves it next to the passcode, and mode 2 reads the stored kind instead
     * of this field.
     */
    private int passwordType = 0;

    // 0: entering the first passcode, 1: confirming or verifying it
    private int stage;
    /**
     * First entry captured by processFirstPasscode in mode 1 and compared with the confirmation
     * entry; it is set at the same moment stage moves to 1.
     */
    private String firstPasscode;
    private PasscodeAdapter listAdapter;
    private RecyclerListView listView;
    /**
     * Row count for the mode-0 list, rebuilt by updateRows. Each row field below holds a list
     * position, or -1 while that row is hidden, so a hidden row never matches a real position.
     */
    private int cellCount;
    private int changePasscodeRow;
    private int accessMethodDetailRow;
    private int hideChatsRow;
    private int hideChatsHelpRow;
    private int showContactChangeRow;
    private int showContactChangeDetailRow;
    private int accessMethodRow;
    private int notificationsRow;

    private int forwardTabRow;
    private int forwardTabDetailRow;

    /**
     * Mode fixed at construction; createView picks the layout from it, and several lifecycle
     * methods check it too.
     */
    private int passcodeType;

    /**
     * Labels for the access-method choice. Both the selection dialog and the row binding index
     * this array with the stored access type, so that value has to stay within 0 to 4.
     */
    public static String[] accessMethodNames;

    static {
        accessMethodNames = new String[]{
                LocaleController.getString("SearchButton", R.string.SearchButton),
                LocaleController.getString("FloatingButton", R.string.FloatingButton),
                LocaleController.getString("AddUserButton", R.string.AddUserButton),
                LocaleController.getString("VidogramSettingButton", R.string.VidogramSettingButton),
                LocaleController.getString("UsernameFinderButton", R.string.UsernameFinderButton)
        };
    }

    public PasscodeActivity(int type) {
        super();
        passcodeType = type;
    }

    /**
     * The Bundle is kept in arguments, which openNextActivity passes unchanged to the screen it
     * opens in modes 5 and 6.
     */
    public PasscodeActivity(Bundle args, int type) {
        super(args);
        passcodeType = type;
    }

    /**
     * Builds one of three layouts: an entry screen for modes 1 and 2, the settings list for mode
     * 0, and the lock view for every other mode.
     */
    @Override
    public View createView(Context context) {
        // Only mode 3 gets no back arrow; in the other modes the arrow sends id -1, which closes
        // the fragment.
        if (passcodeType != 3) {
            actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        }
        actionBar.setAllowOverlayTitle(false);
        // Menu ids: -1 is the back arrow, 1 the done button added for the entry modes, and 2 and 3
        // the PIN and password entries of the mode-1 drop-down.
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else if (id == 1) {
                    if (stage == 0) {
                        processFirstPasscode();
                    } else if (stage == 1) {
                        processNextPasscode();
                    }
                } else if (id == 2) {
                    passwordType = 0;
                    updatePasscodeType();
                } else if (id == 3) {
                    passwordType = 1;
                    updatePasscodeType();
                }
            }
        });
        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        if (passcodeType == 1 || passcodeType == 2) {
            ActionBarMenu menu = actionBar.createMenu();
            menu.addItemWithWidth(1, R.drawable.ic_ab_done, AndroidUtilities.dp(56));

            descriptionTextView = new TextView(context);
            descriptionTextView.setTypeface(AndroidUtilities.getTypeface());
            descriptionTextView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText6"));
            // In mode 1 the prompt depends on whether a passcode is already stored, so changing a
            // passcode and setting the first one read differently.
            if (passcodeType == 1) {
                if (AppSettings.getDefaultInstance().getHiddenChatsPasscode().length() != 0) {
                    descriptionTextView.setText(LocaleController.getString("EnterNewPasscode", R.string.EnterNewPasscode));
                } else {
                    descriptionTextView.setText(LocaleController.getString("EnterNewFirstPasscode", R.string.EnterNewFirstPasscode));
                }
            } else {
                descriptionTextView.setText(LocaleController.getString("EnterCurrentPasscode", R.string.EnterCurrentPasscode));
            }
            descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            descriptionTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            frameLayout.addView(descriptionTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 0, 38, 0, 0));

            passcodeEditText = new EditText(context);
            passcodeEditText.setTypeface(AndroidUtilities.getTypeface());
            passcodeEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            passcodeEditText.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
            passcodeEditText.setBackgroundDrawable(Theme.createEditTextDrawable(context, false));
            passcodeEditText.setMaxLines(1);
            passcodeEditText.setLines(1);
            passcodeEditText.setGravity(Gravity.CENTER_HORIZONTAL);
            passcodeEditText.setSingleLine(true);
            // Mode 1 starts at stage 0 and needs two entries, while mode 2 starts at stage 1
            // because it checks a single entry against the stored passcode. The IME action follows
            // suit: next for the first entry, done otherwise.
            if (passcodeType == 1) {
                stage = 0;
                passcodeEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            } else {
                stage = 1;
                passcodeEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
            passcodeEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passcodeEditText.setTypeface(Typeface.DEFAULT);
            frameLayout.addView(passcodeEditText, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 36, Gravity.TOP | Gravity.LEFT, 40, 90, 40, 0));
            // The keyboard action submits the same way the done button does, routed by stage.
            passcodeEditText.setOnEditorActionListener((v, actionId, event) -> onPasscodeEditorAction(v, actionId, event));
            passcodeEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable editable) {
                    // Submits on the fourth character, but only in PIN modes: mode 2 checks the
                    // stored kind and mode 1 checks the drop-down choice. Password entries wait
                    // for an explicit action. Example: typing 1, 2, 3, 4 in mode 1 at stage 0
                    // calls processFirstPasscode, which clears the field; the fourth digit of the
                    // confirmation then calls processNextPasscode.
                    if (passcodeEditText.length() == 4) {
                        if (passcodeType == 2 && AppSettings.getDefaultInstance().getHiddenChatsPasswordType() == 0) {
                            processNextPasscode();
                        } else if (passcodeType == 1 && passwordType == 0) {
                            if (stage == 0) {
                                processFirstPasscode();
                            } else if (stage == 1) {
                                processNextPasscode();
                            }
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }
            });
            // Because onCreateActionMode returns false, the selection action mode never starts, so
            // no copy or paste toolbar appears over the passcode field.
            passcodeEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });

            // Only mode 1 offers the PIN or password choice. Its drop-down takes the place of a
            // title, and its text and arrow use the action bar title color.
            if (passcodeType == 1) {
                frameLayout.setTag("windowBackgroundWhite");
                dropDownMenu = new ActionBarMenuItem(context, menu, 0, 0);
                dropDownMenu.setSubMenuOpenSide(1);
                dropDownMenu.addSubItem(2, LocaleController.getString("PasscodePIN", R.string.PasscodePIN));
                dropDownMenu.addSubItem(3, LocaleController.getString("PasscodePassword", R.string.PasscodePassword));
                actionBar.addView(dropDownMenu, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT, AndroidUtilities.isTablet() ? 64 : 56, 0, 40, 0));
                dropDownMenu.setOnClickListener(view -> onDropDownClicked(view));

                dropDownTextView = new TextView(context);
                dropDownTextView.setGravity(Gravity.LEFT);
                dropDownTextView.setSingleLine(true);
                dropDownTextView.setLines(1);
                dropDownTextView.setMaxLines(1);
                dropDownTextView.setEllipsize(TextUtils.TruncateAt.END);
                dropDownTextView.setTextColor(Theme.getColor("actionBarDefaultTitle"));
                dropDownTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
                // mutate gives this drawable its own state, so the color filter does not tint
                // other drawables loaded from the same resource.
                dropDownDrawable = context.getResources().getDrawable(R.drawable.ic_arrow_drop_down).mutate();
                dropDownDrawable.setColorFilter(new PorterDuffColorFilter(Theme.getColor("actionBarDefaultTitle"), PorterDuff.Mode.MULTIPLY));
                dropDownTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, dropDownDrawable, null);
                dropDownTextView.setCompoundDrawablePadding(AndroidUtilities.dp(4));
                dropDownTextView.setPadding(0, 0, AndroidUtilities.dp(10), 0);
                dropDownMenu.addView(dropDownTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_VERTICAL, 16, 0, 0, 1));
            } else {
                actionBar.setTitle(LocaleController.getString("HiddenChats", R.string.HiddenChats));
            }
            // This call has to come after passcodeEditText is created, because it installs the
            // field's filters and key listener for the current kind.
            updatePasscodeType();
        } else if (passcodeType == 0) {
            actionBar.setTitle(LocaleController.getString("HiddenChats", R.string.HiddenChats));

            frameLayout.setTag("windowBackgroundGray");
            frameLayout.setBackgroundColor(Theme.getColor("windowBackgroundGray"));

            listView = new RecyclerListView(context);
            listView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                @Override
                public boolean supportsPredictiveItemAnimations() {
                    return false;
                }
            });
            listView.setVerticalScrollBarEnabled(false);
            listView.setItemAnimator(null);
            listView.setLayoutAnimation(null);
            frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
            listView.setAdapter(listAdapter = new PasscodeAdapter(context));
            listView.setOnItemClickListener((view, position) -> onItemClick(view, position));
        } else {
            // Any other mode shows the lock view full screen, and the action bar is not added to
            // the container. Mode 3 ends up here as well, but openNextActivity opens nothing for
            // it.
            actionBar.setAddToContainer(false);
            passcodeLockView = new PasscodeLockView(context);
            frameLayout.addView(passcodeLockView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
            initLockView();
        }

        return fragmentView;
    }



    /**
     * Handles the keyboard action for the field. Both stages route to their processing step and
     * consume the event by returning true.
     */
    private boolean onPasscodeEditorAction(TextView v, int actionId, KeyEvent event) {
        if (stage == 0) {
            processFirstPasscode();
            return true;
        } else if (stage == 1) {
            processNextPasscode();
            return true;
        }
        return false;
    }

    /**
     * Repositions and resizes the mode-1 drop-down and returns at once when it is null, as in the
     * other modes. On phones the top margin is the status bar height from API 21 on and zero
     * before that. The text size is 18 on a phone in landscape and 20 otherwise.
     */
    private void updateDropDownLayout() {
        if (dropDownMenu == null) {
            return;
        }
        if (!AndroidUtilities.isTablet()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dropDownMenu.getLayoutParams();
            layoutParams.topMargin = Build.VERSION.SDK_INT >= 21 ? AndroidUtilities.statusBarHeight : 0;
            dropDownMenu.setLayoutParams(layoutParams);
        }
        if (!AndroidUtilities.isTablet() && ApplicationLoader.applicationContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dropDownTextView.setTextSize(18);
        } else {
            dropDownTextView.setTextSize(20);
        }
    }

    private void onDropDownClicked(View view) {
        dropDownMenu.toggleSubMenu();
    }

    /**
     * Dispatches taps on the mode-0 list by comparing the position with the row indices set by
     * updateRows; a tap on a disabled view is ignored.
     */
    private void onItemClick(View view, int position) {
        if (!view.isEnabled()) {
            return;
        }
        if (position == changePasscodeRow) {
            presentFragment(new PasscodeActivity(1));
        } else if (position == hideChatsRow) {
            TextCheckCell textCell = (TextCheckCell) view;
            // An empty passcode is the off state. HiddenItems is cleared for this account and
            // sortDialogs runs before the list is updated.
            if (AppSettings.getDefaultInstance().getHiddenChatsPasscode().length() != 0) {
                AppSettings.getDefaultInstance().setHiddenChatsPasscode("");
                HiddenItems.getInstance(currentAccount).clear();
                MessagesController.getInstance(currentAccount).sortDialogs(null);
                if (parentLayout != null) {
                    parentLayout.U0(false, false);
                }
                // Grays the change-passcode text right away. That row is the only one built as a
                // TextSettingsCell, so the loop stops at the first one it finds.
                int count = listView.getChildCount();
                for (int a = 0; a < count; a++) {
                    View child = listView.getChildAt(a);
                    if (child instanceof TextSettingsCell) {
                        ((TextSettingsCell) child).setTextColor(Theme.getColor("windowBackgroundWhiteGrayText7"));
                        break;
                    }
                }
                // Reads the setting back instead of assuming false, so the switch shows what was
                // actually stored.
                textCell.setChecked(AppSettings.getDefaultInstance().getHiddenChatsPasscode().length() != 0);
                // A mode-0 instance observes this notification, so posting it also rebuilds this
                // list and drops the rows that need a passcode.
                NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.didSetPasscode);
            } else {
                presentFragment(new PasscodeActivity(1));
            }
        }  else if (position == accessMethodRow) {
            // Without an activity there is nothing to host the dialog.
            if (getParentActivity() == null) {
                return;
            }
            // The dialog preselects the stored access type. The chosen index is saved as it is,
            // and only this row is rebound to show the new label.
            Dialog dialog = AlertsCreator.createSingleChoiceDialog(getParentActivity(), accessMethodNames, LocaleController.getString("LongPressOn", R.string.LongPressOn), AppSettings.getDefaultInstance().getHiddenChatsAccessType(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppSettings.getDefaultInstance().setHiddenChatsAccessType(which);
                    listAdapter.notifyItemChanged(position);
                }
            });
            showDialog(dialog);
            dialog.show();
        } else if (position == showContactChangeRow) {
            // Each toggle row flips the stored value, shows the result on the cell, then saves
            // whatever the cell now shows.
            TextCheckCell textCell = (TextCheckCell) view;
            textCell.setChecked(!AppSettings.getDefaultInstance().isShowHiddenContactChange());
            AppSettings.getDefaultInstance().setShowHiddenContactChange(textCell.isChecked());
        } else if (position == notificationsRow) {
            TextCheckCell textCell = (TextCheckCell) view;
            textCell.setChecked(!AppSettings.getDefaultInstance().isShowHiddenChatsNotifications());
            AppSettings.getDefaultInstance().setShowHiddenChatsNotifications(textCell.isChecked());
        } else if (position == forwardTabRow) {
            TextCheckCell textCell = (TextCheckCell) view;
            textCell.setChecked(!AppSettings.getDefaultInstance().isHiddenChatAdvancedForwardTab());
            AppSettings.getDefaultInstance().setHiddenChatAdvancedForwardTab(textCell.isChecked());
        }
    }

    /**
     * Runs after the lock view reports a successful unlock. Mode 4 opens a DialogsActivity built
     * from fixed arguments, while modes 5 and 6 forward this fragment's arguments. All three pass
     * true along with the new fragment, and any other mode opens nothing.
     */
    private void openNextActivity() {
        if (passcodeType == 4) {
            Bundle args = new Bundle();
            args.putBoolean("onlySelect", false);
            args.putInt("dialogsType", 20);
            args.putBoolean("invisibleTab", false);
            args.putBoolean("hidePage", true);
            DialogsActivity fragment = new DialogsActivity(args);
            presentFragment(fragment, true);
        } else if (passcodeType == 5) {
            presentFragment(new th(arguments), true);
        } else if (passcodeType == 6) {
            presentFragment(new ProfileActivity(arguments), true);
        }
    }

    @Override
    public void didSelectDialogs(DialogsActivity fragment, ArrayList<Long> dialogs, CharSequence message, boolean param) {

    }

    /**
     * Feedback for rejected input: a 200 ms vibration when the service is available, then a shake
     * of the prompt. Without a parent activity neither of them happens.
     */
    private void shakeAndVibrate() {
        if (getParentActivity() == null) {
            return;
        }
        Vibrator vibrator = (Vibrator)getParentActivity().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
        AndroidUtilities.shakeView(descriptionTextView, 2, 0);
    }

    /**
     * Second step of both entry modes, and an empty field is always rejected. In mode 1 the entry
     * must equal firstPasscode; in mode 2 it must equal the stored passcode, and a match opens the
     * settings list as mode 0.
     */
    private void processNextPasscode() {
        if (passcodeEditText.getText().length() == 0) {
            shakeAndVibrate();
            return;
        }
        if (passcodeType == 1) {
            if (!firstPasscode.equals(passcodeEditText.getText().toString())) {
                // An exception from showing the toast is swallowed, so the shake and the reset
                // below still run. The fragment stays at stage 1, letting the user retry only the
                // confirmation.
                try {
                    Toast.makeText(getParentActivity(), LocaleController.getString("PasscodeDoNotMatch", R.string.PasscodeDoNotMatch), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
                AndroidUtilities.shakeView(descriptionTextView, 2, 0);
                passcodeEditText.setText("");
                return;
            }

            // The passcode and its kind are saved together. Mode 2 later reads the kind to choose
            // the keyboard and to decide whether to submit on the fourth character.
            AppSettings.getDefaultInstance().setHiddenChatsPasscode(firstPasscode);
            AppSettings.getDefaultInstance().setHiddenChatsPasswordType(passwordType);

            finishFragment();
            // Posted after finishing, so an observing mode-0 list rebuilds its rows and shows the
            // options that need a passcode.
            NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.didSetPasscode);

            passcodeEditText.clearFocus();
            AndroidUtilities.hideKeyboard(passcodeEditText);
        } else if (passcodeType == 2) {
            // A plain string comparison with the stored value. On a mismatch the field is emptied
            // before the shake, so the next attempt starts blank.
            if (!AppSettings.getDefaultInstance().getHiddenChatsPasscode().equals(passcodeEditText.getText().toString())) {
                passcodeEditText.setText("");
                shakeAndVibrate();
                return;
            }
            passcodeEditText.clearFocus();
            AndroidUtilities.hideKeyboard(passcodeEditText);
            presentFragment(new PasscodeActivity(0), true);
        }
    }

    /**
     * Accepts the first mode-1 entry. It is rejected when empty, or in PIN mode unless it is
     * exactly four characters: "123" shakes, "1234" passes. On success the title shows the chosen
     * kind, the entry is kept in firstPasscode, the field is cleared and stage becomes 1.
     */
    private void processFirstPasscode() {
        if (passcodeEditText.getText().length() == 0 || passwordType == 0 && passcodeEditText.getText().length() != 4) {
            shakeAndVibrate();
            return;
        }
        if (passwordType == 0) {
            actionBar.setTitle(LocaleController.getString("PasscodePIN", R.string.PasscodePIN));
        } else {
            actionBar.setTitle(LocaleController.getString("PasscodePassword", R.string.PasscodePassword));
        }
        // The drop-down is hidden so the kind cannot change before the confirmation. It exists
        // only in mode 1, which is also the only mode that starts at stage 0.
        dropDownMenu.setVisibility(View.GONE);
        descriptionTextView.setText(LocaleController.getString("ReEnterYourPasscode", R.string.ReEnterYourPasscode));
        firstPasscode = passcodeEditText.getText().toString();
        passcodeEditText.setText("");
        stage = 1;
    }

    /**
     * Shows the lock view and makes a successful unlock call openNextActivity. In modes without a
     * lock view it does nothing.
     */
    private void initLockView() {
        if (passcodeLockView == null) {
            return;
        }
        passcodeLockView.show(true, false);
        passcodeLockView.setDelegate(() -> openNextActivity());
    }

    /**
     * Sets the drop-down label and then reconfigures the field for the current kind. Mode 1
     * follows the drop-down choice, while mode 2 follows the stored kind.
     */
    private void updatePasscodeType() {
        if (dropDownTextView != null) {
            if (passwordType == 0) {
                dropDownTextView.setText(LocaleController.getString("PasscodePIN", R.string.PasscodePIN));
            } else if (passwordType == 1) {
                dropDownTextView.setText(LocaleController.getString("PasscodePassword", R.string.PasscodePassword));
            }
        }
        // PIN kind: a length filter of 4, a phone keyboard and a digits-only key listener, so no
        // more than four digits can be entered.
        if (passcodeType == 1 && passwordType == 0 || passcodeType == 2 && AppSettings.getDefaultInstance().getHiddenChatsPasswordType() == 0) {
            InputFilter[] inputFilter = new InputFilter[1];
            inputFilter[0] = new InputFilter.LengthFilter(4);
            passcodeEditText.setFilters(inputFilter);
            passcodeEditText.setInputType(InputType.TYPE_CLASS_PHONE);
            passcodeEditText.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        } else if (passcodeType == 1 && passwordType == 1 || passcodeType == 2 && AppSettings.getDefaultInstance().getHiddenChatsPasswordType() == 1) {
            passcodeEditText.setFilters(new InputFilter[0]);
            passcodeEditText.setKeyListener(null);
            passcodeEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Applied last because changing the input type can replace the transformation method, and
        // the entry must stay masked for both kinds.
        passcodeEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * Assigns consecutive positions. Without a passcode the rows are: hide switch 0, change
     * passcode 1, help 2, with cellCount 3 and all others -1. With a passcode seven more follow:
     * access method 3, its detail 4, contact change 5, its detail 6, notifications 7, forward tab
     * 8, its detail 9, with cellCount 10.
     */
    private void updateRows() {
        cellCount = 0;

        hideChatsRow = cellCount++;
        changePasscodeRow = cellCount++;
        hideChatsHelpRow = cellCount++;

        if (AppSettings.getDefaultInstance().getHiddenChatsPasscode().length() > 0) {
            accessMethodRow = cellCount++;
            accessMethodDetailRow = cellCount++;
            showContactChangeRow = cellCount++;
            showContactChangeDetailRow = cellCount++;
            notificationsRow = cellCount++;
            forwardTabRow = cellCount++;
            forwardTabDetailRow = cellCount++;
        } else {
            accessMethodRow = -1;
            accessMethodDetailRow = -1;
            showContactChangeRow = -1;
            showContactChangeDetailRow = -1;
            notificationsRow = -1;
            forwardTabRow = -1;
            forwardTabDetailRow = -1;
        }
    }

    /**
     * Rebinding the list picks up settings changed on other screens. The entry modes focus the
     * field and open the keyboard after 200 ms; the null check skips this in lock modes, which
     * have no field.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        if (passcodeType != 0) {
            AndroidUtilities.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (passcodeEditText != null) {
                        passcodeEditText.requestFocus();
                        AndroidUtilities.showKeyboard(passcodeEditText);
                    }
                }
            }, 200);
        }
        updateDropDownLayout();
    }

    /**
     * Once the opening animation ends, the keyboard is shown again in the entry modes, the only
     * ones that build the field.
     */
    @Override
    public void onTransitionAnimationEnd(boolean isOpen, boolean backward) {
        if (isOpen && passcodeType != 0 && passcodeEditText != null) {
            AndroidUtilities.showKeyboard(passcodeEditText);
        }
    }

    /**
     * Lists which views and cell classes take which theme color keys, covering every mode at once.
     * Entries for views that the current mode never builds hold null.
     */
    @Override
    public ArrayList<ThemeDescription> getThemeDescriptions() {
        ArrayList<ThemeDescription> themeDescriptions = new ArrayList<>();

        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.u, new Class[]{TextCheckCell.class, o5_2.class, TextSettingsCell.class}, null, null, null, "windowBackgroundWhite"));

        themeDescriptions.add(new ThemeDescription(fragmentView, ThemeDescription.q | ThemeDescription.I, null, null, null, null, "windowBackgroundWhite"));
        themeDescriptions.add(new ThemeDescription(fragmentView, ThemeDescription.I | ThemeDescription.q, null, null, null, null, "windowBackgroundGray"));

        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.q, null, null, null, null, "actionBarDefault"));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.F, null, null, null, null, "actionBarDefault"));

        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.w, null, null, null, null, "actionBarDefaultIcon"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.x, null, null, null, null, "actionBarDefaultTitle"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.y, null, null, null, null, "actionBarDefaultSelector"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.V, null, null, null, null, "actionBarDefaultSubmenuBackground"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.U, null, null, null, null, "actionBarDefaultSubmenuItem"));

        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.C, null, null, null, null, "listSelectorSDK21"));

        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{View.class}, Theme.dividerPaint, null, null, "divider"));

        themeDescriptions.add(new ThemeDescription(descriptionTextView, ThemeDescription.s, null, null, null, null, "windowBackgroundWhiteGrayText6"));
        themeDescriptions.add(new ThemeDescription(passcodeEditText, ThemeDescription.s, null, null, null, null, "windowBackgroundWhiteBlackText"));
        themeDescriptions.add(new ThemeDescription(passcodeEditText, ThemeDescription.v, null, null, null, null, "windowBackgroundWhiteInputField"));
        themeDescriptions.add(new ThemeDescription(passcodeEditText, ThemeDescription.v | ThemeDescription.G, null, null, null, null, "windowBackgroundWhiteInputFieldActivated"));

        themeDescriptions.add(new ThemeDescription(dropDownTextView, ThemeDescription.s, null, null, null, null, "actionBarDefaultTitle"));
        themeDescriptions.add(new ThemeDescription(dropDownTextView, 0, null, null, new Drawable[]{dropDownDrawable}, null, "actionBarDefaultTitle"));

        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextCheckCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlackText"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextCheckCell.class}, new String[]{"checkBox"}, null, null, null, "switchTrack"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextCheckCell.class}, new String[]{"checkBox"}, null, null, null, "switchTrackChecked"));

        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.I, new Class[]{TextSettingsCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlackText"));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.I, new Class[]{TextSettingsCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteGrayText7"));

        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextSettingsCell.class}, new String[]{"valueTextView"}, null, null, null, "windowBackgroundWhiteValueText"));

        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.v, new Class[]{TextInfoPrivacyCell.class}, null, null, null, "windowBackgroundGrayShadow"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextInfoPrivacyCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteGrayText4"));

        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{o5_2.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlackText"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{o5_2.class}, new String[]{"valueTextView"}, null, null, null, "windowBackgroundWhiteGrayText2"));
        return themeDescriptions;
    }

    /**
     * Only a mode-0 instance reacts: on didSetPasscode it rebuilds the row indices and rebinds the
     * list. Any exception here is swallowed.
     */
    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        try {
            if (id == NotificationCenter.didSetPasscode && passcodeType == 0) {
                updateRows();
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Waits for the next pre-draw, after the new configuration has been laid out, to recompute the
     * drop-down's margin and text size. The listener removes itself, so it runs once for each
     * change.
     */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (fragmentView != null) {
            fragmentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    fragmentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    updateDropDownLayout();
                    return true;
                }
            });
        }
    }

    /**
     * Row indices are computed here in every mode, before createView builds the adapter. The
     * didSetPasscode observer is registered only in mode 0, and onFragmentDestroy removes it under
     * the same condition.
     */
    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        updateRows();
        if (passcodeType == 0) {
            NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.didSetPasscode);
        }
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        if (passcodeType == 0) {
            NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.didSetPasscode);
        }
    }

    /**
     * Adapter for the mode-0 list. The row count and the role of each row come from the fields set
     * by updateRows, and every bind reads current values from AppSettings.
     */
    private class PasscodeAdapter extends RecyclerListView.SelectionAdapter {

        private Context context;

        public PasscodeAdapter(Context ctx) {
            context = ctx;
        }

        /**
         * Tappable rows are the switches and the access-method row, plus change passcode only
         * while a passcode exists. Because && binds tighter than ||, the passcode check applies to
         * that row alone, and hidden rows at -1 never match.
         */
        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            int position = holder.getAdapterPosition();
            return position == hideChatsRow || position == accessMethodRow || AppSettings.getDefaultInstance().getHiddenChatsPasscode().length() != 0 && position == changePasscodeRow || position == showContactChangeRow || position == notificationsRow || position == forwardTabRow;
        }

        @Override
        public int getItemCount() {
            return cellCount;
        }

        /**
         * View types come from getItemViewType: 0 is a switch cell, 1 a TextSettingsCell, 2 a
         * TextInfoPrivacyCell without the white background, and 3 or any other value an o5_2 cell.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case 0:
                    view = new TextCheckCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 1:
                    view = new TextSettingsCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 2:
                    view = new TextInfoPrivacyCell(context);
                    break;
                case 3:
                default:
                    view = new o5_2(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
            }
            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = holder.getItemViewType();
            switch (viewType) {
                case 0: {
                    TextCheckCell textCell = (TextCheckCell) holder.itemView;
                    if (position == hideChatsRow) {
                        textCell.setTextAndCheck(LocaleController.getString("HideChatsActivation", R.string.HideChatsActivation), AppSettings.getDefaultInstance().getHiddenChatsPasscode().length() > 0, true);
                    } else if (position == showContactChangeRow) {
                        textCell.setTextAndCheck(LocaleController.getString("ShowHiddenContactChange", R.string.ShowHiddenContactChange), AppSettings.getDefaultInstance().isShowHiddenContactChange(), false);
                    } else if (position == notificationsRow) {
                        textCell.setTextAndCheck(LocaleController.getString("showHiddenChatsNotifications", R.string.showHiddenChatsNotifications), AppSettings.getDefaultInstance().isShowHiddenChatsNotifications(), true);
                   } else if (position == forwardTabRow) {
                        textCell.setTextAndCheck(LocaleController.getString("hiddenChatAdvancedForwardTab", R.string.hiddenChatAdvancedForwardTab), AppSettings.getDefaultInstance().isHiddenChatAdvancedForwardTab(), false);
                    }
                    break;
                }
                case 1: {
                    TextSettingsCell textCell = (TextSettingsCell) holder.itemView;
                    // The change-passcode row is drawn gray while no passcode is stored, which
                    // matches its disabled state in isEnabled. The tag holds the same color key as
                    // the text color that is applied.
                    if (position == changePasscodeRow) {
                        textCell.setText(LocaleController.getString("ChangePasscode", R.string.ChangePasscode), false);

                        if (AppSettings.getDefaultInstance().getHiddenChatsPasscode().length() == 0) {
                            textCell.setTag("windowBackgroundWhiteGrayText7");
                            textCell.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText7"));
                        } else {
                            textCell.setTag("windowBackgroundWhiteBlackText");
                            textCell.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
                        }
                    }
                    break;
                }
                case 2: {
                    TextInfoPrivacyCell privacyCell = (TextInfoPrivacyCell) holder.itemView;
                    if (position == hideChatsHelpRow) {
                        privacyCell.setText(LocaleController.getString("HideChatsHelp", R.string.HideChatsHelp));
                        // The help row's divider depends on whether rows follow it: the plain
                        // divider when the access-method block is shown, and the bottom variant
                        // when the help row ends the list.
                        if (accessMethodRow != -1) {
                            privacyCell.setBackgroundDrawable(Theme.getThemedDrawable(context, R.drawable.greydivider, "windowBackgroundGrayShadow"));
                        } else {
                            privacyCell.setBackgroundDrawable(Theme.getThemedDrawable(context, R.drawable.greydivider_bottom, "windowBackgroundGrayShadow"));
                        }
                    } else if (position == accessMethodDetailRow) {
                        privacyCell.setText(LocaleController.getString("AccessingMethodDetail", R.string.AccessingMethodDetail));
                        privacyCell.setBackgroundDrawable(Theme.getThemedDrawable(context, R.drawable.greydivider_bottom, "windowBackgroundGrayShadow"));
                    } else if (position == showContactChangeDetailRow) {
                        privacyCell.setText(LocaleController.getString("showHiddenContactChangeDetail", R.string.showHiddenContactChangeDetail));
                        privacyCell.setBackgroundDrawable(Theme.getThemedDrawable(context, R.drawable.greydivider_bottom, "windowBackgroundGrayShadow"));
                    } else if (position == forwardTabDetailRow) {
                        privacyCell.setText(LocaleController.getString("hiddenChatAdvancedForwardTabDetail", R.string.hiddenChatAdvancedForwardTabDetail));
                        privacyCell.setBackgroundDrawable(Theme.getThemedDrawable(context, R.drawable.greydivider_bottom, "windowBackgroundGrayShadow"));
                    }
                    break;
                }
                case 3: {
                    o5_2 textCell = (o5_2) holder.itemView;
                    textCell.setTag("windowBackgroundWhiteBlackText");
                    textCell.setMultilineDetail(true);
                    // The stored access type indexes accessMethodNames directly to pick the value
                    // shown under the label.
                    textCell.a(LocaleController.getString("AccessingMethod", R.string.AccessingMethod), accessMethodNames[AppSettings.getDefaultInstance().getHiddenChatsAccessType()], false);
                    break;
                }
            }
        }

        /**
         * Maps each row index to the view type used by onCreateViewHolder; the final return of 0
         * covers any position that matches no row.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == hideChatsRow || position == showContactChangeRow || position == notificationsRow || position == forwardTabRow) {
                return 0;
            } else if (position == changePasscodeRow) {
                return 1;
            } else if (position == hideChatsHelpRow || position == accessMethodDetailRow || position == showContactChangeDetailRow || position == forwardTabDetailRow) {
                return 2;
            } else if (position == accessMethodRow) {
                return 3;
            }
            return 0;
        }
    }
}
