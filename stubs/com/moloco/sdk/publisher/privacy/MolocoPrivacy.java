// Stand-in for Moloco's privacy settings holder.
package com.moloco.sdk.publisher.privacy;

public final class MolocoPrivacy {

    private static PrivacySettings privacySettings;

    private MolocoPrivacy() {
    }

    public static void setPrivacy(PrivacySettings settings) {
        // Settings are only kept here; no ad request reads them.
        privacySettings = settings;
    }

    public static final class PrivacySettings {
        public final Boolean isUserConsent;
        public final Boolean isAgeRestrictedUser;
        public final Boolean isDoNotSell;

        public PrivacySettings(Boolean isUserConsent, Boolean isAgeRestrictedUser, Boolean isDoNotSell) {
            this.isUserConsent = isUserConsent;
            this.isAgeRestrictedUser = isAgeRestrictedUser;
            this.isDoNotSell = isDoNotSell;
        }
    }
}
