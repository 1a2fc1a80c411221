/*
 * Builds a list of file paths from the opened image plus an optional gallery, and pages through it
 * in a ViewPager, decoding each file when its page is created. Action bar items 1 and 2 lead to
 * share and confirmDelete, and both act on the path at the pager's current item. Deleting tells
 * every LanvoVioFragment on the fragment stack to drop that path, then removes it here. It
 * refreshes the pages, or closes the view when no path is left.
 */
package app.lanvovio;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.R;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.DialogsActivity;

/**
 * Full-screen view of generated images: the one opened, or the gallery's images to swipe through
 * starting at it. Share sends the image shown to chats; delete asks, then removes it from the
 * gallery screen below (LanvoVioFragment.removeImage) and from this view.
 */
public class LanvoVioPreviewFragment extends BaseFragment {

    /**
     * List order is page order.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * Page shown first: the index of the opened path in paths.
     */
    private int startIndex;
    private ViewPager pager;

    public static LanvoVioPreviewFragment create(String path) {
        // Without a gallery the view has a single page.
        return createWithGallery(path, null);
    }

    public static LanvoVioPreviewFragment createWithGallery(String path, ArrayList<String> gallery) {
        LanvoVioPreviewFragment fragment = new LanvoVioPreviewFragment();
        if (gallery != null) {
            // The gallery's entries are copied into this fragment's own list, so adding to or
            // removing from the caller's list later does not change the pages.
            fragment.paths.addAll(gallery);
        }
        // Gallery [a, b, c] opened on b keeps that order with startIndex 1. Opened on d it becomes
        // [d, a, b, c] with startIndex 0. If the gallery holds a path twice, indexOf picks the
        // first occurrence.
        if (!fragment.paths.contains(path)) {
            fragment.paths.add(0, path);
        }
        fragment.startIndex = fragment.paths.indexOf(path);
        return fragment;
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString(R.string.LanvoVio));
        ActionBarMenu menu = actionBar.createMenu();
        menu.addItem(1, R.drawable.msg_forward);
        menu.addItem(2, R.drawable.msg_delete);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the back button; 1 and 2 are the forward and delete items added above.
                if (id == -1) {
                    finishFragment();
                } else if (id == 1) {
                    share();
                } else if (id == 2) {
                    confirmDelete();
                }
            }
        });
        pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged rebuild every page. After a delete this
                // shifts the later pages down; without it the pager would keep the removed image's
                // view.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The file is decoded at full size each time a page is created. decodeFile returns
                // null for an unreadable file, which leaves that page blank.
                imageView.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Jumps straight to the opened image with no scroll animation.
        pager.setCurrentItem(startIndex, false);
        fragmentView = pager;
        return fragmentView;
    }

    String getCurrentPath() {
        // Needs pager, which createView sets, so it must not be called before the view exists.
        return paths.get(pager.getCurrentItem());
    }

    private void share() {
        ArrayList<SendMessagesHelper.SendingMediaInfo> photos = new ArrayList<>();
        SendMessagesHelper.SendingMediaInfo info = new SendMessagesHelper.SendingMediaInfo();
        info.path = getCurrentPath();
        photos.add(info);
        Bundle args = new Bundle();
        // Opens the chat list in select-only mode so the user picks destinations instead of
        // opening a chat.
        args.putBoolean("onlySelect", true);
        args.putInt("dialogsType", 3);
        DialogsActivity dialogsActivity = new DialogsActivity(args);
        dialogsActivity.qe((dlg, dids, message, param, notify, scheduleDate, mode, topicsFragment) -> {
            // Each chosen destination receives the same one-photo list, addressed by its key's
            // dialogId. The chat list is then closed, and true is returned.
            for (MessagesStorage.TopicKey key : dids) {
                SendMessagesHelper.prepareSendingMedia(getAccountInstance(), photos, key.dialogId, null, null, null, null, false, false, null, notify, scheduleDate, mode, 0, false, null, null, 0, false, 0, 0, null);
            }
            dlg.finishFragment();
            return true;
        });
        presentFragment(dialogsActivity);
    }

    private void confirmDelete() {
        // Without an activity no dialog can be built, so nothing happens.
        if (getParentActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
        builder.setTitle(LocaleController.getString(R.string.LanvoVioDeleteImageTitle));
        builder.setMessage(LocaleController.getString(R.string.LanvoVioDeleteImageConfirm));
        builder.setNegativeButton(LocaleController.getString(R.string.Cancel), null);
        // Deletion happens only on the positive button; Cancel just closes the dialog.
        builder.setPositiveButton(LocaleController.getString(R.string.Delete), (dialog, which) -> deleteCurrent());
        showDialog(builder.create());
    }

    private void deleteCurrent() {
        // Read before anything is removed, while the pager still points at the image to delete.
        String path = getCurrentPath();
        // Every LanvoVioFragment on the stack is told, not only the one directly below.
        for (BaseFragment fragment : getParentLayout().getFragmentStack()) {
            if (fragment instanceof LanvoVioFragment) {
                ((LanvoVioFragment) fragment).removeImage(path);
            }
        }
        // remove(Object) drops the first matching path.
        paths.remove(path);
        // Deleting the last image closes the view instead of leaving an empty pager.
        if (paths.isEmpty()) {
            finishFragment();
        } else {
            pager.getAdapter().notifyDataSetChanged();
        }
    }
}
