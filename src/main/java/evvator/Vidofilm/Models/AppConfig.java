/*
 * Versioned app configuration grouping nested sections, each parsed by Gson from its own
 * snake_case key; a section whose key is absent reads as null.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class AppConfig
{
    public BotInfo getAiConfig () {
        return aiConfig;
    }

    public AnimatedTheme getActionBarConfig () {
        return actionBarConfig;
    }

    public ThemeTab getMenuConfig () {
        return menuConfig;
    }

    public TypedItem getSpeechConfig () {
        return speechConfig;
    }

    public FeatureFlags getAppFeatures () {
        return appFeatures;
    }

    public int getVersion () {
        return version;
    }

    @SerializedName("version") private int           version;
    @SerializedName("app_features") private FeatureFlags  appFeatures;
    @SerializedName("speech_config") private TypedItem        speechConfig;
    @SerializedName("ai_config") private BotInfo          aiConfig;
    /**
     * Typed as AnimatedTheme while menu_config uses the base ThemeTab, so only the action bar
     * section reads the animation keys.
     */
    @SerializedName("action_bar_config") private AnimatedTheme actionBarConfig;
    @SerializedName("menu_config") private ThemeTab       menuConfig;
}
