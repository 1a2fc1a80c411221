// Stands in for the backend's content catalogue endpoints (v2/vod/...), seeded from backend/vod.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Catalogue items form a tree by "parent"; the two pages (page_type 0 and 1) name their slider and
 * tab items. A sub-list is the children of an item, one page_size page at a time, or, for an item
 * marked applied_only, the account's applied themes and sticker packs. The account's feedback
 * (type 0, Applied) changes what it has applied; sent themes are kept per account.
 */
final class VodRoutes {
    private static final int APPLIED = 0;
    private static final String[] SERVER_ONLY = {"parent", "columns", "subset_type", "applied_only"};

    final JsonObject data;
    final Map<Long, JsonObject> items = new LinkedHashMap<>();
    /** Per account token: item id to applied, where the account changed it. */
    final Map<String, Map<Long, Boolean>> applied = new HashMap<>();
    final Map<String, List<JsonObject>> submissions = new HashMap<>();

    private VodRoutes() {
        try (InputStream in = VodRoutes.class.getResourceAsStream("/backend/vod.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("backend/vod.json is not on the classpath", e);
        }
        for (JsonElement e : data.getAsJsonArray("items")) {
            items.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
    }

    static void register(BackendServer server) {
        VodRoutes vod = new VodRoutes();

        server.route("v2/vod/main_format/", request -> {
            String account = server.account(request).token;
            JsonObject page = vod.data.getAsJsonObject("pages").getAsJsonObject(request.text("page_type"));
            if (page == null) throw new BackendServer.Status(404);
            JsonObject reply = page.deepCopy();
            reply.add("slider_list", vod.itemList(page.getAsJsonArray("slider_list"), account));
            reply.add("tab_list", vod.itemList(page.getAsJsonArray("tab_list"), account));
            return BackendServer.Reply.json(reply);
        });

        server.route("v2/vod/get_item/", request -> {
            String account = server.account(request).token;
            return BackendServer.Reply.json(vod.out(vod.item(request.json().get("id").getAsLong()), account));
        });

        server.route("v2/vod/get_subset/", request -> {
            String account = server.account(request).token;
            JsonObject parent = vod.item(request.json().get("id").getAsLong());
            List<JsonObject> list = vod.subset(parent, account);
            return BackendServer.Reply.json(vod.page(parent, list, request, account, parent.get("subset_type").getAsInt()));
        });

        server.route("v2/vod/search/", request -> {
            String account = server.account(request).token;
            String term = request.text("term");
            long parentId = request.json().get("parent_id").getAsLong();
            JsonObject parent = parentId == 0 ? null : vod.item(parentId);
            List<JsonObject> found = new ArrayList<>();
            if (term != null && !term.trim().isEmpty()) {
                vod.search(parentId, term.trim().toLowerCase(), found);
            }
            int type = parent == null || parent.get("subset_type").getAsInt() == 1 ? 0 : parent.get("subset_type").getAsInt();
            return BackendServer.Reply.json(vod.page(parent, found, request, account, type));
        });

        server.route("v2/vod/feedback/", request -> {
            String account = server.account(request).token;
            JsonObject sent = request.json();
            // the app sends the theme's or sticker set's own id with the item type
            boolean found = false;
            for (JsonObject item : vod.items.values()) {
                JsonObject details = vod.details(item);
                if (details == null || item.get("type").getAsInt() != sent.get("item_type").getAsInt()
                        || details.get("id").getAsLong() != sent.get("id").getAsLong()) continue;
                found = true;
                if (sent.get("feedback_type").getAsInt() == APPLIED) {
                    vod.applied.computeIfAbsent(account, k -> new HashMap<>())
                            .put(item.get("id").getAsLong(), sent.get("value").getAsInt() != 0);
                }
            }
            if (!found) throw new BackendServer.Status(404);
            return BackendServer.Reply.json(new JsonObject());
        });

        server.route("v2/vod/send_theme/", request -> {
            String account = server.account(request).token;
            String link = request.text("link");
            if (link == null || link.isEmpty()) throw new BackendServer.Status(400);
            vod.submissions.computeIfAbsent(account, k -> new ArrayList<>()).add(request.json().deepCopy());
            return BackendServer.Reply.json(new JsonObject());
        });
    }

    JsonObject item(long id) {
        JsonObject item = items.get(id);
        if (item == null) throw new BackendServer.Status(404);
        return item;
    }

    private JsonObject details(JsonObject item) {
        JsonObject details = item.getAsJsonObject("theme");
        return details != null ? details : item.getAsJsonObject("sticker");
    }

    boolean isApplied(JsonObject item, String account) {
        JsonObject details = details(item);
        Boolean changed = applied.getOrDefault(account, new HashMap<>()).get(item.get("id").getAsLong());
        return changed != null ? changed : details != null && details.get("applied").getAsBoolean();
    }

    private List<JsonObject> subset(JsonObject parent, String account) {
        List<JsonObject> list = new ArrayList<>();
        boolean appliedOnly = parent.has("applied_only");
        for (JsonObject item : items.values()) {
            if (appliedOnly ? item.get("parent").getAsLong() > 0 && details(item) != null && isApplied(item, account)
                    : item.get("parent").getAsLong() == parent.get("id").getAsLong()) {
                list.add(item);
            }
        }
        return list;
    }

    private void search(long parentId, String term, List<JsonObject> found) {
        for (JsonObject item : items.values()) {
            if (item.get("parent").getAsLong() != parentId) continue;
            JsonObject details = details(item);
            String name = details != null ? details.get("name").getAsString() : item.get("title").getAsString();
            if (name.toLowerCase().contains(term) && item.get("type").getAsInt() != 1) found.add(item);
            search(item.get("id").getAsLong(), term, found);
        }
    }

    /** One page of the list; page counts from 1 and next is null on the last page. */
    private JsonObject page(JsonObject parent, List<JsonObject> list, BackendServer.Request request, String account, int type) {
        int size = data.get("page_size").getAsInt();
        int page = Math.max(1, Integer.parseInt(request.query.getOrDefault("page", "1")));
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            results.add(out(list.get(i), account));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("count", list.size());
        reply.addProperty("columns", parent == null ? 3 : parent.get("columns").getAsInt());
        reply.addProperty("type", type);
        reply.addProperty("next", page * size < list.size() ? request.path + "?page=" + (page + 1) : null);
        reply.addProperty("previous", page > 1 ? request.path + "?page=" + (page - 1) : null);
        reply.add("results", results);
        return reply;
    }

    private JsonArray itemList(JsonArray ids, String account) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) list.add(out(item(id.getAsLong()), account));
        return list;
    }

    /** The item as the client reads it: own colours unless given, applied state, a box's top items. */
    JsonObject out(JsonObject item, String account) {
        JsonObject copy = item.deepCopy();
        for (String key : SERVER_ONLY) copy.remove(key);
        if (!copy.has("color")) copy.addProperty("color", -1);
        if (!copy.has("text_color")) copy.addProperty("text_color", -1);
        JsonObject details = details(copy);
        if (details != null) details.addProperty("applied", isApplied(item, account));
        if (copy.has("box")) {
            JsonArray top = new JsonArray();
            for (JsonObject child : subset(item, account)) top.add(out(child, account));
            copy.getAsJsonObject("box").add("top_items", top);
        }
        return copy;
    }
}
