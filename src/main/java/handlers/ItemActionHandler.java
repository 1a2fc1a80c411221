package handlers;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.ui.ActionBar.BaseFragment;

import app.api.VodRequestManager;
import app.vod.VodItem;
import app.vod.VodPage;

/**
 * What a catalogue list asks of the screen that holds it: present a screen, show an item's menu,
 * keep a loaded page, follow scrolling and open a sticker set.
 */
public interface ItemActionHandler {
    void onPresentFragment(BaseFragment fragment);

    boolean showOptionsMenu(VodItem item, boolean onlyOne, VodRequestManager.ResultCallback callback);

    void putItem(long id, VodPage page);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    default void onVisibilityChanged(boolean visible) {
    }

    void openSticker(VodItem item);
}
