// Stand-in for the host messenger's AvatarDrawable under its obfuscated name: setInfo s (user), q (chat), n (id, names); l avatar type.
package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;

public class y6 extends AvatarDrawable {

    public void s(TLRPC.User user) {
        setInfo(user);
    }

    public void q(TLRPC.Chat chat) {
        setInfo(chat);
    }

    public void n(long id, String firstName, String lastName) {
        setInfo(id, firstName, lastName);
    }

    public void l(int type) {
        setAvatarType(type);
    }

    public static int g(long id, Theme.ResourcesProvider resourcesProvider) {
        return getColorForId(id);
    }

    public static int c(int id) {
        return getColorForId(id);
    }
}
