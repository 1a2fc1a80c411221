package app.musicplaylist;

import org.telegram.ui.ActionBar.e3_2;
import org.telegram.ui.ActionBar.ThemeDescription;

/**
 * Theme callback that forwards to PlaylistChatFragment.onThemeColorSet with the index given at
 * construction.
 */
public final class ActionListener implements ThemeDescription.a_2 {

    public final PlaylistChatFragment fragment;

    public final int index;

    public ActionListener(PlaylistChatFragment playlistChatFragment, int i) {
        this.fragment = playlistChatFragment;
        this.index = i;
    }

    @Override
    public void a(float v) {
        e3_2.a(this, v);
    }

    @Override
    public final void b() {
        PlaylistChatFragment.onThemeColorSet(this.fragment, this.index);
    }
}
