package surface;

import android.view.SurfaceHolder;
import android.view.View;

/**
 * Interface that defines a container for a surface.
 */
public interface SurfaceContainer {

    SurfaceHolder getHolder();

    View getView();

    void setVisibility(int visibility);

    void setSurfaceSize(int width, int height);

    void setSurfaceListener(SurfaceRenderer surfaceRenderer);

    /**
     * Declares no members; setSurfaceListener takes a SurfaceRenderer instead of this type.
     */
    interface SurfaceListener {
    }
}
