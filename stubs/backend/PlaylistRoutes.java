// Stands in for the backend's music-playlist endpoints: per-account playlists with a version, and the storage channel.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each account gets the first storage channel of data.json "playlist.channels" that it has not
 * given up (a RemoveChannel change). update_playlist applies the queued changes in order (the
 * change types are PlaylistManager.Action ordinals), bumps the version when anything changed and
 * answers with the account's playlists in their order and the ids of the changes it took.
 */
final class PlaylistRoutes {
    private static final int REMOVE_PLAYLIST = 0, EDIT_PLAYLIST = 1, ADD_MUSIC = 2, REMOVE_MUSIC = 3,
            REMOVE_CHANNEL = 4, REORDER_PLAYLIST = 5;

    private PlaylistRoutes() {
    }

    static final class Library {
        long version;
        final Set<Long> removedChannels = new HashSet<>();
        final List<JsonObject> playlists = new ArrayList<>();
    }

    static void register(BackendServer server) {
        Map<String, Library> libraries = new HashMap<>();
        long[] nextPlaylistId = {1};

        server.route("v2/vod/get_playlist_channels/", request -> {
            Library library = library(libraries, server.account(request));
            return BackendServer.Reply.json(channelFor(server.state, library));
        });

        server.route("v2/vod/add_playlist/", request -> {
            Library library = library(libraries, server.account(request));
            JsonObject body = request.json();
            JsonObject playlist = new JsonObject();
            playlist.addProperty("id", nextPlaylistId[0]++);
            playlist.addProperty("name", body.has("name") && !body.get("name").isJsonNull() ? body.get("name").getAsString() : "");
            long channel = body.has("channel_id") ? body.get("channel_id").getAsLong() : 0;
            playlist.addProperty("channel_id", channel != 0 ? channel : channelFor(server.state, library));
            playlist.addProperty("cover_photo_id", body.has("cover_photo_id") ? body.get("cover_photo_id").getAsLong() : 0);
            JsonElement ids = body.get("message_ids");
            playlist.add("message_ids", ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray());
            playlist.addProperty("order", library.playlists.size());
            library.playlists.add(playlist);
            library.version++;
            return BackendServer.Reply.json(playlist);
        });

        server.route("v2/vod/update_playlist/", request -> {
            Library library = library(libraries, server.account(request));
            JsonArray taken = new JsonArray();
            boolean changed = false;
            JsonElement changes = request.json().get("playlist_changes");
            if (changes != null && changes.isJsonArray()) {
                for (JsonElement element : changes.getAsJsonArray()) {
                    JsonObject change = element.getAsJsonObject();
                    changed |= apply(library, change);
                    if (change.has("id") && !change.get("id").isJsonNull()) {
                        taken.add(change.get("id").getAsLong());
                    }
                }
            }
            if (changed) {
                library.version++;
            }
            library.playlists.sort((a, b) -> Integer.compare(a.get("order").getAsInt(), b.get("order").getAsInt()));
            JsonArray playlists = new JsonArray();
            for (JsonObject playlist : library.playlists) {
                playlists.add(playlist.deepCopy());
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("version", library.version);
            reply.add("playlists", playlists);
            reply.add("playlist_change_ids", taken);
            return BackendServer.Reply.json(reply);
        });
    }

    private static Library library(Map<String, Library> libraries, BackendState.Account account) {
        return libraries.computeIfAbsent(account.token, token -> new Library());
    }

    /** The first seed channel the account has not given up, or 0 when none is left. */
    private static long channelFor(BackendState state, Library library) {
        JsonObject seed = state.data.has("playlist") ? state.data.getAsJsonObject("playlist") : new JsonObject();
        if (seed.has("channels")) {
            for (JsonElement channel : seed.getAsJsonArray("channels")) {
                if (!library.removedChannels.contains(channel.getAsLong())) {
                    return channel.getAsLong();
                }
            }
        }
        return 0;
    }

    private static JsonObject find(Library library, long id) {
        for (JsonObject playlist : library.playlists) {
            if (playlist.get("id").getAsLong() == id) {
                return playlist;
            }
        }
        return null;
    }

    /** Applies one change; false when it names nothing that exists. */
    private static boolean apply(Library library, JsonObject change) {
        int type = change.has("change_type") ? change.get("change_type").getAsInt() : -1;
        long playlistId = change.has("playlist_id") ? change.get("playlist_id").getAsLong() : 0;
        JsonObject playlist = find(library, playlistId);
        switch (type) {
            case REMOVE_PLAYLIST:
                return playlist != null && library.playlists.remove(playlist);
            case EDIT_PLAYLIST:
                if (playlist == null) return false;
                if (change.has("playlist_name") && !change.get("playlist_name").isJsonNull()) {
                    playlist.addProperty("name", change.get("playlist_name").getAsString());
                }
                playlist.addProperty("cover_photo_id", change.has("playlist_cover_id") ? change.get("playlist_cover_id").getAsLong() : 0);
                return true;
            case ADD_MUSIC:
                if (playlist == null) return false;
                playlist.getAsJsonArray("message_ids").add(change.get("message_id").getAsInt());
                return true;
            case REMOVE_MUSIC:
                if (playlist == null) return false;
                JsonArray ids = playlist.getAsJsonArray("message_ids");
                for (int i = 0; i < ids.size(); i++) {
                    if (ids.get(i).getAsInt() == change.get("message_id").getAsInt()) {
                        ids.remove(i);
                        return true;
                    }
                }
                return false;
            case REMOVE_CHANNEL: {
                long channel = change.has("channel_id") ? change.get("channel_id").getAsLong() : 0;
                library.removedChannels.add(channel);
                return library.playlists.removeIf(p -> p.get("channel_id").getAsLong() == channel);
            }
            case REORDER_PLAYLIST: {
                JsonElement order = change.get("order_list");
                if (order == null || !order.isJsonArray()) return false;
                int index = 0;
                for (JsonElement id : order.getAsJsonArray()) {
                    JsonObject p = find(library, id.getAsLong());
                    if (p != null) {
                        p.addProperty("order", index++);
                    }
                }
                return index > 0;
            }
            default:
                return false;
        }
    }
}
