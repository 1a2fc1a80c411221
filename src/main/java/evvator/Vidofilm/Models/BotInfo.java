/*
 * Read-only Gson model with a bot username, an AI flag and a list of button texts.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BotInfo {

    @SerializedName("ai_enable")
    private boolean aiEnable;

    @SerializedName("bot_username")
    private String botUsername;

    @SerializedName("button_texts")
    private List<String> buttonTexts;

    public String getBotUsername() {
        return botUsername;
    }

    /**
     * Raw List of the stored texts; null if button_texts was missing.
     */
    public List getButtonTexts() {
        return buttonTexts;
    }

    public boolean isAiEnable() {
        return aiEnable;
    }
}
