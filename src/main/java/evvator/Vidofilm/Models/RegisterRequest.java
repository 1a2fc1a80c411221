package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Account registration body (v2/user/). It is sent only when it carries a token to register with:
 * the account token, or else the device token.
 */
public class RegisterRequest extends TokenBase {
    @SerializedName("timestamp")
    private int timestamp;
    @SerializedName("account_ids")
    private List<String> accountIds;
    @SerializedName("user_info")
    private UserInfo userInfo;
    @SerializedName("signature_hash")
    private String signatureHash;
    @SerializedName("package_name")
    private String packageName;

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setAccountIds(List<String> accountIds) {
        this.accountIds = accountIds;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setSignatureHash(String signatureHash) {
        this.signatureHash = signatureHash;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** The part that identifies the sender. */
    public RegisterRequest getPayload() {
        return this;
    }

    /** The token the request registers with. */
    public String getId() {
        return token;
    }
}
