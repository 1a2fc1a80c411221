/*
 * Tracks, per account, whether an active no-ads entitlement switches ads off. refreshStatus
 * fetches an encrypted entitlement response when the cached one is missing, forced or due. It
 * decrypts and parses the response, then caches it with the time of the next allowed fetch;
 * allowsAds reads only that cache. syncState keeps each account to one request at a time, and
 * AdsManager is told only when a new response blocks ads.
 */
package app.ads;

import com.google.gson.Gson;

import app.network.ApiRoutes;
import app.network.CryptoHelper;
import evvator.Vidofilm.Models.BaseModel;
import evvator.Vidofilm.Models.VasItem;
import evvator.Vidofilm.Models.VasResponse;
import evvator.Vidofilm.SharedPreferencesManager;

import okhttp3.ResponseBody;

import org.telegram.tgnet.ConnectionsManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoAdsChecker {
    public enum NoAdsEntitlement {
        NoAds
    }

    public enum SyncState {
        Requesting,
        Ready
    }

    /**
     * One lazily created instance per account slot, indexes 0 to 11; getInstance uses
     * double-checked locking on the class.
     */
    private static volatile NoAdsChecker[] instances = new NoAdsChecker[12];

    private final int accountIndex;
    private SyncState syncState;

    public static NoAdsChecker getInstance(int accountIndex) {
        NoAdsChecker instance = instances[accountIndex];

        if (instance == null) {
            synchronized (NoAdsChecker.class) {
                instance = instances[accountIndex];

                if (instance == null) {
                    instances[accountIndex] = instance = new NoAdsChecker(accountIndex);
                }
            }
        }

        return instance;
    }

    private NoAdsChecker(int accountIndex) {
        this.accountIndex = accountIndex;
    }

    public void refreshStatus() {
        if (syncState == SyncState.Requesting) {
            return;
        }

        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(accountIndex);

        if (!sharedPreferencesManager.isVasEnable()) {
            return;
        }

        boolean forceGetVasConfig = sharedPreferencesManager.isForceGetVasConfig();
        VasResponse lastVasResponse = sharedPreferencesManager.getVasConfig();

        // A cached timestamp of -1 means the cache never expires unless forced; zero or below
        // always refetches; otherwise the fetch waits until the stored next timestamp is reached.
        if (forceGetVasConfig || lastVasResponse == null || (lastVasResponse.getTimestamp() != -1 && (lastVasResponse.getTimestamp() <= 0 || sharedPreferencesManager.getNextVasTimestamp() <= ConnectionsManager.getInstance(accountIndex).getCurrentTimeMillis()))) {
            BaseModel baseModel = new BaseModel();
            baseModel.setToken(sharedPreferencesManager.getFullToken());

            // Without a token no request is sent and syncState stays as it was.
            if (baseModel.getToken() != null) {
                syncState = SyncState.Requesting;

                ApiRoutes.postFieldsJson(baseModel, ApiRoutes.getVasPath()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        syncState = SyncState.Ready;
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A non-successful response changes nothing but syncState.
                        if (response.isSuccessful()) {
                            // Any decrypt or parse failure is swallowed, leaving the cache and
                            // force flag unchanged so a later refresh tries again.
                            try {
                                String json = CryptoHelper.getInstance().decryptString(((ResponseBody) response.body()).string());

                                VasResponse vasResponse = new Gson().fromJson(json, VasResponse.class);

                                sharedPreferencesManager.setVasConfig(vasResponse);
                                // The response timestamp is a duration from now: a timestamp of
                                // 3600000 at current time T sets the next fetch at T + 3600000.
                                sharedPreferencesManager.setNextVasTimestamp(vasResponse.getTimestamp() + ConnectionsManager.getInstance(accountIndex).getCurrentTimeMillis());
                                sharedPreferencesManager.setForceGetVasConfig(false);

                                if (!allowsAds()) {
                                    AdsManager.onAdConfigChanged();
                                }
                            } catch (Exception ignored) {

                            }
                        }

                        // Ready is set on every response, parsed or not, so the next refresh can
                        // run.
                        syncState = SyncState.Ready;
                    }
                });
            }
        }
    }

    public boolean allowsAds() {
        // Ads are allowed when the feature is off or before any response has been cached.
        if (!SharedPreferencesManager.getInstance(accountIndex).isVasEnable()) {
            return true;
        }

        VasResponse vasResponse = SharedPreferencesManager.getInstance(accountIndex).getVasConfig();

        if (vasResponse == null || vasResponse.getVasList() == null) {
            return true;
        }

        for (VasItem vasItem : vasResponse.getVasList()) {
            // Blocks ads when any active item has a type equal to the NoAds ordinal, which is 0.
            if (vasItem.isActive() && vasItem.getType() == NoAdsEntitlement.NoAds.ordinal()) {
                return false;
            }
        }

        return true;
    }
}
