/*
 * Handles the server reply to an image upload: on success it decrypts the body off the main
 * thread, parses it into an activation response and, when a job id comes back, stores that id, a
 * pending flag and a check period in the account's preferences before posting onFinish. A
 * transport failure, HTTP error, empty or undecryptable body, missing job id or thrown exception
 * each ends in the controller's error path, which reports a code on the UI thread. The stored job
 * id is what AssistantController.fetchAccessToken later reads.
 */
package app.assistant;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import app.lanvovio.LanvoVioManager;
import app.network.CryptoHelper;

import evvator.Vidofilm.Models.ActivationResponse;
import evvator.Vidofilm.SharedPreferencesManager;

import okhttp3.ResponseBody;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class ActivationCallback implements Callback {
    final AssistantController controller;
    final LanvoVioManager.ProfileCallback callback;

    ActivationCallback(AssistantController controller, LanvoVioManager.ProfileCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        controller.notifyListenerError(callback, 0);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A non-2xx status is passed on as its HTTP code, and the body is not read.
        if (!response.isSuccessful()) {
            controller.notifyListenerError(callback, response.code());
            return;
        }
        // Reading and decrypting the body blocks, so it runs on the global background queue rather
        // than on the network callback thread.
        Utilities.globalQueue.postRunnable(() -> {
            try {
                String responseString = response.body() != null ? ((ResponseBody) response.body()).string() : null;
                ActivationResponse activationResponse = null;
                if (!TextUtils.isEmpty(responseString)) {
                    String data = CryptoHelper.getInstance().decryptString(responseString);
                    if (!TextUtils.isEmpty(data)) {
                        activationResponse = new Gson().fromJson(data, ActivationResponse.class);
                    }
                }
                String jobId = activationResponse != null ? activationResponse.getJobId() : null;
                if (TextUtils.isEmpty(jobId)) {
                    controller.notifyListenerError(callback, 0);
                    return;
                }
                // The delay is read as seconds and stored in milliseconds; for example, a delay of
                // 30 becomes 30000.
                long period = activationResponse.getDelay();
                period *= 1000L;
                var pref = SharedPreferencesManager.getInstance(controller.currentAccount);
                // The job id, pending flag and period are set before onFinish is posted.
                pref.setLanvoVioPendingJobId(jobId);
                pref.setLanvoVioPending(true);
                pref.setLanvoVioPendingCheckPeriod(period);
                if (callback != null) {
                    AndroidUtilities.runOnUIThread(callback::onFinish);
                }
            } catch (Exception t) {
                FirebaseCrashlytics.getInstance().recordException(t);
                controller.notifyListenerError(callback, 0);
            }
        });
    }
}
