/*
 * Runs a one-shot entrance animation on a RecyclerListView just before its next frame: list items
 * fade from transparent to opaque with staggered delays, and an optional overlay view is briefly
 * attached and faded out. FadeOutEndListener reads this object's listView and overlayView to
 * detach the overlay once that fade ends.
 */
package app.musicplaylist;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.ui.Components.RecyclerListView;

class ChildFadeInListener implements ViewTreeObserver.OnPreDrawListener {
    final RecyclerListView listView;

    final View overlayView;

    ChildFadeInListener(PlaylistChatFragment fragment, RecyclerListView recyclerListView, int position, View view) {
        this.listView = recyclerListView;
        this.position = position;
        this.overlayView = view;
    }

    final int position;

    // Fades in the children from the given position on and fades out the overlay view
    @Override
    public boolean onPreDraw() {
        // Unregistering first makes the animation run for a single frame only, not on every
        // redraw.
        this.listView.getViewTreeObserver().removeOnPreDrawListener(this);
        int childCount = this.listView.getChildCount();
        AnimatorSet animatorSet = new AnimatorSet();
        for (int i = 0; i < childCount; i++) {
            View childAt = this.listView.getChildAt(i);
            // The threshold is position - 1, so the item just before the given position fades in
            // too.
            if (this.listView.getChildAdapterPosition(childAt) >= this.position - 1) {
                childAt.setAlpha(0.0f);
                // The delay in ms is the child's top as a percentage of the list height, clamped
                // to 0..100; e.g. top 250 in a 1000 px list gives 25 ms, and a negative top gives
                // 0.
                int min = (int) ((((float) Math.min(this.listView.getMeasuredHeight(), Math.max(0, childAt.getTop()))) / ((float) this.listView.getMeasuredHeight())) * 100.0f);
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(childAt, View.ALPHA, new float[]{0.0f, 1.0f});
                ofFloat.setStartDelay((long) min);
                ofFloat.setDuration(200);
                animatorSet.playTogether(new Animator[]{ofFloat});
            }
            View view = this.overlayView;
            // The parent check means the overlay is attached at most once even though this sits
            // inside the child loop; with no children it is never attached.
            if (view != null && view.getParent() == null) {
                this.listView.addView(this.overlayView);
                RecyclerView.LayoutManager layoutManager = this.listView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.ignoreView(this.overlayView);
                    View view2 = this.overlayView;
                    ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view2, View.ALPHA, new float[]{view2.getAlpha(), 0.0f});
                    ofFloat2.addListener(new FadeOutEndListener(this, layoutManager));
                    ofFloat2.start();
                }
            }
        }
        animatorSet.start();
        return true;
    }
}
