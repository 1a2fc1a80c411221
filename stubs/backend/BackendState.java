// Stands in for the app's backend storage: in-memory state seeded from backend/data.json.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Devices and accounts with their tokens, plus the seed data each area reads from (data, one
 * top-level key per area). Paid state (premium, no-ads, AI credits) starts unpaid; only tests set it.
 */
public class BackendState {
    public final JsonObject data;
    public int minVersionCode;
    public final Set<String> devices = new HashSet<>();
    public final Map<String, Account> accounts = new HashMap<>();
    /** Ad counters uploaded to data/m/, summed per ad id and type. */
    public final com.google.gson.JsonArray adMetrics = new com.google.gson.JsonArray();
    /** Ad tracking and impression hits, as "event ad". */
    public final List<String> adPings = java.util.Collections.synchronizedList(new ArrayList<>());
    private int nextId = 1;
    private boolean noAds;
    private int aiCredits;

    public static class Account {
        public String token;
        public String deviceToken;
        public JsonObject userInfo;
        public List<String> accountIds = new ArrayList<>();
        public final List<String> feedback = new ArrayList<>();
        /** What the account bought: expiry_time, purchase_type, premium_type...; null until a test sets it. */
        public JsonObject premiumStatus;
    }

    BackendState() {
        try (InputStream in = BackendState.class.getResourceAsStream("/backend/data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("backend/data.json is not on the classpath", e);
        }
        minVersionCode = data.has("min_version_code") ? data.get("min_version_code").getAsInt() : 0;
    }

    public String newToken(String prefix) {
        return prefix + (nextId++) + Long.toHexString(Double.doubleToLongBits(Math.random()) & 0xffffff);
    }

    /** A registered account's token is "user_device", the device being one the server registered. */
    public Account accountForToken(String token) {
        if (token == null) return null;
        int cut = token.lastIndexOf('_');
        if (cut < 0) return null;
        Account account = accounts.get(token.substring(0, cut));
        return account != null && devices.contains(token.substring(cut + 1)) ? account : null;
    }

    public boolean isNoAds() {
        return noAds;
    }

    public void setNoAds(boolean noAds) {
        this.noAds = noAds;
    }

    public int getAiCredits() {
        return aiCredits;
    }

    public void setAiCredits(int aiCredits) {
        this.aiCredits = aiCredits;
    }
}
