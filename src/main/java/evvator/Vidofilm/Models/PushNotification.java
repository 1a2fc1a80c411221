/*
 * Holds one push notification as mapped by Gson: a title, a message, two image URLs, up to four
 * intent targets and some routing fields such as vodId, notificationId and pageType. All fields
 * are read-only through getters. String fields are null when their keys are absent.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class PushNotification {

  @SerializedName("id")
  private long id;
  @SerializedName("big_image_url")
  private String bigImageUrl;
  @SerializedName("image_url")
  private String imageUrl;
  @SerializedName("message")
  private String message;
  @SerializedName("title")
  private String title;
  /**
   * The unnumbered intent has only a URL and an app, while intents 1 to 3 each also carry a name
   * key, giving one url, app and name triple per number.
   */
  @SerializedName("intent_url")
  private String intentUrl;
  @SerializedName("intent1_url")
  private String intent1Url;
  @SerializedName("intent2_url")
  private String intent2Url;
  @SerializedName("intent3_url")
  private String intent3Url;
  @SerializedName("intent_app")
  private String intentApp;
  @SerializedName("intent1_app")
  private String intent1App;
  @SerializedName("intent2_app")
  private String intent2App;
  @SerializedName("intent3_app")
  private String intent3App;
  @SerializedName("intent1_name")
  private String intent1Name;
  @SerializedName("intent2_name")
  private String intent2Name;
  @SerializedName("intent3_name")
  private String intent3Name;
  /**
   * The time, vodId, notificationId and pageType fields are boxed, so a missing key yields null
   * rather than 0, unlike the primitive id and showIcon fields.
   */
  @SerializedName("time")
  private Long time;
  @SerializedName("vod_id")
  private Long vodId;
  @SerializedName("notification_id")
  private Integer notificationId;
  @SerializedName("page_type")
  private Integer pageType;
  /**
   * This flag is false when the JSON omits show_icon.
   */
  @SerializedName("show_icon")
  private boolean showIcon;

  public String getBigImageUrl() {
    return bigImageUrl;
  }

  public long getId() {
    return id;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getIntentApp() {
    return intentApp;
  }

  public String getIntent1App() {
    return intent1App;
  }

  public String getIntent2App() {
    return intent2App;
  }

  public String getIntent3App() {
    return intent3App;
  }

  public String getIntent1Name() {
    return intent1Name;
  }

  public String getIntent2Name() {
    return intent2Name;
  }

  public String getIntent3Name() {
    return intent3Name;
  }

  public String getIntentUrl() {
    return intentUrl;
  }

  public String getIntent1Url() {
    return intent1Url;
  }

  public String getIntent2Url() {
    return intent2Url;
  }

  public String getIntent3Url() {
    return intent3Url;
  }

  public String getMessage() {
    return message;
  }

  public Integer getNotificationId() {
    return notificationId;
  }

  public Integer getPageType() {
    return pageType;
  }

  public Long getTime() {
    return time;
  }

  public String getTitle() {
    return title;
  }

  public Long getVodId() {
    return vodId;
  }

  public boolean isShowIcon() {
    return showIcon;
  }

}
