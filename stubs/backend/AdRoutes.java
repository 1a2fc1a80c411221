// Stands in for the backend's ad endpoints: the no-ads (VAS) list, the ad counters upload, ad media files, ad tracking
// and impression URLs and the ad check URL.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AdRoutes {
    private AdRoutes() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        // the account's value-added services; type 0 is "no ads", active once paid (only tests set it)
        server.route("v2/config/vas/", request -> {
            server.account(request);
            JsonObject noAds = new JsonObject();
            noAds.addProperty("type", 0);
            noAds.addProperty("active", state.isNoAds());
            JsonArray list = new JsonArray();
            list.add(noAds);
            JsonObject reply = new JsonObject();
            reply.addProperty("timestamp", 3600000L);
            reply.add("vas_list", list);
            return BackendServer.Reply.json(reply);
        });

        // ad counters of a registered device, added up per ad id and type
        server.route("data/m/", request -> {
            String device = request.text("device_token");
            if (device == null || !state.devices.contains(device)) throw new BackendServer.Status(401);
            JsonElement metrics = request.json().get("ad_metrics");
            if (metrics == null || !metrics.isJsonArray()) throw new BackendServer.Status(400);
            for (JsonElement element : metrics.getAsJsonArray()) {
                JsonObject metric = element.getAsJsonObject();
                JsonObject total = null;
                for (JsonElement known : state.adMetrics) {
                    JsonObject k = known.getAsJsonObject();
                    if (k.get("ad_id").getAsLong() == metric.get("ad_id").getAsLong()
                            && k.get("ad_type").getAsInt() == metric.get("ad_type").getAsInt()) {
                        total = k;
                    }
                }
                if (total == null) {
                    total = new JsonObject();
                    total.add("ad_id", metric.get("ad_id"));
                    total.add("ad_type", metric.get("ad_type"));
                    state.adMetrics.add(total);
                }
                for (String counter : new String[]{"request", "loaded", "impression", "click", "no_fill"}) {
                    long add = metric.has(counter) ? metric.get(counter).getAsLong() : 0;
                    total.addProperty(counter, (total.has(counter) ? total.get(counter).getAsLong() : 0) + add);
                }
            }
            return BackendServer.Reply.json(new JsonObject());
        });

        // a server popup for an ad click (type 7), by popup_id
        server.route("v2/config/popup_info/", request -> {
            server.account(request);
            JsonElement popup = state.data.getAsJsonObject("ad_popups").get(request.text("popup_id"));
            if (popup == null) throw new BackendServer.Status(404);
            return BackendServer.Reply.json(popup);
        });

        // a popup's button: the account joins the offer once; a second join is refused
        java.util.Set<String> joined = new java.util.HashSet<>();
        server.route("v2/ads/popup/join/", request -> {
            if (!joined.add(server.account(request).token)) throw new BackendServer.Status(409);
            return BackendServer.Reply.json(new JsonObject());
        });

        // an ad's tracking or impression URL: the hit is recorded
        server.route("ads/track/", request -> {
            state.adPings.add(request.query.get("event") + " " + request.query.get("ad"));
            return BackendServer.Reply.plain(200, "");
        });

        // ad media files (video, image, icon, feature files), served as their seed content
        if (state.data.has("ad_media")) {
            for (java.util.Map.Entry<String, JsonElement> file : state.data.getAsJsonObject("ad_media").entrySet()) {
                String content = file.getValue().getAsString();
                server.route("ads/media/" + file.getKey(), request -> BackendServer.Reply.plain(200, content));
            }
        }

        // the ad check URL (CheckAdConfig.url): 200 while ads may be requested, 403 once the seed's "ad_check" forbids them
        server.route("v2/ads/check/", request -> {
            JsonElement check = state.data.get("ad_check");
            boolean allowed = check == null || !check.isJsonObject() || !check.getAsJsonObject().has("allowed")
                    || check.getAsJsonObject().get("allowed").getAsBoolean();
            return BackendServer.Reply.plain(allowed ? 200 : 403, "");
        });
    }
}
