/*
 * Copies one media track out of a source file into a new temporary file in the media cache
 * directory, without re-encoding. MediaExtractor reads the compressed samples and MediaMuxer
 * writes them into an MPEG-4 or WebM container, chosen by the track's MIME type. The new file is
 * returned only if samples were written and it is non-empty and smaller than the source; in every
 * other case it is deleted and null is returned. The finally block releases the extractor and any
 * muxer still held, on every exit path.
 */
package app.assistant;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;

import java.io.File;
import java.nio.ByteBuffer;

import org.telegram.messenger.FileLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MediaController;

public abstract class AudioExtractor {
    /**
     * Returns null instead of throwing when the source is missing, has no usable track, yields no
     * samples, or fails in any way. The caller owns a returned file and deletes it itself, for
     * example with deleteFileQuietly.
     */
    public static File extractAudio(File source) {
        if (source == null || !source.exists()) {
            return null;
        }

        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        File audioFile = null;
        try {
            extractor.setDataSource(source.getAbsolutePath());

            // The track is chosen by MediaController.findTrack, and a negative index means there
            // is nothing to copy.
            int trackIndex = MediaController.findTrack(extractor, true);
            if (trackIndex < 0) {
                return null;
            }

            MediaFormat format = extractor.getTrackFormat(trackIndex);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime == null || "audio/unknown".equals(mime)) {
                return null;
            }

            // Any MIME is written to an MPEG-4 .m4a file unless it contains opus or vorbis, in
            // which case it goes to a WebM .webm file.
            String extension = ".m4a";
            int outputFormat = MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4;
            if (mime.contains("opus") || mime.contains("vorbis")) {
                extension = ".webm";
                outputFormat = MediaMuxer.OutputFormat.MUXER_OUTPUT_WEBM;
            }
            audioFile = File.createTempFile("vidogram_ai_audio_", extension, FileLoader.getDirectory(FileLoader.MEDIA_DIR_CACHE));
            muxer = new MediaMuxer(audioFile.getAbsolutePath(), outputFormat);
            // The track format is passed on unchanged, so each sample is copied in its compressed
            // form.
            int outputTrack = muxer.addTrack(format);
            muxer.start();
            extractor.selectTrack(trackIndex);
            extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);

            // The buffer starts at 65536 bytes and grows to the declared maximum input size when
            // that is larger; a declared 100000 gives a 100000-byte buffer.
            int bufferSize = 64 * 1024;
            if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
            }
            ByteBuffer buffer = ByteBuffer.allocateDirect(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean wrote = false;
            while (true) {
                // Grow the buffer when a sample does not fit into it
                if (Build.VERSION.SDK_INT >= 28) {
                    // getSampleSize is only called on API 28 and later. For example, a 70000-byte
                    // sample with a 65536-byte buffer leads to a new 71024-byte buffer.
                    long inputSize = extractor.getSampleSize();
                    if (inputSize > bufferSize) {
                        bufferSize = (int) (inputSize + 1024L);
                        buffer = ByteBuffer.allocateDirect(bufferSize);
                    }
                }
                // A negative size from readSampleData marks the end of the track.
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                info.offset = 0;
                info.presentationTimeUs = extractor.getSampleTime();
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(outputTrack, buffer, info);
                wrote = true;
                if (!extractor.advance()) {
                    break;
                }
            }
            // If no sample was written, the file is dropped, and the muxer is still released in
            // finally.
            if (!wrote) {
                audioFile.delete();
                return null;
            }
            // The muxer is stopped before the length check below, so that the check sees the
            // finished file. Nulling the field makes finally skip it.
            muxer.stop();
            muxer.release();
            muxer = null;
            extractor.release();
            extractor = null;

            // Only keep the result when it is non-empty and smaller than the source
            if (audioFile.length() <= 0 || audioFile.length() >= source.length()) {
                audioFile.delete();
                return null;
            }
            return audioFile;
        } catch (Exception e) {
            FileLog.e(e);
            if (audioFile != null) {
                audioFile.delete();
            }
            return null;
        } finally {
            // Stop and release are each wrapped on their own, so a failing stop still lets release
            // run.
            if (muxer != null) {
                try {
                    muxer.stop();
                } catch (Exception ignore) {
                }
                try {
                    muxer.release();
                } catch (Exception ignore) {
                }
            }
            try {
                extractor.release();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * A null file does nothing, and any exception from delete is swallowed.
     */
    public static void deleteFileQuietly(File file) {
        if (file == null) {
            return;
        }
        try {
            file.delete();
        } catch (Exception ignore) {
        }
    }
}
