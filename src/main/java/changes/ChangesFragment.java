/*
 * Shows the logged contact changes for the current account and lets the user open a contact's
 * profile, view a photo tied to a change, or delete one change, all of one contact's changes, or
 * every change. createView builds the action bar, the empty-state view and the list backed by
 * ChangesAdapter; a tap opens the profile, while a long press records selectedPosition and either
 * opens the photo viewer or shows an action sheet. getPhoto, getPlaceForPhoto and
 * willHidePhotoViewer all read selectedPosition, so it must be set before the viewer opens. After
 * each delete the adapter is reloaded and notified, and the empty view returns once nothing is
 * left.
 */
package changes;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import app.config.ContactChangeLogger;
import app.db.cache.ContactStore;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.VideoEditedInfo;
import org.telegram.tgnet.dx0;
import org.telegram.tgnet.fo;
import org.telegram.tgnet.p1_2;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.Cells.DialogCell;
import org.telegram.ui.Cells.b6;
import org.telegram.ui.Components.EmptyTextProgressView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.ProfileActivity;

public class ChangesFragment extends BaseFragment implements PhotoViewer.PhotoViewerProvider {
  private RecyclerListView list;
  private ChangesAdapter adapter;
  private LinearLayoutManager layoutManager;
  private EmptyTextProgressView emptyView;
  /**
   * Menu id of the trash action; the action-bar callback compares against it, while -1 stands for
   * the back button.
   */
  private int clearItemId = 1;
  /**
   * Position of the row last long-pressed; getPhoto, getPlaceForPhoto, willHidePhotoViewer and the
   * photo action all read it, so it must be set before any of them runs.
   */
  private int selectedPosition;

  /**
   * Opens the viewer only when getPhoto finds something for the selected row, passing this
   * fragment as the provider whose getPlaceForPhoto and willHidePhotoViewer are defined below.
   */
  private void showPhotoViewer() {
    final p1_2 photo = getPhoto();
    if (photo != null) {
      PhotoViewer.getInstance().setParentActivity(getParentActivity());
      PhotoViewer.getInstance().openPhoto(photo, this);
    }
  }

  private p1_2 getPhoto() {
    p1_2 photo = null;

    // A change whose display-name field equals the name of UpdateType.PHOTO and whose change-type
    // field is non-empty carries its photo location as JSON; any other change falls back to the
    // contact's current big profile photo.
    if (this.adapter.getChange(this.selectedPosition).getDisplayName().equals(ContactStore.UpdateType.PHOTO.name())
      && this.adapter.getChange(this.selectedPosition).getChangeType().length() > 0) {
      try {
        fo location = new fo();

        // The change-type string is parsed with Gson and each field of the wrapper's a is copied
        // into the fresh location; a parse error is swallowed and leaves photo null, while a null
        // wrapper still returns the blank location.
        dx0 photoWrapper =  new Gson().fromJson(this.adapter.getChange(this.selectedPosition).getChangeType(), dx0.class);

        if (photoWrapper != null) {
          fo p = photoWrapper.a;
          location.g = p.g;
          location.b = p.b;
          location.disableFree = p.disableFree;
          location.a = p.a;
          location.networkType = p.networkType;
          location.d = p.d;
          location.f = p.f;
          location.c = p.c;
        }
        photo = location;
      } catch (Exception e) {}
    } else {
      // Null when MessagesController does not know the user or the user has no photo.
      TLRPC.User user = MessagesController.getInstance(currentAccount).getUser(this.adapter.getChange(this.selectedPosition).getContactId());

      if (user != null && user.photo != null) {
        photo = user.photo.photoBig;
      }
    }

    return photo;
  }

