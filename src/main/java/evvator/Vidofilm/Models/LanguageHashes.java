/*
 * Read-only Gson model of a version number and a list of LanguageHash pairs read from key
 * string_hash.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LanguageHashes {

    @SerializedName("version")
    private int version;

    @SerializedName("string_hash")
    private ArrayList<LanguageHash> stringHashes;

    /**
     * Raw ArrayList; null when string_hash is missing.
     */
    public ArrayList getStringHashes() {
        return stringHashes;
    }

    public int getVersion() {
        return version;
    }
}
