/*
 * Shows one of three settings pages, chosen by the constructor's page number, as a list of
 * headers, shadows, toggles and navigation rows. onFragmentCreate must run before createView: it
 * numbers the rows of the chosen page in order and leaves every other row field at -1, and the
 * adapter reads those numbers to choose each row's cell type and bind its text and current value.
 * Toggle values live in the per-account AppSettings instance for currentAccount. A tap flips the
 * stored flag and updates the tapped cell directly, while navigation rows push other fragments.
 * The voice-changer row instead waits for its dialog to close and then rebinds itself.
 */
package app.passcode;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.language.LanguageSettingsFragment;

import java.util.ArrayList;

import n2.AppSettings;

import o3.VoiceChanger;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.TextColorCell;
import org.telegram.ui.Cells.TextSettingsCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.EmptyCell;
import org.telegram.ui.Cells.TextDetailSettingsCell;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.PasscodeActivity;

import app.fonts.FontManager;
import app.fonts.FontSettingsFragment;

/**
 * Lifecycle order matters: the row fields are filled in onFragmentCreate, then createView builds
 * the list whose adapter reads them, so the adapter never sees positions from another page.
 */
public class FeatureSettingsFragment extends BaseFragment {

    /**
     * Created in createView; the theme descriptions point at it, so they are only meaningful after
     * the view exists.
     */
    private RecyclerListView listView;
    /**
     * Assigned in createView at the moment it is set on the list; onDialogDismissed checks it for
     * null because the dialog callback could in principle fire without a view.
     */
    private SettingsAdapter adapter;

    /**
     * Each Row field below is a list position on the current page or -1 when that row is not
     * shown; since adapter positions start at 0, a -1 field never matches a real row in the
     * comparisons of onItemClicked, getItemViewType and onBindViewHolder.
     */
    private int topShadowRow = -1;

    private int securityHeaderRow = -1;
    private int hiddenChatsRow = -1;
    private int passcodeRow = -1;
    private int securityShadowRow = -1;

    private int blockingHeaderRow = -1;
    private int blockAdsRow = -1;
    private int blockAdAlertRow = -1;
    private int forceJoinRow = -1;
    private int privacyShadowRow = -1;

    private int iconHeaderRow = -1;
    private int showTabsUnreadRow = -1;
    private int showTabsTopRow = -1;
    private int showRoundAvatarRow = -1;
    private int displayNearbyRow = -1;
    private int displayCallIconRow = -1;

    private int avatarShadowRow = -1;
    private int avatarHeaderRow = -1;
    private int tapAvatarRow = -1;
    private int timelineIconRow = -1;

    private int invisibleIconRow = -1;
    private int mediaShadowRow = -1;

    private int mediaHeaderRow = -1;
    private int voiceChangerRow = -1;
    private int drawingRow = -1;
    private int gifFullScreenRow = -1;
    private int gifAsVideoRow = -1;
    private int dateShadowRow = -1;

    private int confirmationHeaderRow = -1;
    private int confirmStickerRow = -1;
    private int confirmVoiceRow = -1;
    private int confirmGifRow = -1;
    private int speechShadowRow = -1;

    private int speechHeaderRow = -1;
    private int speechToTextRow = -1;

    private int languageRow = -1;
    private int fontShadowRow = -1;

    private int dateAndFontHeaderRow = -1;
    private int persianDateRow = -1;
    private int fontRow = -1;

    /**
     * Total number of rows, grown by rowCount++ as onFragmentCreate hands out positions;
     * getItemCount returns it, so it must equal the number of positions assigned.
     */
    private int rowCount = 0;

    // 0 = privacy, 1 = display, 2 = messaging
    private int page;

    /**
     * Only stores the page; the rows themselves are laid out later in onFragmentCreate. A page
     * other than 0, 1 or 2 leaves rowCount at 0 and the title unset.
     */
    public FeatureSettingsFragment(int page) {
        this.page = page;
    }

