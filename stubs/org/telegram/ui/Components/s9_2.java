// Stand-in for the host messenger's pager dots (obfuscated name): one dot per page, the current one filled.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.telegram.messenger.AndroidUtilities;

public class s9_2 extends View {
    private final int count;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float position;

    public s9_2(Context context, ViewPager pager, int count) {
        super(context);
        this.count = count;
        position = pager.getCurrentItem();
    }

    public void setCurrentPage(int page) {
        position = page;
        invalidate();
    }

    // The pager's scroll: the filled dot slides between two pages.
    public void b(int page, float offset) {
        position = page + offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        float step = count > 1 ? (getWidth() - 2 * r) / (count - 1) : 0;
        for (int i = 0; i < count; i++) {
            paint.setColor(0x4d3a8ccf);
            canvas.drawCircle(r + i * step, r, r, paint);
        }
        paint.setColor(0xff3a8ccf);
        canvas.drawCircle(r + position * step, r, r, paint);
    }
}
