/*
 * A rounded, elevated preview image whose width follows its height. A FrameLayout inside a
 * ConstraintLayout gets its width from a dimension ratio set by bindPreview. The FrameLayout wraps
 * a CardView that holds the image. bindPreview loads the URL with a placeholder, sets the ratio,
 * and lets the cell wrap the derived width at full height.
 */
package app.ui.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.BackupImageView;

public class ThemePreviewCell extends ConstraintLayout {

    private BackupImageView previewView;
    private FrameLayout containerView;
    private CardView cardView;

    public ThemePreviewCell(Context context) {
        super(context);

        containerView = new FrameLayout(context);
        // A width of 0, which ConstraintLayout treats as match constraint, together with full
        // height lets the dimension ratio compute the width from the height.
        addView(containerView, LayoutHelper.createLinear(0, -1));

        cardView = new CardView(context);
        cardView.setRadius(AndroidUtilities.dp(12));
        // View elevation is only set from API 21, where setElevation exists.
        if (Build.VERSION.SDK_INT >= 21)
            cardView.setElevation(AndroidUtilities.dp(2));
        cardView.setCardBackgroundColor(Theme.getColor("windowBackgroundWhite"));
        containerView.addView(cardView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.CENTER, 8, 8, 8, 8));

        previewView = new BackupImageView(context);
        cardView.addView(previewView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void bindPreview(String url, float ratio) {
        // The placeholder drawable shows until the image at the URL has loaded.
        previewView.setImage(url, null, getResources().getDrawable(R.drawable.theme_placeholder));

        ConstraintLayout.LayoutParams containerParams = (ConstraintLayout.LayoutParams) containerView.getLayoutParams();
        // A ratio of 0 falls back to 0.6, read as width over height, so a 300px tall container
        // becomes 180px wide.
        containerParams.dimensionRatio = String.valueOf(ratio == 0 ? 0.6 : ratio);
        containerView.setLayoutParams(containerParams);

        ViewGroup.LayoutParams params = getLayoutParams();
        // The cell wraps the container's derived width and fills the height it is given.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
