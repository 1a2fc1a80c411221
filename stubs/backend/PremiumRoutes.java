// Stands in for the backend's premium endpoints: the premium settings, each account's premium status and the purchase page.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PremiumRoutes {
    private PremiumRoutes() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        server.route("v2/config/premium_info/", request -> {
            server.account(request);
            return BackendServer.Reply.json(state.data.get("premium"));
        });

        // The account's status: premium while its expiry lies ahead. Asked with a plan, the answer
        // adds the purchase address of a paid-by-address product, or an error for an unknown plan.
        server.route("v2/config/premium_register/", request -> {
            BackendState.Account account = server.account(request);
            JsonObject status = account.premiumStatus != null ? account.premiumStatus.deepCopy() : new JsonObject();
            long expiry = status.has("expiry_time") ? status.get("expiry_time").getAsLong() : 0;
            status.addProperty("has_premium", expiry > System.currentTimeMillis());
            String planId = request.text("plan_id");
            if (planId != null) {
                JsonObject product = productOfPlan(state, planId);
                if (product == null) {
                    status.addProperty("error", "This plan is not offered.");
                } else if (product.get("payment_provider").getAsInt() == 1) {
                    String user = account.accountIds.isEmpty() ? "0" : account.accountIds.get(0);
                    status.addProperty("purchase_url", server.baseUrl() + "premium/pay?plan_id=" + planId + "&for=" + user);
                }
            }
            return BackendServer.Reply.json(status);
        });

        // The purchase page takes no payment here; its link returns to the app with the user id.
        server.route("premium/pay", request -> BackendServer.Reply.plain(200, "<html><body><p>Plan "
                + request.query.get("plan_id") + "</p><a href=\"" + server.baseUrl() + "premium/return?user_id="
                + request.query.get("for") + "\">Back to the app</a></body></html>"));
    }

    private static JsonObject productOfPlan(BackendState state, String planId) {
        for (JsonElement product : state.data.getAsJsonObject("premium").getAsJsonArray("premiums")) {
            for (JsonElement plan : product.getAsJsonObject().getAsJsonArray("plans")) {
                if (planId.equals(plan.getAsJsonObject().get("plan_id").getAsString())) {
                    return product.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
