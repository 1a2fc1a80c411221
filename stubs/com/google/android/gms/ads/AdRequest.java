// Stand-in for the Google Mobile Ads (classic) AdRequest.
package com.google.android.gms.ads;

public class AdRequest {

    public static final class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, android.os.Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
