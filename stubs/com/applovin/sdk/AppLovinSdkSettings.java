// Stand-in for AppLovin's SDK settings.
package com.applovin.sdk;

public class AppLovinSdkSettings {

    private boolean creativeDebuggerEnabled = true;

    public void setCreativeDebuggerEnabled(boolean enabled) {
        creativeDebuggerEnabled = enabled;
    }
}
