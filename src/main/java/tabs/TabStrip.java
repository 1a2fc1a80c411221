/*
 * Builds one TextView tab per page of a ViewPager's adapter and draws a rounded bar under the
 * current tab. setViewPager creates the tabs, registers a page listener and copies the pager's
 * current item, so tabs exist only after it. While swiping, onPageScrolled sets currentTab and
 * offset, and onDraw slides the bar from one tab toward the next by that fraction. Style setters
 * store a value and call updateTabs, which reapplies text size, typeface, colour and horizontal
 * padding to every tab.
 */
package tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.telegram.messenger.AndroidUtilities;

/**
 * A row of tab titles for a ViewPager with a line under the selected one. A tap selects the page;
 * swiping the pager moves the line.
 */
public class TabStrip extends HorizontalScrollView {
    private final LinearLayout tabsLayout;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ViewPager pager;
    private int currentTab;
    private float offset;
    /**
     * Bar height in px; zero or less hides the bar.
     */
    private float indicatorHeight = AndroidUtilities.dp(3);
    private float cornerRadius;
    private int selectColor, unselectColor;
    private int textSize = 14;
    /**
     * Left, top, right, bottom in dp; updateTabs applies the left and right values and sets
     * vertical padding to 0.
     */
    private int[] tabPadding = new int[4];
    private Typeface typeface;

    public TabStrip(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        // Stretches tabsLayout to the full width when the tabs are narrower, so their weight of 1
        // shares the extra space.
        setFillViewport(true);
        setWillNotDraw(false);
        tabsLayout = new LinearLayout(context);
        addView(tabsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setIndicatorCornerRadius(float radius) { cornerRadius = radius; invalidate(); }
    public void setIndicatorHeight(float height) { indicatorHeight = height; invalidate(); }
    public void setIndicatorColor(int color) { indicatorPaint.setColor(color); invalidate(); }
    public void setTextSelectColor(int color) { selectColor = color; updateTabs(); }
    public void setTextUnselectColor(int color) { unselectColor = color; updateTabs(); }
    public void setTextsize(int size) { textSize = size; updateTabs(); }
    public void setTypeface(Typeface face) { typeface = face; updateTabs(); }

    public void setTabPadding(int left, int top, int right, int bottom) {
        tabPadding = new int[]{left, top, right, bottom};
        updateTabs();
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        tabsLayout.removeAllViews();
        // The tabs reflect the adapter's count and titles at the time of this call.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            // Each tab keeps its own index; a tap moves the pager, whose onPageSelected then
            // recolours the tabs.
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabsLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a swipe, position is the left of the two visible pages and positionOffset
                // the fraction (0 to 1) toward the next, so the bar can sit between two tabs.
                currentTab = position;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }
        });
        currentTab = pager.getCurrentItem();
        updateTabs();
    }

    public void setCurrentTab(int tab) {
        currentTab = tab;
        offset = 0;
        // The check avoids setting the pager again when the call comes from the pager's own
        // onPageSelected.
        if (pager != null && pager.getCurrentItem() != tab) {
            pager.setCurrentItem(tab);
        }
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void updateTabs() {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabsLayout.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            tab.setTypeface(typeface);
            tab.setTextColor(i == currentTab ? selectColor : unselectColor);
            tab.setPadding(AndroidUtilities.dp(tabPadding[0]), 0, AndroidUtilities.dp(tabPadding[2]), 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for an index out of range, as before setViewPager adds tabs, and
        // then no bar is drawn.
        View tab = tabsLayout.getChildAt(currentTab);
        if (tab == null || indicatorHeight <= 0) {
            return;
        }
        float left = tab.getLeft(), right = tab.getRight();
        View next = tabsLayout.getChildAt(currentTab + 1);
        // Interpolates toward the next tab: with the tab at 0 to 100, the next at 100 to 180 and
        // offset 0.5, the bar spans 50 to 140.
        if (next != null && offset > 0) {
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        // The bar sits on the bottom edge, indicatorHeight tall.
        rect.set(left, getHeight() - indicatorHeight, right, getHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, indicatorPaint);
    }
}
