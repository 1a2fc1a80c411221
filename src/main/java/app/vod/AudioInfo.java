/*
 * Holds an item's audio fields as Gson reads them and turns them into a media player entry.
 * getAudioEntry builds an in-memory TL_message whose document carries an audio/mpeg attribute with
 * title, performer and duration. It wraps that message in a MessageObject on the selected account
 * and returns it inside an AudioEntry whose path is the stream link.
 */
package app.vod;

import com.google.gson.annotations.SerializedName;

import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;

/**
 * The audio of an audio item: its stream link, author and duration in seconds. getAudioEntry wraps
 * it in a local audio message that the media player plays.
 */
public class AudioInfo {
    @SerializedName("link")
    private String link;

    @SerializedName("author")
    private String author;

    @SerializedName("duration")
    private int duration;

    public MediaController.AudioEntry getAudioEntry(String title, long id) {
        // Without a link there is nothing to play, so no entry is made.
        if (link == null) {
            return null;
        }
        TLRPC.TL_message message = new TLRPC.TL_message();
        // The long id is narrowed to int, so ids outside the int range wrap around.
        message.id = (int) id;
        // attachPath gets the remote link, the same value that entry.path receives below.
        message.attachPath = link;
        message.media = new TLRPC.TL_messageMediaDocument();
        message.media.document = new TLRPC.TL_document();
        message.media.document.mime_type = "audio/mpeg";
        TLRPC.TL_documentAttributeAudio attribute = new TLRPC.TL_documentAttributeAudio();
        attribute.title = title;
        attribute.performer = author;
        attribute.duration = duration;
        message.media.document.attributes.add(attribute);

        MediaController.AudioEntry entry = new MediaController.AudioEntry();
        entry.id = id;
        entry.title = title;
        entry.author = author;
        entry.duration = duration;
        entry.path = link;
        entry.messageObject = new MessageObject(UserConfig.selectedAccount, message, null, null, false, false);
        return entry;
    }
}
