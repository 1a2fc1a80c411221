/*
 * Forwards theme color changes to the owning DialogSelectActivity: once a theme description
 * reports a new color, its static handleTransitionEnd runs with that owner, and animation progress
 * keeps the interface default.
 */
package app.special.ui;

import org.telegram.ui.ActionBar.ThemeDescription;

public final class FragmentListener implements ThemeDescription.ThemeDescriptionDelegate {
    public final DialogSelectActivity owner;

    public FragmentListener(DialogSelectActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationProgress(float progress) {
        ThemeDescription.ThemeDescriptionDelegate.super.onAnimationProgress(progress);
    }

    @Override
    public final void didSetColor() {
        DialogSelectActivity.handleTransitionEnd(owner);
    }
}
