/*
 * BaseModel subclass holding a latitude and longitude as boxed Doubles, so each can be null, and
 * unset or missing coordinates stay null rather than reading as 0.0.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class GeoLocation extends BaseModel
{
    public Double getLatitude () {
        return latitude;
    }

    public Double getLongitude () {
        return longitude;
    }

    public void setLatitude (Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude (Double longitude) {
        this.longitude = longitude;
    }

    @SerializedName("latitude") protected Double latitude;
    @SerializedName("longitude") protected Double longitude;
}
