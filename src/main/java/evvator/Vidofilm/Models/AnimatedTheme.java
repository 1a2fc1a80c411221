/*
 * Adds animation data to the ThemeTab fields: an image URL string, lists of AnimationFrame entries
 * and a repeat value, all filled by Gson.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AnimatedTheme extends ThemeTab
{
    public long getAnimationRepeat () {
        return animationRepeat;
    }

    /**
     * Returns the raw ArrayList, so callers get Object elements and must cast each to
     * AnimationFrame.
     */
    public ArrayList getFrameAnimationList () {
        return frameAnimationList;
    }

    public String getGifUrl () {
        return gifUrl;
    }

    @SerializedName("gif_url") private String               gifUrl;
    @SerializedName("frame_animation_list") private ArrayList<AnimationFrame> frameAnimationList;
    @SerializedName("inner_image_url_list") private ArrayList<String>         innerImageUrlList;
    @SerializedName("inner_animation_list") private ArrayList<AnimationFrame> innerAnimationList;
    @SerializedName("animation_repeat") private long                   animationRepeat;
}
