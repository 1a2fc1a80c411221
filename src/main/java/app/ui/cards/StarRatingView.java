/*
 * Draws a row of five star shapes, grey with a gold fill clipped to the rating, and lets a tap set
 * the rating. The constructor builds one ten-point star path sized to starSize, and onDraw reuses
 * that path for each slot by shifting the canvas i * starSize to the right. setSelectedRating
 * clamps the value and redraws. onTouchEvent feeds it the slot under the finger unless rating is
 * disabled.
 */
package app.ui.cards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/**
 * Five stars, filled up to the rating (whole and half stars). scale sizes the 20dp stars. While
 * rating is not disabled, a touch sets the rating to the star under the finger.
 */
public class StarRatingView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int starSize;
    private float rating;
    private boolean disabled;

    public StarRatingView(Context context, float scale) {
        super(context);
        starSize = AndroidUtilities.dp(20 * scale);
        fillPaint.setColor(0xffffb300);
        emptyPaint.setColor(0xffd0d0d0);
        // The ten points alternate between an outer radius of 0.5 and an inner radius of 0.2 of
        // starSize, 36 degrees apart. The -90 degree offset puts point 0 at the top centre.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = (i % 2 == 0 ? 0.5f : 0.2f) * starSize;
            float x = starSize / 2f + (float) (r * Math.cos(angle));
            float y = starSize / 2f + (float) (r * Math.sin(angle));
            if (i == 0) star.moveTo(x, y); else star.lineTo(x, y);
        }
        star.close();
    }

    public void setDisableRatting(boolean disable) {
        disabled = disable;
    }

    public void setSelectedRating(float value) {
        // Clamps to 0..5, so a touch past the fifth star (slot 6) still shows five.
        rating = Math.max(0, Math.min(5, value));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(starSize * 5, starSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disabled) {
            return false;
        }
        // The slot index plus one: with starSize 60px, x = 130 gives 130 / 60 = 2, so rating 3.
        // Touch only ever sets whole stars, and every event of a gesture updates the rating, not
        // just the first.
        setSelectedRating((int) (event.getX() / starSize) + 1);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < 5; i++) {
            canvas.save();
            canvas.translate(i * starSize, 0);
            canvas.drawPath(star, emptyPaint);
            // Fill for star i: a rating of 2.5 gives 1 for stars 0 and 1, 0.5 for star 2, and zero
            // or less afterwards, which skips the gold pass.
            float fill = Math.min(1, rating - i);
            if (fill > 0) {
                // The clip is the full star for fill 1, the left half for fill from 0.5 up to
                // under 1, and zero width below 0.5. So a rating of 2.3 shows exactly two gold
                // stars.
                canvas.clipRect(0, 0, fill >= 0.5f && fill < 1 ? starSize / 2f : starSize * (fill >= 1 ? 1 : 0), starSize);
                canvas.drawPath(star, fillPaint);
            }
            // Restore undoes both the translate and the clip before the next star is drawn.
            canvas.restore();
        }
    }
}
