// Stand-in for the host messenger's AvatarDrawable under its other obfuscated name: k is the colour of an id.
package org.telegram.ui.Components;

import org.telegram.ui.ActionBar.Theme;

public class H8_2 extends y6 {
    public static int k(long id, Theme.ResourcesProvider resourcesProvider) {
        return getColorForId(id);
    }
}
