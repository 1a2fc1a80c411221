/*
 * Finishes the overlay fade started in ChildFadeInListener: when the fade-out ends it resets the
 * overlay's alpha to 1, lets the layout manager manage the view again, and detaches it from the
 * list.
 */
package app.musicplaylist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FadeOutEndListener extends AnimatorListenerAdapter {
    final androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager;

    final ChildFadeInListener listener;

    FadeOutEndListener(ChildFadeInListener fadeInListener, androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager2) {
        this.listener = fadeInListener;
        this.layoutManager = layoutManager2;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.listener.overlayView.setAlpha(1.0f);
        this.layoutManager.stopIgnoringView(this.listener.overlayView);
        this.listener.listView.removeView(this.listener.overlayView);
    }
}
