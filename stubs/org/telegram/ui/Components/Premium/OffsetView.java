// Stand-in for the host messenger's premium pager page that follows the pager's scroll offset.
package org.telegram.ui.Components.Premium;

public interface OffsetView {
    /** The page's distance from the centre in pixels: negative to the left, positive to the right. */
    void setOffset(float offset);
}
