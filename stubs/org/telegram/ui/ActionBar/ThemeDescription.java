// Stand-in for the host messenger's ThemeDescription: records which view part takes which theme colour.
package org.telegram.ui.ActionBar;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ThemeDescription {

    public static int FLAG_BACKGROUND = 0x00000001;
    public static int FLAG_LINKCOLOR = 0x00000002;
    public static int FLAG_TEXTCOLOR = 0x00000004;
    public static int FLAG_IMAGECOLOR = 0x00000008;
    public static int FLAG_CELLBACKGROUNDCOLOR = 0x00000010;
    public static int FLAG_BACKGROUNDFILTER = 0x00000020;
    public static int FLAG_AB_ITEMSCOLOR = 0x00000040;
    public static int FLAG_AB_TITLECOLOR = 0x00000080;
    public static int FLAG_AB_SELECTORCOLOR = 0x00000100;
    public static int FLAG_AB_AM_ITEMSCOLOR = 0x00000200;
    public static int FLAG_AB_SUBTITLECOLOR = 0x00000400;
    public static int FLAG_PROGRESSBAR = 0x00000800;
    public static int FLAG_SELECTOR = 0x00001000;
    public static int FLAG_CHECKBOX = 0x00002000;
    public static int FLAG_CHECKBOXCHECK = 0x00004000;
    public static int FLAG_LISTGLOWCOLOR = 0x00008000;
    public static int FLAG_DRAWABLESELECTEDSTATE = 0x00010000;
    public static int FLAG_USEBACKGROUNDDRAWABLE = 0x00020000;
    public static int FLAG_CHECKTAG = 0x00040000;
    public static int FLAG_SECTIONS = 0x00080000;
    public static int FLAG_AB_AM_BACKGROUND = 0x00100000;
    public static int FLAG_AB_AM_TOPBACKGROUND = 0x00200000;
    public static int FLAG_AB_AM_SELECTORCOLOR = 0x00400000;
    public static int FLAG_HINTTEXTCOLOR = 0x00800000;
    public static int FLAG_CURSORCOLOR = 0x01000000;
    public static int FLAG_FASTSCROLL = 0x02000000;
    public static int FLAG_AB_SEARCHPLACEHOLDER = 0x04000000;
    public static int FLAG_AB_SEARCH = 0x08000000;
    public static int FLAG_AB_SUBMENUITEM = 0x10000000;
    public static int FLAG_AB_SUBMENUBACKGROUND = 0x20000000;

    // Obfuscated spellings of the flags.
    public static int q = FLAG_BACKGROUND;
    public static int r = FLAG_LINKCOLOR;
    public static int s = FLAG_TEXTCOLOR;
    public static int t = FLAG_IMAGECOLOR;
    public static int u = FLAG_CELLBACKGROUNDCOLOR;
    public static int v = FLAG_BACKGROUNDFILTER;
    public static int w = FLAG_AB_ITEMSCOLOR;
    public static int x = FLAG_AB_TITLECOLOR;
    public static int y = FLAG_AB_SELECTORCOLOR;
    public static int z = FLAG_AB_AM_ITEMSCOLOR;
    public static int B = FLAG_PROGRESSBAR;
    public static int C = FLAG_SELECTOR;
    public static int F = FLAG_LISTGLOWCOLOR;
    public static int G = FLAG_DRAWABLESELECTEDSTATE;
    public static int I = FLAG_CHECKTAG;
    public static int K = FLAG_AB_AM_BACKGROUND;
    public static int L = FLAG_AB_AM_TOPBACKGROUND;
    public static int M = FLAG_AB_AM_SELECTORCOLOR;
    public static int N = FLAG_HINTTEXTCOLOR;
    public static int U = FLAG_AB_SUBMENUITEM;
    public static int V = FLAG_AB_SUBMENUBACKGROUND;
    // More letters (special contacts, music library).
    public static int D = FLAG_CHECKBOX;
    public static int E = FLAG_CHECKBOXCHECK;
    public static int H = FLAG_USEBACKGROUNDDRAWABLE;
    public static int P = FLAG_AB_SUBTITLECOLOR;

    public interface ThemeDescriptionDelegate {
        void didSetColor();

        default void onAnimationProgress(float progress) {
        }
    }

    private final View viewToInvalidate;
    private final int changeFlags;
    private final Class[] listClasses;
    private final String[] listClassesFieldName;
    private final String currentKey;
    private final ThemeDescriptionDelegate delegate;

    public ThemeDescription(View view, int flags, Class[] classes, Paint paint, Drawable[] drawables, ThemeDescriptionDelegate themeDescriptionDelegate, String key) {
        this(view, flags, classes, null, paint == null ? null : new Paint[]{paint}, drawables, themeDescriptionDelegate, key);
    }

    /**
     * Only the view, flags, classes, field names, delegate and key are kept in this stub; the
     * paints and drawables passed in are dropped, unlike the messenger's ThemeDescription, which
     * keeps them so that a theme change can recolour them.
     */
    public ThemeDescription(View view, int flags, Class[] classes, String[] classesFields, Paint[] paint, Drawable[] drawables, ThemeDescriptionDelegate themeDescriptionDelegate, String key) {
        viewToInvalidate = view;
        changeFlags = flags;
        listClasses = classes;
        listClassesFieldName = classesFields;
        delegate = themeDescriptionDelegate;
        currentKey = key;
    }

    // The second spelling: int colour keys, and p the screen's resources provider (flag letters above).
    public Theme.ResourcesProvider p;

    public ThemeDescription(View view, int flags, Class[] classes, Paint paint, Drawable[] drawables, ThemeDescriptionDelegate themeDescriptionDelegate, int key) {
        this(view, flags, classes, paint, drawables, themeDescriptionDelegate, Theme.getKeyName(key));
    }

    public ThemeDescription(View view, int flags, Class[] classes, String[] classesFields, Paint[] paint, Drawable[] drawables, ThemeDescriptionDelegate themeDescriptionDelegate, int key) {
        this(view, flags, classes, classesFields, paint, drawables, themeDescriptionDelegate, Theme.getKeyName(key));
    }
}
