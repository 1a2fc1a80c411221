/*
 * Shows ImageItem views in an internal ViewPager and moves to the next page every duration ms
 * while running, wrapping from the last page to the first. Adding an item refreshes the adapter
 * and starts the cycle; detaching from the window stops it, and setRunning cancels any pending
 * cycle before posting a new one, so at most one is scheduled. dispatchDraw paints one dot per
 * item over the pager, the current page's dot opaque. setPresetTransformer sets how pages move,
 * and setCustomAnimation adds an animation on each newly selected page.
 */
package slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;

import banner.ImageItem;

/**
 * Banner slider: pages of ImageItems that turn every duration ms while running, with a row of
 * dots for the current page. The transformer sets how pages move; the custom animation, when
 * given, plays on each page that comes in.
 */
public class TabsIndicator extends FrameLayout {
    public enum Transformer { Default, Tablet, Fade }

    public enum IndicatorPosition { Center_Bottom }

    private final ArrayList<ImageItem> items = new ArrayList<>();
    private final ViewPager pager;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Animation customAnimation;
    /**
     * Delay in ms between page turns and before the first turn after setRunning(true); a new value
     * applies from the next scheduling.
     */
    private long duration = 4000;
    private boolean running;
    private boolean customVisible = true;

    /**
     * Reposts itself after each run while running, so with 3 items the pages go 0, 1, 2, 0; with 0
     * or 1 items it keeps reposting but does not move.
     */
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (running && items.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
            }
            if (running) {
                AndroidUtilities.runOnUIThread(this, duration);
            }
        }
    };

    public TabsIndicator(Context context) {
        super(context);
        setWillNotDraw(false);
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageItem item = items.get(position);
                // The same ImageItem view is handed out each time, so it may still sit in a
                // container from an earlier call; it is detached first because adding a view that
                // already has a parent throws.
                if (item.getParent() != null) {
                    ((ViewGroup) item.getParent()).removeView(item);
                }
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and recreate every page, so
                // removed or reordered items show up.
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (customAnimation != null) {
                    items.get(position).startAnimation(customAnimation);
                }
                invalidate();
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Each add restarts the cycle, so the next page turn comes a full duration after the latest
     * add.
     */
    public void addItem(ImageItem item) {
        items.add(item);
        notifyDataChanged();
        setRunning(true);
    }

    public void removeAllItems() {
        items.clear();
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        pager.getAdapter().notifyDataSetChanged();
        invalidate();
    }

    public void setPresetTransformer(int index) {
        // Index 0 is Default, 1 Tablet, 2 Fade; any index outside that range falls back to
        // Default.
        setPresetTransformer(index >= 0 && index < Transformer.values().length ? Transformer.values()[index] : Transformer.Default);
    }

    public void setPresetTransformer(Transformer transformer) {
        // Default passes a null transformer, keeping the pager's standard slide. Tablet rotates
        // each page around Y by -30 degrees per page of offset, pivoting a page on the left at its
        // right edge, so a page at position -0.5 turns 15 degrees; Fade sets alpha to 1 -
        // |position|, so 0.25 away gives 0.75 and a full page away 0.
        pager.setPageTransformer(false, transformer == Transformer.Default ? null : (page, position) -> {
            if (transformer == Transformer.Tablet) {
                page.setPivotX(position < 0 ? page.getWidth() : 0);
                page.setRotationY(-30 * position);
            } else {
                page.setAlpha(1 - Math.min(1, Math.abs(position)));
            }
        });
    }

    public void setPresetIndicator(IndicatorPosition position) {
        invalidate();
    }

    public void setCustomAnimation(Animation animation) {
        customAnimation = animation;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRunning(boolean run) {
        // Cancelling first means repeated setRunning(true) calls never stack cycles.
        AndroidUtilities.cancelRunOnUIThread(cycle);
        running = run;
        if (run) {
            AndroidUtilities.runOnUIThread(cycle, duration);
        }
    }

    public void setCustomVisible(boolean visible) {
        customVisible = visible;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!customVisible || items.size() < 2) {
            return;
        }
        // Dots are 3dp in radius, 10dp apart, centred and 10dp above the bottom: with 3 items the
        // row is 20dp wide and starts 10dp left of centre.
        int r = AndroidUtilities.dp(3), gap = AndroidUtilities.dp(10);
        int total = gap * (items.size() - 1);
        int startX = (getWidth() - total) / 2;
        for (int i = 0; i < items.size(); i++) {
            dotPaint.setColor(i == pager.getCurrentItem() ? 0xffffffff : 0x80ffffff);
            canvas.drawCircle(startX + i * gap, getHeight() - gap, r, dotPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the cycle so the posted runnable does not keep turning pages after the view leaves
        // the window.
        setRunning(false);
    }
}
