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
