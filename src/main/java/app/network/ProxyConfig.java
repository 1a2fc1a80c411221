/*
 * Supplies OkHttp builders whose proxy choice defers to the system default ProxySelector but keeps
 * only the proxies that pass isAllowedProxy. The connection goes direct whenever the system
 * selector is missing, is this selector itself, returns nothing usable or throws. ApiClient starts
 * each client from createClientBuilder, so all of its requests share this one selector.
 */
package app.network;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

public abstract class ProxyConfig {

    /**
     * Shared by every builder from this class; it keeps no state of its own.
     */
    private static final ProxySelector proxySelector = new ProxySelector() {
        @Override
        public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            try {
                ProxySelector system = ProxySelector.getDefault();
                // Skipping itself avoids endless recursion if this selector is installed as the
                // system default.
                if (system != null && system != this) {
                    system.connectFailed(uri, sa, ioe);
                }
            } catch (Throwable ignored) {
            }
        }

        @Override
        public List select(URI uri) {
            try {
                ProxySelector system = ProxySelector.getDefault();
                if (system == null || system == this) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                List<Proxy> selected = system.select(uri);
                if (selected == null || selected.isEmpty()) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                List<Proxy> filtered = new ArrayList<>(selected.size());
                for (Proxy p : selected) {
                    if (isAllowedProxy(p)) {
                        filtered.add(p);
                    }
                }
                if (filtered.isEmpty()) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                return filtered;
            } catch (Throwable ignored) {
                return Collections.singletonList(Proxy.NO_PROXY);
            }
        }
    };

    /**
     * A null proxy is rejected and DIRECT is accepted. A proxy whose address is not an
     * InetSocketAddress is kept; otherwise the port must lie within 0 to 65535, so an HTTP proxy
     * on port 8080 passes.
     */
    private static boolean isAllowedProxy(Proxy p) {
        if (p == null || p.type() == Proxy.Type.DIRECT) {
            return p != null;
        }
        SocketAddress sa = p.address();
        if (!(sa instanceof InetSocketAddress)) {
            return true;
        }
        int port = ((InetSocketAddress) sa).getPort();
        return port >= 0 && port <= 65535;
    }

    public static OkHttpClient.Builder createClientBuilder() {
        return new OkHttpClient.Builder().proxySelector(proxySelector);
    }

    /**
     * Builds a client that has only the filtered proxy selector set, with every other OkHttp
     * setting at its default.
     */
    public static OkHttpClient createClient() {
        return createClientBuilder().build();
    }
}
