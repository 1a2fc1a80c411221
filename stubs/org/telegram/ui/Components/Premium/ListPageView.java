// Stand-in for the host messenger's premium pager page that shows a list.
package org.telegram.ui.Components.Premium;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.telegram.ui.ActionBar.ThemeColors;
import org.telegram.ui.Components.RecyclerListView;

public abstract class ListPageView extends FrameLayout {
    protected final ThemeColors.ResourcesProvider resourcesProvider;
    public final RecyclerListView recyclerListView;

    public ListPageView(Context context, ThemeColors.ResourcesProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        recyclerListView = new RecyclerListView(context);
        recyclerListView.setLayoutManager(new LinearLayoutManager(context));
        recyclerListView.setAdapter(createAdapter());
        addView(recyclerListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract RecyclerView.Adapter createAdapter();
}
