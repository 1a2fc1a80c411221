/*
 * Read-only Gson result holding a version, the playlists and the ids of playlist changes. It does
 * not extend TokenBase, so it carries no token. Each list is null when its key is absent.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaylistsResponse {
    @SerializedName("version")
    private long version;
    @SerializedName("playlists")
    private List<Playlist> playlists;
    @SerializedName("playlist_change_ids")
    private List<Long> playlistChangeIds;

    public List<Long> getPlaylistChangeIds() {
        return playlistChangeIds;
    }

    public List<Playlist> getPlaylists() {
        return playlists;
    }

    public long getVersion() {
        return version;
    }
}
