/*
 * Returns a new, unconfigured HardwareRenderer on each call.
 */
package app.renderer;

import android.graphics.HardwareRenderer;

public abstract class HardwareRendererFactory {
    public static HardwareRenderer createRenderer() {
        return new HardwareRenderer();
    }
}
