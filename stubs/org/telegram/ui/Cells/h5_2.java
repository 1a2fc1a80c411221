// Stand-in for the host messenger's icon-and-text cell (obfuscated name): setTextAndIcon e, colours a, setEnabled b.
package org.telegram.ui.Cells;

import android.animation.Animator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

import java.util.ArrayList;

public class h5_2 extends FrameLayout {

    private final TextView textView;
    private final ImageView imageView;
    private boolean needDivider;

    public h5_2(Context context) {
        super(context);
        setWillNotDraw(false);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        addView(imageView, LayoutHelper.createFrame(48, 48, Gravity.LEFT | Gravity.CENTER_VERTICAL, 12, 0, 0, 0));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP, 71, 0, 21, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(50) + (needDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    public void e(String text, int icon, boolean divider) {
        textView.setText(text);
        imageView.setImageResource(icon);
        needDivider = divider;
    }

    public void a(String iconKey, String textKey) {
        imageView.setColorFilter(new PorterDuffColorFilter(Theme.getColor(iconKey), PorterDuff.Mode.MULTIPLY));
        textView.setTextColor(Theme.getColor(textKey));
    }

    /**
     * The animators list is ignored: the alpha switches between 0.5 and 1 at once, instead of
     * being added to the list as animations as the real cell does when a list is given.
     */
    public void b(boolean value, ArrayList<Animator> animators) {
        setEnabled(value);
        textView.setAlpha(value ? 1.0f : 0.5f);
        imageView.setAlpha(value ? 1.0f : 0.5f);
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        if (needDivider) {
            canvas.drawLine(AndroidUtilities.dp(71), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);
        }
    }
}
