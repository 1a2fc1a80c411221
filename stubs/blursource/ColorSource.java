// Stands in for the host's (unidentified) blur colour source: holds the colour behind the blurred bar.
package blursource;

public class ColorSource {
    private int color;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
