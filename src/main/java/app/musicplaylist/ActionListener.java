/*
 * Relays a theme color change to a PlaylistChatFragment: didSetColor passes the stored fragment
 * and index to the fragment's static onThemeColorSet, while animation progress keeps the
 * interface's default behaviour.
 */
package app.musicplaylist;

import org.telegram.ui.ActionBar.ThemeDescription;

public final class ActionListener implements ThemeDescription.ThemeDescriptionDelegate {

    public final PlaylistChatFragment fragment;

    public final int index;

    public ActionListener(PlaylistChatFragment playlistChatFragment, int i) {
        this.fragment = playlistChatFragment;
        this.index = i;
    }

    @Override
    public void onAnimationProgress(float v) {
        ThemeDescription.ThemeDescriptionDelegate.super.onAnimationProgress(v);
    }

    @Override
    public final void didSetColor() {
        PlaylistChatFragment.onThemeColorSet(this.fragment, this.index);
    }
}
