/*
 * Reports the outcome of the request sent by the positive button of AdHelper's action dialog. On
 * failure it shows a network or generic error notice; on a response it shows info's success or
 * error message in an OK dialog when that message is set. Both paths dismiss and clear AdHelper's
 * shared progress dialog.
 */
package app.ads;

import android.text.TextUtils;

import evvator.Vidofilm.Models.AdDialogInfo;
import app.net.NoInternetException;

import okhttp3.ResponseBody;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.la_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DialogCallback implements Callback<ResponseBody> {

    /**
     * The fragment hosts the result dialogs, and info supplies their messages.
     */
    final BaseFragment fragment;
    final AdDialogInfo info;

    DialogCallback(BaseFragment fragment, AdDialogInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // NoInternetException comes from the offline check in AdHelper.createRetrofit.
        if (t instanceof NoInternetException) {
            la_2.Y0(fragment).L(LocaleController.getString("NetworkError", R.string.NetworkError)).Y();
        }
        else {
            la_2.Y0(fragment).L(LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred)).Y();
        }

        if (AdHelper.progressDialog != null) {
            AdHelper.progressDialog.dismiss();
            AdHelper.progressDialog = null;
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentActivity());
        builder.C(LocaleController.getString("Ok", R.string.OK), null);

        // Only the HTTP status picks the message, since the body is never read; an empty message
        // means no dialog is shown.
        if (response.isSuccessful()) {
            if (!TextUtils.isEmpty(info.getSuccessMessage())) {
                builder.u(info.getSuccessMessage());
                fragment.showDialog(builder.c());
            }
        } else {
            if (!TextUtils.isEmpty(info.getErrorMessage())) {
                builder.u(info.getErrorMessage());
                fragment.showDialog(builder.c());
            }
        }

        if (AdHelper.progressDialog != null) {
            AdHelper.progressDialog.dismiss();
            AdHelper.progressDialog = null;
        }
    }
}
