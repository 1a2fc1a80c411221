// Stand-in for the Solrivia Mobile SDK's init parameters (the SDK's Kotlin source stays out of the build).
package com.solrivia.mobile;

public class InitParams {

    private final String appKey;
    private final Object privacyParams;
    private final Object customProps;

    public InitParams(String appKey, Object privacyParams, Object customProps) {
        this.appKey = appKey;
        this.privacyParams = privacyParams;
        this.customProps = customProps;
    }
}
