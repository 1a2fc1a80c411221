/*
 * Shows one theme from the given VodItem: a horizontal strip of preview images, text rows for
 * name, author, size and downloads, a read-only star rating and an apply button. createView builds
 * the whole tree inside a ScrollView. It must run before applyTheme, because it sets the button
 * field and the button's click handler is applyTheme's only caller. Applying reports the theme to
 * VodRequestManager as applied, with the Theme ordinal as the item type. On success the button is
 * dimmed and disabled and the theme link is opened; on error a short toast appears.
 */
package ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

import app.api.VodRequestManager;
import app.ui.cards.StarRatingView;
import app.ui.cards.ThemePreviewCell;
import app.vod.ThemeDetails;
import app.vod.VodItem;
import browser.LinkOpener;
import types.ContentType;
import types.SortOrder;

/**
 * A theme of the catalogue: its previews, name, author, size, downloads and rating, and an apply
 * button that marks it applied on the server and opens its /addtheme/ link.
 */
public class VodThemeFragment extends BaseFragment {
    /**
     * Source of every value shown and sent; applyTheme reads its theme again at click time.
     */
    private final VodItem item;
    /**
     * Set in createView and changed in the apply callback; it is null until the view is created.
     */
    private TextView applyButton;

    public VodThemeFragment(VodItem item) {
        super(null);
        this.item = item;
    }

    @Override
    public View createView(Context context) {
        ThemeDetails theme = item.getTheme();
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(theme.getName());
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Only id -1, the back button, is handled, and it closes the fragment; no menu
                // items are added here.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(layout);
        fragmentView = scrollView;

        // Uses the theme's preview list when it has entries. Otherwise a new list is built, so the
        // add below never touches the theme's own list. For example, a null or empty list gives a
        // strip of exactly one cell holding the preview URL, whatever that value is.
        List<String> previews = theme.getPreviewImages() != null && !theme.getPreviewImages().isEmpty() ? theme.getPreviewImages() : new ArrayList<>();
        if (previews.isEmpty()) {
            previews.add(theme.getPreviewUrl());
        }
        RecyclerListView previewList = new RecyclerListView(context);
        previewList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter runs over the fixed previews list and binds each cell with one image and the
        // theme's single aspect ratio, so all previews share that ratio.
        previewList.setAdapter(new RecyclerListView.SelectionAdapter() {
            @Override
            public boolean isEnabled(RecyclerView.ViewHolder holder) {
                // No cell is selectable, so taps on previews do nothing.
                return false;
            }

            @Override
            public int getItemCount() {
                return previews.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ThemePreviewCell cell = new ThemePreviewCell(context);
                // Each cell's width is left to the cell itself, while its height fills the strip.
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerListView.Holder(cell);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((ThemePreviewCell) holder.itemView).bindPreview(previews.get(position), theme.getAspectRatio());
            }
        });
        // The strip is 320 dp tall with an 8 dp top margin.
        layout.addView(previewList, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 320, 0, 8, 0, 0));

        addText(layout, theme.getName(), 20, "windowBackgroundWhiteBlackText");
        addText(layout, theme.getAuthor(), 16, "windowBackgroundWhiteGrayText2");
        // Size and downloads share one row, joined by a spaced middle dot; for example, a size of
        // 12 MB and 340 downloads read "12 MB  ·  340".
        addText(layout, theme.getSize() + "  ·  " + theme.getDownloads(), 14, "windowBackgroundWhiteGrayText2");
        // The rating view is display-only: input is disabled and the theme's rating is preset.
        StarRatingView ratingView = new StarRatingView(context, 1f);
        ratingView.setDisableRatting(true);
        ratingView.setSelectedRating(theme.getRating());
        layout.addView(ratingView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, 16, 8, 16, 0));

        applyButton = new TextView(context);
        applyButton.setText(LocaleController.getString("ApplyTheme", R.string.ApplyTheme));
        applyButton.setGravity(Gravity.CENTER);
        applyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        applyButton.setTextColor(Theme.getColor("chats_actionIcon"));
        applyButton.setBackgroundDrawable(Theme.createSimpleSelectorRoundRectDrawable(AndroidUtilities.dp(4), Theme.getColor("chats_actionBackground"), Theme.getColor("chats_actionPressedBackground")));
        // Each tap sends a new request until a success disables the button.
        applyButton.setOnClickListener(v -> applyTheme());
        layout.addView(applyButton, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 42, 16, 24, 16, 16));
        return fragmentView;
    }

    /**
     * Adds one text row with 16 dp side margins and 8 dp above it. A null or empty text is still
     * added, but hidden with GONE so it takes no space.
     */
    private void addText(LinearLayout layout, String text, int size, String colorKey) {
        TextView view = new TextView(layout.getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        view.setTextColor(Theme.getColor(colorKey));
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        layout.addView(view, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 16, 8, 16, 0));
    }

    private void applyTheme() {
        ThemeDetails theme = item.getTheme();
        // The arguments SortOrder.Applied and 1 mark one apply. By the enum's order, the Theme
        // ordinal is 6, and that is the item type sent.
        VodRequestManager.getInstance().updateVodOrder(currentAccount, theme.getId(), ContentType.Theme.ordinal(), SortOrder.Applied, 1, new VodRequestManager.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Disabling the button and dimming it to half opacity stops a second apply from
                // this screen.
                applyButton.setEnabled(false);
                applyButton.setAlpha(0.5f);
                // The activity can be gone by the time the response arrives. In that case the link
                // is not opened, although the server has already been told of the apply.
                if (getParentActivity() != null) {
                    LinkOpener.openLink(getParentActivity(), theme.getLink());
                }
            }

            @Override
            public void onError(int code) {
                // The application context lets the toast show without a live activity. The button
                // stays enabled for another try.
                Toast.makeText(ApplicationLoader.applicationContext, LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
