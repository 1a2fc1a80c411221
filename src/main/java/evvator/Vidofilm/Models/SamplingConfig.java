/*
 * Read-only Gson model with a long sampling interval and a collection flag; missing keys give 0
 * and false.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class SamplingConfig {

    // s_interval
    @SerializedName("s_interval")
    private long sampleInterval;

    // c_enable
    @SerializedName("c_enable")
    private boolean collectEnabled;

    public long getSampleInterval() {
        return sampleInterval;
    }

    public boolean isCollectEnabled() {
        return collectEnabled;
    }
}
