package org.telegram.ui;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.RecyclerListView;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test-side helper for Robolectric tests: starts the host's LaunchActivity with the logged-in account,
 * presents a screen, taps list rows and reads the texts on screen.
 */
public final class HostTestSupport {

    private HostTestSupport() {
    }

    /**
     * Starts LaunchActivity (created, started, resumed, visible) with the chat list as its first screen, and the
     * replacement server (unless this test started it already).
     */
    public static LaunchActivity start() {
        // the app talks to its server when it resumes: point it at the replacement server, never the fallback hosts
        if (!org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("vidogramLiteDeviceSetting", 0).contains("SValue")) {
            try {
                backend.TestBackend.start();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        try {
            backend.TestBackend.serve();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        UserConfig.getInstance(UserConfig.selectedAccount).loadConfig();
        idle();
        return activity;
    }

    /**
     * Drops the settings objects (AppSettings, SharedPreferencesManager) an earlier test made, so this test's
     * settings are read from and written to this test's application. Call it first in a test that sets settings.
     */
    public static void freshSettings() {
        evvator.Vidofilm.SharedPreferencesManager.getDefaultInstance().clearCache();
        try {
            java.lang.reflect.Field instances = n2.AppSettings.class.getDeclaredField("instances");
            instances.setAccessible(true);
            java.util.Arrays.fill((Object[]) instances.get(null), null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Presents the screen on top of the stack and lets it lay out. */
    public static <T extends BaseFragment> T present(LaunchActivity activity, T fragment) {
        if (!activity.presentFragment(fragment)) {
            throw new AssertionError("screen refused to open: " + fragment.getClass().getName());
        }
        idle();
        return fragment;
    }

    /** Starts LaunchActivity and presents the screen. */
    public static <T extends BaseFragment> T open(T fragment) {
        return present(start(), fragment);
    }

    /** Runs what is queued on the main thread (posted runnables, layout passes). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first RecyclerListView under the screen's view. */
    public static RecyclerListView listOf(BaseFragment fragment) {
        return find(fragment.getFragmentView(), RecyclerListView.class);
    }

    /** The row view at an adapter position, scrolled into view. */
    public static View row(RecyclerListView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row at " + position + " children=" + list.getChildCount() + " h=" + list.getHeight() + " count=" + list.getAdapter().getItemCount() + " attached=" + list.isAttachedToWindow() + " first=" + (list.getChildCount() > 0 ? list.getChildAdapterPosition(list.getChildAt(0)) : -1));
        }
        return holder.itemView;
    }

    /** Taps the row at an adapter position, as a user would. */
    public static void clickRow(RecyclerListView list, int position) {
        row(list, position).performClick();
        idle();
    }

    /** Taps the first row that shows the given text. */
    public static void clickRow(RecyclerListView list, String text) {
        int position = rowShowing(list, text);
        if (position < 0) {
            throw new AssertionError("no row shows " + text);
        }
        clickRow(list, position);
    }

    /** The position of the first row that shows the given text, or -1. */
    public static int rowShowing(RecyclerListView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (texts(row(list, i)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The texts of every visible TextView under the view, in drawing order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The texts of the dialog shown last. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }

    /** Taps the first view showing the text under the root. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
        idle();
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
