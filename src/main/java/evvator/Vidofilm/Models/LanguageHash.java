/*
 * Read-only Gson pair of a language name and its hash string.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class LanguageHash {

    @SerializedName("language")
    private String language;

    @SerializedName("hash")
    private String hash;

    public String getHash() {
        return hash;
    }

    public String getLanguage() {
        return language;
    }
}
