/*
 * BaseModel subclass carrying a timestamp and a value as boxed Longs.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class TimedValue extends BaseModel
{
    public void setTimestamp (long timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue (long value) {
        this.value = value;
    }

    /**
     * Both stay null until the setters autobox a long into them.
     */
    @SerializedName("s_timestamp") protected Long timestamp;
    @SerializedName("s_value") protected Long value;
}
