/*
 * A section header with a title on one side and an optional "see more" link on the other.
 * alignRight swaps the two sides and picks which arrow follows the link. bind sets the height to 0
 * when the item has neither a subset nor a title. Otherwise it colors the title and shows the link
 * only when a subset exists, using the group's own text when it has one.
 */
package app.ui.cards;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

import app.vod.VodItem;

public class ShowMoreHeaderView extends FrameLayout {

    private TextView titleView;
    private TextView seeMoreView;
    private VodItem entry;
    private boolean alignRight;

    public ShowMoreHeaderView(Context context, boolean alignRight) {
        super(context);
        this.alignRight = alignRight;
        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        // Both text views span the full width at 38dp high and overlap. Their opposite gravities
        // keep the title and the link apart.
        titleView.setGravity((alignRight ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
        addView(titleView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 38, (alignRight ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, 17, 5, 17, 0));

        seeMoreView = new TextView(getContext());
        seeMoreView.setText("see more");
        seeMoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        seeMoreView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        seeMoreView.setGravity((alignRight ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
        // The 5px of padding sits on the link's outer edge and is in raw pixels, not dp.
        seeMoreView.setPadding(alignRight ? 5 : 0, 0, alignRight ? 0 : 5, 0);
        addView(seeMoreView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 38, (alignRight ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP, 17, 5, 17, 0));
    }

    public void bind(VodItem item, long insets) {
        this.entry = item;

        ViewGroup.LayoutParams params = getLayoutParams();
        // A header that has a subset but no title still shows, with only the link visible.
        if (!item.hasSubset() && (item.getTitle() == null || item.getTitle().length() < 1)) {
            params.height = 0;
            return;
        } else
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        titleView.setText(item.getTitle());
        // A text color of -1 or below means unset and falls back to the theme's blue header color.
        titleView.setTextColor(item.getTextColor() > -1 ? (int) item.getTextColor() : Theme.getColor("windowBackgroundWhiteBlueHeader"));

        if (!item.hasSubset())
            seeMoreView.setVisibility(GONE);
        else {
            seeMoreView.setVisibility(VISIBLE);
            seeMoreView.setTextColor(Theme.getColor("windowBackgroundWhiteBlueHeader"));
            // With no group text, the link keeps whatever text it last had, at first "see more".
            if (item.getGroup().getMoreText() != null)
                seeMoreView.setText(item.getGroup().getMoreText());
            // In a right-aligned header the link sits at the left, so its arrow points left and is
            // drawn before the text.
            if (alignRight) {
                // mutate gives this view its own drawable state, so the color filter does not tint
                // other users of the same resource.
                Drawable leftDrawable = getContext().getResources().getDrawable(R.drawable.left_arrow).mutate();
                leftDrawable.setColorFilter(new PorterDuffColorFilter(Theme.getColor("windowBackgroundWhiteBlueHeader"), PorterDuff.Mode.MULTIPLY));
                seeMoreView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            } else {
                Drawable rightDrawable = getContext().getResources().getDrawable(R.drawable.right_arrow).mutate();
                rightDrawable.setColorFilter(new PorterDuffColorFilter(Theme.getColor("windowBackgroundWhiteBlueHeader"), PorterDuff.Mode.MULTIPLY));
                seeMoreView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            }
            seeMoreView.setCompoundDrawablePadding(AndroidUtilities.dp(4));
        }
    }

    public TextView getTextView() {
        return titleView;
    }

    public VodItem getVODObject() {
        return this.entry;
    }

    /**
     * Changes only the title text and leaves the bound item and the link as they were.
     */
    public void setText(String text) {
        titleView.setText(text);
    }
}
