// Stand-in for the host's width/height pair in pixels.
package org.telegram.ui.Components;

public class ViewSize {
    public int width;
    public int height;

    public ViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
