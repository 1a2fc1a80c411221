/*
 * Handles the reply to the pending-job token request and picks one of three outcomes. A reply
 * carrying a URL hands it to LanvoVioManager.loadAndSave with the callback. A delay of -1 clears
 * the saved state and fails, and any other delay is stored in milliseconds as the new check period
 * and passed to onDelay. A transport failure maps to onReset, while an HTTP error, missing or
 * empty body, failed decryption or parse, or exception maps to onRetry.
 */
package app.assistant;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import app.lanvovio.LanvoVioManager;
import app.network.CryptoHelper;

import evvator.Vidofilm.Models.TokenResponse;
import evvator.Vidofilm.SharedPreferencesManager;

import okhttp3.ResponseBody;

import org.telegram.messenger.Utilities;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class TokenCallback implements Callback {
    final AssistantController controller;
    final LanvoVioManager.ProfileCallback callback;

    TokenCallback(AssistantController controller, LanvoVioManager.ProfileCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        controller.notifyListenerFailed(callback);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            controller.notifyNoResult(callback);
            return;
        }
        if (response.body() == null) {
            controller.notifyNoResult(callback);
            return;
        }
        Utilities.globalQueue.postRunnable(() -> {
            try {
                String responseString = ((ResponseBody) response.body()).string();
                if (TextUtils.isEmpty(responseString)) {
                    controller.notifyNoResult(callback);
                    return;
                }
                String data = CryptoHelper.getInstance().decryptString(responseString);
                if (TextUtils.isEmpty(data)) {
                    controller.notifyNoResult(callback);
                    return;
                }
                TokenResponse tokenResponse = new Gson().fromJson(data, TokenResponse.class);
                if (tokenResponse == null) {
                    controller.notifyNoResult(callback);
                    return;
                }
                // A URL takes priority, and the delay is not read when one is present.
                String profileImage = tokenResponse.getUrl();
                if (!TextUtils.isEmpty(profileImage)) {
                    LanvoVioManager.forAccount(controller.currentAccount).loadAndSave(profileImage, callback);
                    return;
                }
                long period = tokenResponse.getDelay();
                // The value -1 is compared before conversion; it ends the pending job by clearing
                // saved state and failing with code 0.
                if (period == -1L) {
                    controller.notifyAndFail(callback);
                    return;
                }
                // seconds to milliseconds
                period *= 1000L;
                // For example, a delay of 15 seconds stores a period of 15000.
                var pref = SharedPreferencesManager.getInstance(controller.currentAccount);
                pref.setLanvoVioPendingCheckPeriod(period);
                if (callback != null) {
                    // onDelay runs on the background queue and is not posted to the UI thread the
                    // way the notify helpers are.
                    callback.onDelay(period);
                }
            } catch (Exception t) {
                FirebaseCrashlytics.getInstance().recordException(t);
                controller.notifyNoResult(callback);
            }
        });
    }
}
