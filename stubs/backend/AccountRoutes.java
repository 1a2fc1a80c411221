// Stands in for the backend's device, account, config, filter and support-inbox endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        // device registration: a fresh device token
        server.route("v2/device/", request -> {
            String device = state.newToken("d");
            state.devices.add(device);
            JsonObject reply = new JsonObject();
            reply.addProperty("token", device);
            return BackendServer.Reply.json(reply);
        });

        // account registration: the token is "user_device" or a bare device token of a known device
        server.route("v2/user/", request -> {
            String token = request.text("token");
            if (token == null) throw new BackendServer.Status(401);
            int cut = token.lastIndexOf('_');
            String device = token.substring(cut + 1);
            if (!state.devices.contains(device)) throw new BackendServer.Status(401);
            BackendState.Account account = cut < 0 ? null : state.accounts.get(token.substring(0, cut));
            if (account == null) {
                account = new BackendState.Account();
                account.token = state.newToken("u");
                state.accounts.put(account.token, account);
            }
            account.deviceToken = device;
            JsonElement info = request.json().get("user_info");
            account.userInfo = info != null && info.isJsonObject() ? info.getAsJsonObject() : null;
            account.accountIds.clear();
            JsonElement ids = request.json().get("account_ids");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) account.accountIds.add(id.getAsString());
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("token", account.token);
            return BackendServer.Reply.json(reply);
        });

        server.route("v2/config/user/", request -> {
            server.account(request);
            return BackendServer.Reply.json(state.data.get("config"));
        });

        server.route("v2/logout/", request -> {
            state.accounts.remove(server.account(request).token);
            return BackendServer.Reply.json(new JsonObject());
        });

        server.route("v2/fl/", request -> {
            server.account(request);
            return BackendServer.Reply.json(state.data.get("filter"));
        });

        // support inbox: the messages newer than last_update, all services, and the new last_update
        server.route("v2/update_notifications/", request -> {
            server.account(request);
            JsonElement since = request.json().get("last_update");
            long lastUpdate = since == null || since.isJsonNull() ? 0 : since.getAsLong();
            JsonObject support = state.data.getAsJsonObject("support");
            JsonArray messages = new JsonArray();
            long timestamp = lastUpdate;
            for (JsonElement message : support.getAsJsonArray("messages")) {
                long time = message.getAsJsonObject().get("timestamp_value").getAsLong();
                if (time > lastUpdate) {
                    messages.add(message);
                    timestamp = Math.max(timestamp, time);
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("timestamp", timestamp);
            reply.add("message_list", messages);
            reply.add("service_list", support.get("services"));
            reply.add("deleted_message_ids", new JsonArray());
            reply.add("deleted_service_ids", new JsonArray());
            return BackendServer.Reply.json(reply);
        });

        server.route("v2/send_feedback/", request -> {
            String content = request.text("content");
            if (content == null || content.isEmpty()) throw new BackendServer.Status(400);
            server.account(request).feedback.add(content);
            return BackendServer.Reply.json(new JsonObject());
        });
    }
}
