package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Lets one ad network (or all) serve one ad type (or all types) in mediation.
 */
public class MediationFilter {
    @SerializedName("ad_type")
    private int adType;
    @SerializedName("network_name")
    private String networkName;

    public int getAdType() {
        return adType;
    }

    public String getNetworkName() {
        return networkName;
    }
}
