// Stand-in for the Google Mobile Ads (next-gen) AdRequest: the ad unit and per-adapter extras.
package com.google.android.libraries.ads.mobile.sdk.common;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class AdRequest {

    private final String adUnitId;
    private final Map<Class<?>, Bundle> extras;

    private AdRequest(String adUnitId, Map<Class<?>, Bundle> extras) {
        this.adUnitId = adUnitId;
        this.extras = extras;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static final class Builder {
        private final String adUnitId;
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        /**
         * Bundles are kept per adapter class, but this stub hands them to no mediation adapter as
         * the SDK does.
         */
        public Builder putAdSourceExtrasBundle(Class<?> adapterClass, Bundle bundle) {
            extras.put(adapterClass, bundle);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(adUnitId, extras);
        }
    }
}
