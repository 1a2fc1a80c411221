/*
 * Forwards SurfaceHolder callbacks to a callback held only through a weak reference, so
 * registering this wrapper with a holder does not by itself keep the real callback reachable.
 */
package surface;

import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

public class WeakSurfaceCallback implements SurfaceHolder.Callback {

    private final WeakReference callbackRef;

    public WeakSurfaceCallback(SurfaceHolder.Callback callback) {
        callbackRef = new WeakReference(callback);
    }

    public SurfaceHolder.Callback getCallback() {
        return (SurfaceHolder.Callback) callbackRef.get();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Once the callback has been collected, get returns null and the event is dropped without
        // notice; the same check guards all three events.
        SurfaceHolder.Callback callback = (SurfaceHolder.Callback) callbackRef.get();
        if (callback != null) {
            callback.surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        SurfaceHolder.Callback callback = (SurfaceHolder.Callback) callbackRef.get();
        if (callback != null) {
            callback.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        SurfaceHolder.Callback callback = (SurfaceHolder.Callback) callbackRef.get();
        if (callback != null) {
            callback.surfaceDestroyed(holder);
        }
    }
}
