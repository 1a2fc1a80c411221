/*
 * One animation step read from camelCase JSON keys: name, float value, start delay and duration.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class AnimationFrame
{
    public long getAnimationDuration () {
        return animationDuration;
    }

    public String getAnimationName () {
        return animationName;
    }

    public long getAnimationStartDelay () {
        return animationStartDelay;
    }

    public float getAnimationValue () {
        return animationValue;
    }

    @SerializedName("animationStartDelay") private long   animationStartDelay;
    /**
     * Stays 1000 when the key is absent, since the initializer runs in the implicit no-arg
     * constructor; other fields default to 0 or null.
     */
    @SerializedName("animationDuration") private long   animationDuration = 1000;
    @SerializedName("animationName") private String animationName;
    @SerializedName("animationValue") private float  animationValue;
}
