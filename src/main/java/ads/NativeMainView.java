package ads;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads2.NativeAdData;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/**
 * Main view of an AppLovin MAX native ad in the chat list: title and body lines that the SDK fills
 * through the view binder, in the chat list's colours.
 */
public class NativeMainView extends LinearLayout {
    public final TextView titleView;
    public final TextView bodyView;

    public NativeMainView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(AndroidUtilities.dp(72), 0, AndroidUtilities.dp(16), 0);
        titleView = new TextView(context);
        // generateViewId gives an id that does not clash with other views, which the binder needs
        // to find this view.
        titleView.setId(View.generateViewId());
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setSingleLine(true);
        addView(titleView);
        bodyView = new TextView(context);
        bodyView.setId(View.generateViewId());
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        bodyView.setMaxLines(2);
        addView(bodyView);
    }

    public void setNativeAd(NativeAdData nativeAd) {
        refresh();
    }

    /**
     * Theme.getColor is read on each call, so calling refresh again picks up the colours of the
     * current theme.
     */
    public void refresh() {
        titleView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        bodyView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText2));
    }
}
