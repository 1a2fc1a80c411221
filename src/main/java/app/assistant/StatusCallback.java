/*
 * Handles the reply to a status query: a readable reply is decrypted and parsed on the background
 * queue, and its value goes to the listener's onValue on the UI thread. A transport error, HTTP
 * error, null or empty body, null parse result or exception each ends in onComplete with no value,
 * so a listener cannot tell these failures apart. A successful read calls only onValue, not
 * onComplete.
 */
package app.assistant;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import app.network.CryptoHelper;

import evvator.Vidofilm.Models.StatusResponse;

import okhttp3.ResponseBody;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class StatusCallback implements Callback {
    final AssistantController controller;
    final AssistantController.StatusListener listener;

    StatusCallback(AssistantController controller, AssistantController.StatusListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        controller.notifyListenerDone(listener);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The body is checked here so that a missing body is reported before any work is queued.
        if (!response.isSuccessful() || response.body() == null) {
            controller.notifyListenerDone(listener);
            return;
        }
        Utilities.globalQueue.postRunnable(() -> {
            try {
                String responseString = ((ResponseBody) response.body()).string();
                if (TextUtils.isEmpty(responseString)) {
                    controller.notifyListenerDone(listener);
                    return;
                }
                String data = CryptoHelper.getInstance().decryptString(responseString);
                StatusResponse statusResponse = new Gson()
                        .fromJson(data, StatusResponse.class);
                if (statusResponse == null) {
                    controller.notifyListenerDone(listener);
                    return;
                }
                // notifyListenerDone checks for null itself, but this direct post needs its own
                // check.
                if (listener != null) {
                    AndroidUtilities.runOnUIThread(() -> listener.onValue(statusResponse.getValue()));
                }

            } catch (Exception t) {
                FirebaseCrashlytics.getInstance().recordException(t);
                controller.notifyListenerDone(listener);
            }
        });
    }
}
