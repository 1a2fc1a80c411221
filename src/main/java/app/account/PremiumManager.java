package app.account;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.network.ApiRoutes;
import app.network.CryptoHelper;
import evvator.Vidofilm.Models.PlanOption;
import evvator.Vidofilm.Models.Premium;
import evvator.Vidofilm.Models.PremiumSettings;
import evvator.Vidofilm.Models.PremiumStatus;
import evvator.Vidofilm.SharedPreferencesManager;

import okhttp3.ResponseBody;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.ConnectionsManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Premium state of one account. The premium settings (v2/config/premium_info/) and the account's
 * premium status (v2/config/premium_register/) come from the server and are cached in the
 * account's settings.
 */
public class PremiumManager {
    private static final PremiumManager[] instances = new PremiumManager[12];

    private final int currentAccount;
    /**
     * The settings are asked for once per run, as soon as the account has a token, and again while
     * none are stored.
     */
    private boolean configRequested;
    private boolean configLoading;

    private PremiumManager(int account) {
        currentAccount = account;
    }

    public static synchronized PremiumManager getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new PremiumManager(account);
        }
        return instances[account];
    }

    /**
     * True when the server turned premium on for this account.
     */
    public boolean hasSubscription() {
        PremiumSettings config = SharedPreferencesManager.getInstance(currentAccount).getPremiumConfig();
        if ((!configRequested || config == null) && !configLoading) {
            requestConfig();
        }
        return config != null && config.isEnable();
    }

    /**
     * True while the cached status holds premium. With checkExpiry the expiry time must also lie
     * ahead; without it the server's flag is trusted until the next refresh.
     */
    public boolean isPremiumAllowed(boolean checkExpiry) {
        PremiumStatus status = SharedPreferencesManager.getInstance(currentAccount).getUserPremiumInfo();
        if (!hasSubscription() || status == null || !status.hasPremium()) {
            return false;
        }
        return !checkExpiry || now() <= status.getExpiryTime();
    }

    /**
     * True when the cached status is out of date: premium past its expiry, or a paused premium past
     * its resume time.
     */
    public boolean isPremiumExpired() {
        PremiumStatus status = SharedPreferencesManager.getInstance(currentAccount).getUserPremiumInfo();
        if (status == null) {
            return false;
        }
        long now = now();
        return status.hasPremium() ? now > status.getExpiryTime() : status.getAutoResumeTime() > 0 && now > status.getAutoResumeTime();
    }

    public Premium findGroupForProduct(PlanOption planOption) {
        PremiumSettings config = SharedPreferencesManager.getInstance(currentAccount).getPremiumConfig();
        if (planOption == null || config == null || config.getPremiums() == null) {
            return null;
        }
        for (Premium premium : config.getPremiums()) {
            if (premium.getPlans() == null) {
                continue;
            }
            for (PlanOption plan : premium.getPlans()) {
                if (TextUtils.equals(plan.getPlanId(), planOption.getPlanId())) {
                    return premium;
                }
            }
        }
        return null;
    }

    public String getGroupId(PlanOption planOption) {
        Premium premium = findGroupForProduct(planOption);
        return premium != null ? premium.getProductId() : null;
    }

    public PremiumBillingManager.PlanType getGroupType(PlanOption planOption) {
        Premium premium = findGroupForProduct(planOption);
        if (premium == null || premium.getPremiumType() < 0 || premium.getPremiumType() >= PremiumBillingManager.PlanType.values().length) {
            return null;
        }
        return PremiumBillingManager.PlanType.values()[premium.getPremiumType()];
    }

    /**
     * Asks the server for the account's status. Before a purchase the plan id goes with it and the
     * answer carries the purchase address or an error.
     */
    public void requestPremium(PremiumBillingManager.PremiumTrigger trigger, String planId, PremiumBillingManager.SubscriptionCallback callback) {
        JsonObject request = new JsonObject();
        request.addProperty("trigger", trigger.name());
        request.addProperty("plan_id", planId);
        boolean beforePurchase = trigger == PremiumBillingManager.PremiumTrigger.BEFORE_PURCHASE || trigger == PremiumBillingManager.PremiumTrigger.BEFORE_PURCHASE_TELEGRAM;
        sendStatusRequest(request, beforePurchase, callback);
    }

    /**
     * Hands a store purchase to the server, which answers with the status it grants for it.
     */
    public void verifyPurchase(Purchase purchase, PremiumBillingManager.SubscriptionCallback callback) {
        JsonObject request = new JsonObject();
        request.addProperty("order_id", purchase.getOrderId());
        request.addProperty("purchase_token", purchase.getPurchaseToken());
        request.addProperty("auto_renewing", purchase.isAutoRenewing());
        sendStatusRequest(request, false, callback);
    }

    private void sendStatusRequest(JsonObject request, boolean beforePurchase, PremiumBillingManager.SubscriptionCallback callback) {
        SharedPreferencesManager preferences = SharedPreferencesManager.getInstance(currentAccount);
        request.addProperty("token", preferences.getFullToken());
        if (preferences.getFullToken() == null) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        ApiRoutes.postFieldsJson(request, ApiRoutes.getPremiumRegisterPath()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                PremiumStatus status = null;
                if (response.isSuccessful()) {
                    try {
                        status = new Gson().fromJson(CryptoHelper.getInstance().decryptString(response.body().string()), PremiumStatus.class);
                    } catch (Exception ignored) {
                    }
                }
                if (status == null) {
                    onFailure(call, null);
                    return;
                }
                // An answer with an error changes nothing that is stored.
                if (TextUtils.isEmpty(status.getError())) {
                    preferences.setUserPremiumInfo(status);
                    preferences.setLastGetUserPremiumTime(now());
                    if (beforePurchase) {
                        // Marks the purchase in progress, so the next check shows the "just bought" sheet.
                        preferences.setStartNewPremium(true);
                    }
                }
                if (callback != null) {
                    callback.onSubscribed(status);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Fetches the premium settings; a version other than the stored one replaces them.
     */
    private void requestConfig() {
        SharedPreferencesManager preferences = SharedPreferencesManager.getInstance(currentAccount);
        if (preferences.getFullToken() == null) {
            return;
        }
        configRequested = true;
        configLoading = true;
        JsonObject request = new JsonObject();
        request.addProperty("token", preferences.getFullToken());
        request.addProperty("version", preferences.getServerPremiumConfigVersion());
        ApiRoutes.postFieldsJson(request, ApiRoutes.getPremiumInfoPath()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                configLoading = false;
                PremiumSettings settings = null;
                if (response.isSuccessful()) {
                    try {
                        settings = new Gson().fromJson(CryptoHelper.getInstance().decryptString(response.body().string()), PremiumSettings.class);
                    } catch (Exception ignored) {
                    }
                }
                if (settings == null) {
                    configRequested = false;
                } else if (preferences.getPremiumConfig() == null || settings.getVersion() != preferences.getServerPremiumConfigVersion()) {
                    PremiumSettings received = settings;
                    preferences.setServerPremiumConfigVersion(received.getVersion());
                    AndroidUtilities.runOnUIThread(() -> PremiumBillingManager.getInstance().savePremiumConfig(currentAccount, received));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                configLoading = false;
                configRequested = false;
            }
        });
    }

    private static long now() {
        return ConnectionsManager.getInstance(0).getCurrentTimeMillis();
    }
}
