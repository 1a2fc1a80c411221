// Stand-in for the host messenger's limit bar: the free limit on grey, the premium limit on the premium gradient.
package org.telegram.ui.Components.Premium;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeColors;

public class LimitPreviewView extends LinearLayout {
    public final TextView limitFromText;
    public final TextView limitToText;
    public int gradientYOffset;
    public int gradientTotalHeight;
    private PremiumGradient.GradientTools gradient;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    /**
     * The icon, current value and premium limit are dropped, so the labels start empty and no icon
     * or value bubble shows, unlike the host's view.
     */
    public LimitPreviewView(Context context, int icon, int currentValue, int premiumLimit, ThemeColors.ResourcesProvider resourcesProvider) {
        super(context);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
        limitFromText = label(context, ThemeColors.getThemedColor(ThemeColors.key_windowTitleText, resourcesProvider));
        limitToText = label(context, 0xffffffff);
        addView(limitFromText, new LayoutParams(0, AndroidUtilities.dp(30), 1f));
        addView(limitToText, new LayoutParams(0, AndroidUtilities.dp(30), 1f));
    }

    private static TextView label(Context context, int color) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(1, 14);
        view.setTypeface(AndroidUtilities.bold());
        view.setTextColor(color);
        return view;
    }

    /** The gradient here spans gradientTotalHeight, so the parent's size is not read. */
    public void setParentViewForGradien(ViewGroup parent) {
    }

    public void setStaticGradinet(PremiumGradient.GradientTools gradient) {
        this.gradient = gradient;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        View from = limitFromText;
        View to = limitToText;
        float radius = AndroidUtilities.dp(6);
        paint.setShader(null);
        paint.setColor(0xffe9eaec);
        rect.set(from.getLeft(), from.getTop(), from.getRight(), from.getBottom());
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (gradient != null) {
            paint.setShader(gradient.createShader(getWidth(), Math.max(gradientTotalHeight, getHeight()), gradientYOffset));
        } else {
            paint.setColor(ThemeColors.getColor(ThemeColors.key_premiumGradient1));
        }
        rect.set(to.getLeft(), to.getTop(), to.getRight(), to.getBottom());
        canvas.drawRoundRect(rect, radius, radius, paint);
        super.onDraw(canvas);
    }
}
