/*
 * Shows a catalogue item as a fixed 100 by 130 dp rounded card, with its preview image and a
 * one-line name beneath. bind picks what to show from the item in priority order: its theme, then
 * its sticker, then the item's own image and title. The bound item is kept so callers can get it
 * back from the cell through getVODObject.
 */
package app.ui.cards;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.LayoutHelper;

import app.vod.VodItem;

/**
 * Small tile of a theme or sticker pack in a horizontal row: its preview with the name under it.
 */
public class StickerCell extends FrameLayout {
    private final CardView cardView;
    private final BackupImageView imageView;
    private final TextView nameView;
    private VodItem entry;

    public StickerCell(Context context) {
        super(context);
        // 4dp of padding on every side keeps neighbouring tiles apart.
        setPadding(AndroidUtilities.dp(4), AndroidUtilities.dp(4), AndroidUtilities.dp(4), AndroidUtilities.dp(4));
        cardView = new CardView(context);
        cardView.setCardElevation(0);
        cardView.setRadius(AndroidUtilities.dp(8));
        cardView.setCardBackgroundColor(Theme.getColor("windowBackgroundWhite"));
        addView(cardView, LayoutHelper.createFrame(100, 130, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        imageView = new BackupImageView(context);
        cardView.addView(imageView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setGravity(Gravity.CENTER);
        nameView.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        // The name starts 134dp from the top, which is the 130dp card plus a 4dp gap. The -2
        // height is LayoutHelper's wrap-content value, so the single line sizes itself.
        addView(nameView, LayoutHelper.createFrame(100, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 134, 0, 0));
    }

    public void bind(VodItem item) {
        entry = item;
        // A non-null theme wins over the sticker, and the item's own fields are used only when
        // both are absent. The image and name therefore always come from the same source.
        boolean theme = item.getTheme() != null;
        imageView.setImage(theme ? item.getTheme().getPreviewUrl() : item.getSticker() != null ? item.getSticker().getPreviewUrl() : item.getImage(), null, null);
        nameView.setText(theme ? item.getTheme().getName() : item.getSticker() != null ? item.getSticker().getName() : item.getTitle());
    }

    public VodItem getVODObject() {
        return entry;
    }
}
