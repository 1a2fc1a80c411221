// Stand-in for the host messenger's StickersAlert: a sheet naming the sticker set that a link points at.
package org.telegram.ui.Components;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;

public class StickersAlert extends BottomSheet {

    /**
     * Only the set's short name is shown and the other arguments are ignored, whereas the host's
     * sheet shows the set's stickers.
     */
    public StickersAlert(Context context, BaseFragment parentFragment, TLRPC.InputStickerSet set, Object stickerSetData, Object delegate, Object resourcesProvider, Object catalogueItem) {
        super(context, false);
        TextView nameView = new TextView(context);
        nameView.setText(set.getShortName());
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        nameView.setTextColor(Theme.getColor("dialogTextBlack"));
        nameView.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16));
        setCustomView(nameView);
    }
}
