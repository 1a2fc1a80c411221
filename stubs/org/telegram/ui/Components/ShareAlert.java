// Stand-in for the host messenger's ShareAlert: a sheet that offers a link to copy or to send to another app.
package org.telegram.ui.Components;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;

public class ShareAlert extends BottomSheet {
    private final String shareText;
    private final String copyLink;
    private long sharedItemId;
    private boolean sharedTheme;

    /**
     * messages, channel and fullScreen are ignored; this sheet offers only copying and a system
     * share chooser, whereas the host's sheet also lists chats to send the link to.
     */
    public ShareAlert(Context context, ArrayList<Object> messages, String text, boolean channel, String copyLink, boolean fullScreen) {
        super(context, true);
        this.shareText = text;
        this.copyLink = copyLink;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView linkView = row(context, text, "windowBackgroundWhiteBlackText");
        layout.addView(linkView);
        TextView copyView = row(context, "Copy link", "windowBackgroundWhiteBlueText");
        copyView.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("label", copyLink));
            dismiss();
        });
        layout.addView(copyView);
        TextView sendView = row(context, "Send", "windowBackgroundWhiteBlueText");
        sendView.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            dismiss();
        });
        layout.addView(sendView);
        setCustomView(layout);
    }

    private static TextView row(Context context, String text, String colorKey) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        view.setTextColor(Theme.getColor(colorKey));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setMinHeight(AndroidUtilities.dp(48));
        view.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
        return view;
    }

    // The catalogue item (theme or sticker pack) that the shared link belongs to.
    public void r3(long itemId, boolean theme) {
        sharedItemId = itemId;
        sharedTheme = theme;
    }
}
