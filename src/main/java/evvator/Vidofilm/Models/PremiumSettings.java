/*
 * Read-only premium configuration that Gson fills; callers read the enable switch, timing periods,
 * button texts, Premium entries, a bot username and a preview section, with no setters to change
 * them.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Versioned premium settings. enable reads false when absent, so premium stays off by default. The
 * lists are null when their keys are missing.
 */
public class PremiumSettings
{
    public String getBotUsername ()
    {
        return botUsername;
    }

    public List<String> getButtonTexts () {
        return buttonTexts;
    }

    public long getPeriod () {
        return period;
    }

    public long getPeriodPopup () {
        return periodPopup;
    }

    public PreviewConfig getPreview () {
        return preview;
    }

    public List<Premium> getPremiums () {
        return premiums;
    }

    public int getVersion () {
        return version;
    }

    public boolean isEnable () {
        return enable;
    }

    @SerializedName("version") private int              version;
    @SerializedName("enable") private boolean            enable;
    /**
     * period and period_popup are plain longs that read 0 when absent; their unit is not fixed
     * here.
     */
    @SerializedName("period") private long               period;
    @SerializedName("period_popup") private long               periodPopup;
    @SerializedName("button_texts") private List<String>      buttonTexts;
    @SerializedName("premiums") private List<Premium>     premiums;
    @SerializedName("bot_username") private String           botUsername;
    /**
     * A nested section, so getPreview returns null when the preview key is absent.
     */
    @SerializedName("preview") private PreviewConfig preview;
}
