package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One plan of a premium product. For Google Play products the plan id is the store's base plan id.
 */
public class PlanOption
{
    public String getPlanId () {
        return planId;
    }

    @SerializedName("plan_id") private String planId;
}
