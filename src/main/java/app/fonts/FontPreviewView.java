/*
 * Renders one row of the font picker: the font's name, one sample line per script the font
 * supports, a line naming those scripts, and an optional divider. The constructor builds the five
 * text views once. bind refills them for a FontItem each time the row is reused: it sets
 * visibility, typeface and background, and stores the divider flag that dispatchDraw reads.
 * buildScriptsText supplies the scripts line, and onMeasure makes the row take the full width it
 * is offered.
 */
package app.fonts;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import evvator.Vidofilm.Models.FontItem;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class FontPreviewView extends LinearLayout {

    private TextView titleView;
    private TextView latinView;
    private TextView arabicView;
    private TextView cyrillicView;
    private TextView scriptsView;

    /**
     * Written by bind and read by dispatchDraw on the next draw.
     */
    private boolean showDivider;

    public FontPreviewView(Context context){
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        setPadding(AndroidUtilities.dp(20), AndroidUtilities.dp(8), AndroidUtilities.dp(20), AndroidUtilities.dp(8));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Theme.z1("windowBackgroundWhiteBlackText"));
        addView(titleView, LayoutHelper.k(-1, -2, 0, 4, 0, 4));

        latinView = new TextView(context);
        latinView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        latinView.setText(LocaleController.getString("LatinPreviewText", R.string.LatinPreviewText));
        latinView.setLines(1);
        latinView.setMaxLines(1);
        latinView.setSingleLine(true);
        latinView.setEllipsize(TextUtils.TruncateAt.END);
        // Gravity.LEFT is absolute, so the Latin and Cyrillic samples stay on the left even in a
        // right-to-left locale, while the Arabic sample is pinned to the right.
        latinView.setGravity(Gravity.LEFT);
        latinView.setTextColor(Theme.z1("windowBackgroundWhiteValueText"));
        addView(latinView, LayoutHelper.k(-1, -2, 0, 6, 0, 4));

        arabicView = new TextView(context);
        arabicView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        arabicView.setText(LocaleController.getString("ArabicPreviewText", R.string.ArabicPreviewText));
        arabicView.setLines(1);
        arabicView.setMaxLines(1);
        arabicView.setSingleLine(true);
        arabicView.setEllipsize(TextUtils.TruncateAt.END);
        arabicView.setGravity(Gravity.RIGHT);
        arabicView.setTextColor(Theme.z1("windowBackgroundWhiteValueText"));
        addView(arabicView, LayoutHelper.k(-1, -2, 0, 4, 0, 4));

        cyrillicView = new TextView(context);
        cyrillicView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        cyrillicView.setText(LocaleController.getString("CyrillicPreviewText", R.string.CyrillicPreviewText));
        cyrillicView.setLines(1);
        cyrillicView.setMaxLines(1);
        cyrillicView.setSingleLine(true);
        cyrillicView.setEllipsize(TextUtils.TruncateAt.END);
        cyrillicView.setGravity(Gravity.LEFT);
        cyrillicView.setTextColor(Theme.z1("windowBackgroundWhiteValueText"));
        addView(cyrillicView, LayoutHelper.k(-1, -2, 0, 4, 0, 4));

        // Unlike the other lines, this one is not single-line and may wrap; it is at least 28dp
        // tall, and bind replaces its text.
        scriptsView = new TextView(context);
        scriptsView.setText(LocaleController.getString("SupportedScripts", R.string.SupportedScripts));
        scriptsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        scriptsView.setGravity(Gravity.CENTER);
        scriptsView.setMinHeight(AndroidUtilities.dp(28));
        scriptsView.setTextColor(Theme.z1("windowBackgroundWhiteGrayText4"));
        addView(scriptsView, LayoutHelper.k(-1, -2, 0, 4, 0, 4));
    }

    /**
     * Appends the supported script names after the SupportedScripts label and a space, in the
     * fixed order Latin, Arabic, Cyrillic, separated by ", ". Example: a font with Latin and
     * Cyrillic but no Arabic takes the outer Latin branch, skips the Arabic branch and hits the
     * inner else-if, giving the label followed by " Latin, Cyrillic". A font with none of the
     * three gets only the label and its trailing space.
     */
    private String buildScriptsText(FontItem font){
        String text = LocaleController.getString("SupportedScripts", R.string.SupportedScripts) + " ";
        String latin = LocaleController.getString("Latin", R.string.Latin);
        String arabic = LocaleController.getString("Arabic", R.string.Arabic);
        String cyrillic = LocaleController.getString("Cyrillic", R.string.Cyrillic);

        if (font.hasLatin()) {
            text += latin;
            if (font.hasArabic()) {
                if (font.hasCyrillic()) {
                    text += ", " + arabic + ", " + cyrillic;
                } else {
                    text += ", " + arabic;
                }
            } else if (font.hasCyrillic()) {
                text += ", " + cyrillic;
            }
        } else if (font.hasArabic()) {
            text += arabic;
            if (font.hasCyrillic()) {
                text += ", " + cyrillic;
            }
        } else if (font.hasCyrillic()) {
            text += cyrillic;
        }

        return text;
    }

    /**
     * A null font returns early, so the row keeps whatever it was last bound to.
     */
    public void bind(FontItem font, boolean selected, boolean showDivider){
        if (font == null)
            return;

        titleView.setText(font.getName());
        latinView.setVisibility(View.INVISIBLE);
        this.showDivider = showDivider;

        // GONE rather than INVISIBLE, so the lines of unsupported scripts take no space and the
        // row gets shorter.
        latinView.setVisibility(font.hasLatin() ? View.VISIBLE : View.GONE);
        arabicView.setVisibility(font.hasArabic() ? View.VISIBLE : View.GONE);
        cyrillicView.setVisibility(font.hasCyrillic() ? View.VISIBLE : View.GONE);

        // With a path, the title is also set in the previewed font, so the name itself serves as a
        // sample.
        if (font.getFontPath() != null) {
            titleView.setTypeface(AndroidUtilities.getDialogTypeface(font.getFontPath()));
            latinView.setTypeface(AndroidUtilities.getDialogTypeface(font.getFontPath()));
            arabicView.setTypeface(AndroidUtilities.getDialogTypeface(font.getFontPath()));
            cyrillicView.setTypeface(AndroidUtilities.getDialogTypeface(font.getFontPath()));
        } else {
            titleView.setTypeface(AndroidUtilities.getTypeface());
            latinView.setTypeface(AndroidUtilities.getTypeface());
            arabicView.setTypeface(AndroidUtilities.getTypeface());
            cyrillicView.setTypeface(AndroidUtilities.getTypeface());
        }

        // The scripts line always uses the regular typeface, whichever font is being previewed.
        scriptsView.setTypeface(AndroidUtilities.getTypeface());
        scriptsView.setText(buildScriptsText(font));

        // The selected row gets the gray background; FontSettingsFragment decides selection by
        // comparing ids.
        if (selected)
            setBackgroundColor(Theme.z1("windowBackgroundGray"));
        else
            setBackgroundColor(Theme.z1("windowBackgroundWhite"));

        setWillNotDraw(!showDivider);
    }

    @Override
    protected void dispatchDraw(Canvas canvas){
        // Children are drawn first, so the divider is painted over them.
        super.dispatchDraw(canvas);

        if (showDivider) {
            // A line on the bottom pixel row, inset 20dp on each side to match the horizontal
            // padding set in the constructor.
            canvas.drawLine(AndroidUtilities.dp(20), getMeasuredHeight() - 1, getMeasuredWidth() - AndroidUtilities.dp(20), getMeasuredHeight() - 1, Theme.l0);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info){
        super.onInitializeAccessibilityNodeInfo(info);

        // Reports the view's own enabled state to accessibility services.
        info.setEnabled(isEnabled());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the width to exactly the size in the parent's spec, whatever its mode, so every
        // row spans the list and gravity and ellipsizing work against that width; height is
        // measured as usual by LinearLayout.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);

    }
}
