// Stand-in for the host messenger's ActionBarLayout: the stack of screens; shows the top one's view under its action bar.
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;

import java.util.ArrayList;

public class ActionBarLayout extends FrameLayout {

    public final ArrayList<BaseFragment> fragmentsStack = new ArrayList<>();
    private final Paint shadowPaint = new Paint();

    public ActionBarLayout(Context context) {
        super(context);
        shadowPaint.setColor(0x22000000);
    }

    public Activity getParentActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public ArrayList<BaseFragment> getFragmentStack() {
        return fragmentsStack;
    }

    public BaseFragment getLastFragment() {
        return fragmentsStack.isEmpty() ? null : fragmentsStack.get(fragmentsStack.size() - 1);
    }

    public boolean presentFragment(BaseFragment fragment) {
        return presentFragment(fragment, false);
    }

    // Creates the screen, pauses the one below (or removes it when removeLast) and shows the new one.
    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        if (fragment == null) {
            return false;
        }
        fragment.setParentLayout(this);
        if (!fragment.onFragmentCreate()) {
            fragment.setParentLayout(null);
            return false;
        }
        BaseFragment previous = getLastFragment();
        if (previous != null) {
            previous.onPause();
            previous.onTransitionAnimationStart(false, false);
        }
        fragmentsStack.add(fragment);
        fragment.onTransitionAnimationStart(true, false);
        show(fragment);
        fragment.onResume();
        fragment.onTransitionAnimationEnd(true, false);
        if (previous != null) {
            previous.onTransitionAnimationEnd(false, false);
            if (removeLast) {
                removeFragmentFromStack(previous);
            }
        }
        return true;
    }

    // Closes the given screen; when it is the top one, the screen below comes back.
    void closeFragment(BaseFragment fragment) {
        if (fragment != getLastFragment()) {
            removeFragmentFromStack(fragment);
            return;
        }
        fragment.onPause();
        fragment.onTransitionAnimationStart(false, true);
        fragmentsStack.remove(fragment);
        fragment.dismissCurrentDialog();
        fragment.onFragmentDestroy();
        fragment.isFinished = true;
        fragment.setParentLayout(null);
        BaseFragment previous = getLastFragment();
        if (previous != null) {
            previous.onTransitionAnimationStart(true, true);
            show(previous);
            previous.onResume();
            previous.onTransitionAnimationEnd(true, true);
        } else {
            removeAllViews();
            Activity activity = getParentActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public void removeFragmentFromStack(BaseFragment fragment) {
        if (fragment == getLastFragment()) {
            closeFragment(fragment);
            return;
        }
        if (fragmentsStack.remove(fragment)) {
            fragment.onPause();
            fragment.onFragmentDestroy();
            fragment.isFinished = true;
            fragment.setParentLayout(null);
        }
    }

    public void I(BaseFragment fragment, boolean immediate) {
        removeFragmentFromStack(fragment);
    }

    public void u(BaseFragment fragment) {
        removeFragmentFromStack(fragment);
    }

    // Back: the top screen may refuse; the last screen closes the activity.
    public boolean onBackPressed() {
        BaseFragment last = getLastFragment();
        if (last == null) {
            return false;
        }
        if (last.getActionBar() != null && last.getActionBar().isActionModeShowed()) {
            last.getActionBar().hideActionMode();
            return true;
        }
        if (last.onBackPressed()) {
            closeFragment(last);
        }
        return true;
    }

    // Drops the views of the screens below the top one (and of the top one when last) so each is made
    // again when shown; a rebuilt top screen is shown again at once.
    public void rebuildAllFragmentViews(boolean last, boolean showLastAfter) {
        for (int i = 0; i < fragmentsStack.size() - 1; i++) {
            fragmentsStack.get(i).clearViews();
        }
        BaseFragment top = getLastFragment();
        if (top != null && last) {
            top.clearViews();
            show(top);
            top.onResume();
        }
    }

    public void U0(boolean last, boolean showLastAfter) {
        rebuildAllFragmentViews(last, showLastAfter);
    }

    // A soft shadow under a header that ends at y.
    public void drawHeaderShadow(Canvas canvas, int y) {
        canvas.drawRect(0, y, getMeasuredWidth(), y + AndroidUtilities.dp(2), shadowPaint);
    }

    // No screen change is animated here, so none is ever in progress (Z is its obfuscated spelling).
    public boolean isTransitionAnimationInProgress() {
        return false;
    }

    public boolean Z() {
        return isTransitionAnimationInProgress();
    }

    public void f0(Canvas canvas, int y) {
        drawHeaderShadow(canvas, y);
    }

    public void onResume() {
        BaseFragment last = getLastFragment();
        if (last != null) {
            last.onResume();
        }
    }

    public void onPause() {
        BaseFragment last = getLastFragment();
        if (last != null) {
            last.onPause();
        }
    }

    private void show(BaseFragment fragment) {
        View view = fragment.makeView(getContext());
        FrameLayout container = new FrameLayout(getContext());
        ActionBar bar = fragment.getActionBar();
        if (view != null) {
            detach(view);
            if (view.getBackground() == null) {
                // A screen without its own background takes the one its tag names, else white.
                view.setBackgroundColor(Theme.getColor(view.getTag() instanceof String ? (String) view.getTag() : "windowBackgroundWhite"));
            }
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            if (bar != null && bar.getAddToContainer()) {
                params.topMargin = ActionBar.getCurrentActionBarHeight() + (bar.getOccupyStatusBar() ? AndroidUtilities.statusBarHeight : 0);
            }
            container.addView(view, params);
        }
        if (bar != null && bar.getAddToContainer()) {
            detach(bar);
            container.addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        removeAllViews();
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
