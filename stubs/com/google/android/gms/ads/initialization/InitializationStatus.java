// Stand-in for the Google Mobile Ads (classic) InitializationStatus.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
