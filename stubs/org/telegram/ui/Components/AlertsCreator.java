// Stand-in for the host messenger's AlertsCreator: the ready-made dialogs the feature code asks for.
package org.telegram.ui.Components;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;

public class AlertsCreator {

    /** Asks before opening a link from a message; OK opens it in the app that handles it. */
    public static void S5(org.telegram.ui.ActionBar.BaseFragment fragment, String url, boolean hideKeyboard, boolean tryTelegraph) {
        if (fragment == null || fragment.getParentActivity() == null) {
            return;
        }
        Activity activity = fragment.getParentActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(LocaleController.getString(R.string.OpenUrlTitle));
        builder.setMessage(url);
        builder.setPositiveButton(LocaleController.getString(R.string.Open), (dialog, which) -> {
            try {
                activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
            } catch (android.content.ActivityNotFoundException ignored) {
            }
        });
        builder.setNegativeButton(LocaleController.getString(R.string.Cancel), null);
        fragment.showDialog(builder.create());
    }

    // A titled list of radio rows with `selected` checked; a tap reports the row's index and closes the dialog.
    public static Dialog createSingleChoiceDialog(Activity parentActivity, String[] options, String title, int selected, DialogInterface.OnClickListener listener) {
        LinearLayout linearLayout = new LinearLayout(parentActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
        for (int a = 0; a < options.length; a++) {
            // A platform RadioButton stands in for the real dialog's own radio cell, so its
            // padding and colours differ.
            RadioButton cell = new RadioButton(parentActivity);
            cell.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
            cell.setMinHeight(AndroidUtilities.dp(48));
            cell.setTextColor(Theme.getColor("dialogTextBlack"));
            cell.setText(options[a]);
            cell.setChecked(selected == a);
            cell.setTag(a);
            linearLayout.addView(cell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
            cell.setOnClickListener(v -> {
                int index = (Integer) v.getTag();
                AlertDialog dialog = builder.create();
                dialog.dismiss();
                listener.onClick(dialog, index);
            });
        }
        builder.setTitle(title);
        builder.setView(linearLayout);
        builder.setPositiveButton(LocaleController.getString("Cancel", R.string.Cancel), null);
        return builder.create();
    }

    public static Dialog I2(Activity parentActivity, String[] options, String title, int selected, DialogInterface.OnClickListener listener) {
        return createSingleChoiceDialog(parentActivity, options, title, selected, listener);
    }

    // Error 402 from the AI services: the account has no AI credits left.
    public static Dialog H6(org.telegram.ui.ActionBar.BaseFragment fragment) {
        if (fragment == null || fragment.getParentActivity() == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentActivity());
        builder.setTitle(LocaleController.getString(R.string.AiCreditsTitle));
        builder.setMessage(LocaleController.getString(R.string.AiCreditsText));
        builder.setPositiveButton(LocaleController.getString(R.string.OK), null);
        return fragment.showDialog(builder.create());
    }
}
