/*
 * Holds fixed integer view IDs as compile-time constants for lookup elsewhere.
 */
package o0;

public final class ViewIds {
    public static final int ACTION_VIEW_ID = 2131296505;
    public static final int CONTENT_VIEW_ID = 2131296717;
    public static final int TITLE_VIEW_ID = 2131296791;
}
