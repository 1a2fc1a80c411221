// Stand-in for the Google Mobile Ads (next-gen) LoadAdError.
package com.google.android.libraries.ads.mobile.sdk.common;

public class LoadAdError {

    public enum ErrorCode {INTERNAL_ERROR, INVALID_REQUEST, NETWORK_ERROR, NO_FILL}

    private final ErrorCode code;
    private final String message;

    public LoadAdError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
