/*
 * Gson target for a contact update reply: a timestamp kept as a string, a list of VidogramContacts
 * and a list of strings. The list getters return raw ArrayList types, so callers must cast the
 * elements themselves.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContactUpdateResponse{
    @SerializedName("update_timestamp")
    protected String updateTimestamp;
    @SerializedName("vidogram_users")
    protected ArrayList<VidogramContacts> vidogramUsers;
    @SerializedName("ex_vidogram_users")
    protected ArrayList<String> exVidogramUsers;

    public String getUpdateTimestamp(){
        return this.updateTimestamp;
    }

    public ArrayList getVidogramUsers() {
        return this.vidogramUsers;
    }

    public ArrayList getExVidogramUsers() {
        return this.exVidogramUsers;
    }
}
