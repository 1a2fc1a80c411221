/*
 * Sets up a chart item drawn as 1 dp outlines without anti-aliasing. It adds a second stroke
 * paint, and a background color that is recomputed whenever the colors update.
 */
package chart.items;

import android.graphics.Paint;

import chart.host.ChartHost;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class StrokeChartItem extends ChartItem {

    public final Paint paint = new Paint();
    /**
     * Stays 0 until updateColors first runs.
     */
    public int backgroundColor = 0;

    public StrokeChartItem(ChartHost.ChartHostConfig config) {
        super(config);
        basePaint.setStrokeWidth(AndroidUtilities.dpf2(1));
        basePaint.setStyle(Paint.Style.STROKE);
        paint.setStyle(Paint.Style.STROKE);
        // Anti-aliasing is turned off here whatever ChartView's disableAntiAlias flag says.
        basePaint.setAntiAlias(false);
    }

    @Override
    public void updateColors() {
        // The inherited update runs first, then backgroundColor is recomputed from
        // windowBackgroundWhite, the current color and a 0.3 factor.
        super.updateColors();
        // Blend the white window background with the item color
        backgroundColor = a0.a_2.d(Theme.getColor("windowBackgroundWhite"), color, 0.3f);
    }
}
