// Stand-in for the host messenger's BaseFragment: a screen with an action bar, shown by ActionBarLayout.
// Obfuscated spellings the feature code uses (n0, y1, s0, S0, g, e, f ...) are kept in step with the readable ones.
package org.telegram.ui.ActionBar;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;

import java.util.ArrayList;

/**
 * Each lifecycle hook is kept in step with its short alias, and navigation and dialogs go to the
 * parent ActionBarLayout; in this stub most hooks do nothing.
 */
public class BaseFragment {

    private static int lastClassGuid;

    protected View fragmentView;
    protected View e;
    protected ActionBar actionBar;
    protected ActionBar g;
    protected ActionBarLayout parentLayout;
    protected ActionBarLayout f;
    protected Bundle arguments;
    protected Bundle l;
    protected int currentAccount = UserConfig.selectedAccount;
    protected int d_4 = currentAccount;
    /**
     * This stub counts the guid up from a static field, where the real class takes it from the
     * connections manager.
     */
    protected int classGuid = ++lastClassGuid;
    protected int k = classGuid;
    protected boolean isFinished;
    protected Theme.ResourcesProvider resourcesProvider;
    protected Dialog visibleDialog;

    public BaseFragment() {
    }

    public BaseFragment(Bundle args) {
        arguments = l = args;
    }

    // ---- lifecycle, called by ActionBarLayout ----

    public boolean onFragmentCreate() {
        return y1();
    }

    public boolean y1() {
        return true;
    }

    public void onFragmentDestroy() {
        z1();
    }

    /**
     * This stub only marks the screen finished; the real onFragmentDestroy also cancels the
     * screen's pending requests by its class guid.
     */
    public void z1() {
        isFinished = true;
    }

    public View createView(Context context) {
        return n0(context);
    }

    public View n0(Context context) {
        return null;
    }

    public void onResume() {
        F1();
    }

    public void F1() {
    }

    public void onPause() {
        B1();
    }

    public void B1() {
    }

    protected void onTransitionAnimationStart(boolean isOpen, boolean backward) {
    }

    // H1 is onTransitionAnimationEnd under its obfuscated name (the two send screens override one each).
    protected void H1(boolean isOpen, boolean backward) {
    }

    protected void onTransitionAnimationEnd(boolean isOpen, boolean backward) {
        H1(isOpen, backward);
    }

    protected AnimatorSet onCustomTransitionAnimation(boolean isOpen, Runnable callback) {
        return null;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
    }

    public boolean onBackPressed() {
        return onBackPressed(true);
    }

    public boolean onBackPressed(boolean canClose) {
        return r1();
    }

    public boolean r1() {
        return true;
    }

    public boolean m1(MotionEvent event) {
        return true;
    }

    public ArrayList<ThemeDescription> getThemeDescriptions() {
        return Y0();
    }

    public ArrayList<ThemeDescription> Y0() {
        return new ArrayList<>();
    }

    protected ActionBar createActionBar(Context context) {
        ActionBar bar = new ActionBar(context);
        bar.setBackgroundColor(Theme.getColor("actionBarDefault"));
        bar.setItemsBackgroundColor(Theme.getColor("actionBarDefaultSelector"), false);
        bar.setItemsColor(Theme.getColor("actionBarDefaultIcon"), false);
        return bar;
    }

    // Makes the action bar and the view of this screen (the host does this when the screen is shown).
    View makeView(Context context) {
        if (fragmentView == null) {
            if (actionBar == null) {
                actionBar = g = createActionBar(context);
            }
            fragmentView = e = createView(context);
        }
        return fragmentView;
    }

    void clearViews() {
        fragmentView = e = null;
        actionBar = g = null;
    }

    void setParentLayout(ActionBarLayout layout) {
        parentLayout = f = layout;
    }

    // ---- navigation ----

