/*
 * Links the in-app subscription store, the premium server checks and the purchase screens for up
 * to twelve logged-in account slots. Store product ids are gathered from each account's premium
 * config into a shared static map. When the billing connection comes up, their details are cached,
 * and active subscriptions are matched back to accounts through the account id stored on each
 * purchase. Entry points call requestPremiumFlow or startPurchase. Each of these shows a delayed
 * progress dialog, runs checkPremium or requestPremium through PremiumManager, and then, on the UI
 * thread, shows a popup, a bot, a purchase URL or the store's billing flow. The instance is a
 * process-wide singleton, and the progress dialog and popup flags on it are shared across
 * accounts.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.base.Charsets;
import com.google.common.collect.ImmutableList;
import com.google.firebase.analytics.FirebaseAnalytics;

import evvator.Vidofilm.Models.PlanOption;
import evvator.Vidofilm.Models.Premium;
import evvator.Vidofilm.Models.PremiumSettings;
import evvator.Vidofilm.Models.PremiumStatus;
import evvator.Vidofilm.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.PremiumPreviewFragment;

import app.premium.PremiumSheet;
import browser.LinkOpener;
import search.ContactSearch;

/**
 * Singleton that is the billing client's purchase and connection listener and a NotificationCenter
 * observer, so store callbacks, reconnects and bot messages all arrive here.
 */
public class PremiumBillingManager implements PurchasesUpdatedListener, BillingClientStateListener, NotificationCenter.NotificationCenterDelegate {
    /**
     * Store products to query, keyed by product id. Only prepareProductParams adds to it, and
     * nothing here removes entries, so ids stay across config changes.
     */
    public static HashMap productParams = new HashMap<String, QueryProductDetailsParams.Product>();
    /**
     * ProductDetails from the last successful details query, keyed by product id. It stays empty
     * until onBillingSetupFinished gets an OK result, so hasActiveSubscription and
     * launchPurchaseFlow see no store plans before then.
     */
    public static HashMap productDetailsById = new HashMap<String, ProductDetails>();
    private static PremiumBillingManager instance;
    /**
     * Account slot waiting for a return from an external browser purchase. -1 means none, and each
     * reader resets it to -1 so it is used at most once.
     */
    private static int pendingAccountIndex = -1;

    /**
     * Progress dialog shared by requestPremiumFlow and startPurchase. Each flow dismisses the old
     * one before creating its own, and result callbacks null it so the delayed show is skipped.
     */
    AlertDialog dialog;
    /**
     * Set just before the billing flow is launched, so onPurchasesUpdated can post to the account
     * that started the purchase.
     */
    private int purchaseAccountIndex;
    /**
     * Shared by showErrorDialog and showRenewPopup, so at most one of those dialogs is open. It is
     * reset only by their dismiss listeners.
     */
    private boolean dialogShowing;
    /**
     * Zero until openPremiumBot first registers the new-message observer. After that it stays set,
     * so registration happens once, for the account passed on that first call.
     */
    private int classGuid;

    private final BillingClient billingClient;
    /**
     * Starts true and becomes false only after a successful setup. checkPremium reads it to decide
     * whether to ask the store first, and the disconnect handler reads it to choose the retry
     * delay.
     */
    private boolean billingNotReady = true;

    // ================================================ PREPARE ===================================================

    private PremiumBillingManager(Context context) {
        // Pending one-time purchases must be enabled when the client is built. This singleton
        // receives every purchase update through setListener.
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener(this).build();
    }

    /**
     * Returns the first activated slot among 0..11 whose logged-in user id equals vidoUserId. Ids
     * of zero or below return -1 without scanning.
     */
    public static int findAccountIndex(long vidoUserId) {
        if (vidoUserId <= 0) {
            return -1;
        }
        for (int a = 0; a < 12; a++) {
            if (UserConfig.getInstance(a).isClientActivated() && UserConfig.getInstance(a).getClientUserId() == vidoUserId) {
                return a;
            }
        }
        return -1;
    }

    // Lấy instance
    public static PremiumBillingManager getInstance() {
        // Lazily created with the application context, so the billing client does not hold an
        // activity.
        if (instance == null) {
            instance = new PremiumBillingManager(ApplicationLoader.applicationContext);
        }
        return instance;
    }

    // ================================================ Utils ===================================================
    public static String getPlanName(PlanType planType) {
        // Returns a localized name for the two known plan types and null for anything else,
        // including a null argument.
        if (planType == PlanType.VIDOGRAM) {
            return LocaleController.getString(R.string.PlanVidogram);
        } else if (planType == PlanType.TELEGRAM) {
            return LocaleController.getString(R.string.PlanTelegram);
        } else {
            return null;
        }
    }

    /**
     * True as soon as any activated account of the twelve slots reports premium as allowed.
     */
    public static boolean hasAnyPremium() {
        for (int a = 0; a < 12; a++) {
            if (UserConfig.getInstance(a).isClientActivated() && PremiumManager.getInstance(a).isPremiumAllowed(false)) {
                return true;
            }
        }
        return false;
    }

    // ================================================ Handle ===================================================
    public static void notifyPendingBackUrl() {
        // Reads and clears the pending slot, so a second call does nothing until openPremiumUrl
        // sets it again.
        final int accountIndex = pendingAccountIndex;
        if (accountIndex < 0) {
            return;
        }
        pendingAccountIndex = -1;
        // Posted to the UI thread because the flow creates and shows dialogs.
        AndroidUtilities.runOnUIThread(() -> getInstance().requestPremiumFlow(accountIndex, PremiumTrigger.BACK_URL));
    }

