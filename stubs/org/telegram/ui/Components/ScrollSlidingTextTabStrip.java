// Stand-in for the host messenger's ScrollSlidingTextTabStrip: a row of text tabs; a tap or a scroll selects one and
// the delegate hears of it (d: selected, b: progress; the stand-in moves at once, progress 1).
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.ui.ActionBar.Theme;

import java.util.ArrayList;

public class ScrollSlidingTextTabStrip extends FrameLayout {

    // The obfuscated delegate: b page scrolled (progress), d page selected (id, forward), c tabs animated.
    public interface d_2 {
        void b(float progress);

        void d(int id, boolean forward);

        default void c() {
        }
    }

    private final LinearLayout tabsContainer;
    private final ArrayList<Integer> tabIds = new ArrayList<>();
    private d_2 delegate;
    private boolean useSameWidth;
    private int currentPosition;

    public ScrollSlidingTextTabStrip(Context context) {
        super(context);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
    }

    public void setDelegate(d_2 value) {
        delegate = value;
    }

    public void setUseSameWidth(boolean value) {
        useSameWidth = value;
    }

    public LinearLayout getTabsContainer() {
        return tabsContainer;
    }

    // Adds a tab (m is the obfuscated addTextTab).
    public void m(int id, CharSequence text) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tab.setTypeface(Typeface.DEFAULT_BOLD);
        int position = tabIds.size();
        tab.setOnClickListener(v -> selectPosition(position));
        tabIds.add(id);
        tabsContainer.addView(tab, useSameWidth ? LayoutHelper.createLinear(0, LayoutHelper.MATCH_PARENT, 1.0f) : LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT));
    }

    // Done adding tabs (o): the current one is shown as selected.
    public void o() {
        if (currentPosition >= tabIds.size()) {
            currentPosition = 0;
        }
        updateColors();
    }

    private void updateColors() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(Theme.getColor(i == currentPosition ? "actionBarTabActiveText" : "actionBarTabUnactiveText"));
        }
    }

    private void selectPosition(int position) {
        if (position == currentPosition || position < 0 || position >= tabIds.size()) {
            return;
        }
        boolean forward = position > currentPosition;
        if (delegate != null) {
            delegate.d(tabIds.get(position), forward);
        }
        currentPosition = position;
        updateColors();
        if (delegate != null) {
            delegate.b(1.0f);
        }
    }

    public int getCurrentTabId() {
        return tabIds.isEmpty() ? -1 : tabIds.get(currentPosition);
    }

    public int getFirstTabId() {
        return tabIds.isEmpty() ? -1 : tabIds.get(0);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    // The id of the tab after (forward) or before the current one, -1 when there is none (q).
    public int q(boolean forward) {
        int position = currentPosition + (forward ? 1 : -1);
        return position < 0 || position >= tabIds.size() ? -1 : tabIds.get(position);
    }

    // Whether the selection line is moving (s); it never animates here.
    public boolean s() {
        return false;
    }

    // A swipe between pages moved to the tab with the id (A); at progress 1 it is selected.
    public void A(int id, float progress) {
        int position = tabIds.indexOf(id);
        if (progress >= 1.0f && position >= 0) {
            currentPosition = position;
            updateColors();
        }
    }

    // Selects the tab at the position as a tap would (z).
    public void z(int position, int id) {
        selectPosition(position);
    }
}
