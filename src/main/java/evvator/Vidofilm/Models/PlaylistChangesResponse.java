/*
 * Token plus a version number and a list of PlaylistChange entries, filled through setters and
 * serialized under the keys version and playlist_changes.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

    public class PlaylistChangesResponse extends TokenBase{
        @SerializedName("version")
        private long version;
        @SerializedName("playlist_changes")
        private List<PlaylistChange>playlistChanges;

        public void setPlaylistChanges(List<PlaylistChange> playlistChanges) {
            this.playlistChanges = playlistChanges;
        }

        public void setVersion(long version) {
            this.version = version;
        }
    }
