/*
 * Read-only pair of an int type code and an active flag parsed by Gson; a missing active key reads
 * as false.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class VasItem
{
    public int getType () {
        return type;
    }

    public boolean isActive () {
        return active;
    }

    @SerializedName("type") private int     type;
    @SerializedName("active") private boolean active;
}
