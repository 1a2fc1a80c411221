/*
 * Read-only Gson pair of a text and an audio URL.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class SpokenText {

    @SerializedName("text")
    private String text;

    @SerializedName("audio_url")
    private String audioUrl;

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getText() {
        return text;
    }
}