  private void openUserProfile(View view, int position) {
    try {
      // Positions outside the change list, such as the trailing row, yield null and open nothing.
      if (this.adapter.getChange(position) == null) return;
      Bundle args = new Bundle();
      args.putLong("user_id", this.adapter.getChange(position).getContactId());
      // The profile opens only if checkCanOpenChat allows it; any exception while building or
      // presenting it is swallowed.
      if (MessagesController.getInstance(currentAccount).checkCanOpenChat(args, ChangesFragment.this)) {
        presentFragment(new ProfileActivity(args));
      }
    } catch (Exception e) {}
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public PhotoViewer.PlaceProviderObject getPlaceForPhoto(MessageObject messageObject, p1_2 fileLocation, int index, boolean needPreview) {
    if (fileLocation == null) return null;

    try {
      final p1_2 photoBig = getPhoto();

      // A placement is built only while the selected row's view is laid out; otherwise null is
      // returned.
      if (list != null
        && list.findViewHolderForLayoutPosition(selectedPosition) != null
        && list.findViewHolderForLayoutPosition(selectedPosition).itemView != null) {

        final ImageReceiver imageReceiver = ((DialogCell) list.findViewHolderForLayoutPosition(selectedPosition).itemView).avatarImage;
        // The requested location must match getPhoto's result on c, b and a, and the cell must
        // have an avatar receiver; any mismatch returns null.
        if (imageReceiver != null && photoBig != null && photoBig.c == fileLocation.c
          && photoBig.b == fileLocation.b && photoBig.a == fileLocation.a) {
          PhotoViewer.PlaceProviderObject source = new PhotoViewer.PlaceProviderObject();
          source.viewX = (int) list.findViewHolderForLayoutPosition(selectedPosition).itemView.getX();
          source.viewY = (int) list.findViewHolderForLayoutPosition(selectedPosition).itemView.getY() + (int) imageReceiver.getImageHeight();
          source.parentView = list.findViewHolderForLayoutPosition(selectedPosition).itemView;
          source.imageReceiver = imageReceiver;
          source.dialogId = this.adapter.getChange(this.selectedPosition).getContactId();
          source.thumb = source.imageReceiver.getBitmapSafe();
          source.size = -1;
          source.radius = imageReceiver.getRoundRadius();
          // dp(88) / dp(88) is 1, so the scale works out to (18 + 42) / 42, about 1.43.
          source.scale = ((float) AndroidUtilities.dp(88) / AndroidUtilities.dp(88) * 18.0F + 42.0F) / 42.0F;

          return source;
        }
      }
    } catch (Exception e) { }

    return null;
  }

  /**
   * Makes the selected row's avatar visible again as the viewer closes; it expects that row to
   * still be laid out.
   */
  @Override
  public void willHidePhotoViewer() {
    ((DialogCell) list.findViewHolderForLayoutPosition(selectedPosition).itemView).avatarImage.setVisible(true, true);
  }

  @Override
  public ArrayList<ThemeDescription> getThemeDescriptions() {
    // Pairs views with theme color keys so a theme change recolors them; list and emptyView are
    // assigned in createView and are null before it runs.
    ArrayList<ThemeDescription> themeDescriptions = new ArrayList<ThemeDescription>();
    themeDescriptions.add(new ThemeDescription(fragmentView, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, "windowBackgroundWhite"));
    themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, "actionBarDefault"));
    themeDescriptions.add(new ThemeDescription(list, ThemeDescription.FLAG_LISTGLOWCOLOR, null, null, null, null, "actionBarDefault"));
    themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_ITEMSCOLOR, null, null, null, null, "actionBarDefaultIcon"));
    themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_TITLECOLOR, null, null, null, null, "actionBarDefaultTitle"));
    themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SELECTORCOLOR, null, null, null, null, "actionBarDefaultSelector"));
    themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SEARCH, null, null, null, null, "actionBarDefaultSearch"));
    themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SEARCHPLACEHOLDER, null, null, null, null, "actionBarDefaultSearchPlaceholder"));
    themeDescriptions.add(new ThemeDescription(list, ThemeDescription.FLAG_SELECTOR, null, null, null, null, "listSelectorSDK21"));
    themeDescriptions.add(new ThemeDescription(emptyView, ThemeDescription.FLAG_TEXTCOLOR, null, null, null, null, "emptyListPlaceholder"));
    themeDescriptions.add(new ThemeDescription(list, 0, new Class[]{View.class}, Theme.dividerPaint, null, null, "divider"));
    themeDescriptions.add(new ThemeDescription(list, 0, new Class[]{b6.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlackText"));

    return themeDescriptions;
  }

  @Override
  public View createView(Context context) {
    this.actionBar.setAllowOverlayTitle(true);
    this.actionBar.setTitle(LocaleController.getString("ContactsChanges", R.string.ContactsChanges));
    this.actionBar.setBackButtonImage(R.drawable.ic_ab_back);

    this.actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
      @Override
      public void onItemClick(final int id) {
        // Id -1 is the back button; clearItemId asks for confirmation before wiping every logged
        // change for the account.
        if (id == -1) {
          finishFragment();
        } else if (id == clearItemId) {
          AlertDialog.Builder builder = new AlertDialog.Builder(context);
          builder.setTitle(LocaleController.getString("AppName", R.string.AppName));
          builder.setMessage(LocaleController.getString("AreYouSureClearAllChanges", R.string.AreYouSureClearAllChanges));
          builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
              // After clearAll the log is empty, so the empty view is shown without checking the
              // count.
              ContactChangeLogger.getInstance(currentAccount).clearAll();
              adapter.reloadChanges();
              adapter.notifyDataSetChanged();
              emptyView.setVisibility(View.VISIBLE);
            }
          });
          builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
          builder.create();
          builder.show();
        }
      }
    });

    // The adapter loads the changes in its constructor, so getItemCount below already reflects the
    // stored log.
    adapter = new ChangesAdapter(getParentActivity());

    fragmentView = new FrameLayout(context);
    FrameLayout frameLayout = (FrameLayout) fragmentView;

    emptyView = new EmptyTextProgressView(context);
    emptyView.setText(LocaleController.getString("NoResult", R.string.NoResult));
    emptyView.showTextView();
    emptyView.setShowAtCenter(true);
    // The trash item is added only when something is logged at creation time; with an empty log
    // the screen shows just the NoResult text.
    if (adapter.getItemCount() > 0) {
      this.actionBar.createMenu().addItem(clearItemId, R.drawable.msg_delete, AndroidUtilities.dp(56));
      emptyView.setVisibility(View.GONE);
    }

    // The empty view is added before the list, so the list is drawn above it in the FrameLayout.
    frameLayout.addView(emptyView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

    list = new RecyclerListView(context);
    list.setVerticalScrollBarEnabled(true);
    // Item and predictive animations are turned off, so notifyDataSetChanged after a delete
    // updates rows without animating them.
    list.setItemAnimator(null);
    list.setInstantClick(true);
    list.setLayoutAnimation(null);
    list.setTag(4);
    layoutManager = new LinearLayoutManager(context) {
      @Override
      public boolean supportsPredictiveItemAnimations() {
        return false;
      }
    };

    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    list.setLayoutManager(layoutManager);
    // Right-to-left locales put the scrollbar on the left.
    list.setVerticalScrollbarPosition(LocaleController.isRTL ? RecyclerListView.SCROLLBAR_POSITION_LEFT : RecyclerListView.SCROLLBAR_POSITION_RIGHT);
    list.setAdapter(adapter);
    // A short tap opens the contact's profile; long presses go to the extended listener below.
    list.setOnItemClickListener((view, position) -> openUserProfile(view, position));

    frameLayout.addView(list, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
    list.setOnItemLongClickListener(new RecyclerListView.OnItemLongClickListenerExtended() {
      // action 0 opens the photo, 1 clears one change, anything else clears all changes of the contact
      private void showActionDialog(final Context context, final int position, final DialogInterface dialogInterface, int i) {
        if (i == 0) {
          showPhotoViewer();
        } else {
          AlertDialog.Builder builder = new AlertDialog.Builder(context);
          builder.setTitle(LocaleController.getString("AppName", R.string.AppName));
          if (i == 1) {
            builder.setMessage(LocaleController.getString("AreYouSureClearOneChange", R.string.AreYouSureClearOneChange));
            builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                // position was fixed when the sheet opened; the change's own id removes just that
                // entry before the adapter is reloaded and notified.
                ContactChangeLogger.getInstance(currentAccount).deleteById(adapter.getChange(position).getId());
                adapter.reloadChanges();
                adapter.notifyDataSetChanged();
                // The count drops to 0 only when the last change is gone, because the trailing row
                // exists only alongside changes: deleting the single entry turns a count of 2 into
                // 0.
                if (adapter.getItemCount() == 0) emptyView.setVisibility(View.VISIBLE);
              }
            });
          } else {
            builder.setMessage(LocaleController.getString("AreYouSureClearUserChanges", R.string.AreYouSureClearUserChanges));
            builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                // Removes every change keyed by this contact's id, not just the pressed one.
                ContactChangeLogger.getInstance(currentAccount).deleteByKey(adapter.getChange(position).getContactId());
                adapter.reloadChanges();
                adapter.notifyDataSetChanged();
                if (adapter.getItemCount() == 0) emptyView.setVisibility(View.VISIBLE);
              }
            });
          }
          builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
          builder.create();
          builder.show();
        }
      }

      @Override
      public void onMove(float dx, float dy) {

      }

      @Override
      public boolean onItemClick(View view, final int position, float x, float y) {
        // Stored first because getPhoto and the viewer callbacks read selectedPosition rather than
        // the position argument.
        selectedPosition = position;
        // A press outside the avatar opens the action sheet; a press on the avatar goes straight
        // to the photo viewer.
        if (!((DialogCell) view).isPointInsideAvatar(x, y)) {
          BottomSheet.Builder builder = new BottomSheet.Builder(context);
          CharSequence[] items;
          int[] itemsIcon;
          // without a photo entry the menu starts at the clear actions
          final int firstAction;
          if (getPhoto() != null) {
            items = new CharSequence[]{LocaleController.getString("ViewUserPhoto", R.string.ViewUserPhoto), LocaleController.getString("ClearOneHistory", R.string.ClearOneHistory), LocaleController.getString("ClearUserChanges", R.string.ClearUserChanges),};
            itemsIcon = new int[]{R.drawable.ic_msg_gallery, R.drawable.msg_delete, R.drawable.msg_clear};
            firstAction = 0;
          } else {
            items = new CharSequence[]{LocaleController.getString("ClearOneHistory", R.string.ClearOneHistory), LocaleController.getString("ClearUserChanges", R.string.ClearUserChanges),};
            itemsIcon = new int[]{R.drawable.msg_delete, R.drawable.msg_clear};
            firstAction = 1;
          }
          // Sheet indexes are shifted by firstAction: without a photo, index 1 (ClearUserChanges)
          // becomes action 2, the contact-wide delete, and index 0 becomes action 1.
          builder.setItems(items, itemsIcon, (dialogInterface, i) -> showActionDialog(context, position, dialogInterface, i + firstAction));
          builder.create();
          builder.show();
        } else {
          showPhotoViewer();
        }
        return true;
      }

      @Override
      public void onLongClickRelease() {

      }
    });

    return this.fragmentView;
  }

  /**
   * The PhotoViewerProvider overrides from here on return fixed defaults (null, 0, false or true)
   * or do nothing; the provider behavior this screen relies on lives in getPlaceForPhoto and
   * willHidePhotoViewer.
   */
  @Override
  public MessageObject getEditingMessageObject() {
    return null;
  }

  @Override
  public void E(int index) {
  }

  @Override
  public boolean F() {
    return false;
  }

  @Override
  public String getDeleteMessageString() {
    return null;
  }

  @Override
  public CharSequence I(int index) {
    return null;
  }

  @Override
  public ArrayList<Object> getSelectedPhotosOrder() {
    return null;
  }

  @Override
  public void K() {

  }

  @Override
  public void M(CharSequence caption) {

  }

  @Override
  public void replaceButtonPressed(int index, VideoEditedInfo videoEditedInfo) {

  }

  @Override
  public void openPhotoForEdit(String file, String thumb, boolean isVideo) {

  }

  @Override
  public int setPhotoChecked(int index, VideoEditedInfo videoEditedInfo) {
    return 0;
  }

  @Override
  public boolean Q() {
    return true;
  }

  @Override
  public HashMap<Object, Object> getSelectedPhotos() {
    return null;
  }

  @Override
  public void U(int index) {

  }

  /**
   * Nothing happens when the viewer leaves a photo; selectedPosition keeps pointing at the pressed
   * row.
   */
  @Override
  public void willSwitchFromPhoto(MessageObject messageObject, p1_2 fileLocation, int index) {
  }

  @Override
  public void a() {

  }

  @Override
  public int getPhotoIndex(int index) {
    return 0;
  }

  @Override
  public void b(CharSequence caption) {

  }

  /**
   * No separate thumbnail is given here; getPlaceForPhoto already hands over the avatar bitmap as
   * the placement's thumb.
   */
  @Override
  public ImageReceiver.BitmapHolder getThumbForPhoto(MessageObject messageObject, p1_2 fileLocation, int index) {
    return null;
  }

  @Override
  public boolean g0(int index) {
    return false;
  }

  @Override
  public boolean h() {
    return false;
  }

  @Override
  public void sendButtonPressed(int index, VideoEditedInfo videoEditedInfo, boolean notify, int scheduleDate, boolean forceDocument) {

  }

  @Override
  public void j() {

  }

  @Override
  public boolean k(int index) {
    return false;
  }

  @Override
  public int m() {
    return 0;
  }

  @Override
  public boolean n() {
    return true;
  }

  @Override
  public CharSequence o(int index) {
    return null;
  }

  @Override
  public int r() {
    return 0;
  }

  @Override
  public boolean t() {
    return false;
  }

  @Override
  public boolean w() {
    return false;
  }

  @Override
  public int setPhotoUnchecked(Object photoEntry) {
    return 0;
  }

  @Override
  public boolean y() {
    return false;
  }

  @Override
  public boolean z() {
    return false;
  }
}
