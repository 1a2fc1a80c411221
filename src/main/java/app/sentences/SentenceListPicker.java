/*
 * Shows a bottom sheet of ready-made sentences for the fragment's current account. Tapping a
 * sentence hands its text to the listener. A long press asks to delete it, and the last cell opens
 * a text dialog for adding one. Each add or delete writes through AppSettings and then calls
 * showSentences again, so the sheet is rebuilt from storage each time. The sentences and
 * sentencesDialog fields hold what the last sheet was built from, and cell tags are indices into
 * that array, so a click is always resolved against the array its sheet came from.
 */
package app.sentences;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import n2.AppSettings;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class SentenceListPicker
{
    /**
     * Callback for a tapped sentence; it runs after the sheet has been dismissed.
     */
    public interface OnSentenceSelected
    {
        void onSentenceSelected(String sentence);
    }
    private BaseFragment parentFragment;
    /**
     * Replaced on every showSentences call. Null slots are skipped when cells are built but keep
     * their index, so tags still line up with this array.
     */
    private String[] sentences;
    /**
     * Null until showSentences first builds a sheet; the click handlers dismiss it before moving
     * on to another dialog or the listener.
     */
    private BottomSheet sentencesDialog;
    private SentenceListPicker(BaseFragment parentFragment)
    {
        this.parentFragment = parentFragment;
    }
    /**
     * Returns without showing anything when the activity is gone or finishing. The positive button
     * starts with a no-op handler and is rebound after showing.
     */
    private void showAddSentenceDialog(OnSentenceSelected listener)
    {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        final EditText text = new EditText(getActivity());
        text.setBackgroundDrawable(Theme.createEditTextDrawable(getActivity(), true));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(LocaleController.getString("NewSentence", R.string.NewSentence));
        builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
        builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), SentenceListPicker::ignoreClick);
        LinearLayout llayout = new LinearLayout(getActivity());
        llayout.setOrientation(LinearLayout.VERTICAL);
        builder.setView(llayout);

        TextView message = new TextView(getActivity());
        message.setText(LocaleController.formatString("EnterSentence", R.string.EnterSentence));
        message.setTextSize(16.0f);
        message.setPadding(AndroidUtilities.dp(23), AndroidUtilities.dp(12), AndroidUtilities.dp(23), AndroidUtilities.dp(6));
        message.setTextColor(Theme.getColor("dialogTextBlack"));
        llayout.addView(message, LayoutHelper.i(-1, -2));

        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        text.setTextColor(Theme.getColor("dialogTextBlack"));
        text.setGravity(Gravity.LEFT | Gravity.TOP);
        text.setPadding(0, AndroidUtilities.dp(4), 0,0);
        llayout.addView(text, LayoutHelper.p(-1, -2, 51, 24, 6, 24, 0));

        AlertDialog dialog = builder.create();
        // Focus and keyboard are requested only once the dialog is shown, when the EditText is on
        // screen.
        dialog.setOnShowListener(di -> showKeyboardWhenShown(text, di));
        parentFragment.showDialog(dialog);
        // The positive button is rebound so the dialog only closes after the sentence is saved
        dialog.getButton(-1).setOnClickListener(bv->this.onSentenceAdded(text, dialog, listener, bv));
    }
    /**
     * A fresh list of four localized sentences is built on each call and handed to
     * getSentenceList.
     */
    private ArrayList<String> getDefaultSentences(){
        ArrayList<String> list = new ArrayList<>();
        list.add(LocaleController.getString("sentence1",R.string.sentence1));
        list.add(LocaleController.getString("sentence2",R.string.sentence2));
        list.add(LocaleController.getString("sentence3",R.string.sentence3));
        list.add(LocaleController.getString("sentence4",R.string.sentence4));
        return list;
    }
    public static SentenceListPicker create(BaseFragment parentFragment)
    {
        return new SentenceListPicker(parentFragment);
    }
    private Activity getActivity() {
        return parentFragment.getParentActivity();
    }
    private static void focusAndShowKeyboard(final EditText editText) {
        editText.requestFocus();
        AndroidUtilities.showKeyboard(editText);
    }

    /**
     * The dialog argument is unused; the focus request is posted through runOnUIThread rather than
     * run inline.
     */
    private static void showKeyboardWhenShown(final EditText editText, final DialogInterface dialogInterface) {
        AndroidUtilities.runOnUIThread(()->focusAndShowKeyboard(editText));
    }

    /**
     * Placeholder so the positive button is created; the real handler is attached in
     * showAddSentenceDialog.
     */
    private static void ignoreClick(DialogInterface dialogInterface, int i) {}
    /**
     * The text is stored exactly as typed, empty included. The input dialog is then closed and the
     * sheet reopened, so the new entry is read back from storage.
     */
    private void onSentenceAdded(final EditText editText, final AlertDialog alertDialog, OnSentenceSelected listener, final View view) {
        AppSettings.getAccountInstance(parentFragment.getCurrentAccount()).addSentence(editText.getText().toString());
        alertDialog.dismiss();
        showSentences(listener);
    }
    /**
     * The tag is the array index set in showSentences, so a cell tagged 2 delivers sentences[2].
     */
    private void onSentenceClick(OnSentenceSelected listener, final View view) {
        if (sentencesDialog!=null)
        {
            sentencesDialog.dismiss();
        }
        listener.onSentenceSelected(sentences[(int)view.getTag()]);
    }
    /**
     * Returning true consumes the long press, so the plain click handler does not also fire and
     * select the sentence.
     */
    private boolean onSentenceLongClick(OnSentenceSelected listener, final View view) {
        if (sentencesDialog!=null)
        {
            sentencesDialog.dismiss();
        }
        showDeleteSentenceDialog((int)view.getTag(), listener);
        return true;
    }
    /**
     * The input dialog is requested before the sheet is dismissed; both go through the fragment.
     */
    private void onAddClick(OnSentenceSelected listener, final View view) {
        showAddSentenceDialog(listener);
        if (sentencesDialog!=null)
        {
            sentencesDialog.dismiss();
        }
    }
    /**
     * n is the index from the tapped cell. On OK, removeSentenceAt(n) deletes it and the sheet is
     * rebuilt, so later sentences shift down one index. Cancel leaves the sheet closed.
     */
    private void showDeleteSentenceDialog(final int n, OnSentenceSelected listener) {
        if (this.getActivity() == null || this.getActivity().isFinishing()) {
            return;
        }
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getActivity());
        alertDialogBuilder.setMessage(LocaleController.getString("AreYouSureRemoveSentence", R.string.AreYouSureRemoveSentence));
        alertDialogBuilder.setTitle(LocaleController.getString("Delete", R.string.Delete));
        alertDialogBuilder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
        alertDialogBuilder.setPositiveButton(LocaleController.getString("OK", R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int which) {
                AppSettings.getAccountInstance(SentenceListPicker.this.parentFragment.getCurrentAccount()).removeSentenceAt(n);
                showSentences(listener);
            }
        });
        AlertDialog dialog = alertDialogBuilder.create();
        parentFragment.showDialog(dialog);
    }
    public void showSentences(OnSentenceSelected listener) {
        if (getActivity() == null) {
            return;
        }
        BottomSheet.Builder builder = new BottomSheet.Builder(getActivity());
        // Read again on every call, so an add or delete made just before is reflected.
        sentences = AppSettings.getAccountInstance(parentFragment.getCurrentAccount()).getSentenceList(getDefaultSentences()).toArray(new String[0]);
        builder.setTitle(LocaleController.getString("ReadySentences", R.string.ReadySentences));
        builder.setApplyTopPadding(false);
        builder.setApplyBottomPadding(false);
        FrameLayout fl = new FrameLayout(parentFragment.getParentActivity());
        // Grows by 48 for each sentence cell and is passed along with each cell. With three
        // non-null sentences the cells get 0, 48 and 96, and the add cell gets 144.
        int n = 0;
        for (int i = 0; i < sentences.length; i++)
        {
            if (sentences[i] != null)
            {
                BottomSheet.BottomSheetCell cell = new BottomSheet.BottomSheetCell(parentFragment.getParentActivity(), 0);
                cell.setTextAndIcon(sentences[i], 0);
                fl.addView(cell, LayoutHelper.d(-1, 48.0f, 51, 0.0f, (float) n, 0.0f, 0.0f));
                n+=48;
                // The tag is i, the array index, not the count of cells placed, so it still
                // matches after skipped null entries.
                cell.setTag(i);
                cell.setOnClickListener((view) -> onSentenceClick(listener, view));
                cell.setOnLongClickListener((view) -> onSentenceLongClick(listener, view));
            }
        }
        // The closing cell opens the add dialog and is always present, even when the list is
        // empty.
        BottomSheet.BottomSheetCell cell = new BottomSheet.BottomSheetCell(getActivity(), 1);
        cell.setBackgroundDrawable(Theme.getSelectorDrawable(false));
        cell.setTextAndIcon(LocaleController.getString("NewSentence", R.string.NewSentence).toUpperCase(), 0);
        cell.setTextColor(Theme.getColor("dialogTextBlue2"));
        cell.setOnClickListener((click) -> onAddClick(listener, click));
        fl.addView(cell, LayoutHelper.d(-1, 48.0f, 51, 0f, (float) n, 0.0f, 0.0f));

        builder.setCustomView(fl);
        // Kept so the click handlers can dismiss this sheet.
        sentencesDialog = builder.create();
        parentFragment.showDialog(sentencesDialog);
    }
}