    public static void handleLaunch(LaunchActivity activity, BaseFragment fragment, long vidoUserId) {
        // A negative id asks for the premium preview screen rather than an account check. It is
        // not pushed again if that screen is already on top.
        if (vidoUserId < 0) {
            if (activity != null && fragment != null) {
                if (!(fragment instanceof PremiumPreviewFragment)) {
                    AndroidUtilities.runOnUIThread(() -> fragment.presentFragment(new PremiumPreviewFragment(5, "settings")));
                }
                return;
            }
        } else {
            // Zero or a non-matching id falls back to the slot left by the browser purchase. For
            // example, with no account for id 42 and pendingAccountIndex 3, slot 3 gets the
            // RETURN_URL check.
            int accountIndex = findAccountIndex(vidoUserId);
            if (accountIndex < 0) {
                accountIndex = pendingAccountIndex;
            }
            // Cleared on this path even when the id matched, so a later back-url notification
            // cannot repeat the check.
            pendingAccountIndex = -1;

            if (activity != null && fragment instanceof SubscriptionFragment && activity.R != null) {
                activity.R.u(fragment);
            }
            // With no usable slot, no check runs at all.
            if (accountIndex >= 0) {
                final int finalAccountIndex = accountIndex;
                AndroidUtilities.runOnUIThread(() -> getInstance().requestPremiumFlow(finalAccountIndex, PremiumTrigger.RETURN_URL));
            }
        }
    }

    final void openPremiumBot(int accountIndex, BaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        PremiumSettings premiumConfig = SharedPreferencesManager.getInstance(accountIndex).getPremiumConfig();
        // Without a bot username in the config, nothing opens and nothing is logged.
        if (premiumConfig != null && !TextUtils.isEmpty(premiumConfig.getBotUsername())) {
            if (classGuid == 0) {
                classGuid = ConnectionsManager.generateClassGuid();
                // The observer lets didReceivedNotification watch the bot chat for a message that
                // should start a purchase.
                NotificationCenter.getInstance(accountIndex).addObserver(this, NotificationCenter.didReceiveNewMessages);
            }
            MessagesController.getInstance(accountIndex).openByUserName(premiumConfig.getBotUsername(), fragment, 3);
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("OpenPremiumBot", null);
        }
    }

    final void openPremiumUrl(PremiumStatus premiumStatus, int accountIndex, Activity activity, BaseFragment fragment) {
        if (premiumStatus == null || activity == null || fragment == null) {
            return;
        }
        final String url = premiumStatus.getPurchaseUrl();
        if (!TextUtils.isEmpty(url)) {
            // The custom-tabs path leaves the app, so the account is saved in pendingAccountIndex
            // for handleLaunch or notifyPendingBackUrl to pick up on return.
            if (premiumStatus.isUseCustomTabs()) {
                pendingAccountIndex = accountIndex;
                LinkOpener.open(activity, url);
            } else {
                SubscriptionFragment subscriptionFragment = new SubscriptionFragment(url);
                // The in-app page reports a result URL on completion and null when the user backs
                // out. These map to RETURN_URL and BACK_URL.
                subscriptionFragment.setListener(resultUrl -> {
                    PremiumTrigger trigger;
                    int targetAccount = accountIndex;
                    if (resultUrl != null) {
                        // A user_id query parameter can redirect the check to another logged-in
                        // slot. For example, "...?user_id=42" with slot 2 logged in as 42 checks
                        // slot 2 even if accountIndex was 0. A missing, non-positive or unknown id
                        // keeps accountIndex.
                        String userIdParam = Uri.parse(resultUrl).getQueryParameter("user_id");
                        long userId = userIdParam != null ? Utilities.parseLong(userIdParam) : -1;
                        if (userId > 0) {
                            int userAccountIndex = findAccountIndex(userId);
                            if (userAccountIndex >= 0) {
                                targetAccount = userAccountIndex;
                            }
                        }
                        trigger = PremiumTrigger.RETURN_URL;
                    } else {
                        trigger = PremiumTrigger.BACK_URL;
                    }
                    final int finalTargetAccount = targetAccount;
                    final PremiumTrigger finalTrigger = trigger;
                    AndroidUtilities.runOnUIThread(() -> getInstance().requestPremiumFlow(finalTargetAccount, finalTrigger));
                });
                fragment.presentFragment(subscriptionFragment);
            }
        }
    }

