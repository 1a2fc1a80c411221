/*
 * Holds one contact's username, first name, last name and number under the JSON keys Gson uses.
 * The fields have no setters, so they are set only through a constructor or by deserialization.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A phone-book contact as sent to the server.
 */
public class Contact {
    @SerializedName("username")
    private String userName;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("number")
    private String number;

    /**
     * With this constructor every field stays null until it is filled from JSON.
     */
    public Contact() {
    }

    public Contact(String userName, String firstName, String lastName, String number) {
        this.userName = userName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.number = number;
    }

    public String getUserName() {
        return userName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNumber() {
        return number;
    }
}
