package app.config;

import android.app.Activity;
import android.content.ActivityNotFoundException;

import browser.LinkOpener;

import evvator.Vidofilm.AppVersionInfo;

import n2.AppSettings;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Compares the installed build with the update settings that ConfigManager stores from the server
 * config. A newer build (or a forced one) is offered through its update link, in the store app
 * named by the settings; otherwise the user is told the app is up to date.
 */
public class UpdateChecker {
    private static volatile UpdateChecker instance;

    public static UpdateChecker getInstance() {
        UpdateChecker localInstance = instance;
        if (localInstance == null) {
            synchronized (UpdateChecker.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new UpdateChecker();
                }
            }
        }
        return localInstance;
    }

    public boolean isUpdateAvailable() {
        AppSettings settings = AppSettings.getDefaultInstance();
        long installed = AppVersionInfo.getInstance().getVersionCode();
        return settings.isUpdateEnable() && settings.getUpdateVersionCode() > installed
                || settings.isForceUpdateEnable() && settings.getForceUpdateVersionCode() > installed;
    }

    public void checkForUpdate(BaseFragment fragment) {
        Activity activity = fragment.getParentActivity();
        if (activity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(LocaleController.getString("CheckForUpdate", R.string.CheckForUpdate));
        if (isUpdateAvailable()) {
            builder.setMessage(LocaleController.getString("UpdateAvailable", R.string.UpdateAvailable));
            builder.setPositiveButton(LocaleController.getString("UpdateNow", R.string.UpdateNow), (dialog, which) -> openUpdateLink(activity));
            builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
        } else {
            builder.setMessage(LocaleController.getString("AppUpToDate", R.string.AppUpToDate));
            builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), null);
        }
        fragment.showDialog(builder.create());
    }

    // Without the store app the link opens in whatever handles it.
    private void openUpdateLink(Activity activity) {
        AppSettings settings = AppSettings.getDefaultInstance();
        try {
            activity.startActivity(LinkOpener.buildIntent(settings.getUpdatePackageName(), settings.getUpdateUrl()));
        } catch (ActivityNotFoundException e) {
            LinkOpener.openUrl(activity, settings.getUpdateUrl());
        }
    }
}
