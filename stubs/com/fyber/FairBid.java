// Stand-in for Digital Turbine FairBid's SDK entry: starts at once for the configured app id.
package com.fyber;

import android.content.Context;

public final class FairBid {

    private static volatile String startedAppId;
    private static volatile boolean autoRequesting = true;

    private FairBid() {
    }

    public static Configuration configureForAppId(String appId) {
        return new Configuration(appId);
    }

    /**
     * Here the SDK counts as started at once and the context is ignored, while the real SDK starts
     * asynchronously.
     */
    public static void start(String appId, Context context) {
        startedAppId = appId;
    }

    public static boolean hasStarted() {
        return startedAppId != null;
    }

    public static final class Configuration {
        private final String appId;

        Configuration(String appId) {
            this.appId = appId;
        }

        public Configuration disableAutoRequesting() {
            autoRequesting = false;
            return this;
        }

        public String getAppId() {
            return appId;
        }
    }
}
