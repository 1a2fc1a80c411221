// Stand-in for the Google Mobile Ads (next-gen) initialization listener.
package com.google.android.libraries.ads.mobile.sdk.initialization;

public interface OnAdapterInitializationCompleteListener {
    void onAdapterInitializationComplete(Object initializationStatus);
}
