// Stand-in for the host messenger's AvatarImageView: the avatar picture in a profile-like header.
package org.telegram.ui.Components;

import android.content.Context;

public class AvatarImageView extends BackupImageView {

    public AvatarImageView(Context context) {
        super(context);
    }
}
