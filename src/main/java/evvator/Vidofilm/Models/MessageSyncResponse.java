/*
 * Carries one sync result mapped by Gson: lists of notification messages and services, lists of
 * deleted message and service ids, and a timestamp.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MessageSyncResponse {

  @SerializedName("deleted_message_ids")
  protected ArrayList<Long> deletedMessageIds;
  @SerializedName("deleted_service_ids")
  protected ArrayList<Long> deletedServiceIds;
  @SerializedName("message_list")
  protected ArrayList<NotificationMessage> messageList;
  @SerializedName("service_list")
  protected ArrayList<NotificationService> serviceList;
  /**
   * Stays 0 when the JSON omits the timestamp key.
   */
  @SerializedName("timestamp")
  protected long timestamp;

  /**
   * Each list getter returns the stored list itself, so callers share it and can change it, and a
   * list absent from the JSON comes back null.
   */
  public ArrayList<Long> getDeletedMessageIds() {
    return deletedMessageIds;
  }

  public ArrayList<Long> getDeletedServiceIds() {
    return deletedServiceIds;
  }

  public ArrayList<NotificationMessage> getMessageList() {
    return messageList;
  }

  public ArrayList<NotificationService> getServiceList() {
    return serviceList;
  }

  public long getTimestamp() {
    return timestamp;
  }

}