    /**
     * Dispatches a tap by comparing the position with each row field; at most one branch can match
     * because onFragmentCreate gives every shown row its own position, and rows set to -1 are
     * skipped automatically.
     */
    private void onItemClicked(View view, int position) {
        // The dialog result is not stored here; when the dialog closes, onDialogDismissed rebinds
        // this row so its value text reflects the newly chosen voice type. If
        // showVoiceChangerDialog returns null no listener is attached and the row is not
        // refreshed.
        if (position == voiceChangerRow) {
            Dialog dlg = VoiceChanger.getInstance().showVoiceChangerDialog(this);
            if (dlg != null) {
                dlg.setOnDismissListener(dialog -> FeatureSettingsFragment.this.onDialogDismissed(position, dialog));
            }
        } else if (position == persianDateRow) {
            // Every toggle branch follows the same pattern: read the current flag, store its
            // negation, then push the same negated value into the tapped cell so the switch
            // matches storage without a full rebind.
            boolean state = AppSettings.getAccountInstance(currentAccount).isPersianDate();
            AppSettings.getAccountInstance(currentAccount).setPersianDate(!state);
            // The cast is guarded because the view passed by the click listener is only a
            // TextCheckCell for type 3 rows; any other cell would just skip the visual update
            // while the setting still flips.
            if (view instanceof TextCheckCell) {
                ((TextCheckCell) view).setChecked(!state);
            }
        } else if (position == confirmStickerRow) {
            boolean state = AppSettings.getAccountInstance(currentAccount).isStickerEnable();
            AppSettings.getAccountInstance(currentAccount).setStickerEnable(!state);
            if (view instanceof TextCheckCell) {
                ((TextCheckCell) view).setChecked(!state);
            }
        } else if (position == confirmVoiceRow) {
            boolean state = AppSettings.getAccountInstance(currentAccount).isVoiceEnable();
            AppSettings.getAccountInstance(currentAccount).setVoiceEnable(!state);
            if (view instanceof TextCheckCell) {
                ((TextCheckCell) view).setChecked(!state);
            }
        } else if (position == confirmGifRow) {
            boolean state = AppSettings.getAccountInstance(currentAccount).isGifEnable();
            AppSettings.getAccountInstance(currentAccount).setGifEnable(!state);
            if (view instanceof TextCheckCell) {
                ((TextCheckCell) view).setChecked(!state);
            }
        } else if (position == showTabsTopRow) {
            boolean state = AppSettings.getAccountInstance(currentAccount).isTabOnTop();
            AppSettings.getAccountInstance(currentAccount).setTabOnTop(!state);
            if (view instanceof TextCheckCell) {
                ((TextCheckCell) view).setChecked(!state);
            }
            // Flags that change how other screens look also ask the parent layout to rebuild all
            // fragment views; the null check covers a fragment not attached to a layout, in which
            // case only the stored value and this cell change.
            if (parentLayout != null)
                parentLayout.rebuildAllFragmentViews(false, false);
        } else if (position == showTabsUnreadRow) {
            boolean state = AppSettings.getAccountInstance(currentAccount).isShowTabsUnreadCount();
            AppSettings.getAccountInstance(currentAccount).setShowTabsUnreadCount(!state);
            if (view instanceof TextCheckCell) {
                ((TextCheckCell) view).setChecked(!state);
            }
            if (parentLayout != null)
                parentLayout.rebuildAllFragmentViews(false, false);
        } else if (position == drawingRow) {
            boolean state = AppSettings.getAccountInstance(currentAccount).isDrawingFeature();
            AppSettings.getAccountInstance(currentAccount).setDrawingFeature(!state);
            if (view instanceof TextCheckCell) {
                ((TextCheckCell) view).setChecked(!state);
            }
        } else if (position == gifFullScreenRow) {
            boolean state = AppSettings.getAccountInstance(currentAccount).isGifFullScreen();
            AppSettings.getAccountInstance(currentAccount).setGifFullScreen(!state);
            if (view instanceof TextCheckCell) {
                ((TextCheckCell) view).setChecked(!state);
            }
        } else if (position == gifAsVideoRow) {
            boolean state = AppSettings.getAccountInstance(currentAccount).isGifAsVideo();
            AppSettings.getAccountInstance(currentAccount).setGifAsVideo(!state);
            if (view instanceof TextCheckCell) {
                ((TextCheckCell) view).setChecked(!state);
            }
        } else if (position == invisibleIconRow) {
            boolean state = AppSettings.getAccountInstance(currentAccount).isInvisibleIconEnable();
            AppSettings.getAccountInstance(currentAccount).setInvisibleIconEnable(!state);
            if (view instanceof TextCheckCell) {
                ((TextCheckCell) view).setChecked(!state);
            }
            if (parentLayout != null)
                parentLayout.rebuildAllFragmentViews(false, false);
        } else if (position == hiddenChatsRow) {
            // Opens the package-local PasscodeActivity, written fully qualified to tell it apart
            // from the imported org.telegram.ui.PasscodeActivity; it passes 2 when a hidden-chats
            // passcode is already stored and 0 when the stored string is empty.
            if (AppSettings.getDefaultInstance().getHiddenChatsPasscode().length() > 0) {
                presentFragment(new app.passcode.PasscodeActivity(2));
            } else {
                presentFragment(new app.passcode.PasscodeActivity(0));
            }
        } else if (position == passcodeRow) {
            // Same choice as the hidden-chats row but for the app-wide passcode in SharedConfig
            // and the imported PasscodeActivity: a non-empty passcodeHash selects 2, an empty one
            // selects 0.
            if (SharedConfig.passcodeHash.length() > 0) {
                presentFragment(new PasscodeActivity(2));
            } else {
                presentFragment(new PasscodeActivity(0));
            }
        } else if (position == blockAdsRow) {
            // The local is named blockAds in this branch and the next two, but each branch reads
            // and writes its own setting.
            boolean blockAds = AppSettings.getAccountInstance(currentAccount).isBlockAd();
            AppSettings.getAccountInstance(currentAccount).setBlockAd(!blockAds);
            if (view instanceof TextCheckCell) {
                ((TextCheckCell) view).setChecked(!blockAds);
            }
        } else if (position == blockAdAlertRow) {
            boolean blockAds = AppSettings.getAccountInstance(currentAccount).isAdsDialogEnable();
            AppSettings.getAccountInstance(currentAccount).setAdsDialogEnable(!blockAds);
            if (view instanceof TextCheckCell) {
                ((TextCheckCell) view).setChecked(!blockAds);
            }
        } else if (position == forceJoinRow) {
            boolean blockAds = AppSettings.getAccountInstance(currentAccount).isForceJoinChannel();
            AppSettings.getAccountInstance(currentAccount).setForceJoinToChannel(!blockAds);
            if (view instanceof TextCheckCell) {
                ((TextCheckCell) view).setChecked(!blockAds);
            }
        } else if (position == fontRow) {
            // Navigation rows push a new fragment and change no setting here; the font row's value
            // text is read from FontManager only when the row is bound.
            presentFragment(new FontSettingsFragment());
        } else if (position == languageRow) {
            presentFragment(new LanguageSettingsFragment());
        } else if (position == speechToTextRow) {
            boolean speechToText = AppSettings.getAccountInstance(currentAccount).isSpeechToTextFeature();
            AppSettings.getAccountInstance(currentAccount).setSpeechToTextFeature(!speechToText);
            if (view instanceof TextCheckCell) {
                ((TextCheckCell) view).setChecked(!speechToText);
            }
        } else if (position == displayCallIconRow) {
            boolean telegramCallIcon = AppSettings.getAccountInstance(currentAccount).isTelegramCallIconEnable();
            AppSettings.getAccountInstance(currentAccount).setTelegramCallIconEnable(!telegramCallIcon);
            if (view instanceof TextCheckCell) {
                ((TextCheckCell) view).setChecked(!telegramCallIcon);
            }
            if (parentLayout != null)
                parentLayout.rebuildAllFragmentViews(false, false);
        } else if (position == timelineIconRow) {
            boolean timelineIcon = AppSettings.getAccountInstance(currentAccount).isTimelineIconEnable();
            AppSettings.getAccountInstance(currentAccount).setTimelineIconEnable(!timelineIcon);
            if (view instanceof TextCheckCell) {
                ((TextCheckCell) view).setChecked(!timelineIcon);
            }
            if (parentLayout != null)
                parentLayout.rebuildAllFragmentViews(false, false);
        } else if (position == tapAvatarRow) {
            boolean tapAvatar = AppSettings.getAccountInstance(currentAccount).isOpenProfileEnable();
            AppSettings.getAccountInstance(currentAccount).setOpenProfileEnable(!tapAvatar);
            if (view instanceof TextCheckCell) {
                ((TextCheckCell) view).setChecked(!tapAvatar);
            }
            if (parentLayout != null)
                parentLayout.rebuildAllFragmentViews(false, false);
        } else if (position == showRoundAvatarRow) {
            boolean roundAvatar = AppSettings.getAccountInstance(currentAccount).isRoundAvatar();
            AppSettings.getAccountInstance(currentAccount).setRoundAvatar(!roundAvatar);
            if (view instanceof TextCheckCell) {
                ((TextCheckCell) view).setChecked(!roundAvatar);
            }
            if (parentLayout != null)
                parentLayout.rebuildAllFragmentViews(false, false);
        } else if (position == displayNearbyRow) {
            boolean displayNearby = AppSettings.getAccountInstance(currentAccount).isShowNearbyButton();
            AppSettings.getAccountInstance(currentAccount).setShowNearbyButton(!displayNearby);
            if (view instanceof TextCheckCell) {
                ((TextCheckCell) view).setChecked(!displayNearby);
            }
            if (parentLayout != null)
                parentLayout.rebuildAllFragmentViews(false, false);
        }
    }

