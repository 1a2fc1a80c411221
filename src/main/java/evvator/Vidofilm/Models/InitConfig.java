/*
 * Read-only Gson model of initialization settings: a type code, a maximum delay and a flag for
 * requesting after initialization.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class InitConfig {

    @SerializedName("initialization_type")
    private int initializationType;

    /**
     * Passed through as the integer from max_delay, 0 when absent; no unit is fixed here.
     */
    @SerializedName("max_delay")
    private int maxDelay;

    @SerializedName("request_after_initialization")
    private boolean requestAfterInitialization;

    public int getInitializationType() {
        return initializationType;
    }

    public int getMaxDelay() {
        return maxDelay;
    }

    public boolean isRequestAfterInitialization() {
        return requestAfterInitialization;
    }
}
