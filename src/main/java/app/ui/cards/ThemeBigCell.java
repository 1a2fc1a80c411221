/*
 * A large card for a theme, built on the same layout pattern as the sticker card but from the
 * theme_big_cell layout. The constructor looks up the layout's views, applies theme colors and
 * fonts, and adds a preview image and a star rating view. setDialog copies the item's ThemeDetails
 * into them. The size field shows the theme's own size text, next to a size icon. Calls with no
 * item or no theme details change nothing.
 */
package app.ui.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.BackupImageView;

import app.vod.ThemeDetails;
import app.vod.VodItem;

public class ThemeBigCell extends FrameLayout {
	private CardView imageFrame;
	private BackupImageView previewView;
	private TextView nameView;
	private ImageView sizeIcon;
	private TextView sizeView;
	private ImageView downloadIcon;
	private TextView downloadView;
	private StarRatingView ratingView;
	private TextView authorView;
	private CardView rootCard;
	private VodItem entry;
	private ThemeDetails themeInfo;

	@SuppressLint("InflateParams")
	public ThemeBigCell(Context context) {
		super(context);
		
		// Inflating without a root leaves the card's params to the addView call below, which adds
		// 8dp margins.
		rootCard = (CardView) LayoutInflater.from(context).inflate(R.layout.theme_big_cell, null, false);
		addView(rootCard, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER, 8, 8, 8, 8));
		rootCard.setCardBackgroundColor(Theme.getColor("windowBackgroundWhite"));


		imageFrame = rootCard.findViewById(R.id.image_frame);
		imageFrame.setCardBackgroundColor(Theme.getColor("windowBackgroundWhite"));

		previewView = new BackupImageView(context);
		imageFrame.addView(previewView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

		nameView = rootCard.findViewById(R.id.name_text);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		nameView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText8"));
		nameView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));

		authorView = rootCard.findViewById(R.id.author_text);
		authorView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		authorView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText8"));
		authorView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));

		sizeView = rootCard.findViewById(R.id.size_text);
		sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		sizeView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText8"));
		sizeView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));

		sizeIcon = (ImageView) rootCard.findViewById(R.id.size_icon);
		// The size icon is tinted with the theme's gray icon color through a multiply filter.
		sizeIcon.setImageResource(R.drawable.size);
		sizeIcon.setColorFilter(new PorterDuffColorFilter(Theme.getColor("windowBackgroundWhiteGrayIcon"), PorterDuff.Mode.MULTIPLY));

		downloadView = rootCard.findViewById(R.id.download_text);
		downloadView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		downloadView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText8"));
		downloadView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));

		downloadIcon = rootCard.findViewById(R.id.download_icon);
		downloadIcon.setImageResource(R.drawable.download_count);
		downloadIcon.setColorFilter(new PorterDuffColorFilter(Theme.getColor("windowBackgroundWhiteGrayIcon"), PorterDuff.Mode.MULTIPLY));

		// The read-only rating view is added to the top_rating container and gets its value in
		// setDialog.
		FrameLayout ratingLayout = rootCard.findViewById(R.id.top_rating);
		ratingView = new StarRatingView(context, 0.75f);
		ratingView.setDisableRatting(true);
		ratingLayout.addView(ratingView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT));
	}

	public VodItem getVODObject() {
		return entry;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setDialog(VodItem item) {
		// An item without theme details leaves the card showing its previous theme.
		if (item == null || item.getTheme() == null) return;

		entry = item;
		themeInfo = entry.getTheme();

		previewView.setImage(themeInfo.getPreviewUrl(), null, null);
		// With aspect fit, the whole preview stays visible inside the rounded frame.
		previewView.setAspectFit(item.isAspectFit());

		// The frame radius comes from the item when it is above -1, and is 12dp otherwise.
		imageFrame.setRadius(AndroidUtilities.dp(item.getCornerRadius() > -1 ? item.getCornerRadius() : 12));
		
		nameView.setText(themeInfo.getName());

		// The author row is made visible again before it is checked, so a recycled card cannot
		// keep a hidden author.
		authorView.setVisibility(VISIBLE);
		if (!TextUtils.isEmpty(themeInfo.getAuthor()))
			authorView.setText(themeInfo.getAuthor());
		else
			authorView.setVisibility(GONE);

		// Size and download counts are shown as the strings the theme supplies.
		sizeView.setText(themeInfo.getSize());
		downloadView.setText(themeInfo.getDownloads());

		ratingView.setSelectedRating(themeInfo.getRating());

		
		// The read-back params are widened to the parent and sized to content, then applied again.
		ViewGroup.LayoutParams params = getLayoutParams();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		setLayoutParams(params);
	}
}
