// Stand-in for the host messenger's BackupImageView under its obfuscated name; a(user, avatar) shows the user's avatar.
package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.tgnet.TLRPC;

public class k7 extends BackupImageView {

    public k7(Context context) {
        super(context);
    }

    public void a(TLRPC.User user, AvatarDrawable avatarDrawable) {
        setImageDrawable(avatarDrawable);
    }
}
