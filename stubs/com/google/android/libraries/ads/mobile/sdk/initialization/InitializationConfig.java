// Stand-in for the Google Mobile Ads (next-gen) InitializationConfig: holds the app id.
package com.google.android.libraries.ads.mobile.sdk.initialization;

public final class InitializationConfig {

    private final String applicationId;

    private InitializationConfig(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public static final class Builder {
        private final String applicationId;

        public Builder(String applicationId) {
            this.applicationId = applicationId;
        }

        /**
         * The flag is dropped here; the built config keeps only the app id.
         */
        public Builder setNativeValidatorDisabled() {
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(applicationId);
        }
    }
}
