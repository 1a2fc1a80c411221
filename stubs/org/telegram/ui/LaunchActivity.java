// Stand-in for the host messenger's launcher activity: holds the ActionBarLayout with the stack of screens,
// starting with the chat list; back closes the top screen.
package org.telegram.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import app.config.ConfigManager;
import app.notifications.AccountNotifier;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdStatsReporter;
import app.ads.AdsManager;
import app.ads.ConsentManager;
import app.ads.NoAdsChecker;
import app.ads3.InterstitialManager;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.BaseFragment;

public class LaunchActivity extends Activity {

    private ActionBarLayout actionBarLayout;
    private static LaunchActivity current;
    private boolean stopped;
    /** The running activity and its screen stack, as the feature code names them. */
    public static LaunchActivity n1;
    public ActionBarLayout R;
    // The project's bulletins (NotificationCenter.showBulletin: a type, then the text) show their text as a toast.
    private static final NotificationCenter.NotificationCenterDelegate bulletins = (id, account, args) ->
            Toast.makeText(ApplicationLoader.applicationContext, (CharSequence) args[1], Toast.LENGTH_SHORT).show();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (ApplicationLoader.applicationContext == null) {
            ApplicationLoader.applicationContext = getApplicationContext();
        }
        AndroidUtilities.checkDisplaySize(this);
        actionBarLayout = new ActionBarLayout(this);
        current = this;
        n1 = this;
        R = actionBarLayout;
        setContentView(actionBarLayout);
        NotificationCenter.getGlobalInstance().addObserver(bulletins, NotificationCenter.showBulletin);
        actionBarLayout.presentFragment(new DialogsActivity(null));
        // activity create: the host starts the ads, asks for ad consent, checks the no-ads item, sends
        // the ad counters when due and preloads the ads (app.ads)
        AdsManager.initAds(AdsManager.InitTrigger.ActivityOnCreate, this);
        ConsentManager.getInstance().checkConsent(this);
        NoAdsChecker.getInstance(UserConfig.selectedAccount).refreshStatus();
        AdStatsReporter.refreshStatsIfStale();
        AdsManager.initAdsByMemory(true, true, InterstitialManager.AdTrigger.Global, true, true);
        handleIntent(getIntent());
    }

    // The AI profile-photo result notification opens the maker (LanvoVioManager.openLanvoVio).
    private void handleIntent(Intent intent) {
        if (intent != null && "com.tmessages.OpenLanvoVio".equals(intent.getAction())) {
            app.lanvovio.LanvoVioManager.openLanvoVio(this, intent.getIntExtra("currentAccount", org.telegram.messenger.UserConfig.selectedAccount));
        }
        handleCatalogueIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // window focus: the ad SDKs whose config waits for it start (app.ads.AdsManager.initAds)
            AdsManager.initAds(AdsManager.InitTrigger.ActivityOnWindowFocusChanged, this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (stopped) {
            stopped = false;
            // back from the background: the app-open ad (app.ads.AdsManager.onStart)
            AdsManager.getInstance().onStart(ProcessLifecycleOwner.get());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    public ActionBarLayout getActionBarLayout() {
        return actionBarLayout;
    }

    /** The top screen of the running LaunchActivity, or null. */
    public static BaseFragment e4() {
        return current == null || current.isFinishing() ? null : current.getLastFragment();
    }

    public static BaseFragment m4() {
        return e4();
    }

    public BaseFragment getLastFragment() {
        return actionBarLayout.getLastFragment();
    }

    public boolean presentFragment(BaseFragment fragment) {
        return actionBarLayout.presentFragment(fragment);
    }

    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        return actionBarLayout.presentFragment(fragment, removeLast);
    }

    @Override
    public void onBackPressed() {
        if (actionBarLayout.getFragmentStack().size() > 1) {
            actionBarLayout.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        actionBarLayout.onResume();
        // App open: the return from a purchase address opened outside the app, then the premium check.
        app.account.PremiumBillingManager.notifyPendingBackUrl();
        app.account.PremiumBillingManager.getInstance().requestPremiumFlow(org.telegram.messenger.UserConfig.selectedAccount, app.account.PremiumBillingManager.PremiumTrigger.APP_OPEN);
        // The logged-in account's profile goes to the project's account service (ConfigManager.saveUserSettings),
        // and its support inbox syncs (AccountNotifier.syncNotifications).
        int account = UserConfig.selectedAccount;
        TLRPC.User user = UserConfig.getInstance(account).getCurrentUser();
        if (user != null) {
            ConfigManager.getInstance(account).saveUserSettings(user.first_name, user.last_name, String.valueOf(user.id), user.phone, user.username, false);
            AccountNotifier.getInstance(account).syncNotifications();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        actionBarLayout.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // A purchase page's return address carries the buyer's user id.
        android.net.Uri data = intent.getData();
        if (data != null && data.getQueryParameter("user_id") != null) {
            app.account.PremiumBillingManager.handleLaunch(this, getLastFragment(), org.telegram.messenger.Utilities.parseLong(data.getQueryParameter("user_id")));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BaseFragment last = getLastFragment();
        if (last != null) {
            last.onActivityResultFragment(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AndroidUtilities.checkDisplaySize(this);
        for (BaseFragment fragment : actionBarLayout.getFragmentStack()) {
            fragment.onConfigurationChanged(newConfig);
        }
    }

    // The catalogue's launcher shortcuts and pushes: the content catalogue, the theme catalogue, or one
    // catalogue item (item_id) on the page of page_type.
    private void handleCatalogueIntent(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        Bundle args = new Bundle();
        if (action.startsWith("com.tmessages.OpenVODActivity")) {
            args.putInt("page_type", 0);
        } else if (action.startsWith("com.tmessages.OpenVidothemeActivity")) {
            args.putString("title", LocaleController.getString("Vidotheme", org.telegram.messenger.R.string.Vidotheme));
            args.putInt("page_type", 1);
        } else if (action.startsWith("com.tmessages.VOD.service")) {
            args.putInt("item_id", (int) intent.getLongExtra("item_id", intent.getIntExtra("item_id", 0)));
            args.putInt("page_type", intent.getIntExtra("page_type", 0));
        } else {
            return;
        }
        actionBarLayout.presentFragment(new app.stickers.VodFragment(args));
    }
}