    /**
     * Runs when the voice-changer dialog closes: it clears the fragment's current-dialog reference
     * and notifies the adapter that the clicked position changed, which triggers onBindViewHolder
     * again and rereads getVoiceType. The dialog argument is unused.
     */
    private void onDialogDismissed(int position, DialogInterface dialog) {
        dismissCurrentDialog();
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Lists which theme color key applies to which view or cell field, so a theme change can
     * recolor this screen; cell fields are named by their field names inside each cell class, such
     * as textView or checkBox.
     */
    @Override
    public ArrayList<ThemeDescription> getThemeDescriptions() {
        ArrayList<ThemeDescription> themeDescriptions = new ArrayList<>();

        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.FLAG_CELLBACKGROUNDCOLOR, new Class[]{HeaderCell.class, TextCheckCell.class, TextDetailSettingsCell.class, TextColorCell.class, TextSettingsCell.class}, null, null, null, "windowBackgroundWhite"));
        themeDescriptions.add(new ThemeDescription(fragmentView, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, "windowBackgroundGray"));

        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, "actionBarDefault"));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.FLAG_LISTGLOWCOLOR, null, null, null, null, "actionBarDefault"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_ITEMSCOLOR, null, null, null, null, "actionBarDefaultIcon"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_TITLECOLOR, null, null, null, null, "actionBarDefaultTitle"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SELECTORCOLOR, null, null, null, null, "actionBarDefaultSelector"));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.FLAG_SELECTOR, null, null, null, null, "listSelectorSDK21"));

        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{View.class}, Theme.dividerPaint, null, null, "divider"));

        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{HeaderCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlueHeader"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextCheckCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlackText"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextCheckCell.class}, new String[]{"valueTextView"}, null, null, null, "windowBackgroundWhiteGrayText2"));
        // Both the unchecked and the checked track colors target the same checkBox field of
        // TextCheckCell, so the next entry uses the same field with the checked-state key.
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextCheckCell.class}, new String[]{"checkBox"}, null, null, null, "switchTrack"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextCheckCell.class}, new String[]{"checkBox"}, null, null, null, "switchTrackChecked"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextColorCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlackText"));

        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextSettingsCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlackText"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextSettingsCell.class}, new String[]{"valueTextView"}, null, null, null, "windowBackgroundWhiteValueText"));

        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.FLAG_BACKGROUNDFILTER, new Class[]{ShadowSectionCell.class}, null, null, null, "windowBackgroundGrayShadow"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextDetailSettingsCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlackText"));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{TextDetailSettingsCell.class}, new String[]{"valueTextView"}, null, null, null, "windowBackgroundWhiteGrayText2"));

        return themeDescriptions;
    }

    /**
     * Builds the view tree: sets the page title and back button, then a full-size RecyclerListView
     * inside a FrameLayout, with the adapter and click listener wired to this fragment.
     */
    @Override
    public View createView(Context context) {

        actionBar.setAllowOverlayTitle(true);
        // Picks the action bar title from the page number; any other page value leaves the title
        // unset.
        if (page == 0) {
            actionBar.setTitle(LocaleController.getString("PrivacyTitle", R.string.PrivacyTitle));
        } else if (page == 1) {
            actionBar.setTitle(LocaleController.getString("Display", R.string.Display));
        } else if (page == 2) {
            actionBar.setTitle(LocaleController.getString("Messaging", R.string.Messaging));
        }

        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        // Id -1 is the back button set just above, so tapping it closes this fragment; no other
        // menu items are added.
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        // Exit the process when running under a different package name
        try {
            if (!context.getPackageName().contains("dogram.li")) {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        } catch (Exception e) {
        }

        // The gray frame background shows through around the white cells and behind the shadow
        // rows.
        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;
        frameLayout.setBackgroundColor(Theme.getColor("windowBackgroundGray"));
        listView = new RecyclerListView(context);
        // Animations are switched off so toggling or rebinding a row updates it in place without a
        // fade or move.
        listView.setItemAnimator(null);
        listView.setLayoutAnimation(null);
        // Orientation 1 is vertical and the list is not reversed; predictive item animations are
        // disabled to match the null item animator above.
        listView.setLayoutManager(new LinearLayoutManager(context, 1, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        listView.setVerticalScrollBarEnabled(false);
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, -1.0F));
        // The adapter is created with the same Context as the list so its cells inflate against
        // it.
        listView.setAdapter(adapter = new SettingsAdapter(context));
        listView.setOnItemClickListener((view, position) -> {
            onItemClicked(view, position);
        });
        return fragmentView;
    }

    /**
     * Hands out consecutive positions for the chosen page, starting from rowCount 0, in the exact
     * top-to-bottom order of the list. Page 0 always yields 8 rows: security header 0, hidden
     * chats 1, passcode 2, shadow 3, blocking header 4, block ads 5, ad alert 6, force join 7.
     */
    @Override
    public boolean onFragmentCreate() {

        if (page == 0) {
            topShadowRow = -1;
            securityHeaderRow = rowCount++;
            hiddenChatsRow = rowCount++;
            passcodeRow = rowCount++;
            securityShadowRow = rowCount++;

            blockingHeaderRow = rowCount++;
            blockAdsRow = rowCount++;
            blockAdAlertRow = rowCount++;
            forceJoinRow = rowCount++;
        } else if (page == 1) {
            // Rows set to -1 here are left out of this page. Example with the invisible flag on
            // and a timeline load count of 0: icon header 0, invisible icon 1, call icon 2, nearby
            // 3, avatar shadow 4, avatar header 5, round avatar 6, tap avatar 7, font shadow 8,
            // date and font header 9, Persian date 10, font 11, so rowCount ends at 12.
            privacyShadowRow = -1;
            iconHeaderRow = rowCount++;
            showTabsUnreadRow = -1;
            showTabsTopRow = -1;
            // The invisible-icon toggle only gets a row when the account's invisible feature is
            // enabled; otherwise it stays -1 and the following rows move up one place.
            if (AppSettings.getAccountInstance(currentAccount).isInvisibleEnable()) {
                invisibleIconRow = rowCount++;
            }
            displayCallIconRow = rowCount++;
            // A timeline load count of 0 hides the timeline icon toggle; any non-zero value,
            // negative included, shows it.
            if (AppSettings.getAccountInstance(currentAccount).getTimelineLoadCount() != 0) {
                timelineIconRow = rowCount++;
            }
            displayNearbyRow = rowCount++;

            avatarShadowRow = rowCount++;
            avatarHeaderRow = rowCount++;
            showRoundAvatarRow = rowCount++;
            tapAvatarRow = rowCount++;

            fontShadowRow = rowCount++;
            dateAndFontHeaderRow = rowCount++;
            persianDateRow = rowCount++;
            fontRow = rowCount++;
        } else if (page == 2) {
            // Page 2 always has ten rows, media header 0 through voice confirmation 9, with the
            // confirmation toggles ordered sticker, GIF, voice.
            mediaShadowRow = -1;
            mediaHeaderRow = rowCount++;
            voiceChangerRow = rowCount++;
            drawingRow = rowCount++;
            gifFullScreenRow = rowCount++;
            gifAsVideoRow = rowCount++;
            dateShadowRow = rowCount++;

            confirmationHeaderRow = rowCount++;
            confirmStickerRow = rowCount++;
            confirmGifRow = rowCount++;
            confirmVoiceRow = rowCount++;

            // When speech-to-text is available the page gains four more rows, speech shadow 10,
            // speech header 11, speech toggle 12 and language 13, giving rowCount 14; otherwise
            // rowCount stays 10 and the language row is absent.
            if (AppSettings.getAccountInstance(currentAccount).isSpeechToTextFeatureEnable()) {
                speechShadowRow = rowCount++;
                speechHeaderRow = rowCount++;
                speechToTextRow = rowCount++;

                languageRow = rowCount++;
            }
        }
        // Always reports success, so the fragment is created whatever page number was given.
        return true;
    }

    /**
     * Turns the position fields of the enclosing fragment into cells: getItemViewType maps a
     * position to a cell type, onCreateViewHolder builds that cell, and onBindViewHolder fills it
     * from LocaleController strings and AppSettings values.
     */
    private class SettingsAdapter extends RecyclerListView.SelectionAdapter {

        private Context context;

        public SettingsAdapter(Context ctx) {
            context = ctx;
        }

        /**
         * Headers and shadow rows are not clickable; every other row is. If the holder has no
         * adapter position it returns -1, which equals the unused -1 fields, so such a holder is
         * treated as disabled.
         */
        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            int p = holder.getAdapterPosition();
            return p != dateShadowRow && p != confirmationHeaderRow && p != privacyShadowRow && p != fontShadowRow
                    && p != mediaShadowRow && p != iconHeaderRow
                    && p != mediaHeaderRow && p != dateAndFontHeaderRow && p != securityHeaderRow
                    && p != topShadowRow && p != securityShadowRow && p != blockingHeaderRow
                    && p != avatarShadowRow && p != avatarHeaderRow
                    && p != speechShadowRow && p != speechHeaderRow;
        }

        /**
         * Comes straight from the count built in onFragmentCreate.
         */
        @Override
        public int getItemCount() {
            return rowCount;
        }

        /**
         * Type 1 is a shadow divider, 3 a switch row, 2 a text row with optional value, 4 a
         * section header; the groups are tested in that order and a position must appear in
         * exactly one group for its cell cast in onBindViewHolder to succeed.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == topShadowRow || position == privacyShadowRow
                    || position == fontShadowRow || position == securityShadowRow
                    || position == avatarShadowRow || position == speechShadowRow || position == dateShadowRow || position == mediaShadowRow) {
                return 1;
            } else if (position == showTabsUnreadRow || position == gifAsVideoRow
                    || position == invisibleIconRow || position == drawingRow
                    || position == gifFullScreenRow || position == showTabsTopRow
                    || position == confirmGifRow || position == confirmVoiceRow
                    || position == confirmStickerRow || position == persianDateRow
                    || position == blockAdsRow || position == blockAdAlertRow
                    || position == speechToTextRow || position == displayCallIconRow
                    || position == timelineIconRow || position == tapAvatarRow
                    || position == showRoundAvatarRow || position == displayNearbyRow
                    || position == forceJoinRow) {
                return 3;
            } else if (position == voiceChangerRow || position == fontRow
                    || position == hiddenChatsRow || position == passcodeRow
                    || position == languageRow) {
                return 2;
            } else if (position == securityHeaderRow || position == confirmationHeaderRow
                    || position == dateAndFontHeaderRow || position == iconHeaderRow
                    || position == mediaHeaderRow || position == blockingHeaderRow
                    || position == avatarHeaderRow || position == speechHeaderRow) {
                return 4;
            }
            // A position that matches no row field falls back to type 0, which becomes a 16dp
            // empty spacer.
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binds by the holder's view type, so each case can cast itemView to the cell class
            // onCreateViewHolder made for that type; type 1 shadows need no binding.
            switch (holder.getItemViewType()) {
                case 0:
                    EmptyCell emptyCell = (EmptyCell) holder.itemView;
                    emptyCell.setHeight(AndroidUtilities.dp(16));
                    break;
                case 2:
                    TextSettingsCell textCell = (TextSettingsCell) holder.itemView;
                    if (position == voiceChangerRow) {
                        // A voice type of 0 shows the normal-state label; any other value is shown
                        // as the State label followed by the number, for example 3 gives the State
                        // text, a space and 3.
                        int voiceType = AppSettings.getAccountInstance(currentAccount).getVoiceType();
                        if (voiceType != 0) {
                            textCell.setTextAndValue(LocaleController.getString("VoiceChanger", R.string.VoiceChanger), LocaleController.getString("State", R.string.State) + " " + voiceType, true);
                        } else {
                            textCell.setTextAndValue(LocaleController.getString("VoiceChanger", R.string.VoiceChanger), LocaleController.getString("NormalState", R.string.NormalState), true);
                        }
                    } else if (position == fontRow) {
                        // The final false on this and several other rows turns off the divider
                        // line because the row is the last one before a shadow or the list end.
                        textCell.setTextAndValue(LocaleController.getString("Font", R.string.Font), FontManager.getInstance().getSelectedFont().getName(), false);
                    } else if (position == hiddenChatsRow) {
                        textCell.setText(LocaleController.getString("HiddenChats", R.string.HiddenChats), true);
                    } else if (position == passcodeRow) {
                        textCell.setText(LocaleController.getString("Passcode", R.string.Passcode), false);
                    } else if (position == languageRow) {
                        textCell.setText(LocaleController.getString("Language", R.string.Language), false);
                    }
                    break;
                case 3:
                    // Each switch row gets its checked state from the same AppSettings getter that
                    // onItemClicked flips, so a later rebind shows the stored value.
                    TextCheckCell textCell1 = (TextCheckCell) holder.itemView;
                    if (position == persianDateRow) {
                        textCell1.setTextAndCheck(LocaleController.getString("PersianDate", R.string.PersianDate), AppSettings.getAccountInstance(currentAccount).isPersianDate(), true);
                    } else if (position == confirmGifRow) {
                        textCell1.setTextAndCheck(LocaleController.getString("ConfirmationBeforeSendGif", R.string.ConfirmationBeforeSendGif), AppSettings.getAccountInstance(currentAccount).isGifEnable(), true);
                    } else if (position == confirmStickerRow) {
                        textCell1.setTextAndCheck(LocaleController.getString("ConfirmationBeforeSendSticker", R.string.ConfirmationBeforeSendSticker), AppSettings.getAccountInstance(currentAccount).isStickerEnable(), true);
                    } else if (position == confirmVoiceRow) {
                        textCell1.setTextAndCheck(LocaleController.getString("ConfirmationBeforeSendVoice", R.string.ConfirmationBeforeSendVoice), AppSettings.getAccountInstance(currentAccount).isVoiceEnable(), false);
                    } else if (position == showTabsTopRow) {
                        textCell1.setTextAndCheck(LocaleController.getString("ShowTabsInTop", R.string.ShowTabsInTop), AppSettings.getAccountInstance(currentAccount).isTabOnTop(), true);
                    } else if (position == showTabsUnreadRow) {
                        textCell1.setTextAndCheck(LocaleController.getString("ShowTabsUnreadCount", R.string.ShowTabsUnreadCount), AppSettings.getAccountInstance(currentAccount).isShowTabsUnreadCount(), false);
                    } else if (position == gifAsVideoRow) {
                        textCell1.setTextAndCheck(LocaleController.getString("GifAsVideo", R.string.GifAsVideo), AppSettings.getAccountInstance(currentAccount).isGifAsVideo(), false);
                    } else if (position == invisibleIconRow) {
                        textCell1.setTextAndCheck(LocaleController.getString("InvisibleIcon", R.string.InvisibleIcon), AppSettings.getAccountInstance(currentAccount).isInvisibleIconEnable(), true);
                    } else if (position == drawingRow) {
                        textCell1.setTextAndCheck(LocaleController.getString("DrawingFeature", R.string.DrawingFeature), AppSettings.getAccountInstance(currentAccount).isDrawingFeature(), true);
                    } else if (position == gifFullScreenRow) {
                        textCell1.setTextAndCheck(LocaleController.getString("GifFullScreen", R.string.GifFullScreen), AppSettings.getAccountInstance(currentAccount).isGifFullScreen(), true);
                    } else if (position == blockAdsRow) {
                        // The two blocking rows use the variant with a second line of explanatory
                        // text under the title, plus the checked state, a multiline flag and a
                        // divider.
                        textCell1.setTextAndValueAndCheck(LocaleController.getString("BlockAds", R.string.BlockAds), LocaleController.getString("BlockAdsValue", R.string.BlockAdsValue), AppSettings.getAccountInstance(currentAccount).isBlockAd(), true, true);
                    } else if (position == blockAdAlertRow) {
                        textCell1.setTextAndValueAndCheck(LocaleController.getString("ShowBlockAdAlert", R.string.ShowBlockAdAlert), LocaleController.getString("ShowBlockAdAlertValue", R.string.ShowBlockAdAlertValue), AppSettings.getAccountInstance(currentAccount).isAdsDialogEnable(), true, true);
                    } else if (position == forceJoinRow) {
                        textCell1.setTextAndCheck(LocaleController.getString("ForceJoinChannel", R.string.ForceJoinChannel), AppSettings.getAccountInstance(currentAccount).isForceJoinChannel(), false);
                    } else if (position == speechToTextRow) {
                        textCell1.setTextAndCheck(LocaleController.getString("SpeechToTextFeature", R.string.SpeechToTextFeature), AppSettings.getAccountInstance(currentAccount).isSpeechToTextFeature(), true);
                    } else if (position == displayCallIconRow) {
                        textCell1.setTextAndCheck(LocaleController.getString("DisplayTelegramCallIcon", R.string.DisplayTelegramCallIcon), AppSettings.getAccountInstance(currentAccount).isTelegramCallIconEnable(), true);
                    } else if (position == timelineIconRow) {
                        textCell1.setTextAndCheck(LocaleController.getString("DisplayTimelineIcon", R.string.DisplayTimelineIcon), AppSettings.getAccountInstance(currentAccount).isTimelineIconEnable(), true);
                    } else if (position == tapAvatarRow) {
                        textCell1.setTextAndCheck(LocaleController.getString("TapAvatarToOpenProfile", R.string.TapAvatarToOpenProfile), AppSettings.getAccountInstance(currentAccount).isOpenProfileEnable(), false);
                    } else if (position == showRoundAvatarRow) {
                        textCell1.setTextAndCheck(LocaleController.getString("ShowRoundAvatar", R.string.ShowRoundAvatar), AppSettings.getAccountInstance(currentAccount).isRoundAvatar(), true);
                    } else if (position == displayNearbyRow) {
                        textCell1.setTextAndCheck(LocaleController.getString("DisplayNearbyButton", R.string.DisplayNearbyButton), AppSettings.getAccountInstance(currentAccount).isShowNearbyButton(), false);
                    }
                    break;
                case 4:
                    // Header text is chosen by position; the speech header reuses the same string
                    // as the speech toggle below it.
                    HeaderCell headerCell = (HeaderCell) holder.itemView;
                    if (position == confirmationHeaderRow) {
                        headerCell.setText(LocaleController.getString("ConfirmationSetting", R.string.ConfirmationSetting));
                    } else if (position == iconHeaderRow) {
                        headerCell.setText(LocaleController.getString("IconSectionTitle", R.string.IconSectionTitle));
                    } else if (position == dateAndFontHeaderRow) {
                        headerCell.setText(LocaleController.getString("DateAndFontSettings", R.string.DateAndFontSettings));
                    } else if (position == mediaHeaderRow) {
                        headerCell.setText(LocaleController.getString("MediaSectionTitle", R.string.MediaSectionTitle));
                    } else if (position == securityHeaderRow) {
                        headerCell.setText(LocaleController.getString("SecurityTitle", R.string.SecurityTitle));
                    } else if (position == blockingHeaderRow) {
                        headerCell.setText(LocaleController.getString("BlockingSectionTitle", R.string.BlockingSectionTitle));
                    } else if (position == avatarHeaderRow) {
                        headerCell.setText(LocaleController.getString("AvatarSectionTitle", R.string.AvatarSectionTitle));
                    } else if (position == speechHeaderRow) {
                        headerCell.setText(LocaleController.getString("SpeechToTextFeature", R.string.SpeechToTextFeature));
                    }
                    break;
            }
        }

        /**
         * Creates the cell for a view type; every type except the shadow gets a white background
         * so rows stand out against the gray frame.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // The type numbers here must match those returned by getItemViewType and handled in
            // onBindViewHolder; the default branch builds a TextDetailSettingsCell for any other
            // number.
            switch (viewType) {
                case 0:
                    view = new EmptyCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 1:
                    view = new ShadowSectionCell(context);
                    break;
                case 2:
                    view = new TextSettingsCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 3:
                    view = new TextCheckCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 4:
                    view = new HeaderCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                default:
                    view = new TextDetailSettingsCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
            }
            // Wraps the cell in the list's generic holder; all per-row state lives in the cell
            // itself.
            return new RecyclerListView.Holder(view);
        }

    }

}
