/*
 * Shows the font picker screen and applies the user's choice. y1 fetches the font list and the
 * current font from FontManager. n0 builds the action bar and a RecyclerListView whose FontAdapter
 * shows one FontPreviewView per font plus a footer row. A tap maps the row position to a font in
 * that list, and selectFont saves the font's id in AppSettings and then refreshes this list and
 * the rest of the UI.
 */
package app.fonts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import evvator.Vidofilm.Models.FontItem;

import java.util.List;

import n2.AppSettings;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.d4_2;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.jc;

public class FontSettingsFragment extends BaseFragment {

    /**
     * Decides which row is highlighted, so it must be updated before the adapter rebinds.
     */
    private FontItem selectedFont;
    /**
     * The same list object FontManager holds, so adapter positions index it directly.
     */
    private List<FontItem> fonts;

    private RecyclerListView fontList;
    private FontAdapter adapter;

    /**
     * The position is used directly as a list index, which matches the font rows 0 to
     * fonts.size()-1.
     */
    private void onFontClicked(View view, int position){
        selectFont(fonts.get(position));
    }

    private void selectFont(FontItem newFont) {
        // Choosing the font that is already stored returns here and skips all the refresh work
        // below.
        if (newFont.getId() == AppSettings.getDefaultInstance().getFontIdValue()) {
            return;
        }

        // The field is set before notifyDataSetChanged so rebinding highlights the new row, and
        // the id is saved before the refresh so FontManager.getSelectedFont already returns the
        // new font.
        selectedFont = newFont;
        AppSettings.getDefaultInstance().setFontId(newFont.getId());
        if (g != null) {
            g.X();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        Theme.d3();
        if (f != null) {
            P0().postNotificationName(NotificationCenter.dialogsNeedReload);
            f.U0(false, true);
        }
        jc.V(this).L().J();
    }

    @Override
    public boolean y1() {
        // Loads both fields that FontAdapter reads when it binds rows.
        fonts = FontManager.getInstance().getFonts();
        selectedFont = FontManager.getInstance().getSelectedFont();

        return super.y1();
    }

    @Override
    public View n0(Context context) {
        g.setTitle(LocaleController.getString("Font", R.string.Font));
        g.setBackButtonImage(R.drawable.ic_ab_back);
        g.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void b(int id) {
                // Only id -1 is handled; any other id does nothing.
                if (id == -1) {
                    s0();
                }
            }
        });

        e = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) e;
        frameLayout.setBackgroundColor(Theme.z1("windowBackgroundGray"));

        fontList = new RecyclerListView(context);
        // With item and layout animations off, the rebind after a selection repaints rows at once.
        fontList.setItemAnimator(null);
        fontList.setLayoutAnimation(null);
        fontList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        fontList.setVerticalScrollBarEnabled(false);
        frameLayout.addView(fontList, LayoutHelper.i(-1, -1));
        fontList.setAdapter(adapter = new FontAdapter(context));
        fontList.setOnItemClickListener((view, position) -> {
            onFontClicked(view, position);
        });

        return e;
    }

    private class FontAdapter extends RecyclerListView.s_2 {
        private Context context;

        public FontAdapter(Context context){
            this.context = context;
        }

        @Override
        public boolean b(RecyclerView.ViewHolder holder) {
            return holder.getItemViewType() == 0;
        }

        @Override
        public int getItemCount() {
            // One extra row for the footer after the last font: with the 10 fonts FontManager
            // loads, positions 0 to 9 are fonts and position 10 is the footer.
            return fonts.size() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case 0:
                    FontPreviewView fontPreviewView = (FontPreviewView) holder.itemView;
                    // Selection is compared by id, not by object identity, and the divider is
                    // turned off only for the last font, at position fonts.size()-1, which sits
                    // directly above the footer.
                    fontPreviewView.bind(fonts.get(position), selectedFont.getId() == fonts.get(position).getId(), position != fonts.size() - 1);
                    break;
            }
        }

        @Override
        public int getItemViewType(int i) {
            // The last row is a shadow footer below the font list
            if (i == getItemCount() - 1) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case 0:
                    view = new FontPreviewView(context);
                break;

                case 1:
                // Any view type other than 0 gets a d4_2 row on the gray window background.
                default:
                    view = new d4_2(context);
                    view.setBackgroundColor(Theme.z1("windowBackgroundGray"));
                break;
            }

            return new RecyclerListView.j_2(view);
        }
    }
}
