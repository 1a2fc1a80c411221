/*
 * A large card for a sticker pack. The constructor inflates the sticker_big_cell layout and finds
 * the image frame, the name, author, count and download views and their icons, and the rating
 * container. It styles each with theme colors and adds a preview image and a star rating view.
 * setDialog fills these from the item's StickerPack and makes the cell full width and content
 * high. The cell needs layout params before setDialog runs, because setDialog edits the ones it
 * reads back.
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
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.BackupImageView;

import app.vod.StickerPack;
import app.vod.VodItem;

public class StickerBigCell extends FrameLayout {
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
	private StickerPack stickerSet;

	@SuppressLint("InflateParams")
	public StickerBigCell(Context context) {
		super(context);
		
		// The card is inflated without a parent and gets its layout params from the addView call
		// instead, with 8dp margins all round.
		rootCard = (CardView) LayoutInflater.from(context).inflate(R.layout.sticker_big_cell, null, false);
		addView(rootCard, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER, 8, 8, 8, 8));
		rootCard.setCardBackgroundColor(Theme.getColor("windowBackgroundWhite"));


		imageFrame = rootCard.findViewById(R.id.image_frame);
		imageFrame.setCardBackgroundColor(Theme.getColor("windowBackgroundWhite"));

		previewView = new BackupImageView(context);
		// The preview spans the frame's width, and its height follows the loaded image.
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
		// The count icon uses a sticker glyph tinted gray by a multiply filter.
		sizeIcon.setImageResource(R.drawable.sticker);
		sizeIcon.setColorFilter(new PorterDuffColorFilter(Theme.getColor("windowBackgroundWhiteGrayIcon"), PorterDuff.Mode.MULTIPLY));

		downloadView = rootCard.findViewById(R.id.download_text);
		downloadView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		downloadView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText8"));
		downloadView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));

		downloadIcon = rootCard.findViewById(R.id.download_icon);
		downloadIcon.setImageResource(R.drawable.download_count);
		downloadIcon.setColorFilter(new PorterDuffColorFilter(Theme.getColor("windowBackgroundWhiteGrayIcon"), PorterDuff.Mode.MULTIPLY));

		// The rating view goes into the layout's top_rating container, fills its height, and takes
		// its value in setDialog.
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
		// A null item, or an item with no sticker pack, leaves the card showing its previous
		// content.
		if (item == null || item.getSticker() == null) return;

		entry = item;
		stickerSet = entry.getSticker();

		previewView.setImage(stickerSet.getPreviewUrl(), null, null);
		previewView.setAspectFit(item.isAspectFit());

		// A corner radius of -1 or below means unset and gives 12dp.
		imageFrame.setRadius(AndroidUtilities.dp(item.getCornerRadius() > -1 ? item.getCornerRadius() : 12));
		
		nameView.setText(stickerSet.getName());

		// Visibility is reset first, so a recycled card whose last pack had no author shows the
		// author again.
		authorView.setVisibility(VISIBLE);
		if (!TextUtils.isEmpty(stickerSet.getAuthor()))
			authorView.setText(stickerSet.getAuthor());
		else
			authorView.setVisibility(GONE);

		// The sticker count is shown through the "Stickers" plural string, so the wording follows
		// the number.
		sizeView.setText(LocaleController.formatPluralString("Stickers", stickerSet.getStickerCount()));
		downloadView.setText(stickerSet.getDownloads());

		ratingView.setSelectedRating(stickerSet.getRating());

		
		// The cell spans its parent's width and wraps the card's height, whatever size it had
		// before.
		ViewGroup.LayoutParams params = getLayoutParams();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		setLayoutParams(params);
	}
}
