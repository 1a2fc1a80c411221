// Stands in for the backend's config endpoints: config versions, the ad and app configs, the account's ad check
// config, the account's AI config and the update info.
package backend;

import com.google.gson.JsonObject;

final class ConfigRoutes {
    private ConfigRoutes() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        versions(server, "v2/config/versions/", "ad_config", "app_config");
        section(server, "v2/config/ad/", "ad_config");
        // the account's ad check config has no app part
        versions(server, "v2/config/user/versions/", "user_ad_config", null);
        section(server, "v2/config/user/ad/", "user_ad_config");
        section(server, "v2/config/app/", "app_config");
        section(server, "ai/user/config/", "ai_user_config");

        // the update link, enabled while the client (its User-Agent's version) is older than the stored version
        server.route("v2/update_info2/", request -> {
            server.account(request);
            JsonObject update = state.data.getAsJsonObject("update_info").deepCopy();
            update.getAsJsonObject("update_info").addProperty("update_enable", request.versionCode() < update.get("version").getAsInt());
            return BackendServer.Reply.json(update);
        });
    }

    // the versions of the stored ad config and, if named, app config ("ad", "app"), for a registered account
    private static void versions(BackendServer server, String path, String adKey, String appKey) {
        server.route(path, request -> {
            server.account(request);
            JsonObject versions = new JsonObject();
            versions.add("ad", server.state.data.getAsJsonObject(adKey).get("version"));
            if (appKey != null) {
                versions.add("app", server.state.data.getAsJsonObject(appKey).get("version"));
            }
            return BackendServer.Reply.json(versions);
        });
    }

    // a data.json section as it is stored, for a registered account
    private static void section(BackendServer server, String path, String key) {
        server.route(path, request -> {
            server.account(request);
            return BackendServer.Reply.json(server.state.data.get(key));
        });
    }
}
