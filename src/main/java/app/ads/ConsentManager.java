/*
 * Decides whether ads may be requested by combining a premium check, a stored consent flag, a
 * per-account ads entitlement and the result of a periodic request to a configured URL. The check
 * config is picked once, at construction, from the activated accounts. The singleton keeps
 * currentCanRequestAds in memory and persists each check's result and request time. refreshConsent
 * gates fetchConsentConfig by interval, and the fetch sets the flag from the HTTP status, retrying
 * once on a socket timeout. checkConsent runs the User Messaging Platform consent flow and stores
 * its flag through saveConsent, which tells AdsManager only on change.
 */
package app.ads;

import app.account.PremiumBillingManager;
import app.network.ApiRoutes;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import evvator.Vidofilm.Models.CheckAdConfig;
import evvator.Vidofilm.Models.RemoteConfig2;
import app.net.NoInternetException;
import evvator.Vidofilm.SharedPreferencesManager;

import java.net.SocketTimeoutException;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConsentManager {
    public enum ConsentCheckMode {
        AlwaysCheck,
        LoggedInCheck,
        NeverCheck,
        AlwaysCanRequestAd
    }

    public enum ConsentState {
        Requesting,
        Ready
    }

    public interface ConsentCallback {
        void onDone();
    }

    private static volatile ConsentManager instance;

    private ConsentState state;
    private CheckAdConfig currentConfig;
    private boolean currentCanRequestAds;
    private boolean secondTry;

    private ConsentManager() {
        // Scans all 12 account slots and keeps the config with the highest version among activated
        // accounts; on equal versions the lower slot wins.
        for (int a = 0; a < 12; a++) {
            if (UserConfig.getInstance(a).isClientActivated()) {
                CheckAdConfig config = SharedPreferencesManager.getInstance(a).getCheckAdConfig();
                if (config != null) {
                    if (currentConfig == null) {
                        currentConfig = config;
                    } else {
                        if (config.getVersion() > currentConfig.getVersion()) {
                            currentConfig = config;
                        }
                    }
                }
            }
        }

        CheckAdConfig firstCurrentConfig = this.currentConfig;

        // With no enabled config ads are allowed outright; otherwise the flag starts from the last
        // stored check, with the config's default passed in.
        if (firstCurrentConfig != null && firstCurrentConfig.isEnabled()) {
            currentCanRequestAds = SharedPreferencesManager.getDefaultInstance().isLastCheckAdState(currentConfig.getDefaultCanRequestAd());
        } else {
            currentCanRequestAds = true;
        }
    }

    public static ConsentManager getInstance() {
        ConsentManager localInstance = instance;

        if (localInstance == null) {
            synchronized (ConsentManager.class) {
                localInstance = instance;

                if (localInstance == null) {
                    instance = localInstance = new ConsentManager();
                }
            }
        }

        return localInstance;
    }

    /**
     * Only drops the reference, so the next getInstance builds a fresh instance and picks the
     * config again.
     */
    public static void reset() {
        instance = null;
    }

    public boolean isAdsEnabled() {
        return !PremiumBillingManager.hasAnyPremium() && (SharedPreferencesManager.getDefaultInstance().isCanRequestAd());
    }

    public boolean canShowAd(boolean enoughTimePassed) {
        // The URL check result counts only once enough time has passed: with currentCanRequestAds
        // false and enoughTimePassed false, this still returns true when the other gates allow
        // ads.
        return isAdsEnabled() && (currentCanRequestAds || !enoughTimePassed) && NoAdsChecker.getInstance(UserConfig.selectedAccount).allowsAds();
    }

    private void saveConsent(boolean canRequestAds) {
        // Writes and notifies AdsManager only when the stored value differs, so repeated calls
        // with the same value do nothing.
        if (SharedPreferencesManager.getDefaultInstance().isCanRequestAd() != canRequestAds) {
            SharedPreferencesManager.getDefaultInstance().setCanRequestAd(canRequestAds);

            AdsManager.onAdConfigChanged();
        }
    }

    public void refreshConsent(boolean force, ConsentCallback callback) {
        if (currentConfig != null && currentConfig.isEnabled()) {
            long time = ConnectionsManager.getInstance(UserConfig.selectedAccount).getCurrentTimeMillis();

            // A negative interval turns off periodic checks, leaving only forced ones. For
            // example, a last request at 1000 with an interval of 600 fetches once the time
            // reaches 1600.
            if (force || currentConfig.getCheckInterval() >= 0 && time >= SharedPreferencesManager.getDefaultInstance().getLastCheckAdRequestTime() + currentConfig.getCheckInterval()) {
                fetchConsentConfig(force, callback);
            } else if (callback != null) {
                callback.onDone();
            }
        } else if (callback != null) {
            callback.onDone();
        }
    }

    private void fetchConsentConfig(boolean allowDuringRequest, ConsentCallback callback) {
        // A forced refresh passes true here, so it starts even while another request is pending; a
        // non-forced one just reports done.
        if (!allowDuringRequest && state == ConsentState.Requesting) {
            if (callback != null) {
                callback.onDone();
            }

            return;
        }

        state = ConsentState.Requesting;

        ApiRoutes.fetchUrl(currentConfig.getUrl()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Success allows ads and 403 forbids them; any other status keeps the current
                // value, but that value is still stored with the request time, which restarts the
                // interval.
                if (response.isSuccessful()) {
                    currentCanRequestAds = true;
                } else if (response.code() == 403) {
                    currentCanRequestAds = false;
                }

                SharedPreferencesManager.getDefaultInstance().setLastCheckAdState(currentCanRequestAds);
                SharedPreferencesManager.getDefaultInstance().setLastCheckAdRequestTime(ConnectionsManager.getInstance(UserConfig.selectedAccount).getCurrentTimeMillis());

                if (callback != null) {
                    callback.onDone();
                }

                AndroidUtilities.runOnUIThread(() -> NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdDialogsNeedReload));

                // State returns to Ready only after the callback and the notification post, so a
                // non-forced fetch started from inside the callback is skipped.
                state = ConsentState.Ready;
                secondTry = false;
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // Ready is set before any retry so the repeated fetch passes the Requesting guard.
                // The request time is not stored on failure, so the next refresh fetches again.
                state = ConsentState.Ready;

                if (currentConfig != null) {
                    // Without a network the current value is kept; the first socket timeout
                    // retries once, and any other failure falls back to the config default.
                    if (!(throwable instanceof NoInternetException)) {
                        if (throwable instanceof SocketTimeoutException && !secondTry) {
                            secondTry = true;

                            fetchConsentConfig(allowDuringRequest, callback);

                            return;
                        }

                        currentCanRequestAds = currentConfig.getDefaultCanRequestAd();
                    }
                }

                if (callback != null) {
                    callback.onDone();
                }

                AndroidUtilities.runOnUIThread(() -> NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdDialogsNeedReload));

                secondTry = false;
            }
        });
    }

    public void checkConsent(Activity activity) {
        RemoteConfig2 config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();

        if (config == null || PremiumBillingManager.hasAnyPremium()) {
            return;
        }

        // gdprType indexes the enum values directly, so it has to be between 0 and 3.
        ConsentCheckMode mode = ConsentCheckMode.values()[config.getGdprType()];

        if (mode == ConsentCheckMode.NeverCheck) {
            saveConsent(true);

            return;
        } else if (mode == ConsentCheckMode.LoggedInCheck && !UserConfig.getInstance(UserConfig.selectedAccount).isClientActivated()) {
            saveConsent(false);

            return;
        }

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);

        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            () -> showConsentForm(activity, consentInformation, mode),
            formError -> {
                if (formError.getErrorCode() != 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("error_code", String.valueOf(formError.getErrorCode()));

                    FirebaseAnalytics.getInstance(activity).logEvent("GDPRRequestError", bundle);
                }
            }
        );

        // Runs at once with the current consent information, before the asynchronous update
        // finishes; showConsentForm saves again once the form flow ends. AlwaysCanRequestAd stores
        // true whatever the consent says.
        saveConsent(consentInformation.canRequestAds() || mode == ConsentCheckMode.AlwaysCanRequestAd);
    }

    private void showConsentForm(Activity activity, ConsentInformation consentInformation, ConsentCheckMode mode) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            activity,
            formError -> {
                RemoteConfig2 config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();

                // A non-negative limit delay from the in-app ad config is written to the default
                // shared preferences under the key below; a negative one writes nothing.
                if (config != null && config.getLimitDelay() >= 0) {
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("gad_has_consent_for_cookies", config.getLimitDelay()).apply();
                }

                // Saved whether or not the form reported an error; the error is only logged
                // afterwards.
                saveConsent(consentInformation.canRequestAds() || mode == ConsentCheckMode.AlwaysCanRequestAd);

                if (formError != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("error_code", String.valueOf(formError.getErrorCode()));

                    FirebaseAnalytics.getInstance(activity).logEvent("GDPRLoadFormError", bundle);
                }
            }
        );
    }
}
