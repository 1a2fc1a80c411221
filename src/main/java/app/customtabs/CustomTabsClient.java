/*
 * Wraps a bound Custom Tabs browser service. A static helper binds to the service by its action,
 * and an instance built around the resulting ICustomTabsService opens sessions and asks the
 * browser to warm up. Sessions carry the same service and component name. Remote failures are
 * turned into a null or false return rather than an exception.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;
import android.text.TextUtils;

public class CustomTabsClient {
    private final ICustomTabsService service;
    private final ComponentName componentName;

    /**
     * Package-private, so only code in app.customtabs creates clients, after a connection has
     * delivered the service binder.
     */
    CustomTabsClient(ICustomTabsService service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }

    /**
     * With a null or empty package name the intent is matched by its action alone. The return
     * value only reports whether the bind request was accepted; the binder arrives later through
     * the connection.
     */
    public static boolean bindCustomTabsService(Context context, String packageName, CustomTabsServiceConnection customTabsServiceConnection) {
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        // BIND_AUTO_CREATE | BIND_WAIVE_PRIORITY
        return context.bindService(intent, customTabsServiceConnection, 33);
    }

    public CustomTabsSession newSession(SessionCallback sessionCallback) {
        // Every method of this stub has an empty body, so events the browser sends back for this
        // session have no effect.
        ICustomTabsCallback.Stub callbackStub = new ICustomTabsCallback.Stub() {
            private Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void extraCallback(String callbackName, Bundle args) {
            }

            @Override
            public void onNavigationEvent(int navigationEvent, Bundle extras) {
            }

            @Override
            public void onPostMessage(String message, Bundle extras) {
            }

            @Override
            public void onMessageChannelReady(Bundle extras) {
            }

            @Override
            public void onRelationshipValidationResult(int relation, Uri requestedOrigin, boolean result, Bundle extras) {
            }
        };
        // Returns null when the browser refuses the session or the binder call fails, so callers
        // must check before using the session.
        try {
            if (!this.service.newSession(callbackStub)) {
                return null;
            }
        } catch (RemoteException e) {
            return null;
        }
        return new CustomTabsSession(this.service, callbackStub, this.componentName);
    }

    public boolean warmup(long flags) {
        try {
            // False means either the browser declined or the remote call failed; the two cases are
            // not told apart.
            return this.service.warmup(flags);
        } catch (RemoteException e) {
            return false;
        }
    }
}
