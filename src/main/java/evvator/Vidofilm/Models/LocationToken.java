/*
 * Token plus a latitude and longitude for Gson. The coordinates are boxed Double, so either one
 * can be null, and a default Gson instance then leaves it out of the JSON.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class LocationToken extends TokenBase {
    @SerializedName("latitude")
    protected Double latitude;
    @SerializedName("longitude")
    protected Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