    // Verify trạng thái mua sub vidogram
    private void queryActiveSubscriptions(int accountIndex, SubscriptionCallback callback) {
        // Asks the store for this device's subscription purchases. An empty list or any non-OK
        // code becomes onNotSubscribed, which lets checkPremium fall back to the server check.
        this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), (billingResult, list) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                if (!list.isEmpty()) {
                    PremiumBillingManager.this.handlePurchases(accountIndex, list, callback);
                } else if (callback != null) {
                    callback.onNotSubscribed();
                }
            } else if (callback != null) {
                callback.onNotSubscribed();
            }
        });
    }

    final void showSubscribedPopup(int accountIndex, Activity activity, BaseFragment fragment, PremiumStatus premiumStatus, boolean justBought) {
        if (activity == null || fragment == null || premiumStatus == null) {
            return;
        }
        // Mode 1 marks a purchase that was just completed and mode 0 an existing subscription. The
        // manage button opens the store's subscription page for the sheet's account.
        PremiumSheet sheet = new PremiumSheet(accountIndex, activity, justBought ? 1 : 0, premiumStatus) {
            @Override
            protected void onManageClick() {
                PremiumBillingManager.this.openManageSubscription(this.currentAccount, activity);
            }
        };
        fragment.showDialog(sheet);

        if (premiumStatus != null) {
            String planId = premiumStatus.getPlanId();
            Bundle params = new Bundle();
            params.putString("plan_id", planId);
            // The event name tells a new purchase apart from a reminder of an existing one.
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent(justBought ? "ShowPurchasedPopup" : "ShowSubscribedPopup", params);
        }
    }

    private void handlePurchase(int accountIndex, Purchase purchase, SubscriptionCallback callback) {
        // The cached server status for the account, which may be null if the server was never
        // asked.
        PremiumStatus userPremiumInfo = SharedPreferencesManager.getInstance(accountIndex).getUserPremiumInfo();
        // Pending or unspecified purchases count as not subscribed, so the caller falls through to
        // the server check.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            if (callback != null) {
                callback.onNotSubscribed();
            }
            return;
        }
        // Nếu đã bị acknowledge rồi, check xem có trùng orderId không
        if (purchase.isAcknowledged() && userPremiumInfo != null) {
            // Nếu chưa có orderId hoặc orderId không khớp thì verify lại
            if (!userPremiumInfo.hasPremium() && userPremiumInfo.getOrderId() == null ||
                    !userPremiumInfo.hasPremium() && !userPremiumInfo.getOrderId().startsWith(purchase.getOrderId()
                    )) {
                // A purchase the store has already acknowledged is sent to the server again if the
                // cache shows no premium and either has no order id or has one that does not start
                // with this purchase's order id.
                PremiumManager.getInstance(accountIndex).verifyPurchase(purchase, callback);
                return;
            }
            // The cache also goes stale when, with premium on, the cached auto-renew flag differs
            // from the store's or the expiry time has passed. With premium off, it goes stale when
            // a positive auto-resume time has passed. For example, expiry 1000 and now 1500 forces
            // verification.
            if (userPremiumInfo.hasPremium() && (!userPremiumInfo.isAutoRenewing() != !purchase.isAutoRenewing() || ConnectionsManager.getInstance(0).getCurrentTimeMillis() > userPremiumInfo.getExpiryTime()) ||
                    (!userPremiumInfo.hasPremium() && userPremiumInfo.getAutoResumeTime() > 0 && ConnectionsManager.getInstance(0).getCurrentTimeMillis() > userPremiumInfo.getAutoResumeTime())
            ) {
                // verify again
                PremiumManager.getInstance(accountIndex).verifyPurchase(purchase, callback);
                return;
            }
            // Only a cache that passes every check above is reused without a network call.
            if (callback != null) {
                callback.onSubscribed(userPremiumInfo);
            }
        } else {
            // Unacknowledged purchases, or any purchase when no cache exists, always go to server
            // verification.
            PremiumManager.getInstance(accountIndex).verifyPurchase(purchase, callback);
        }
    }

    /**
     * Routes each purchase to the account that made it. Only the requested account gets the
     * callback, and the other matched accounts are updated silently.
     */
    private void handlePurchases(int accountIndex, List<Purchase> list, SubscriptionCallback callback) {
        boolean found = false;
        try {
            for (Purchase purchase : list) {
                // Purchases without an account id field cannot be matched to a slot and are
                // skipped.
                if (purchase == null || purchase.getAccountIdentifiers() == null || purchase.getAccountIdentifiers().getObfuscatedAccountId() == null) {
                    continue;
                }
                for (int i = 0; i < 12; i++) {
                    if (!UserConfig.getInstance(i).isClientActivated()) {
                        continue;
                    }
                    String obfuscatedAccountId = null;
                    try {
                        // launchPurchaseFlow stores the Base64 of the user id's decimal text here,
                        // so decoding gives text like "42". A decode failure leaves null, which
                        // matches no account.
                        obfuscatedAccountId = new String(Base64.decode(purchase.getAccountIdentifiers().getObfuscatedAccountId(), 0));
                    } catch (Exception e) {
                    }
                    if (Long.toString(UserConfig.getInstance(i).getClientUserId()).equals(obfuscatedAccountId)) {
                        if (UserConfig.getInstance(i).isClientActivated()) {
                            if (i == accountIndex) {
                                found = true;
                            }
                            handlePurchase(i, purchase, i == accountIndex ? callback : null);
                        }
                        // Stops at the first matching slot, so one purchase is handled for at most
                        // one account.
                        break;
                    }
                }
            }
            // No purchase for the requested account, including all of them being skipped, becomes
            // onNotSubscribed. An exception anywhere becomes onError instead.
            if (!found && callback != null) {
                callback.onNotSubscribed();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError();
            }
        }
    }

    // ================================================ Billing ===================================================

    /**
     * Lấy ra danh sách product từ config premium
     */
    public void prepareProductParams() {
        // Collects product ids from every activated account with a subscription config, so one
        // billing connection serves all slots. A config with a null premium list adds nothing.
        for (int a = 0; a < 12; a++) {
            if (UserConfig.getInstance(a).isClientActivated() && PremiumManager.getInstance(a).hasSubscription()) {
                PremiumSettings premiumConfig = SharedPreferencesManager.getInstance(a).getPremiumConfig();
                if (premiumConfig.getPremiums() != null) {
                    for (Premium premium : premiumConfig.getPremiums()) {
                        // Only GOOGLE-provider premiums are store products. URL premiums are
                        // bought outside the store, and ids already in the map are skipped.
                        if (productParams.get(premium.getProductId()) == null && premium.getPaymentProvider() == PremiumBillingManager.PaymentProvider.GOOGLE.ordinal()) {
                            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder().setProductType(BillingClient.ProductType.SUBS).setProductId(premium.getProductId()).build();
                            productParams.put(premium.getProductId(), product);
                        }
                    }
                }
            }
        }
    }

    public boolean isBillingReady() {
        return billingClient.isReady();
    }

    /**
     * Check xem text của button có nằm trong danh sách button text của config premium không
     */
    public boolean matchesPremiumLink(int accountIndex, ContactSearch.ContactEntry entry) {
        // Exact, case-sensitive text match against the configured button texts. A null config,
        // null entry or empty text returns false.
        PremiumSettings config = SharedPreferencesManager.getInstance(accountIndex).getPremiumConfig();
        if (config == null || entry == null || TextUtils.isEmpty(entry.getText())) {
            return false;
        }
        List<String> buttonTexts = config.getButtonTexts();
        if (buttonTexts != null) {
            for (String _buttonText : buttonTexts) {
                if (entry.getText().equals(_buttonText)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Mở mớ hình quản lý sub khi đã có active sub
     */
    public void openManageSubscription(int accountIndex, Activity activity) {
        try {
            // Does nothing unless premium is currently allowed. Any failure, such as a missing
            // status or no activity to handle the intent, is swallowed.
            if (activity != null && PremiumManager.getInstance(accountIndex).isPremiumAllowed(false)) {
                PremiumStatus premiumStatus = SharedPreferencesManager.getInstance(accountIndex).getUserPremiumInfo();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                // The store page is opened for the product id saved in the cached premium status
                // and for this app's package.
                browserIntent.setData(Uri.parse(String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                        premiumStatus.getProductId(),
                        ApplicationLoader.applicationContext.getPackageName()))
                );
                activity.startActivity(browserIntent);
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("OpenManageSubscription", null);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Check xem có plan premium khả dụng hoặc đang có premium không
     */
    public boolean hasActiveSubscription(int accountIndex) {
        // Accounts without a subscription config always return false.
        if (PremiumManager.getInstance(accountIndex).hasSubscription()) {
            PremiumSettings premiumConfig = SharedPreferencesManager.getInstance(accountIndex).getPremiumConfig();
            if (premiumConfig.getPremiums() != null) {
                for (Premium premium : premiumConfig.getPremiums()) {
                    // A GOOGLE premium counts only once its store details have loaded, while any
                    // URL premium counts at once. For example, a config with one GOOGLE premium
                    // whose details are missing and no URL premium falls through to
                    // isPremiumAllowed.
                    if (premium.getPaymentProvider() == PremiumBillingManager.PaymentProvider.GOOGLE.ordinal()) {
                        if (productDetailsById.get(premium.getProductId()) != null) {
                            return true;
                        }
                    } else if (premium.getPaymentProvider() == PremiumBillingManager.PaymentProvider.URL.ordinal()) {
                        return true;
                    }
                }
            }
            return PremiumManager.getInstance(accountIndex).isPremiumAllowed(false);
        }
        return false;
    }

    public void queryProductDetails(List<QueryProductDetailsParams.Product> list, ProductDetailsCallback callback) {
        // Returns without calling the callback when billing is not connected, so callers must not
        // wait on it.
        if (!isBillingReady()) {
            return;
        }
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(list).build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, ((billingResult, productDetailsResult) -> {
            callback.onDetailsReceived(billingResult, productDetailsResult.getProductDetailsList());
        }));
    }

    /**
     * Lưu cấu hình premium
     */
    public void savePremiumConfig(int accountIndex, PremiumSettings settings) {
        SharedPreferencesManager.getInstance(accountIndex).setPremiumConfig(settings);
        // Only the selected account reconnects billing and tells listeners the config changed.
        // Other accounts just store it until their product ids are gathered on a later reconnect.
        if (accountIndex == UserConfig.selectedAccount) {
            reconnectBilling();
            NotificationCenter.getInstance(accountIndex).postNotificationNameOnUIThread(NotificationCenter.premiumConfigReceived);
        }
    }

    public void showErrorDialog(Activity activity, String message) {
        try {
            // Ignored while another error or renew dialog is showing, so error messages never
            // stack.
            if (!dialogShowing && activity != null) {
                AlertDialog dialog = new AlertDialog.Builder(activity).c();
                dialog.setTitle(LocaleController.getString(R.string.AppName));
                dialog.v1(message);
                dialog.z1(LocaleController.getString(R.string.OK), (dialog1, i) -> dialog.dismiss());
                dialog.setOnDismissListener(dialog12 -> dialogShowing = false);
                dialog.show();
                dialogShowing = true;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Function này dùng tại các entry point để show dialog check hoặc request premium (khi show paywall)
     *
     * @param trigger Check point
     */
    public void requestPremiumFlow(int accountIndex, PremiumTrigger trigger) {
        // Only post-purchase and return-url checks show a progress dialog, since the user is
        // waiting on a result there.
        boolean showDialog = trigger == PremiumTrigger.AFTER_BUYING || trigger == PremiumTrigger.RETURN_URL;
        if (showDialog) {
            AndroidUtilities.runOnUIThread(() -> {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                // Created on the UI thread inside the posted task, after dismissing any dialog
                // left over from an earlier flow.
                dialog = new AlertDialog(LaunchActivity.n1, 3);
                if (trigger == PremiumTrigger.AFTER_BUYING) {
                    dialog.q1(false);
                }
            });
        }
        checkPremium(accountIndex, trigger, false, new SubscriptionCallback() {
            @Override
            public void onError() {
                AndroidUtilities.runOnUIThread(() -> {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                });
            }

            @Override
            public void onSubscribed(PremiumStatus premiumStatus) {
                AndroidUtilities.runOnUIThread(() -> {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    BaseFragment currentFragment = LaunchActivity.m4();
                    Activity currentActivity = LaunchActivity.n1;
                    SharedPreferencesManager sharedPreferences = SharedPreferencesManager.getInstance(accountIndex);
                    boolean startNewPremium = sharedPreferences.isStartNewPremium();
                    // The start-new-premium flag also forces the popup, which covers a purchase
                    // whose result arrives under a trigger that shows no dialog. The flag is
                    // cleared after this branch either way.
                    if (showDialog || startNewPremium) {
                        if (PremiumManager.getInstance(accountIndex).isPremiumAllowed(false)) {
                            // The popup is marked as just bought only when the flag is set and the
                            // trigger is AFTER_BUYING, RETURN_URL or BACK_URL. Otherwise it shows
                            // the existing subscription.
                            if ((trigger == PremiumTrigger.AFTER_BUYING || trigger == PremiumTrigger.RETURN_URL || trigger == PremiumTrigger.BACK_URL) && startNewPremium) {
                                showSubscribedPopup(accountIndex, currentActivity, currentFragment, premiumStatus, true);
                            } else {
                                showSubscribedPopup(accountIndex, currentActivity, currentFragment, premiumStatus, false);
                            }
                        }
                        sharedPreferences.setStartNewPremium(false);
                    } else if (trigger == PremiumTrigger.APP_OPEN || trigger == PremiumTrigger.CHANGE_ACCOUNT) {
                        // App resume chi show popup cho premium Url
                        if (premiumStatus != null && premiumStatus.getPurchaseType() == PremiumBillingManager.PaymentProvider.URL.ordinal() && premiumStatus.getReminderTimes() != null && !premiumStatus.getReminderTimes().isEmpty()) {
                            long currentTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
                            // Shows the renew popup for a reminder time that has passed and is
                            // later than the last time it was shown. With reminders 100 and 200,
                            // last shown 150 and now 250, only 200 qualifies. Dismissing records
                            // the time, so it does not fire again.
                            for (long reminderTime : premiumStatus.getReminderTimes()) {
                                if (currentTime > reminderTime && reminderTime > sharedPreferences.getLastShowRenewDialogTime()) {
                                    showRenewPopup(accountIndex, currentActivity, currentFragment);
                                    break;
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onNotSubscribed() {
            }
        });
        // The 500 ms delay means a result that arrives sooner nulls the dialog and it never
        // appears.
        if (showDialog) {
            AndroidUtilities.runOnUIThread(() -> {
                if (dialog != null) {
                    dialog.show();
                }
            }, 500);
        }
        // Check cho các acc khác
        for (int a = 0; a < 12; a++) {
            if (a == accountIndex) {
                continue;
            }
            if (!UserConfig.getInstance(a).isClientActivated()) {
                continue;
            }
            if (PremiumManager.getInstance(a).isPremiumExpired()) {
                checkPremium(a, trigger, false, null);
            }
        }
    }

    /**
     * Store first, server second. While billing is connected and the store has not yet been asked,
     * it queries store purchases. A not-subscribed result re-enters with alreadyChecked true to
     * run the server path.
     */
    private void checkPremium(int accountIndex, PremiumTrigger trigger, boolean alreadyChecked, SubscriptionCallback callback) {
        if (!billingNotReady && !alreadyChecked) {
            queryActiveSubscriptions(accountIndex, new SubscriptionCallback() {
                @Override
                public void onNotSubscribed() {
                    PremiumBillingManager.this.checkPremium(accountIndex, trigger, true, callback);
                }

                @Override
                public void onSubscribed(PremiumStatus premiumStatus) {
                    if (callback != null) {
                        callback.onSubscribed(premiumStatus);
                    }
                }

                @Override
                public void onError() {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });
        } else if (PremiumManager.getInstance(accountIndex).hasSubscription()) {
            long configPeriod;
            PremiumSettings premiumConfig = SharedPreferencesManager.getInstance(accountIndex).getPremiumConfig();
            // Page opens use the popup period, and all other triggers use the general refresh
            // period.
            if (trigger == PremiumTrigger.PAGE_OPEN) {
                configPeriod = (long) premiumConfig.getPeriodPopup();
            } else {
                configPeriod = (long) premiumConfig.getPeriod();
            }
            long currentMillis = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
            boolean shouldRep;
            PremiumStatus premiumStatus = SharedPreferencesManager.getInstance(accountIndex).getUserPremiumInfo();
            // The cached status is refreshed once the period has passed since the last fetch, or
            // when it is missing, expired, or past its auto-resume time. For example, last fetch
            // 1,000,000 and period 3,600,000 need a refresh once now exceeds 4,600,000.
            if (currentMillis > SharedPreferencesManager.getInstance(accountIndex).getLastGetUserPremiumTime() + configPeriod || premiumStatus == null || (premiumStatus.hasPremium() && currentMillis > premiumStatus.getExpiryTime()) || (!premiumStatus.hasPremium() && premiumStatus.getAutoResumeTime() > 0 && currentMillis > premiumStatus.getAutoResumeTime())) {
                shouldRep = true;
            } else {
                // Return-url and back-url triggers always refresh, since a purchase may have just
                // finished outside the store.
                if (trigger == PremiumTrigger.RETURN_URL) {
                    shouldRep = true;
                } else {
                    shouldRep = trigger == PremiumTrigger.BACK_URL;
                }
            }
            if (shouldRep) {
                // Otherwise the cached status is reported as subscribed without a request.
                // Accounts without a subscription config get onError.
                PremiumManager.getInstance(accountIndex).requestPremium(trigger, null, callback);
            } else if (callback != null) {
                callback.onSubscribed(premiumStatus);
            }
        } else if (callback != null) {
            callback.onError();
        }
    }

    public void showRenewPopup(int accountIndex, Activity activity, BaseFragment fragment) {
        try {
            // Skipped while another error or renew dialog is showing, or when there is no activity
            // or fragment to host it.
            if (!dialogShowing && activity != null && fragment != null) {
                // Decides both the wording of the title and description and the has_premium value
                // logged with each event.
                boolean premiumAllowed = PremiumManager.getInstance(accountIndex).isPremiumAllowed(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                AlertDialog dialog = builder.c();

                // Tạo layout chính
                LinearLayout mainLayout = new LinearLayout(activity);
                mainLayout.setOrientation(LinearLayout.VERTICAL);

                // Thêm ảnh premium icon
                ImageView premiumIcon = new ImageView(activity);
                premiumIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                premiumIcon.setImageResource(R.drawable.ic_vido_premium);
                mainLayout.addView(premiumIcon, LayoutHelper.w(160, 160, Gravity.CENTER));

                // Tiêu đề
                TextView titleTxt = new TextView(activity);
                titleTxt.setTextColor(Theme.X1(Theme.V6));
                titleTxt.setGravity(Gravity.CENTER);
                titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                titleTxt.setTypeface(AndroidUtilities.bold());
                mainLayout.addView(titleTxt, LayoutHelper.y(-2, -2, Gravity.CENTER, 0, 24, 0, 24));

                // Mô tả
                TextView descTxt = new TextView(activity);
                descTxt.setTextColor(Theme.X1(Theme.V6));
                descTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                descTxt.setTypeface(AndroidUtilities.getTypeface());
                descTxt.setMovementMethod(new AndroidUtilities.LinkMovementMethodMy());
                descTxt.setGravity(Gravity.CENTER);
                descTxt.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
                mainLayout.addView(descTxt, LayoutHelper.y(-1, -2, Gravity.CENTER, 8, 8, 8, 12));

                // Layout cho các nút
                LinearLayout buttonsLay = new LinearLayout(activity);
                buttonsLay.setOrientation(LinearLayout.HORIZONTAL);
                mainLayout.addView(buttonsLay, LayoutHelper.y(-1, -2, Gravity.CENTER, 8, 32, 8, 0));

                // Nút "No thanks"
                TextView dismissBtn = new TextView(activity);
                dismissBtn.setLines(1);
                dismissBtn.setSingleLine(true);
                dismissBtn.setEllipsize(TextUtils.TruncateAt.END);
                dismissBtn.setGravity(Gravity.CENTER);
                dismissBtn.setTextColor(Theme.X1(Theme.a7));
                dismissBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                dismissBtn.setTypeface(AndroidUtilities.bold());
                dismissBtn.setText(LocaleController.getString(R.string.NoThanks));
                dismissBtn.setBackground(Theme.k1(Theme.X1(Theme.x6), 8, 8));
                buttonsLay.addView(dismissBtn, LayoutHelper.v(0, 48, 1.0f, Gravity.CENTER, 0, 0, 8, 0));

                dismissBtn.setOnClickListener(v -> dialog.dismiss());

                // Nút "Renew"
                TextView renewBtn = new TextView(activity);
                renewBtn.setLines(1);
                renewBtn.setSingleLine(true);
                renewBtn.setEllipsize(TextUtils.TruncateAt.END);
                renewBtn.setGravity(Gravity.CENTER);
                renewBtn.setTextColor(Theme.X1(Theme.gi));
                renewBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                renewBtn.setTypeface(AndroidUtilities.bold());
                renewBtn.setText(LocaleController.getString(R.string.Renew));
                renewBtn.setBackground(Theme.n1(AndroidUtilities.dp(8), Theme.X1(Theme.Fl)));
                buttonsLay.addView(renewBtn, LayoutHelper.v(0, 48, 1.0f, Gravity.CENTER, 0, 0, 8, 0));

                // Opens the premium preview screen and then closes the popup, whose dismiss
                // listener records the shown time.
                renewBtn.setOnClickListener(v -> {
                    fragment.presentFragment(new PremiumPreviewFragment(5, "settings"));
                    dialog.dismiss();
                    Bundle rBtBundle = new Bundle();
                    rBtBundle.putString("has_premium", String.valueOf(premiumAllowed));
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("RenewButtonClicked", rBtBundle);
                });

                if (premiumAllowed) {
                    titleTxt.setText(LocaleController.getString(R.string.PremiumRenewPopupTitle));
                    descTxt.setText(LocaleController.getString(R.string.PremiumRenewPopupDescription));
                } else {
                    titleTxt.setText(LocaleController.getString(R.string.PremiumExpiredPopupTitle));
                    descTxt.setText(LocaleController.getString(R.string.PremiumExpiredPopupDescription));
                }

                // Scroll View
                ScrollView scrollView = new ScrollView(activity);
                scrollView.setVerticalScrollBarEnabled(false);
                scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                int pad = 28;
                scrollView.setPadding(AndroidUtilities.dp(32), AndroidUtilities.dp(pad), AndroidUtilities.dp(32), AndroidUtilities.dp(pad));
                scrollView.addView(mainLayout, new FrameLayout.LayoutParams(-1, -2));

                builder.L(scrollView);

                // Hiển thị dialog và ghi log
                AlertDialog mDialog = dialog;

                // Recording the dismiss time is what keeps already-passed reminder times from
                // showing the popup again in requestPremiumFlow.
                mDialog.setOnDismissListener(v -> {
                    SharedPreferencesManager.getInstance(accountIndex).setLastShowRenewDialogTime(ConnectionsManager.getInstance(0).getCurrentTimeMillis());
                    dialogShowing = false;
                });

                mDialog.show();
                dialogShowing = true;
                Bundle showRewnewBundle = new Bundle();
                showRewnewBundle.putString("has_premium", String.valueOf(premiumAllowed));
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("ShowRenewPopup", showRewnewBundle);
            }
        } catch (Exception ignored) {
        }
    }

    public void reconnectBilling() {
        // Connects only when not already connected and there is at least one store product. An
        // account set without store products never opens a billing connection, and any exception
        // while gathering ids is swallowed.
        if (!isBillingReady()) {
            try {
                prepareProductParams();
                if (!productParams.isEmpty()) {
                    billingClient.startConnection(this);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Only new-message events are handled. Each one carries the dialog id at index 0 and the
        // list of messages at index 1.
        if (id == NotificationCenter.didReceiveNewMessages) {
            try {
                // Only messages in the configured bot's dialog are considered. The bot must
                // resolve to a TLRPC.User whose id equals the dialog id.
                long did = (long) args[0];
                ArrayList<MessageObject> messages = (ArrayList<MessageObject>) args[1];
                if (messages == null) {
                    return;
                }
                PremiumSettings premiumSettings = SharedPreferencesManager.getInstance(account).getPremiumConfig();
                if (premiumSettings == null || TextUtils.isEmpty(premiumSettings.getBotUsername())) {
                    return;
                }
                TLObject botUser = MessagesController.getInstance(account).getUserOrChat(premiumSettings.getBotUsername());
                if (!(botUser instanceof TLRPC.User) || ((TLRPC.User) botUser).id != did) {
                    return;
                }
                // Scans the batch for a message in the bot chat whose first entry of the first
                // group matches a configured button text. The first such message posts the buy
                // notification, at most once per batch.
                for (int a = 0, size = messages.size(); a < size; a++) {
                    MessageObject messageObject = messages.get(a);
                    if (messageObject.messageOwner.c != null && messageObject.messageOwner.c.a == did && messageObject.messageOwner.u instanceof TLRPC.kx) {
                        TLRPC.kx mediaExt = (TLRPC.kx) messageObject.messageOwner.u;
                        if (mediaExt.j != null && !mediaExt.j.isEmpty() && ((ContactSearch.ContactGroup) mediaExt.j.get(0)).entries != null && !((ContactSearch.ContactGroup) mediaExt.j.get(0)).entries.isEmpty() && matchesPremiumLink(account, (ContactSearch.ContactEntry) ((ContactSearch.ContactGroup) mediaExt.j.get(0)).entries.get(0))) {
                            NotificationCenter.getInstance(account).postNotificationNameOnUIThread(NotificationCenter.buyVidogramPremium);
                            break;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Retries after 15 s if the client was already not ready, and after 5 s after losing a
        // connection that had worked. Each retry runs reconnectBilling, which may schedule another
        // retry through this callback.
        int interval = billingNotReady ? 15000 : 5000;
        billingNotReady = true;
        AndroidUtilities.runOnUIThread(this::reconnectBilling, interval);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Marked ready before the queries, so checkPremium calls made from now on ask the
            // store first.
            billingNotReady = false;
            queryProductDetails(new ArrayList<>(productParams.values()), (billingResult1, list) -> {
                if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (list != null) {
                        for (ProductDetails details : list) {
                            productDetailsById.put(details.getProductId(), details);
                        }
                    }
                    // Posted only for an OK details result. Listeners waiting on
                    // billingSetupFinished hear nothing after a failed query.
                    NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationNameOnUIThread(NotificationCenter.billingSetupFinished);
                }
            });
            // A null callback means the selected account's purchases are verified and cached
            // without any popup.
            queryActiveSubscriptions(UserConfig.selectedAccount, null);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Only OK results are forwarded. The purchase list is not read here, so listeners must
        // query purchases themselves.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            NotificationCenter.getInstance(this.purchaseAccountIndex).postNotificationNameOnUIThread(NotificationCenter.billingPurchasesUpdated);
        }
    }

    public void launchPurchaseFlow(int accountIndex, Activity activity, PlanOption planOption) {
        if (PremiumManager.getInstance(accountIndex).getGroupId(planOption) == null || activity == null) {
            return;
        }
        // The group id from PremiumManager is used as the store product id. Nothing happens if its
        // details have not been loaded yet.
        ProductDetails productDetails = (ProductDetails) productDetailsById.get(PremiumManager.getInstance(accountIndex).getGroupId(planOption));
        if (productDetails == null) {
            return;
        }
        try {
            List subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
            if (subscriptionOfferDetails != null && !subscriptionOfferDetails.isEmpty()) {
                String offerToken = null;
                Iterator it = subscriptionOfferDetails.iterator();
                while (it.hasNext()) {
                    ProductDetails.SubscriptionOfferDetails offerDetails = (ProductDetails.SubscriptionOfferDetails) it.next();
                    // Picks the offer whose base plan id equals the chosen plan id. If several
                    // offers match, the last one wins, and with no match no flow is launched.
                    if (offerDetails.getBasePlanId().equals(planOption.getPlanId())) {
                        offerToken = offerDetails.getOfferToken();
                    }
                }
                if (!TextUtils.isEmpty(offerToken)) {
                    ImmutableList<BillingFlowParams.ProductDetailsParams> paramsList = ImmutableList.of(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .setOfferToken(offerToken)
                                    .build()
                    );
                    // The user id's decimal text is Base64-encoded into the purchase, which lets
                    // handlePurchases map the purchase back to the right account slot later.
                    String obfuscatedAccountId = Base64.encodeToString(String.valueOf(UserConfig.getInstance(accountIndex).getClientUserId()).getBytes(Charsets.UTF_8), Base64.DEFAULT);
                    BillingFlowParams params = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(paramsList)
                            .setObfuscatedAccountId(obfuscatedAccountId)
                            .build();
                    // Must be set before launching, since the result arrives later through
                    // onPurchasesUpdated.
                    this.purchaseAccountIndex = accountIndex;
                    this.billingClient.launchBillingFlow(activity, params);
                    Bundle buyingPremiumBundle = new Bundle();
                    buyingPremiumBundle.putString("plan_id", planOption.getPlanId());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("OpenBuyPremium", buyingPremiumBundle);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Xử lý khi người dùng chọn plan premium: request premium rồi mở bot, url hoặc Google Play tùy loại plan
     *
     * @param planOption plan đã đc chọn
     */
    public void startPurchase(int accountIndex, PlanOption planOption) {
        if (planOption == null) {
            return;
        }
        // Remembers the chosen plan before the server request, even if the request later fails.
        SharedPreferencesManager.getInstance(accountIndex).setLastSelectedPlanId(planOption.getPlanId());
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new AlertDialog(LaunchActivity.n1, 3);

        Premium group = PremiumManager.getInstance(accountIndex).findGroupForProduct(planOption);
        // TELEGRAM-type groups use their own pre-purchase trigger, which the result handler needs
        // for the bot branch.
        PremiumTrigger trigger = PremiumManager.getInstance(accountIndex).getGroupType(planOption) == PlanType.TELEGRAM ? PremiumTrigger.BEFORE_PURCHASE_TELEGRAM : PremiumTrigger.BEFORE_PURCHASE;
        PremiumManager.getInstance(accountIndex).requestPremium(trigger, planOption.getPlanId(), new SubscriptionCallback() {
            @Override
            public void onError() {
                AndroidUtilities.runOnUIThread(() -> {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                });
            }

            @Override
            public void onSubscribed(PremiumStatus premiumStatus) {
                AndroidUtilities.runOnUIThread(() -> {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    BaseFragment currentFragment = LaunchActivity.m4();
                    Activity currentActivity = LaunchActivity.n1;
                    if (premiumStatus != null) {
                        // A server error message wins over every other branch. For a TELEGRAM plan
                        // that is not verified, the bot opens. URL plans with a purchase URL open
                        // it, and GOOGLE plans start the store flow.
                        if (!TextUtils.isEmpty(premiumStatus.getError())) {
                            showErrorDialog(currentActivity, premiumStatus.getError());
                        } else if (trigger == PremiumTrigger.BEFORE_PURCHASE_TELEGRAM && premiumStatus != null && !premiumStatus.isVerified()) {
                            openPremiumBot(accountIndex, currentFragment);
                        } else if (group.getPaymentProvider() == PremiumBillingManager.PaymentProvider.URL.ordinal() && premiumStatus != null && !TextUtils.isEmpty(premiumStatus.getPurchaseUrl())) {
                            openPremiumUrl(premiumStatus, accountIndex, currentActivity, currentFragment);
                        } else if (group.getPaymentProvider() == PremiumBillingManager.PaymentProvider.GOOGLE.ordinal()) {
                            launchPurchaseFlow(accountIndex, currentActivity, planOption);
                        }
                    }
                });
            }

            @Override
            public void onNotSubscribed() {

            }
        });
        // Same 500 ms delay as requestPremiumFlow, so fast replies never flash the progress
        // dialog.
        AndroidUtilities.runOnUIThread(() -> {
            if (dialog != null) {
                dialog.show();
            }
        }, 500);
    }

    /**
     * Where a premium check started. checkPremium uses PAGE_OPEN for the popup period and always
     * refreshes on RETURN_URL and BACK_URL, and requestPremiumFlow shows dialogs for AFTER_BUYING
     * and RETURN_URL.
     */
    public enum PremiumTrigger {
        BEFORE_PURCHASE_TELEGRAM,
        PAGE_OPEN,
        APP_OPEN,
        CHANGE_ACCOUNT,
        BEFORE_PURCHASE,
        AFTER_BUYING,
        RETURN_URL,
        BACK_URL
    }

    /**
     * Result of a premium check. Callers here treat onNotSubscribed as a signal to try the server
     * next, and onError as a reason to dismiss progress dialogs.
     */
    public interface SubscriptionCallback {
        void onSubscribed(PremiumStatus premiumStatus);

        void onNotSubscribed();

        void onError();
    }

    /**
     * Compared by ordinal with the integer provider fields of premiums and statuses, so GOOGLE
     * must stay 0 and URL 1. Reordering would swap store and URL handling.
     */
    public enum PaymentProvider {
        GOOGLE,
        URL
    }

    /**
     * Receives the details query result. The list may be null even when the result code is OK.
     */
    public interface ProductDetailsCallback {
        void onDetailsReceived(BillingResult billingResult, List<ProductDetails> list);
    }

    /**
     * Plan families compared with PremiumManager.getGroupType. TELEGRAM plans go through the bot
     * verification branch in startPurchase.
     */
    public enum PlanType {
        VIDOGRAM,
        TELEGRAM
    }
}
