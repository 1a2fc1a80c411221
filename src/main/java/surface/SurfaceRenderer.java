package surface;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

/**
 * Receives surface events from a {@link SurfaceTexture} or a {@link SurfaceHolder}.
 */
public interface SurfaceRenderer {

    // TextureView related methods
    void onSurfaceAvailable(SurfaceTexture surface);

    void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height);

    /**
     * Only the texture path reports a result on destruction; onSurfaceHolderDestroyed returns
     * nothing.
     */
    boolean onSurfaceTextureDestroyed(SurfaceTexture surface);

    // SurfaceView related methods
    void onSurfaceHolderAvailable(SurfaceHolder surfaceHolder);

    /**
     * Unlike the texture variant, this also carries the surface format.
     */
    void onSurfaceHolderChanged(SurfaceHolder surfaceHolder, int format, int width, int height);

    void onSurfaceHolderDestroyed(SurfaceHolder surfaceHolder);


}
