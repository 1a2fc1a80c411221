// Stand-in for the host messenger's FragmentContextView: the bar of the playing music under the action bar.
package org.telegram.ui.Components;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

public class FragmentContextView extends FrameLayout {

    private final TextView titleTextView;
    private boolean drawOverlay;

    public FragmentContextView(Context context, BaseFragment fragment, boolean isLocation) {
        super(context);
        setBackgroundColor(Theme.getColor("inappPlayerBackground"));
        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT, 16, 0, 16, 0));
        setVisibility(GONE);
    }

    // Shows the playing music's title, or hides the bar when nothing plays.
    public void update() {
        MessageObject playing = MediaController.getInstance().getPlayingMessageObject();
        setVisibility(playing != null ? VISIBLE : GONE);
        if (playing != null) {
            titleTextView.setText(playing.isMusic() ? playing.getMusicTitle() : String.valueOf(playing.messageText));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        update();
    }

    // Whether the bar is drawn over the page (h0): while it shows.
    public boolean h0() {
        return getVisibility() == VISIBLE;
    }

    public void setDrawOverlay(boolean value) {
        drawOverlay = value;
    }
}
