/*
 * Hosts a single AdItem view: it moves the view out of any earlier FrameLayout parent and sizes
 * itself to full width and content height.
 */
package ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DialogHostLayout extends FrameLayout {
    public DialogHostLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void setDialog(AdItem dialog) {

        ViewGroup.LayoutParams params=getLayoutParams();
        params.width=LayoutParams.MATCH_PARENT;
        params.height=LayoutParams.WRAP_CONTENT;
        setLayoutParams(params);

        removeAllViews();

        // Detaching clears every child of the old parent. It must come before addView, which
        // throws if the view still has a parent.
        if(dialog.getView().getParent()!=null){
            ((FrameLayout)dialog.getView().getParent()).removeAllViews();
        }

        addView(dialog.getView());

    }

}
