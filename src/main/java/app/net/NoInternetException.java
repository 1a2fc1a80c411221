/*
 * IOException with a fixed message, thrown by the request interceptor when no network is
 * connected.
 */
package app.net;

import java.io.IOException;

public class NoInternetException extends IOException {
    @Override
    public String getMessage() {
        return "No Internet Connection";
    }
}
