/*
 * Switches the app to the fastest reachable proxy while proxy auto-switching is on, driven by
 * connection-state notifications. When the connection drops to connecting, a check loop on the
 * handler pings every stale proxy every 20 seconds until the connection is back or switching is
 * turned off. Each ping result posts proxyCheckDone, and the notification handler debounces these
 * into one applyBestProxy run on proxyTryQueue, which sorts the proxies and saves and activates
 * the first usable one. proxyState, connectionState and the handler are shared by the notification
 * handler, the queues and the handler callbacks.
 */
package org.telegram.VidofilmPackages.Proxy;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import n2.AppSettings;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.DispatchQueue;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.SharedConfig.ProxyInfo;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;

/**
 * A lazily created singleton that registers its notification observers in the constructor, so
 * getInstance must run before any switching happens.
 */
public class ProxyManager2 implements NotificationCenter.NotificationCenterDelegate {
    private static volatile ProxyManager2 instance;
    public static volatile DispatchQueue proxyQueue = new DispatchQueue("telegramProxyQueue");
    public static volatile DispatchQueue proxyTryQueue = new DispatchQueue("telegramProxyTryQueue");
    private int connectionState;
    private ProxyState proxyState = ProxyState.Disable;

    /**
     * Delay between check rounds, 20 seconds, used both for normal and exception reposts of
     * checkRunnable.
     */
    private int checkIntervalMs = 20000;

    /**
     * Bound to the looper of the thread that constructs the manager, or that calls
     * scheduleRestart, which replaces it.
     */
    private Handler handler = new Handler();

    /**
     * Mirrors the stored proxy_enabled flag; isProxyEnabled also needs the auto-switch setting.
     */
    private boolean proxyEnabled;



    /**
     * Disable is only the initial value; Start means a check loop was launched, and Stop makes
     * shouldStop end any running loop.
     */
    private enum ProxyState {
        Disable,
        Start,
        Connected,
        Disconnect,
        Stop
    }

    /**
     * Skipping when already Start or Connected keeps repeated connecting notifications from
     * launching parallel check loops; the pending checkRunnable is dropped first so only one chain
     * of reposts exists.
     */
    private synchronized void startConnecting() {
        if (proxyState != ProxyState.Start && proxyState != ProxyState.Connected) {
             proxyState = ProxyState.Start;
            if (handler != null) {
                handler.removeCallbacks(checkRunnable);
            }
            scheduleCheck();

        }
    }

    // Available proxies sort before unavailable ones
    private static int comparePing(ProxyInfo info1, ProxyInfo info2) {
        // Failed checks store ping 0, so an unavailable proxy usually has the smaller ping.
        // Example: A available with ping 50, B unavailable with ping 0; compare(A,B) gives -1 and
        // compare(B,A) gives 1, so A sorts first. Two available proxies with pings 40 and 90 sort
        // by ping, 40 first.
        if (info1.ping > info2.ping) {
            return !info2.available ? -1 : 1;
        } else if (info1.ping < info2.ping) {
            return info1.available ? -1 : 1;
        }
        return 0;
    }

