/*
 * Shows a centred credit-card image and moves the whole frame as setOffset is called. onMeasure
 * keeps the image square at 72% of the available height, and setOffset turns the offset, relative
 * to the measured width, into a Y rotation, a vertical shift and a fade.
 */
package app.premium;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.telegram.messenger.R;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.ThemeColors;
import org.telegram.ui.Components.Premium.OffsetView;
import org.telegram.ui.Components.LayoutParamsHelper;

public class CreditCardView extends FrameLayout implements OffsetView {
    private final ImageView creditImage;

    public CreditCardView(Context context, ThemeColors.ResourcesProvider theme) {
        super(context);

        setClipChildren(false);

        creditImage = new ImageView(context);
        creditImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        creditImage.setImageResource(R.drawable.credit);

        addView(creditImage, LayoutParamsHelper.createFrame(-2, -2, Gravity.CENTER));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a 500 px height spec gives a 360 px square image; the width spec is not used
        // for the size.
        int size = (int) (MeasureSpec.getSize(heightMeasureSpec) * 0.72f);

        creditImage.getLayoutParams().width = size;
        creditImage.getLayoutParams().height = size;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setOffset(float offset) {
        if (getMeasuredWidth() == 0)
            return;

        // Worked case: width 400, offset -100 gives progress 0.25, a rotation of 12.5 degrees, a
        // downward shift of 0.075 of the height and alpha 0.75 * 0.5 + 0.5 = 0.875.
        if (offset < 0) {
            float progress = (-offset) / getMeasuredWidth();
            setAlpha((Utilities.clamp(1.0f - progress, 1.0f, 0.0f) * 0.5f) + 0.5f);
            setRotationY(50.0f * progress);
            setTranslationY((getMeasuredHeight() * 0.3f) * progress);
        } else {
            // Progress is zero or negative here, so the rotation flips sign while the shift,
            // negated once more, still moves the view down.
            float progress = (-offset) / getMeasuredWidth();
            setRotationY(50.0f * progress);
            setTranslationY((-getMeasuredHeight()) * 0.3f * progress);
            setAlpha((Utilities.clamp(1.0f - Math.abs(progress), 1.0f, 0.0f) * 0.5f) + 0.5f);
        }
        invalidate();
    }
}