    public boolean presentFragment(BaseFragment fragment) {
        return parentLayout != null && parentLayout.presentFragment(fragment);
    }

    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        return parentLayout != null && parentLayout.presentFragment(fragment, removeLast);
    }

    /** The stand-in does not animate screen changes, so forceWithoutAnimation changes nothing. */
    public boolean presentFragment(BaseFragment fragment, boolean removeLast, boolean forceWithoutAnimation) {
        return presentFragment(fragment, removeLast);
    }

    public boolean M1(BaseFragment fragment) {
        return presentFragment(fragment);
    }

    public boolean N1(BaseFragment fragment, boolean removeLast) {
        return presentFragment(fragment, removeLast);
    }

    public void finishFragment() {
        finishFragment(true);
    }

    /**
     * animated is never passed on here, while the real class animates the close when it is true.
     */
    public void finishFragment(boolean animated) {
        if (isFinished || parentLayout == null) {
            return;
        }
        parentLayout.closeFragment(this);
    }

    public void s0() {
        finishFragment();
    }

    public void removeSelfFromStack() {
        if (parentLayout != null) {
            parentLayout.removeFragmentFromStack(this);
        }
    }

    // ---- dialogs ----

    public Dialog showDialog(Dialog dialog) {
        if (dialog == null || parentLayout == null || getParentActivity() == null || getParentActivity().isFinishing()) {
            return null;
        }
        dismissCurrentDialog();
        visibleDialog = dialog;
        visibleDialog.setOnDismissListener(d -> {
            onDialogDismiss((Dialog) d);
            if (visibleDialog == d) {
                visibleDialog = null;
            }
        });
        visibleDialog.show();
        return visibleDialog;
    }

    public Dialog k2(Dialog dialog) {
        return showDialog(dialog);
    }

    protected void onDialogDismiss(Dialog dialog) {
    }

    public void dismissCurrentDialog() {
        if (visibleDialog != null) {
            Dialog dialog = visibleDialog;
            visibleDialog = null;
            dialog.dismiss();
        }
    }

    public void p0() {
        dismissCurrentDialog();
    }

    public void setVisibleDialog(Dialog dialog) {
        visibleDialog = dialog;
    }

    public void h2(Dialog dialog) {
        setVisibleDialog(dialog);
    }

    public Dialog getVisibleDialog() {
        return visibleDialog;
    }

    // ---- accessors ----

    public Activity getParentActivity() {
        return parentLayout != null ? parentLayout.getParentActivity() : null;
    }

    public Activity S0() {
        return getParentActivity();
    }

    public Context getContext() {
        return getParentActivity();
    }

    public ActionBarLayout getParentLayout() {
        return parentLayout;
    }

    public View getFragmentView() {
        return fragmentView;
    }

    public ActionBar getActionBar() {
        return actionBar;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public int getClassGuid() {
        return classGuid;
    }

    public int y0() {
        return classGuid;
    }

    public int getCurrentAccount() {
        return currentAccount;
    }

    public boolean isFinishing() {
        return isFinished;
    }

    public Theme.ResourcesProvider getResourceProvider() {
        return resourcesProvider;
    }

    public AccountInstance getAccountInstance() {
        return AccountInstance.getInstance(currentAccount);
    }

    public UserConfig getUserConfig() {
        return UserConfig.getInstance(currentAccount);
    }

    public MessagesController getMessagesController() {
        return MessagesController.getInstance(currentAccount);
    }

    public NotificationCenter getNotificationCenter() {
        return NotificationCenter.getInstance(currentAccount);
    }

    public NotificationCenter P0() {
        return getNotificationCenter();
    }

    // The screen's title for the window (the task list shows it).
    public void setTitle(String title) {
        Activity activity = getParentActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    public ActionBar w0() {
        return getActionBar();
    }

    // The host's hook for a screen that takes the whole window; the stand-in has nothing to switch.
    public void o0(boolean value) {
    }

    // Called when the screen's layout should follow a size or state change.
    public void updateLayout(boolean animated) {
    }
}
