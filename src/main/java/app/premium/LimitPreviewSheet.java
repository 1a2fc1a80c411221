/*
 * Page that lists LimitAdapter rows for the selected account with an inline header and gives
 * itself to the adapter as the parent view used by the row gradients.
 */
package app.premium;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.ThemeColors;
import org.telegram.ui.Components.Premium.ListPageView;

public class LimitPreviewSheet extends ListPageView {

    LimitAdapter adapter;

    public LimitPreviewSheet(Context context, ThemeColors.ResourcesProvider resourcesProvider) {
        super(context, resourcesProvider);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new LimitAdapter(UserConfig.selectedAccount, true, resourcesProvider);
        adapter.parentView = this;
        return adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super so that the sheet's measured size is known; the adapter must already
        // exist from createAdapter, or this line throws.
        adapter.measureItems(getContext(), getMeasuredWidth(), getMeasuredHeight());
    }
}
