/*
 * Checks whether an eight-value corner radii array holds the same radius in every entry; a null
 * array or any other length gives false.
 */
package app.photo;

public abstract class RoundRectUtils {

    public static boolean isUniformRadii(float[] arr) {
        if (arr == null || arr.length != 8) {
            return false;
        }
        final float r = arr[0];
        return (r == arr[1]) && (r == arr[2]) && (r == arr[3]) &&
                (r == arr[4]) && (r == arr[5]) && (r == arr[6]) && (r == arr[7]);
    }

}
