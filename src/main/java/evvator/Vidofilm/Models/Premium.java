package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One premium product of the premium settings: its store product id, how it is paid (0 Google
 * Play, 1 purchase address), its plan type (0 app, 1 messenger) and the plans sold under it.
 */
public class Premium
{
    public String getProductId () {
        return productId;
    }

    public int getPaymentProvider () {
        return paymentProvider;
    }

    public int getPremiumType () {
        return premiumType;
    }

    public List<PlanOption> getPlans () {
        return plans;
    }

    @SerializedName("product_id") private String           productId;
    @SerializedName("payment_provider") private int              paymentProvider;
    @SerializedName("premium_type") private int              premiumType;
    @SerializedName("plans") private List<PlanOption> plans;
}
