// Stand-in for the host messenger's connection manager: server time is this machine's clock; always connected.
package org.telegram.tgnet;

import org.telegram.messenger.UserConfig;

import java.net.InetSocketAddress;
import java.net.Socket;

public class ConnectionsManager {
    public static final int ConnectionStateConnecting = 1;
    public static final int ConnectionStateWaitingForNetwork = 2;
    public static final int ConnectionStateConnected = 3;
    public static final int ConnectionStateConnectingToProxy = 4;
    public static final int ConnectionStateUpdating = 5;
    private static long lastProxyCheckId;
    private static final ConnectionsManager[] instances = new ConnectionsManager[UserConfig.MAX_ACCOUNT_COUNT];

    public static synchronized ConnectionsManager getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new ConnectionsManager();
            instances[account].account = account;
        }
        return instances[account];
    }

    private int account;
    private static int lastClassGuid;

    public static synchronized int generateClassGuid() {
        return ++lastClassGuid;
    }

    public int getCurrentTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public int getConnectionState() {
        return ConnectionStateConnected;
    }

    public boolean isAppPaused() {
        return false;
    }

    public interface RequestTimeDelegate {
        void run(long time);
    }

    // Opens a TCP connection to the proxy on a thread and reports the milliseconds it took, or -1.
    public long checkProxy(String address, int port, String username, String password, String secret, RequestTimeDelegate delegate) {
        new Thread(() -> {
            long start = System.currentTimeMillis();
            long time;
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, port), 10000);
                time = Math.max(1, System.currentTimeMillis() - start);
            } catch (Exception e) {
                time = -1;
            }
            delegate.run(time);
        }).start();
        synchronized (ConnectionsManager.class) {
            return ++lastProxyCheckId;
        }
    }

    // The stand-in holds no connection that a proxy could carry, so the settings are not applied.
    public static void setProxySettings(boolean enabled, String address, int port, String username, String password, String secret) {
    }

    public interface RequestDelegate {
        void run(TLObject response, TLRPC.TL_error error);
    }

    // The messenger's public users and chats that the account has not loaded; a username resolves among them.
    public final java.util.ArrayList<UserOrChat> directory = new java.util.ArrayList<>();
    // The photos of the directory's chats, by dialog id.
    public final java.util.HashMap<Long, java.util.ArrayList<t3_2>> directoryPhotos = new java.util.HashMap<>();

    // Fills the directory with the public peers the replacement server names (data.json "directory").
    public void loadDirectory() {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        com.google.gson.JsonObject seed = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(
                ConnectionsManager.class.getClassLoader().getResourceAsStream("backend/data.json"))).getAsJsonObject().getAsJsonObject("directory");
        synchronized (directory) {
            directory.clear();
            for (com.google.gson.JsonElement user : seed.getAsJsonArray("users")) {
                directory.add(gson.fromJson(user, TLRPC.User.class));
            }
            for (com.google.gson.JsonElement entry : seed.getAsJsonArray("chats")) {
                TLRPC.Chat chat = gson.fromJson(entry, TLRPC.Chat.class);
                directory.add(chat);
                directoryPhotos.put(-chat.id, gson.fromJson(entry.getAsJsonObject().get("photos"), new com.google.gson.reflect.TypeToken<java.util.ArrayList<t3_2>>() {
                }.getType()));
            }
        }
    }

    // Answers on a background thread: a username request with the peer that has it, else USERNAME_NOT_OCCUPIED.
    public int sendRequest(TLObject request, RequestDelegate delegate) {
        new Thread(() -> {
            if (request instanceof TLRPC.ResolveUsernameRequest) {
                // Q9_2 is the same request under its obfuscated name, with the username in c; it gets an R9_2.
                String username = request instanceof TLRPC.Q9_2 ? ((TLRPC.Q9_2) request).c : ((TLRPC.ResolveUsernameRequest) request).username;
                TLRPC.ResolvedPeer peer = request instanceof TLRPC.Q9_2 ? new TLRPC.R9_2() : new TLRPC.ResolvedPeer();
                synchronized (directory) {
                    for (UserOrChat entry : directory) {
                        if (entry instanceof TLRPC.User && username.equalsIgnoreCase(((TLRPC.User) entry).username)) {
                            peer.users.add((TLRPC.User) entry);
                        } else if (entry instanceof TLRPC.Chat && username.equalsIgnoreCase(((TLRPC.Chat) entry).username)) {
                            peer.chats.add((TLRPC.Chat) entry);
                        }
                    }
                }
                if (!peer.users.isEmpty() || !peer.chats.isEmpty()) {
                    delegate.run(peer, null);
                    return;
                }
            }
            if (request instanceof zf) {
                // The asked channels that the account holds or the directory has (the music library's storage channel check).
                v30 chats = new v30();
                for (s1 channel : ((zf) request).a) {
                    TLRPC.Chat chat = org.telegram.messenger.MessagesController.getInstance(account).getChat(channel.a);
                    synchronized (directory) {
                        for (UserOrChat entry : directory) {
                            if (chat == null && entry instanceof TLRPC.Chat && ((TLRPC.Chat) entry).id == channel.a) {
                                chat = (TLRPC.Chat) entry;
                            }
                        }
                    }
                    if (chat != null) {
                        chats.a.add(chat);
                    }
                }
                if (!chats.a.isEmpty()) {
                    delegate.run(chats, null);
                    return;
                }
                TLRPC.TL_error error = new TLRPC.TL_error();
                error.code = 400;
                error.text = "CHANNEL_INVALID";
                delegate.run(null, error);
                return;
            }
            TLRPC.TL_error error = new TLRPC.TL_error();
            error.code = 400;
            error.text = "USERNAME_NOT_OCCUPIED";
            delegate.run(null, error);
        }).start();
        return 0;
    }

    public void cancelRequest(int token, boolean notifyServer) {
    }
}
