/*
 * Sets the inherited base paint to fill shapes, and turns anti-aliasing off only when ChartView's
 * global disableAntiAlias flag is set.
 */
package chart.items;

import android.graphics.Paint;

import chart.host.ChartHost;
import org.telegram.ui.Charts.ChartView;

public class FillChartItem extends ChartItem {

    public FillChartItem(ChartHost.ChartHostConfig config) {
        super(config);
        basePaint.setStyle(Paint.Style.FILL);
        if (ChartView.disableAntiAlias) {
            basePaint.setAntiAlias(false);
        }
    }
}