    private static void postCurrentProxyChanged(ProxyInfo info) {
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.currentProxyChanged,
                info);
    }

    /**
     * disconnect cancels any pending check, restart and apply callbacks before the state becomes
     * Connected, so no queued round re-enters a connected session.
     */
    private synchronized void markConnected() {
        disconnect();
        proxyState = ProxyState.Connected;
    }

    private void scheduleStart() {
        proxyQueue.postRunnable(this::startConnecting);
    }

    public void disconnect() {
        proxyState = ProxyState.Disconnect;
        if (handler != null) {
            handler.removeCallbacks(checkRunnable);
            handler.removeCallbacks(restartRunnable);
            handler.removeCallbacks(applyBestRunnable);
        }
    }

    public void stop() {
        disconnect();
        proxyState = ProxyState.Stop;
        // Clears the last seen state, so the next connection update is not compared against a
        // stale value.
        connectionState = 0;
    }

    private ProxyManager2() {

        NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.proxySettingsChanged);
        NotificationCenter.getInstance(0).addObserver(this, NotificationCenter.didUpdateConnectionState);
        NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.proxyCheckDone);
        android.content.SharedPreferences enabledPrefs = ApplicationLoader.applicationContext
                .getSharedPreferences("mainconfig", Activity.MODE_PRIVATE);


        proxyEnabled = enabledPrefs.getBoolean("proxy_enabled", false);
    }

    private void scheduleRestart() {
        // Marks Disconnect so a running check loop keeps going; the restart is skipped when all
        // six accounts report the app as paused.
        proxyState = ProxyState.Disconnect;

        if (!isAllAppPaused()) {
            if (handler != null) {
                handler.removeCallbacks(restartRunnable);
            }
            handler = new Handler();
            // After 3 seconds restartRunnable reaches scheduleStart, which queues startConnecting
            // on proxyQueue.
            handler.postDelayed(restartRunnable, 3000);
        }

    }

    private boolean shouldStop() {
        // True while connected through a proxy, or when stopped or switching is off; either case
        // ends the check loop without a repost.
        if ((connectionState == ConnectionsManager.ConnectionStateConnected || connectionState == ConnectionsManager.ConnectionStateUpdating) && proxyState == ProxyState.Connected) {
            return true;
        }
        if (proxyState == ProxyState.Stop || !isProxyEnabled()) {
            return true;
        }
        return false;
    }

    private synchronized void scheduleCheck() {
        // With an empty proxy list no round is posted, so no loop starts until the next connecting
        // notification.
        if (SharedConfig.proxyList.size() == 0)
            return;
        handler.postDelayed(checkRunnable, 0);
    }

    private void checkAllProxies() {
        for (int i = 0, N = SharedConfig.proxyList.size(); i < N; i++) {
            final ProxyInfo proxy = SharedConfig.proxyList.get(i);
            // A proxy is pinged only if no ping is in flight and its last result is at least two
            // minutes old; one checked 90 seconds ago is skipped this round.
            if (!proxy.checking && SystemClock.elapsedRealtime() - proxy.availableCheckTime >= 2 * 60 * 1000) {
                proxy.checking = true;
                proxy.proxyCheckPingId = ConnectionsManager.getInstance(currentAccount).checkProxy(proxy.address, proxy.port, proxy.username, proxy.password, proxy.secret, time -> handleCheckResult(proxy, time));
            }
        }
    }

    public static ProxyManager2 getInstance() {
        ProxyManager2 localInstance = instance;
        if (localInstance == null) {
            synchronized (ProxyManager2.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new ProxyManager2();
                }
            }
        }
        return localInstance;
    }

    private boolean isAllAppPaused() {
        boolean paused = true;
        // Returns true only if all accounts 0 to 5 are paused; the first active one ends the scan.
        for (int a = 0; a < 6; a++) {
            ConnectionsManager connectionsManager = ConnectionsManager.getInstance(a);
            if (!connectionsManager.isAppPaused()) {
                paused = false;
                break;
            }
        }
        return paused;
    }


    private static void onProxyCheckResult(ProxyInfo proxyInfo, long time) {
        // The check time is stamped on failure too, so a dead proxy also waits two minutes before
        // its next ping.
        proxyInfo.availableCheckTime = SystemClock.elapsedRealtime();
        proxyInfo.checking = false;
        if (time == -1) {
            proxyInfo.available = false;
            proxyInfo.ping = 0;
        } else {
            proxyInfo.ping = time;
            proxyInfo.available = true;
        }
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.proxyCheckDone, proxyInfo);
    }

    private static void handleCheckResult(final ProxyInfo proxy, final long time) {
        // Moves the ping callback to the UI thread, where the proxy fields and the notification
        // are updated.
        AndroidUtilities.runOnUIThread(() -> onProxyCheckResult(proxy, time));
    }

    private Runnable applyBestRunnable = () -> {
        applyBestProxyAsync();
    };

    private void applyBestProxyOnQueue() {
        applyBestProxy();
    }

    private void applyBestProxyAsync() {
        proxyTryQueue.postRunnable(this::applyBestProxyOnQueue);
    }


    private Runnable restartRunnable = this::scheduleStartAsync;

    private void scheduleStartAsync() {
        scheduleStart();
    }

    private Runnable checkRunnable = new Runnable() {
        // The loop continues only by reposting itself; returning without a repost ends it until
        // startConnecting schedules it again.
        private void runCheck() {
            try {

                if (shouldStop()) {
                    return;
                }
                if ((connectionState == ConnectionsManager.ConnectionStateConnected || connectionState == ConnectionsManager.ConnectionStateUpdating) && proxyState == ProxyState.Connected) {
                    return;
                } else {
                    AndroidUtilities.runOnUIThread(ProxyManager2.this::checkAllProxies);
                    handler.postDelayed(checkRunnable, checkIntervalMs);
                }

            } catch (Exception e) {
                // An exception still reposts the next round, so a failed round does not end the
                // loop.
                handler.postDelayed(checkRunnable, checkIntervalMs);
            }
        }

        @Override
        public void run() {
            Runnable self = this;
            // The handler only triggers the check. The stop test runs on proxyTryQueue and the
            // proxy checks run on the UI thread, where the proxy list is changed.
            proxyTryQueue.postRunnable(() -> runCheck());
        }
    };
    private int currentAccount = 0;

    public void applyBestProxy() {
        SharedConfig.loadProxyList();
        // Sorting a copy leaves the order of SharedConfig.proxyList unchanged.
        final List<ProxyInfo> temp = new ArrayList<>(SharedConfig.proxyList);
        if (temp.size() == 0)
            return;
        Collections.sort(temp, (info1, info2) -> comparePing(info1, info2));

        ProxyInfo best = temp.get(0);
		// Nothing is switched unless the first proxy has a successful ping; if all checks failed
		// the current proxy stays.
		if (best.available && best.ping > 0) {
            proxyEnabled = true;
            SharedPreferences preferences = MessagesController.getGlobalMainSettings();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("proxy_ip", best.address);
            editor.putString("proxy_pass", best.password);
            editor.putString("proxy_user", best.username);
            editor.putInt("proxy_port", best.port);
            editor.putString("proxy_secret", best.secret);
            editor.putBoolean("proxy_enabled", proxyEnabled);
            // A proxy with a secret also turns off proxy use for calls.
            if (!best.secret.isEmpty()) {
                editor.putBoolean("proxy_enabled_calls", false);
            }
            editor.apply();
            SharedConfig.currentProxy = best;
			AndroidUtilities.runOnUIThread(() -> postCurrentProxyChanged(best));
            // Settings are saved before the native connection layer receives the new proxy.
            ConnectionsManager.setProxySettings(proxyEnabled, SharedConfig.currentProxy.address, SharedConfig.currentProxy.port, SharedConfig.currentProxy.username, SharedConfig.currentProxy.password, SharedConfig.currentProxy.secret);
        }

    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        try {
            if (id == NotificationCenter.proxySettingsChanged) {

                android.content.SharedPreferences enabledPrefs = ApplicationLoader.applicationContext
                        .getSharedPreferences("mainconfig", Activity.MODE_PRIVATE);
                // Reads the stored flag again on each settings change, then updateProxy either
                // starts checking or stops.
                proxyEnabled = enabledPrefs.getBoolean("proxy_enabled", false);
                updateProxy();

            } else if (id == NotificationCenter.didUpdateConnectionState) {
                if (!isProxyEnabled()) {
                    return;
                }
                // The state comes from the selected account, though only account 0's notification
                // center is observed.
                int cState = ConnectionsManager.getInstance(UserConfig.selectedAccount).getConnectionState();
                // Leaving waiting-for-network for a connecting state starts the loop, while
                // entering waiting-for-network cancels pending work.
                if (connectionState == ConnectionsManager.ConnectionStateWaitingForNetwork &&
                        (cState == ConnectionsManager.ConnectionStateConnecting || cState == ConnectionsManager.ConnectionStateConnectingToProxy)) {
                    scheduleStart();
                } else if (cState == ConnectionsManager.ConnectionStateWaitingForNetwork) {
                    disconnect();
                }
                if ((cState == ConnectionsManager.ConnectionStateConnected || cState == ConnectionsManager.ConnectionStateUpdating) && proxyState != ProxyState.Connected) {
                    markConnected();
                } else if ((connectionState == ConnectionsManager.ConnectionStateConnected || connectionState == ConnectionsManager.ConnectionStateUpdating) && cState == ConnectionsManager.ConnectionStateConnectingToProxy && proxyState == ProxyState.Connected) {
                    // A drop from connected to connecting-to-proxy while Connected waits 3 seconds
                    // before checking, so a brief reconnect can recover first.
                    scheduleRestart();
                } else if (cState == ConnectionsManager.ConnectionStateConnecting || cState == ConnectionsManager.ConnectionStateConnectingToProxy) {
                    scheduleStart();
                }
                // Stored last, because the comparisons above need the previous state.
                connectionState = cState;
            } else if (id == NotificationCenter.proxyCheckDone) {
                if (!isProxyEnabled()) {
                    return;
                }
                if (handler != null) {
                    handler.removeCallbacks(applyBestRunnable);
                    // Each result restarts the 2-second timer, so a burst of results from one
                    // round leads to a single applyBestProxy after the last one.
                    handler.postDelayed(applyBestRunnable, 2000);


                }

            }
        } catch (Exception ex) {
        }
    }

    public boolean isProxyEnabled() {
        boolean autoSwitch = AppSettings.getDefaultInstance().isAutoSwitchProxyEnable();
        return proxyEnabled && autoSwitch;
    }

    public void updateProxy() {
        if (isProxyEnabled()) {
            // applyBestProxy runs at once on the pings already stored; results from the pings
            // started here apply later through proxyCheckDone.
            checkAllProxies();
            applyBestProxy();

        } else {
            stop();
        }

    }
}
