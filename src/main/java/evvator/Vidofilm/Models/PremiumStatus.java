/*
 * Read-only premium status parsed by Gson: flags for premium, verification, auto renewal and
 * custom tabs, purchase identifiers, timing values, reminder times and an error string. There are
 * no setters, so every value comes from the parsed response.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PremiumStatus
{
    public long getAutoResumeTime () {
        return autoResumeTime;
    }

    public String getError () {
        return error;
    }

    public long getExpiryTime () {
        return expiryTime;
    }

    public String getOrderId () {
        return orderId;
    }

    public String getPlanId () {
        return planId;
    }

    public int getPremiumType () {
        return premiumType;
    }

    public String getProductId () {
        return productId;
    }

    public int getPurchaseType () {
        return purchaseType;
    }

    public String getPurchaseUrl () {
        return purchaseUrl;
    }

    public List<Long> getReminderTimes () {
        return reminderTimes;
    }

    public boolean isAutoRenewing () {
        return autoRenewing;
    }

    /**
     * Named hasPremium rather than following the is prefix of the other boolean getters, but
     * backed by the has_premium key; it reads false when the key is absent.
     */
    public boolean hasPremium () {
        return hasPremium;
    }

    public boolean isUseCustomTabs () {
        return useCustomTabs;
    }

    public boolean isVerified () {
        return verified;
    }

    /**
     * Every boolean reads false and every numeric field 0 when its key is missing, so a sparse
     * response looks like no premium, unverified and not renewing.
     */
    @SerializedName("auto_renewing") private boolean       autoRenewing;
    @SerializedName("has_premium") private boolean       hasPremium;
    @SerializedName("purchase_url") private String        purchaseUrl;
    /**
     * getReminderTimes returns this List of Long values, and it is null when the key is
     * absent.
     */
    @SerializedName("reminder_times") private List<Long>      reminderTimes;
    @SerializedName("use_custom_tabs") private boolean       useCustomTabs;
    @SerializedName("verified") private boolean       verified;
    @SerializedName("auto_resume_time") private long          autoResumeTime;
    /**
     * Null when the key is absent; the class does not check it, so callers decide how a non-null
     * error affects the other fields.
     */
    @SerializedName("error") private String        error;
    @SerializedName("expiry_time") private long          expiryTime;
    @SerializedName("order_id") private String        orderId;
    @SerializedName("plan_id") private String        planId;
    @SerializedName("premium_type") private int           premiumType;
    @SerializedName("product_id") private String        productId;
    @SerializedName("purchase_type") private int           purchaseType;
}
