// Stand-in for the host messenger's MediaController: the voice recorder reads its sample rate from the settings.
package org.telegram.messenger;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;

public class MediaController {

    private static volatile MediaController instance;
    private int recordSampleRate = 16000;

    public static MediaController getInstance() {
        if (instance == null) {
            synchronized (MediaController.class) {
                if (instance == null) {
                    instance = new MediaController();
                }
            }
        }
        return instance;
    }

    // Re-reads the recording setting (the voice changer's sample rate) the next recording uses.
    public void refreshInstance() {
        recordSampleRate = n2.AppSettings.getDefaultInstance().getVoiceValue();
    }

    public int getRecordSampleRate() {
        return recordSampleRate;
    }

    // A picked photo or video (the gallery's entry).
    public static class PhotoEntry {
        public int bucketId;
        public int imageId;
        public long dateTaken;
        public String path;
        public int orientation;
        public boolean isVideo;
        public int width;
        public int height;
        public long size;

        public PhotoEntry(int bucketId, int imageId, long dateTaken, String path, int orientation, boolean isVideo, int width, int height, long size) {
            this.bucketId = bucketId;
            this.imageId = imageId;
            this.dateTaken = dateTaken;
            this.path = path;
            this.orientation = orientation;
            this.isVideo = isVideo;
            this.width = width;
            this.height = height;
            this.size = size;
        }
    }

    private MediaPlayer player;
    private MessageObject playingMessage;

    // Plays the message's audio file (its attachPath) from the start.
    public boolean playMessage(MessageObject messageObject) throws Exception {
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        org.telegram.tgnet.v2_2 owner = messageObject.messageOwner;
        player.setDataSource(owner instanceof org.telegram.tgnet.TLRPC.Message ? ((org.telegram.tgnet.TLRPC.Message) owner).attachPath : owner.K);
        player.prepare();
        player.start();
        playingMessage = messageObject;
        return true;
    }

    // A song (from the device or a catalogue link) with the message that plays it.
    public static class AudioEntry {
        public long id;
        public String author;
        public String title;
        public String genre;
        public int duration;
        public String path;
        public MessageObject messageObject;
    }

    private final java.util.ArrayList<MessageObject> playlist = new java.util.ArrayList<>();
    private boolean paused;

    public boolean isPlayingMessage(MessageObject messageObject) {
        if (messageObject == null || playingMessage == null) {
            return false;
        }
        // the same message, or a message with the same id (a catalogue audio builds its message anew each time)
        return messageObject.messageOwner == playingMessage.messageOwner || messageObject.messageOwner instanceof org.telegram.tgnet.TLRPC.Message
                && playingMessage.messageOwner instanceof org.telegram.tgnet.TLRPC.Message
                && ((org.telegram.tgnet.TLRPC.Message) messageObject.messageOwner).id == ((org.telegram.tgnet.TLRPC.Message) playingMessage.messageOwner).id;
    }

    public boolean isMessagePaused() {
        return paused;
    }

    public boolean pauseMessage(MessageObject messageObject) {
        if (player == null || !isPlayingMessage(messageObject)) {
            return false;
        }
        player.pause();
        paused = true;
        return true;
    }

    // The list becomes the playlist and the given message starts playing.
    public boolean setPlaylist(java.util.ArrayList<MessageObject> messageObjects, MessageObject current, long mergeDialogId) {
        playlist.clear();
        playlist.addAll(messageObjects);
        try {
            paused = false;
            return playMessage(current);
        } catch (Exception e) {
            FileLog.e(e);
            return false;
        }
    }

    public MessageObject getPlayingMessageObject() {
        return playingMessage;
    }

    // The index of the first audio (or video) track, -1 when there is none.
    public static int findTrack(MediaExtractor extractor, boolean audio) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(audio ? "audio/" : "video/")) {
                return i;
            }
        }
        return -1;
    }
}
