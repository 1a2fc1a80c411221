/*
 * Callback interface through which a view's attach, detach, recycle and selection events are
 * reported.
 */
package n4;

import android.view.View;

public interface ViewListener {
    void onViewAttached(View v);

    void onViewDetached(View v);

    void onViewRecycled(View v);

    void onViewSelected(View v);
}
