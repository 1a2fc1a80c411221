// Stand-in for the host messenger's BottomSheetWithRecyclerListView: a sheet with a titled bar over a list.
// Obfuscated members the feature code uses: e (the bar), d (the list), t (the bar's measured height), W (title),
// S (creates the adapter), f0 (the views were made); v, w and m are layout tweaks with no effect here.
package org.telegram.ui.Components;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;

public abstract class BottomSheetWithRecyclerListView extends BottomSheet {

    public enum ActionBarType {
        FADING, SLIDING
    }

    protected final BaseFragment baseFragment;
    protected final FrameLayout frame;
    protected ActionBar e;
    protected RecyclerListView d;
    protected int t;
    protected int v;
    protected int w;
    protected float m;
    private boolean viewsMade;

    public BottomSheetWithRecyclerListView(Context context, BaseFragment fragment, boolean needFocus, boolean hasFixedSize,
                                           boolean useNested, boolean stackFromEnd, ActionBarType type,
                                           Theme.ResourcesProvider resourcesProvider) {
        super(context, needFocus, resourcesProvider);
        baseFragment = fragment;
        frame = new FrameLayout(context);
        d = new RecyclerListView(context);
        d.setLayoutManager(new LinearLayoutManager(context));
        frame.addView(d, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        e = new ActionBar(context);
        frame.addView(e, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 56));
        e.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    dismiss();
                }
            }
        });
        setCustomView(frame);
    }

    public abstract CharSequence W();

    protected abstract RecyclerListView.SelectionAdapter S(RecyclerListView listView);

    public void f0(FrameLayout containerView) {
    }

    public void setBackgroundColor(int color) {
        frame.setBackgroundColor(color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!viewsMade) {
            viewsMade = true;
            e.setTitle(W());
            d.setAdapter(S(d));
            f0(frame);
        }
        super.onCreate(savedInstanceState);
    }
}
