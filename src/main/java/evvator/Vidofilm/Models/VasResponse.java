/*
 * Read-only response holding a timestamp and a list of VasItem entries; the list is null when the
 * vas_list key is absent.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VasResponse
{
    public long getTimestamp () {
        return timestamp;
    }

    public List<VasItem> getVasList () {
        return vasList;
    }

    @SerializedName("timestamp") private long         timestamp;
    @SerializedName("vas_list") private List<VasItem> vasList;
}
