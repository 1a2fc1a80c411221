/*
 * Lays out a catalogue item as a card holding its image, with a two-line title below, sized per
 * item when bound. The constructor only creates the views. bind edits getLayoutParams() in place,
 * so it must run once the cell has layout params from its parent; it then sets the card's size,
 * corner radius, colours and text size from the item. columns tells bind whether the cell sits in
 * a horizontal row (0) or in a grid with that many columns.
 */
package app.ui.cards;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.LayoutHelper;

import app.vod.VodItem;

/**
 * Poster tile of a catalogue item: its image with the title under it. Sizes follow the item
 * (width and height in dp, 54 when unset, -1 width fills the column), as in NativeAdCellView.
 */
public class VodCell extends FrameLayout {
    private final CardView cardView;
    private final BackupImageView imageView;
    private final TextView titleView;
    private VodItem entry;

    public VodCell(Context context) {
        super(context);
        cardView = new CardView(context);
        cardView.setCardElevation(0);
        addView(cardView);
        imageView = new BackupImageView(context);
        cardView.addView(imageView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleView.setMaxLines(2);
        titleView.setLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER | Gravity.TOP);
        titleView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        addView(titleView);
    }

    public void bind(VodItem item, int columns) {
        entry = item;
        // An item height or width of zero falls back to 54dp.
        int height = item.getHeight() != 0 ? item.getHeight() : 54;
        int width = item.getWidth() != 0 ? item.getWidth() : 54;
        int pad = AndroidUtilities.dp(4);
        ViewGroup.LayoutParams params = getLayoutParams();
        // A width of -1 means fill the space: the screen width, or one column of it, minus four
        // pads, converted back to dp. For example, 1080px at density 3 with 3 columns and a 12px
        // pad gives (360 - 48) / 3 = 104dp.
        if (width == -1) {
            int space = columns == 0 ? AndroidUtilities.displaySize.x : AndroidUtilities.displaySize.x / columns;
            width = (int) ((space - pad * 4) / AndroidUtilities.density);
        }
        // In a row (columns 0) only the cell width is fixed, at the card width plus the padding on
        // both sides. In a grid only the height is set: the image height plus 40dp for the title.
        if (columns == 0) {
            params.width = pad * 2 + AndroidUtilities.dp(width);
        } else {
            params.height = AndroidUtilities.dp(height + 40);
        }
        setLayoutParams(params);
        setPadding(pad, pad, pad, pad);
        // Aspect-fit images get square corners. Otherwise a corner radius of -1 or less falls back
        // to half the height, so a 54 by 54 card gets 27dp and turns into a circle.
        cardView.setRadius(item.isAspectFit() ? 0 : AndroidUtilities.dp(item.getCornerRadius() > -1 ? item.getCornerRadius() : height / 2));
        // The item's colour is a long, and the cast keeps only its low 32 bits for
        // setCardBackgroundColor.
        cardView.setCardBackgroundColor((int) item.getColor());
        cardView.setLayoutParams(LayoutHelper.createFrame(width, height, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        imageView.setAspectFit(item.isAspectFit());
        imageView.setImage(item.getImage(), null, null);
        titleView.setText(item.getTitle());
        // A text colour of -1 or less means none was set, so the theme's chats_name colour is
        // used.
        titleView.setTextColor(item.getTextColor() > -1 ? (int) item.getTextColor() : Theme.getColor("chats_name"));
        // Only a positive size from the item is applied.
        if (item.getTextSize() > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.getTextSize());
        }
        // The title starts 4dp below the card's bottom edge, because both views are top-aligned in
        // the cell.
        titleView.setLayoutParams(LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP, 0, height + 4, 0, 0));
    }

    public VodItem getVODObject() {
        return entry;
    }
}
