// Stand-in for the host messenger's AvatarCell: a row with an avatar and a name.
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.LayoutHelper;

public class AvatarCell extends FrameLayout {

    private final BackupImageView avatarImageView;
    private final TextView nameTextView;

    public AvatarCell(Context context, int padding) {
        super(context);
        avatarImageView = new BackupImageView(context);
        addView(avatarImageView, LayoutHelper.createFrame(46, 46, Gravity.LEFT | Gravity.CENTER_VERTICAL, padding, 6, 0, 6));
        nameTextView = new TextView(context);
        nameTextView.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        addView(nameTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, padding + 58, 0, 16, 0));
    }

    public void setText(CharSequence text) {
        nameTextView.setText(text);
    }
}
