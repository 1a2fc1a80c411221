/*
 * Relays process lifecycle events to AppOpenManager. Only ON_START is handled, by calling
 * onMoveToForeground, and the onAny pass is ignored.
 */
package org.telegram.VidofilmPackages.Ad.AdMobAppOpenAd;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager owner;

    AppOpenManager_LifecycleAdapter(AppOpenManager owner) {
      this.owner = owner;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
      boolean hasLogger = logger != null;
      if (onAny) {
        return;
      }

      if (event == Lifecycle.Event.ON_START) {
        // With a logger present, the call runs only if the logger approves this method name for
        // the given call type.
        if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
          this.owner.onMoveToForeground();
        }
      }
    }
  }
