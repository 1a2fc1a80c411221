package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * User profile in JSON. number is a String, so leading zeros and a plus sign survive.
 */
public class UserInfo {
    @SerializedName("username")
    protected String username;
    @SerializedName("first_name")
    protected String firstName;
    @SerializedName("last_name")
    protected String lastName;
    @SerializedName("number")
    protected String number;
    /**
     * Kept apart from username; both may be set at once.
     */
    @SerializedName("telegram_username")
    protected String telegramUsername;
    /**
     * false when the key is absent.
     */
    @SerializedName("premium")
    protected boolean premium;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNumber() {
        return number;
    }

    public String getTelegramUsername() {
        return telegramUsername;
    }

    public String getUsername() {
        return username;
    }

    public boolean getPremium() {
        return premium;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setTelegramUsername(String telegramUsername) {
        this.telegramUsername = telegramUsername;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
