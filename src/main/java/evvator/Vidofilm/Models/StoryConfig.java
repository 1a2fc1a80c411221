package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * How often a full-screen ad may show between stories: after a time, a number of stories or of users.
 */
public class StoryConfig {
    @SerializedName("time_interval")
    private long timeInterval;
    @SerializedName("story_interval")
    private int storyInterval;
    @SerializedName("user_interval")
    private int userInterval;

    public long getTimeInterval() {
        return timeInterval;
    }

    public int getStoryInterval() {
        return storyInterval;
    }

    public int getUserInterval() {
        return userInterval;
    }
}
