/*
 * Read-only filter filled by Gson: exact usernames and numeric ids, plus substrings to match in
 * names and usernames. A list stays null when its key is missing from the JSON, so check it before
 * iterating.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContactFilter {
    @SerializedName("usernames")
    private ArrayList<String> usernames;
    @SerializedName("ids")
    private ArrayList<Long> ids;
    @SerializedName("name_contain")
    private ArrayList<String> nameContain;
    @SerializedName("username_contain")
    private ArrayList<String> usernameContain;

    public ArrayList<Long> getIds() {
        return ids;
    }

    public ArrayList<String> getNameContain() {
        return nameContain;
    }

    public ArrayList<String> getUsernameContain() {
        return usernameContain;
    }

    public ArrayList<String> getUsernames() {
        return usernames;
    }
}
