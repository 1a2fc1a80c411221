/*
 * Gson fills these six fields from the feature's JSON keys, and the class exposes them only
 * through getters, so nothing changes them after parsing.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The AI profile-image feature: who sees it (0 nobody, 1 premium), its styles, costs and limits.
 */
public class LanvoVioConfig {
    @SerializedName("visibility")
    private int visibility;
    @SerializedName("styles")
    private List<ThemeStyle> styles;
    @SerializedName("credit_cost")
    private int creditCost;
    @SerializedName("high_quality_cost")
    private int highQualityCost;
    @SerializedName("max_prompt_length")
    private int maxPromptLength;
    @SerializedName("max_upload_size")
    private int maxUploadSize;

    public int getVisibility() {
        return visibility;
    }

    /**
     * Returns null, not an empty list, when the styles key is missing; a missing numeric key
     * leaves its getter returning 0.
     */
    public List<ThemeStyle> getStyles() {
        return styles;
    }

    public int getCreditCost() {
        return creditCost;
    }

    public int getHighQualityCost() {
        return highQualityCost;
    }

    public int getMaxPromptLength() {
        return maxPromptLength;
    }

    public int getMaxUploadSize() {
        return maxUploadSize;
    }
}
