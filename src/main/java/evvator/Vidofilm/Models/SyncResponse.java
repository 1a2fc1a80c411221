package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Filled by Gson. A missing list key makes its getter return null, not an empty list. A missing
 * enable_notification reads false and a missing timestamp reads 0. Here timestamp is a long, while
 * ContactUpdateResponse keeps its timestamp as a String.
 */
public class SyncResponse {
    @SerializedName("timestamp")
    protected long timestamp;
    @SerializedName("message_list")
    protected ArrayList<NotificationMessage> messageList;
    @SerializedName("deleted_message_ids")
    protected ArrayList<Long> deletedMessageIds;
    @SerializedName("deleted_service_ids")
    protected ArrayList<Long> deletedServiceIds;
    @SerializedName("service_list")
    protected ArrayList<NotificationService> serviceList;
    @SerializedName("enable_notification")
    protected boolean enableNotification;

    public ArrayList getDeletedMessageIds() {
        return this.deletedMessageIds;
    }

    public ArrayList getDeletedServiceIds() {
        return this.deletedServiceIds;
    }

    public ArrayList getMessageList() {
        return this.messageList;
    }

    public ArrayList getServiceList(){
        return this.serviceList;
    }

    public long getTimestamp(){
        return this.timestamp;
    }

    public boolean isEnableNotification() {
        return enableNotification;
    }
}
