/*
 * Setter-only Gson model pairing a user id with a number, both held as strings.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class UserNumber {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("number")
    private String number;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
