/*
 * Versioned list of AdMetric entries, stored under the ad_metrics key.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdMetricsConfig extends BaseModel
{
    public List<AdMetric> getAdMetrics () {
        return adMetrics;
    }

    public void setAdMetrics (List adMetrics) {
        this.adMetrics = adMetrics;
    }

    /**
     * Starts as an empty ArrayList, so getAdMetrics returns an empty list, not null, until
     * setAdMetrics replaces it.
     */
    @SerializedName("ad_metrics") private List<AdMetric> adMetrics = new ArrayList<>();

    public int getVersion () {
        return version;
    }

    public void setVersion (int version) {
        this.version = version;
    }

    @SerializedName("version") private int version;
}
