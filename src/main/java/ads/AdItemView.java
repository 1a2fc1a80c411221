/*
 * Shows one ad view inside a RecyclerView row, wrapped in two nested rounded cards. setAdItem
 * decides whether the row shows anything: a usable item is stored and bindItem moves its view into
 * the inner card and stretches the row to full width. Otherwise the row collapses to zero size.
 */
package ads;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class AdItemView extends FrameLayout {

    private CardView innerCard;

    public long getDialogId() {
        return dialogId;
    }

    private AdItem item;

    private long dialogId;

    public AdItemView(Context context) {
        super(context);

        CardView card = new CardView(context);
        card.setCardBackgroundColor(Theme.getColor(Theme.key_chat_inBubble));
        card.setRadius(AndroidUtilities.dp(8));
        addView(card, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 10, 0, 0, 0));

        innerCard = new CardView(context);
        innerCard.setCardBackgroundColor(Theme.getColor(Theme.key_chat_inBubble));
        innerCard.setRadius(AndroidUtilities.dp(8));
        // The inner card is inset 1dp on every side of the outer card, and bindItem places the ad
        // view here.
        card.addView(innerCard, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER, 1, 1, 1, 1));

    }

    public void bindItem() {

        try {
            // An Android view can have only one parent, so the ad view is detached first. The cast
            // assumes a FrameLayout parent, and removeAllViews clears every child of that parent,
            // not only the ad view. Any exception is recorded to Crashlytics, and the row is still
            // resized below.
            if (item.getView().getParent() != null)
                ((FrameLayout) item.getView().getParent()).removeAllViews();
            innerCard.removeAllViews();
            innerCard.addView(item.getView(), LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Relies on RecyclerView.LayoutParams already being set, as they are once the row belongs
        // to a RecyclerView.
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(layoutParams);

    }

    public void setAdItem(AdItem item) {
        // A disabled view counts as no ad. In this branch dialogId keeps its previous value.
        if(item==null || item.getView()==null || !item.getView().isEnabled()){
            this.item=null;
            innerCard.removeAllViews();

            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)getLayoutParams();
            layoutParams.height = 0;
            layoutParams.width=0;
            setLayoutParams(layoutParams);

            return;
        }

        dialogId = item.getDialog().getId();
        this.item = item;
        bindItem();


    }

}
