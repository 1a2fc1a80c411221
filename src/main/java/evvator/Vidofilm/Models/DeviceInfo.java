/*
 * Collects device and app details through setters and exposes them only as JSON: Gson writes each
 * field under its SerializedName key, and the class has no getters of its own. A field that is
 * never set is written as its default, 0, false or 0.0 for primitives. A null string is dropped by
 * Gson unless Gson is configured to serialize nulls.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo extends BaseModel {
    @SerializedName("push_token")
    protected String pushToken;
    @SerializedName("manufacturer")
    protected String manufacturer;
    @SerializedName("brand")
    protected String brand;
    @SerializedName("model")
    protected String model;
    @SerializedName("carrier")
    protected String carrier;
    @SerializedName("os_version")
    protected String osVersion;
    /**
     * versionCode is a primitive int, so an unset value is sent as 0 rather than being left out.
     */
    @SerializedName("version_code")
    protected int versionCode;
    @SerializedName("vidogram_version")
    protected String vidogramVersion;
    @SerializedName("os")
    protected String os;
    @SerializedName("beta")
    protected boolean beta;
    /**
     * Width and height are ints sent under the width and height keys; their setters store any
     * value unchecked, including 0 or negatives.
     */
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("is_lite")
    private boolean lite;
    /**
     * Stored as a float, so the JSON number may carry a fraction, such as 2.75.
     */
    @SerializedName("screen_density")
    private float screenDensity;
    /**
     * A long, so page sizes beyond the int range are kept without truncation.
     */
    @SerializedName("page_size")
    private long pageSize;

    public void setBeta(boolean beta) {
        this.beta = beta;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLite(boolean lite) {
        this.lite = lite;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setScreenDensity(float screenDensity) {
        this.screenDensity = screenDensity;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVidogramVersion(String vidogramVersion) {
        this.vidogramVersion = vidogramVersion;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
