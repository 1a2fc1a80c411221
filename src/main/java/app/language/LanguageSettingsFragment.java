/*
 * Shows a fixed set of language codes as check rows, each titled with the language's name in that
 * language. Tapping a row stores its code in the default AppSettings and rebinds every row. The
 * adapter reads the stored code on each bind, so the fragment itself holds no selection state and
 * the checked row always follows the setting.
 */
package app.language;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import n2.AppSettings;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

/**
 * Chooses the language that speech to text listens for. The chosen code is stored with
 * setSpeechToTextLanguageCode and the row shows checked.
 */
public class LanguageSettingsFragment extends BaseFragment {

    /**
     * Array order is row order; a list position indexes straight into this array.
     */
    private static final String[] languageCodes = {"en", "fa", "ar", "tr", "ru", "de", "fr", "es"};

    private RecyclerListView listView;

    private void onLanguageClicked(int position) {
        // A full rebind is needed so the previously checked row is cleared along with the new one
        // being checked.
        AppSettings.getDefaultInstance().setSpeechToTextLanguageCode(languageCodes[position]);
        listView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle(LocaleController.getString("Language", R.string.Language));
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the back button's id.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;
        frameLayout.setBackgroundColor(Theme.getColor("windowBackgroundGray"));

        listView = new RecyclerListView(context);
        // With the item animator removed, the rebind after a tap redraws the checks without a
        // change animation.
        listView.setItemAnimator(null);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        listView.setAdapter(new RecyclerListView.SelectionAdapter() {
            @Override
            public boolean isEnabled(RecyclerView.ViewHolder holder) {
                return true;
            }

            @Override
            public int getItemCount() {
                return languageCodes.length;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextCheckCell cell = new TextCheckCell(context);
                cell.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                return new RecyclerListView.Holder(cell);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Every row except the last gets a divider (third argument of setTextAndCheck).
                String code = languageCodes[position];
                // The language is named in its own locale: "de" gives "Deutsch" and "fr" gives
                // "français", whatever the app's language is.
                String name = new Locale(code).getDisplayLanguage(new Locale(code));
                // If the stored code is not one of these eight, no row is checked.
                boolean selected = code.equals(AppSettings.getDefaultInstance().getSpeechToTextLanguageCode());
                ((TextCheckCell) holder.itemView).setTextAndCheck(name, selected, position != languageCodes.length - 1);
            }
        });
        // The position here is the adapter position, which is the same as the index into
        // languageCodes.
        listView.setOnItemClickListener((view, position) -> onLanguageClicked(position));
        return fragmentView;
    }
}
