/*
 * Write-only Gson body carrying a phone number and a code under the keys phone_number and code.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class PhoneVerification {
    @SerializedName("phone_number")
    protected String phoneNumber;
    @SerializedName("code")
    protected String code;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
