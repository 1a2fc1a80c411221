/*
 * Holds one contact record: a nullable Long id and four text fields, filled through the full
 * constructor, the setters, or by Gson from the JSON keys username, first_name, last_name and
 * number. Getters and setters only copy values; nothing is checked or normalised.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A contact who also uses the app (table VIDOGRAM_CONTACTS; the server's vidogram_users).
 */
public class VidogramContacts {
    /**
     * Has no SerializedName, so Gson matches it by its field name "id"; being a Long, it stays
     * null until an id is given.
     */
    private Long id;
    @SerializedName("username")
    private String userName;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("number")
    private String number;

    /**
     * Leaves every field null until set.
     */
    public VidogramContacts() {
    }

    /**
     * Values are stored exactly as passed, nulls included.
     */
    public VidogramContacts(Long id, String userName, String firstName, String lastName, String number) {
        this.id = id;
        this.userName = userName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.number = number;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
