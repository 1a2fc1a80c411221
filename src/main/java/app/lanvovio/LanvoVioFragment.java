/*
 * Builds a screen where the user picks a source photo, writes a prompt or chooses a style, can add
 * a higher-quality surcharge, spends credits to request an image, and browses a three-column grid
 * of past results. The main list is a RecyclerListView whose fixed row positions are assigned in
 * createView and mapped to view types by MainAdapter; its last row embeds a second grid driven by
 * PhotoAdapter and ImageCell. Gallery state (generatedPaths, pathToLabel, pendingPaths,
 * selectedPaths) is rebuilt from LanvoVioImageStore on each resume, and entries with no local file
 * are fetched one at a time through LanvoVioManager. Results arrive either through the upload
 * callback or through NotificationCenter events, and both paths move the image to the front, end
 * the busy state and refetch the credit balance. A long press on a grid cell switches the action
 * bar into a selection mode for sharing to chats or deleting.
 */
package app.lanvovio;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.assistant.AssistantController;
import app.data.LanvoVioImageStore;
import blur.BlurBackgroundDrawable;
import blur.BlurFactory;
import blursource.ColorSource;
import blurview.ViewSource;
import evvator.Vidofilm.Models.GeneratedImage;
import evvator.Vidofilm.Models.LanvoVioConfig;
import evvator.Vidofilm.Models.ThemeStyle;
import evvator.Vidofilm.SharedPreferencesManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLoader;
import org.telegram.messenger.LiteMode;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextSettingsCell;
import org.telegram.ui.Components.AlertsCreator;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.BottomSheetWithRecyclerListView;
import org.telegram.ui.Components.CheckBoxBase;
import org.telegram.ui.Components.CubicBezierInterpolator;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.ImageUpdater;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.NumberTextView;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.ScaleStateListAnimator;
import org.telegram.ui.DialogsActivity;

/**
 * Also receives generation events from NotificationCenter; each observer added in onFragmentCreate
 * must keep a matching removal in onFragmentDestroy.
 */
public class LanvoVioFragment extends BaseFragment
        implements NotificationCenter.NotificationCenterDelegate {

    // ─── Row IDs ──────────────────────────────────────────────────────────────
    private int rowCount;
    /**
     * Adapter positions of the main list, assigned in display order by createView;
     * highestQualityRow is -1 when the config offers no higher-quality option, so it then matches
     * no position.
     */
    private int firstDividerRow, promptTitleRow, promptInputRow, styleRow, highestQualityRow;
    private int secondDividerRow, dividerRow, imagesRow;
    /**
     * Position of the photo upload row (view type 0), always the first row; a click on it opens
     * the photo picker.
     */
    int creditsRow;

    // ─── Views ────────────────────────────────────────────────────────────────
    private RecyclerListView recyclerView;
    /**
     * Nested three-column grid inside the images row; it is created only when MainAdapter builds
     * that row's holder, so it can be null before then.
     */
    RecyclerListView imagesList;
    private View emptyView;
    PhotoAdapter imagesAdapter;
    MainAdapter mainAdapter;
    /**
     * Reassigned each time MainAdapter creates a prompt row holder, so it points to the most
     * recently created input and is null until the first one.
     */
    private EditTextBoldCursor promptField;
    /**
     * Kept so the row click handler can flip the switch directly without rebinding the row.
     */
    private TextCheckCell highestQualityCheckBox;
    private TextView creditsText, generateButton;
    /**
     * The credits pill in the action bar; it is hidden while selection mode is active and shown
     * again when it ends.
     */
    private View selectionBar;
    private NumberTextView selectionCounter;
    private FrameLayout generateButtonContainer;
    private FrameLayout bottomBar;
    private ImageUpdater photoPicker;

    // ─── Photo state ──────────────────────────────────────────────────────────
    Uri selectedImageUri;
    boolean photoPicked;

    // ─── Credits state ────────────────────────────────────────────────────────
    private boolean creditsLoading = true;
    /**
     * creditCost is the base price of one generation; credits is the last balance reported by
     * refreshCredits, never below 0.
     */
    private int credits, creditCost;
    /**
     * Set when the status request ends through onComplete without a value; startGeneration refuses
     * to proceed and refetches while it is set.
     */
    private boolean creditsFailed;
    private boolean highestQualityChecked;
    /**
     * True only when the config's high-quality cost is 0 or more; it decides whether the option
     * row exists at all.
     */
    private boolean hasHighestQuality;
    /**
     * Surcharge added to the base cost while the option is checked; -1 means the option is
     * unavailable.
     */
    private int highestQualityLimit = -1;
    private boolean generating;
    /**
     * Limits from the config; 0 disables the check, meaning no length filter on the prompt and any
     * upload size.
     */
    private int maxPromptLength, maxUploadBytes;
    private LanvoVioConfig config;
    private List styles = Collections.EMPTY_LIST;
    /**
     * -1 means nothing chosen yet, 0 means the explicit no-style entry, and any n of 1 or more
     * refers to styles.get(n - 1).
     */
    private int selectedStyleIndex = -1;

    // ─── Gallery state ────────────────────────────────────────────────────────
    final ArrayList generatedPaths = new ArrayList<>();
    /**
     * Maps a grid entry to the remote url of its image; url-only entries map to themselves.
     * resolveImagePath and downloadNextImage read it.
     */
    final HashMap pathToLabel = new HashMap<>();
    /**
     * Grid entries currently selected; a non-empty set keeps the action bar in selection mode and
     * makes back clear it first.
     */
    final Set selectedPaths = new HashSet<>();
    /**
     * Queue of grid entries whose image still has to be fetched; downloadNextImage drains it from
     * the front, one entry at a time.
     */
    private final ArrayList pendingPaths = new ArrayList<>();
    /**
     * True while one fetch is in flight, so downloadNextImage never starts a second one in
     * parallel.
     */
    boolean loadingInProgress;

    // ─── Blur ─────────────────────────────────────────────────────────────────
    private final ColorSource blurBackgroundHolder = new ColorSource();
    /**
     * Created in createView over blurBackgroundHolder, whose color the theme delegate resets on a
     * theme change.
     */
    private BlurFactory blurHelper;

    // ─────────────────────────────────────────────────────────────────────────
    //  Config
    // ─────────────────────────────────────────────────────────────────────────
    /**
     * Reads the stored profile maker settings and applies their limits.
     */
    private void loadConfig() {
        // Runs from createView before the rows are numbered, because hasHighestQuality decides
        // whether the option row exists. With a stored config the base cost, prompt length and
        // upload size are clamped to at least 0; without one the defaults are a cost of 1 and no
        // limits.
        config = SharedPreferencesManager.getInstance(currentAccount).getLanvoVioConfig();
        if (config != null) {
            List list = config.getStyles();
            styles = (list != null) ? list : Collections.EMPTY_LIST;
            creditCost = Math.max(0, config.getCreditCost());
            // Kept unclamped on purpose: a negative value is what marks the option as unavailable.
            highestQualityLimit = config.getHighQualityCost();
            maxPromptLength = Math.max(0, config.getMaxPromptLength());
            maxUploadBytes = Math.max(0, config.getMaxUploadSize());
        } else {
            styles = Collections.EMPTY_LIST;
            creditCost = 1;
            highestQualityLimit = -1;
            maxPromptLength = 0;
            maxUploadBytes = 0;
        }
        hasHighestQuality = (highestQualityLimit >= 0);
        // Clears a stale checked state, so getCreditCost can never add a surcharge for an option
        // the screen does not show.
        if (!hasHighestQuality) {
            highestQualityChecked = false;
        }
        // Valid indices run from -1 to styles.size(); for three styles that is -1 through 3, and
        // anything outside falls back to nothing chosen.
        if (selectedStyleIndex < -1 || selectedStyleIndex > styles.size()) {
            selectedStyleIndex = -1;
        }
        // Applied now in case the prompt field already exists; otherwise the adapter applies it
        // when it creates or binds the field.
        applyPromptLengthFilter();
    }

    private void applyPromptLengthFilter() {
        // The field is created by the adapter, so this can run before it exists and is called
        // again from there.
        if (promptField == null) return;
        // setFilters replaces the whole filter array, so a limit of 0 leaves the input
        // unrestricted; with a limit of 200, typed or pasted text beyond 200 characters is cut
        // off.
        if (maxPromptLength > 0) {
            promptField.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxPromptLength)
            });
        } else {
            promptField.setFilters(new InputFilter[0]);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Fragment lifecycle
    // ─────────────────────────────────────────────────────────────────────────
    @Override
    public boolean onFragmentCreate() {
        // Each of these registrations has a matching removeObserver in onFragmentDestroy; adding a
        // new event means updating both places.
        NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.lanvoVioGenerationSuccess);
        NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.lanvoVioGenerationFailed);
        NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.lanvoVioSetGenerating);
        return super.onFragmentCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // activate here and deactivate in onPause bracket the time the screen is in the
        // foreground.
        LanvoVioManager.forAccount(currentAccount).activate();
        // Rebuilds the gallery from the store on every return, which also picks up a result that
        // finished while the screen was in the background.
        reloadGallery();
    }

    @Override
    public void onFragmentDestroy() {
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.lanvoVioGenerationSuccess);
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.lanvoVioGenerationFailed);
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.lanvoVioSetGenerating);
        super.onFragmentDestroy();
    }

    @Override
    public void onPause() {
        // Called before super.onPause, mirroring the activate call that follows super.onResume.
        LanvoVioManager.forAccount(currentAccount).deactivate();
        super.onPause();
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  NotificationCenter
    // ─────────────────────────────────────────────────────────────────────────
    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.lanvoVioGenerationSuccess) {
            // Expects the path at index 0 and an optional Boolean at index 1; a missing or
            // non-Boolean second argument counts as false, so the preview is not opened.
            String path = args.length > 0 ? (String) args[0] : null;
            boolean fromCache = args.length > 1 && args[1] instanceof Boolean && (Boolean) args[1];
            onGenerationSucceeded(path, fromCache);
        } else if (id == NotificationCenter.lanvoVioGenerationFailed) {
            onGenerationFailed();
        } else if (id == NotificationCenter.lanvoVioSetGenerating) {
            // The event is ignored unless its first argument is a Boolean.
            if (args.length > 0 && args[0] instanceof Boolean) {
                setGenerating((Boolean) args[0]);
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  View creation
    // ─────────────────────────────────────────────────────────────────────────
    @Override
    public View createView(Context context) {
        // Config and gallery are loaded before the rows are numbered, since the row list depends
        // on hasHighestQuality and the grid reads generatedPaths when its row is built.
        // fragmentView is assigned further down, so if it is still null here downloadNextImage
        // returns without starting a fetch, and reloadGallery in onResume starts the queue.
        loadConfig();
        loadGeneratedImages();
        // Restores the busy state of the button if a generation is still marked pending from
        // before the screen was opened.
        if (SharedPreferencesManager.getInstance(currentAccount).isLanvoVioPending()) {
            setGenerating(true);
        }

        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(false);
        actionBar.setTitle(LocaleController.getString(R.string.LanvoVio));

        ActionBarMenu actionMenu = actionBar.K();
        // Builds the selection-mode menu: a counter that swallows touches, then items 3 and 2 with
        // forward and delete icons, which the click handler below dispatches on.
        selectionCounter = new NumberTextView(actionMenu.getContext());
        selectionCounter.setTextSize(18);
        selectionCounter.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        selectionCounter.setTextColor(Theme.Y1(Theme.N8, getResourceProvider()));
        actionMenu.addView(selectionCounter, LayoutHelper.u(0, -1, 1.0f, 72, 0, 0, 0));
        selectionCounter.setOnTouchListener((v, event) -> true);
        actionMenu.n(3, R.drawable.msg_forward, dp(54));
        actionMenu.n(2, R.drawable.msg_delete, dp(54));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void b(int item) {
                // -1 is the back button: it first leaves selection mode, and closes the screen
                // only when nothing is selected.
                if (item == -1) {
                    if (!selectedPaths.isEmpty()) clearSelection();
                    else finishFragment();
                } else if (item == 2) {
                    deleteSelected();
                }
                // Ids 2 and 3 match the menu items added above with the delete and forward icons.
                if (item == 3) {
                    shareSelected();
                }
            }
        });

        // The rounded pill at the bottom end of the action bar shows the credit balance; it
        // doubles as selectionBar and is hidden while selecting.
        GradientDrawable pillDrawable = new GradientDrawable();
        pillDrawable.setShape(GradientDrawable.RECTANGLE);
        pillDrawable.setCornerRadius(dp(20));
        pillDrawable.setColor(Theme.Y1(Theme.s6, getResourceProvider()));

        LinearLayout pill = new LinearLayout(context);
        pill.setOrientation(LinearLayout.HORIZONTAL);
        pill.setGravity(Gravity.CENTER_VERTICAL);
        pill.setBackground(pillDrawable);
        pill.setPadding(dp(10), dp(6), dp(12), dp(6));

        ImageView iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.diamond);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iconView.setColorFilter(null);
        int iconSizePx = dp(20);
        pill.addView(iconView, new LinearLayout.LayoutParams(iconSizePx, iconSizePx));

        creditsText = new TextView(context);
        creditsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        creditsText.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        creditsText.setTextColor(Theme.Y1(Theme.V6, getResourceProvider()));
        creditsText.setGravity(Gravity.CENTER_VERTICAL);
        // Shows the loading text until refreshCredits below reports either a balance or a failure.
        updateCreditsText();

        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.leftMargin = dp(6);
        pill.addView(creditsText, textLp);

        selectionBar = pill;

        actionBar.addView(pill, LayoutHelper.f(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END, 0, 0, 16, 12));
        refreshCredits();

        // The picker is configured here and given a PhotoPickerListener holding this fragment;
        // onActivityResultFragment forwards activity results to it.
        photoPicker = new ImageUpdater(false, 0, false);
        photoPicker.M(false);
        photoPicker.K(false, true);
        photoPicker.H(true);
        photoPicker.b = this;
        photoPicker.F(new PhotoPickerListener(this));
        // Rows are numbered in display order. With the high-quality option the images row is 8 and
        // rowCount is 9; without it highestQualityRow is -1, every later row moves up by one, and
        // rowCount is 8.
        int row = 0;
        this.creditsRow = row++;
        this.firstDividerRow = row++;
        this.promptTitleRow = row++;
        this.promptInputRow = row++;
        this.styleRow = row++;
        this.highestQualityRow = hasHighestQuality ? row++ : -1;
        this.secondDividerRow = row++;
        this.dividerRow = row++;
        this.imagesRow = row++;
        this.rowCount = row;

        mainAdapter = new MainAdapter(context);
        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.Y1(Theme.p7, getResourceProvider()));
        recyclerView = new RecyclerListView(context);
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() { return false; }
        };
        recyclerView.setLayoutManager(llm);
        recyclerView.i1();
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setClipToPadding(false);
        recyclerView.setAdapter(mainAdapter);
        actionBar.setAdaptiveBackground(recyclerView);
        recyclerView.setOnItemClickListener((view, position) -> {
            // Disabled views are ignored; MainAdapter.b decides which three rows are enabled.
            if (!view.isEnabled()) return;
            if (position == creditsRow) {
                photoPicker.y(false, () -> {}, null, 0);
            } else if (position == styleRow) {
                showStylePicker();
            } else if (hasHighestQuality && position == highestQualityRow) {
                highestQualityChecked = !highestQualityChecked;
                if (highestQualityCheckBox != null) highestQualityCheckBox.setChecked(highestQualityChecked);
                updateCreateButton();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Redraws the bottom bar on each scroll so its blurred background follows the
                // content moving underneath it.
                if (bottomBar != null) bottomBar.invalidate();
            }
        });
        ((FrameLayout) fragmentView).addView(recyclerView, LayoutHelper.e(-1, -1.0f));
        // The bottom bar overlays the list at the bottom of the fragment and holds the generate
        // button over a blurred background.
        bottomBar = new FrameLayout(context);
        bottomBar.setPadding(0, dp(16), 0, 0);
        View divider = new View(context);
        divider.setBackgroundColor(Theme.Y1(Theme.p7, getResourceProvider()));
        bottomBar.addView(divider, LayoutHelper.g(-1, (int) (1.0f / AndroidUtilities.density), Gravity.TOP | Gravity.FILL_HORIZONTAL));

        generateButtonContainer = new FrameLayout(context);
        generateButton = new TextView(context);
        generateButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        generateButton.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        generateButton.setTextColor(Theme.Y1(Theme.gi, getResourceProvider()));
        generateButton.setGravity(Gravity.CENTER);
        generateButton.setPadding(0, dp(14), 0, dp(14));
        generateButton.setOnClickListener(v -> startGeneration());
        // The container is clipped to an 8dp rounded outline computed from its current size each
        // time the outline is requested.
        final float cornerRadius = dp(8);
        generateButtonContainer.setElevation(dp(2));
        generateButtonContainer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        generateButtonContainer.setClipToOutline(true);
        ScaleStateListAnimator.b(generateButtonContainer, 0.02f, 1.2f);
        generateButtonContainer.addView(generateButton, LayoutHelper.g(-1, -1, Gravity.CENTER));

        bottomBar.addView(generateButtonContainer, LayoutHelper.f(-1, 56, Gravity.CENTER,
                16, 12, 16, 16));
        // The blur source starts with the window background color; the theme delegate updates it
        // later.
        blurBackgroundHolder.setColor(Theme.Y1(Theme.p7, getResourceProvider()));
        blurHelper = new BlurFactory(blurBackgroundHolder);
        blurHelper.attach(new ViewSource((FrameLayout) fragmentView), (FrameLayout) fragmentView);
        BlurBackgroundDrawable barDrawable = new BlurBackgroundDrawable(blurHelper.createDrawable(bottomBar, null));
        // The flag is false only when SharedConfig.chatBlurEnabled() is true and
        // LiteMode.isEnabled(262144) is false; it picks 56dp or 40dp for the first argument of
        // configure and is passed as the second.
        boolean blurQuality = !(SharedConfig.chatBlurEnabled() && !LiteMode.isEnabled(262144));
        barDrawable.configure(dp(blurQuality ? 56 : 40), blurQuality);
        bottomBar.setBackground(barDrawable);

        ((FrameLayout) fragmentView).addView(bottomBar, LayoutHelper.g(-1, -2, Gravity.BOTTOM));
        // Bottom padding, with clipToPadding turned off, lets the last rows scroll up from under
        // the overlaid bottom bar.
        recyclerView.setPadding(0, 0, 0, dp(80));
        // Sets the initial label and enabled state, which depend on generating and creditsLoading
        // as set earlier in this method.
        updateCreateButton();

        return fragmentView;
    }

    private View createEmptyView(Context context) {
        // Placeholder shown instead of the grid when there are no images; the theme delegate
        // recolors its two text children by position, so their order matters.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(dp(24), dp(28), dp(24), dp(28));

        TextView titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        titleView.setTextColor(Theme.Y1(Theme.V6, getResourceProvider()));
        titleView.setText(LocaleController.getString(R.string.LanvoVioNoCreations));
        layout.addView(titleView, LayoutHelper.q(-2, -2));

        TextView hintView = new TextView(context);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        hintView.setTypeface(AndroidUtilities.getTypeface());
        hintView.setTextColor(Theme.Y1(Theme.N6, getResourceProvider()));
        hintView.setText(LocaleController.getString(R.string.LanvoVioNoCreationsHint));
        hintView.setPadding(0, dp(4), 0, 0);
        layout.addView(hintView, LayoutHelper.q(-2, -2));
        return layout;
    }

    private FrameLayout createImagesView(Context context) {
        // Builds the content of the images row: the placeholder and the grid share one
        // FrameLayout, and exactly one of them is visible depending on whether generatedPaths is
        // empty.
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(Theme.Y1(Theme.s6, getResourceProvider()));
        emptyView = createEmptyView(context);
        layout.addView(emptyView, LayoutHelper.g(-1, -2, Gravity.CENTER));

        imagesList = new RecyclerListView(context);
        imagesList.setSelectorType(9);
        // No item animator: the grid is refreshed with notifyDataSetChanged and each cell animates
        // its own checked state.
        imagesList.setItemAnimator(null);
        imagesList.setLayoutManager(new GridLayoutManager(context, 3) {
            @Override
            public boolean supportsPredictiveItemAnimations() { return false; }
        });
        // Nested scrolling is off so the grid moves with the outer list instead of scrolling on
        // its own.
        imagesList.setNestedScrollingEnabled(false);
        imagesAdapter = new PhotoAdapter();
        imagesAdapter.setImages(generatedPaths);
        imagesList.setAdapter(imagesAdapter);
        // A tap toggles selection while actionBar.V() is true, and otherwise opens the preview
        // with a copy of the current grid entries.
        imagesList.setOnItemClickListener((view, position) -> {
            String path = imagesAdapter.getImagePath(position);
            if (path != null && !path.trim().isEmpty()) {
                if (actionBar.V()) {
                    toggleSelection(path);
                    return;
                }
                openImages(path, new ArrayList<>(generatedPaths));
            }
        });
        // A long press toggles selection and consumes the event; a blank entry returns false and
        // is left unhandled.
        imagesList.setOnItemLongClickListener((view, position) -> {
            String path = imagesAdapter.getImagePath(position);
            if (path != null && !path.trim().isEmpty()) {
                toggleSelection(path);
                return true;
            }
            return false;
        });
        boolean empty = generatedPaths.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        imagesList.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The grid sits 12dp below the top of the row; computeGalleryHeight adds the same 12dp.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.topMargin = dp(12);
        layout.addView(imagesList, params);
        return layout;
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Action bar
    // ─────────────────────────────────────────────────────────────────────────
    private void updateActionBarForSelection(int position) {
        // position is the entry's index in generatedPaths, used as the grid adapter position, or
        // -1 when no single cell should be animated. Three cases follow: the first selection
        // enters selection mode, a later change only updates that one cell, and an empty selection
        // while the mode is active leaves it.
        final int count = selectedPaths.size();
        final boolean active = actionBar.V();
        if (count > 0) {
            selectionCounter.d(count, active);
            // Entering selection mode: hide the credits pill, then apply the close icon and the
            // selection colors.
            if (!active) {
                if (selectionBar != null) selectionBar.setVisibility(View.GONE);
                if (imagesList != null) imagesList.M0(true);
                actionBar.B0();
                actionBar.setBackButtonImage(R.drawable.ic_close_white);
                actionBar.setBackgroundColor(Theme.Y1(Theme.L8, getResourceProvider()));
                actionBar.m0(Theme.Y1(Theme.N8, getResourceProvider()), true);
                actionBar.l0(Theme.Y1(Theme.O8, getResourceProvider()), true);
                actionBar.setTitleColor(Theme.Y1(Theme.N8, getResourceProvider()));
                if (selectionCounter != null) {
                    selectionCounter.setTextColor(Theme.Y1(Theme.N8, getResourceProvider()));
                }

                if (position >= 0 && imagesList != null) {
                    View v_ = imagesList.getLayoutManager().findViewByPosition(position);
                    if (v_ instanceof ImageCell && position < generatedPaths.size()) {
                        ImageCell cell = (ImageCell) v_;
                        // Reset without animation first so the check always animates up from
                        // unchecked, whatever state the cell was bound in.
                        cell.setChecked(false, false);
                        cell.setChecked(true, true);
                    }
                }
            } else if (position >= 0 && imagesList != null) {
                // Already in selection mode: only the touched cell is updated to match the set,
                // with animation.
                View v_ = imagesList.getLayoutManager().findViewByPosition(position);
                if (v_ instanceof ImageCell && position < generatedPaths.size()) {
                    String p = (String) generatedPaths.get(position);
                    ((ImageCell) v_).setChecked(selectedPaths.contains(p), true);
                }
            }
        } else if (active) {
            // Last item deselected while in selection mode: restore the normal colors and the back
            // arrow.
            actionBar.m0(Theme.Y1(Theme.K8, getResourceProvider()), false);
            actionBar.l0(Theme.Y1(Theme.I8, getResourceProvider()), false);
            actionBar.setBackgroundColor(Theme.Y1(Theme.H8, getResourceProvider()));
            actionBar.setTitleColor(Theme.Y1(Theme.P8, getResourceProvider()));
            actionBar.U();
            actionBar.setBackButtonImage(R.drawable.ic_ab_back);
            if (imagesList != null) {
                // After 250ms the normal colors and back arrow are applied again, unless selection
                // mode was re-entered meanwhile or the action bar is gone.
                imagesList.postDelayed(() -> {
                    if (actionBar == null || actionBar.V()) {
                        return;
                    }
                    actionBar.m0(Theme.Y1(Theme.K8, getResourceProvider()), false);
                    actionBar.l0(Theme.Y1(Theme.I8, getResourceProvider()), false);
                    actionBar.setBackButtonImage(R.drawable.ic_ab_back);
                }, 250L);
            }
            if (selectionBar != null) selectionBar.setVisibility(View.VISIBLE);
            if (imagesList != null) imagesList.M0(true);
            // Visible cells are unchecked with animation; off-screen cells get the right state
            // when bound, since onBindViewHolder reads selectedPaths.
            if (imagesList != null && imagesList.getLayoutManager() != null) {
                RecyclerView.LayoutManager lm = imagesList.getLayoutManager();
                for (int i_ = 0; i_ < lm.getChildCount(); i_++) {
                    View child = lm.getChildAt(i_);
                    if (child instanceof ImageCell) ((ImageCell) child).setChecked(false, true);
                }
            }
        }
    }

    private void clearSelection() {
        // -1 means no single cell to animate; the exit branch unchecks all visible cells instead.
        selectedPaths.clear();
        updateActionBarForSelection(-1);
    }

    private void toggleSelection(String path) {
        // indexOf gives -1 for an entry not in the grid, in which case only the action bar and
        // counter are updated.
        int position = generatedPaths.indexOf(path);
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else {
            selectedPaths.add(path);
        }
        updateActionBarForSelection(position);
    }

    private void updateCreateButton() {
        // Does nothing until createView has built the button.
        if (generateButton == null) return;
        final int r = dp(8);
        // While generating, the button is disabled and shows the busy label; otherwise it shows
        // the total from getCreditCost and stays disabled until the first credit status arrives.
        if (generating) {
            generateButton.setText(LocaleController.getString(R.string.LanvoVioGenerating));
            generateButton.setEnabled(false);
            generateButton.setTextColor(Theme.Y1(Theme.ci, getResourceProvider()));
            generateButton.setBackground(Theme.B1(r,
                    Theme.Y1(Theme.s6, getResourceProvider()),
                    Theme.Y1(Theme.x6, getResourceProvider())));
        } else {
            generateButton.setText(LocaleController.formatString(R.string.LanvoVioCreate,
                    getCreditCost()));
            // Both refresh callbacks clear creditsLoading, so a failed status still enables the
            // button, and startGeneration then reports the failure when pressed.
            generateButton.setEnabled(!creditsLoading);
            generateButton.setTextColor(Theme.Y1(Theme.gi, getResourceProvider()));
            generateButton.setBackground(Theme.B1(r,
                    Theme.Y1(Theme.ci, getResourceProvider()),
                    Theme.Y1(Theme.ei, getResourceProvider())));
        }
        if (bottomBar != null) bottomBar.invalidate();
    }

    private void updateCreditsText() {
        if (creditsText == null) return;
        // Three states: loading text, a dash after a failed refresh, or the balance number.
        if (creditsLoading) creditsText.setText(LocaleController.getString(R.string.LanvoVioCreditsLoading));
        else if (creditsFailed) creditsText.setText("—");
        else creditsText.setText(String.valueOf(credits));
    }

    private void adjustLastRowHeight() {
        // Stretches the images row to fill the rest of the screen when its grid is shorter than
        // that space, so the row background reaches the bottom; otherwise the row wraps its
        // content.
        if (recyclerView == null) return;
        // Posted so it runs after the current layout pass, when the list height and row positions
        // are known.
        recyclerView.post(() -> {
            if (recyclerView.getHeight() <= 0 || mainAdapter == null) return;
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (llm == null) return;
            View imgRowView = llm.findViewByPosition(imagesRow);
            // The images row may be scrolled off screen, in which case nothing is changed.
            if (imgRowView == null) return;
            int rvHeight = recyclerView.getHeight() - recyclerView.getPaddingBottom();
            int rowTop = llm.getDecoratedTop(imgRowView);
            int bottomDec = llm.getBottomDecorationHeight(imgRowView);
            // When the images row is the last row and has no bottom decoration, 12dp are reserved
            // below it instead.
            int bottomSpace = (bottomDec > 0 || imagesRow != mainAdapter.getItemCount() - 1) ? bottomDec : dp(12);
            // For a list 2000px tall with 240px bottom padding, a row top of 900px and 36px of
            // bottom space, 824px are available; two images on a 1080px wide screen need 36 + 360
            // = 396px, so the row is set to 824px.
            int availableHeight = rvHeight - rowTop - bottomSpace;
            int galleryHeight = computeGalleryHeight();
            int minHeight = dp(100);
            ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) imgRowView.getLayoutParams();
            // With less than 100dp of space, or a grid taller than the space, the row wraps its
            // content instead.
            if (availableHeight >= minHeight && galleryHeight < availableHeight) {
                lp.height = availableHeight;
            } else {
                lp.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            }
            imgRowView.setLayoutParams(lp);
            // A change back to wrap content is followed by a posted requestLayout so the list
            // measures the row again.
            if (lp.height == RecyclerView.LayoutParams.WRAP_CONTENT) {
                recyclerView.post(recyclerView::requestLayout);
            }
        });
    }

    private int computeGalleryHeight() {
        // Estimates the grid height without measuring: rows of three cells, each as tall as one
        // third of the screen width, plus the 12dp top margin. For 7 images on a 1080px wide
        // screen that is ceil(7 / 3) = 3 rows of 360px, so 1080px plus 12dp.
        int count = (generatedPaths != null) ? generatedPaths.size() : 0;
        if (count == 0) return 0;
        int ROWS = (int) Math.ceil((double) count / 3);
        int colWidth = AndroidUtilities.displaySize.x / 3;
        return AndroidUtilities.dp(12) + ROWS * colWidth;
    }

    private void updateGalleryVisibility() {
        // Needs the grid views; before the images row exists only the height adjustment runs.
        if (emptyView != null && imagesList != null && imagesAdapter != null) {
            boolean empty = generatedPaths.isEmpty();
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            imagesList.setVisibility(empty ? View.GONE : View.VISIBLE);
            // The adapter keeps its own filtered copy, so it is refilled from generatedPaths
            // before every notify.
            imagesAdapter.setImages(generatedPaths);
            imagesAdapter.notifyDataSetChanged();
        }
        adjustLastRowHeight();
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  State
    // ─────────────────────────────────────────────────────────────────────────
    private void setGenerating(boolean isGenerating) {
        generating = isGenerating;
        updateCreateButton();
    }

    private int getCreditCost() {
        // Base cost plus the surcharge while the option exists and is checked; a base of 1 and a
        // surcharge of 3 give 4.
        int total = creditCost;
        if (hasHighestQuality && highestQualityChecked) total += highestQualityLimit;
        return total;
    }

    private int getSelectedStyleId() {
        // Maps the picker index to a style id: an index n of 1 or more reads styles.get(n - 1), so
        // index 2 returns the second style's id; -1, 0, an out-of-range index or an empty list all
        // give 0.
        if (styles == null || styles.isEmpty()) return 0;
        if (selectedStyleIndex > 0) {
            int styleIdx = selectedStyleIndex - 1;
            if (styleIdx < styles.size()) return ((ThemeStyle) styles.get(selectedStyleIndex - 1)).getStyleId();
            return 0;
        }
        return 0;
    }

    final long getUserId() {
        // The user id under which LanvoVioImageStore reads and deletes this account's images.
        return getUserConfig().getClientUserId();
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Gallery management
    // ─────────────────────────────────────────────────────────────────────────

    private static boolean isHttpUrl(String s) {
        if (TextUtils.isEmpty(s)) return false;
        return s.regionMatches(true, 0, "http://", 0, 7)
                || s.regionMatches(true, 0, "https://", 0, 8);
    }

    /**
     * Returns the image source to display for a stored entry: the entry itself if the
     * file exists, otherwise its mapped url when there is one.
     */
    private String resolveImagePath(String path) {
        // When the file is gone and no url is mapped, the missing path is returned unchanged and
        // the cell tries to load it as it is.
        if (path == null) return null;
        File f = new File(path);
        if (!f.exists()) {
            String url = (String) pathToLabel.get(path);
            if (!TextUtils.isEmpty(url)) return url;
        }
        return path;
    }

    private void loadGeneratedImages() {
        // Rebuilds all gallery state from the store in the store's order and queues the entries
        // that have no local file. An exception from the store keeps whatever was added before it.
        generatedPaths.clear();
        pathToLabel.clear();
        pendingPaths.clear();
        loadingInProgress = false;
        try {
            List<GeneratedImage> items = LanvoVioImageStore.getInstance().getImagesByUser(getUserId());
            for (GeneratedImage item : items) {
                String stored = item.getPath();
                String url = item.getUrl();
                // Case 1: no local path; a non-empty url becomes the grid entry itself, maps to
                // itself and is queued for download.
                if (stored == null) {
                    if (!TextUtils.isEmpty(url)) {
                        generatedPaths.add(url);
                        pathToLabel.put(url, url);
                        pendingPaths.add(url);
                    }
                } else if (new File(stored).exists()) {
                    generatedPaths.add(stored);
                    if (!TextUtils.isEmpty(url)) pathToLabel.put(stored, url);
                } else if (!TextUtils.isEmpty(url)) {
                    generatedPaths.add(stored);
                    pathToLabel.put(stored, url);
                    pendingPaths.add(stored);
                } else if (isHttpUrl(stored)) {
                    generatedPaths.add(stored);
                    pathToLabel.put(stored, stored);
                    pendingPaths.add(stored);
                }
            }
        } catch (Exception ignored) {
        }
        downloadNextImage();
    }

    private void reloadGallery() {
        // Called from onResume. A url the manager holds from a generation that finished while the
        // screen was away is moved to the front, ends the busy state and is opened one second
        // later.
        loadGeneratedImages();
        updateGalleryVisibility();
        String path = LanvoVioManager.forAccount(currentAccount).consumePendingUrl();
        if (!TextUtils.isEmpty(path) && fragmentView != null) {
            moveImageToFront(path);
            setGenerating(false);
            refreshCredits();
            final LanvoVioFragment self = this;
            // The delayed task checks isFinished again, since the user may leave the screen within
            // that second.
            AndroidUtilities.runOnUIThread(() -> {
                if (!self.isFinished) {
                    self.openImages(path, null);
                }
            }, 1000L);
        }
    }

    final void downloadNextImage() {
        // Fetches queued images strictly one at a time: it returns while a fetch is running, the
        // queue is empty, or the view is not built yet. PendingUrlCallback receives both the grid
        // entry and the url.
        if (loadingInProgress || pendingPaths.isEmpty() || fragmentView == null) return;
        String path = (String) pendingPaths.remove(0);
        String url = (String) pathToLabel.get(path);
        // An entry without a mapped url is dropped and the next one is tried right away; the
        // recursion goes at most as deep as the queue is long.
        if (TextUtils.isEmpty(url)) {
            downloadNextImage();
            return;
        }
        // Set before the request, so any call made while it is in flight returns early.
        loadingInProgress = true;
        LanvoVioManager.forAccount(currentAccount)
            .loadImage(url, new PendingUrlCallback(this, path, url));
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Generation results
    // ─────────────────────────────────────────────────────────────────────────
    /**
     * Called when generation succeeds. Moves {@code url} to the front of the grid,
     * opens it when {@code fromCache} is set, then restores the generate button and
     * refreshes the credits.
     */
    public void onGenerationSucceeded(String url, boolean fromCache) {
        if (url != null && fragmentView != null) {
            moveImageToFront(url);
            if (fromCache) {
                openImages(url, null);
            }
        }
        // Runs even with a null url or no view, so the button is restored whatever the result.
        setGenerating(false);
        refreshCredits();
    }

    /** Called when generation fails. */
    public void onGenerationFailed() {
        setGenerating(false);
        refreshCredits();
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.showBulletin, 1,
                LocaleController.getString(R.string.ErrorOccurred));
    }

    /** Moves the image at {@code url} to the front of the generated grid. */
    private void moveImageToFront(String url) {
        if (url == null || fragmentView == null) return;
        // Removing and then inserting at index 0 keeps each entry once: an existing entry moves to
        // the front, a new one is added there.
        generatedPaths.remove(url);
        generatedPaths.add(0, url);
        updateGalleryVisibility();
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Credits
    // ─────────────────────────────────────────────────────────────────────────
    private void refreshCredits() {
        // onValue delivers a balance and onComplete is handled as a failed fetch. Both ignore
        // results that arrive after the view is gone, and both end the loading state so the
        // generate button becomes usable.
        AssistantController.getInstance(currentAccount).fetchStatus(new AssistantController.StatusListener() {
            @Override
            public void onValue(int refreshedCredits) {
                if (fragmentView == null) {
                    return;
                }
                creditsLoading = false;
                creditsFailed = false;
                // Negative balances are shown as 0.
                credits = Math.max(0, refreshedCredits);
                updateCreditsText();
                updateCreateButton();
            }

            @Override
            public void onComplete() {
                if (fragmentView == null) {
                    return;
                }
                creditsLoading = false;
                creditsFailed = true;
                updateCreditsText();
                updateCreateButton();
            }
        });
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Generation
    // ─────────────────────────────────────────────────────────────────────────
    private void startGeneration() {
        // Checks run in a fixed order, and each failure shows one bulletin and stops: photo
        // chosen, file size, balance known, balance sufficient, prompt length, then style or
        // prompt given.
        if (selectedImageUri == null) {
            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.showBulletin, 1,
                    LocaleController.getString(R.string.LanvoVioUploadPhoto));
            return;
        }
        // The size check applies only when the uri's path names an existing file; any other uri
        // passes it.
        File sourceFile = selectedImageUri.getPath() != null ? new File(selectedImageUri.getPath()) : null;
        if (sourceFile != null && sourceFile.exists() && !isFileSizeAllowed(sourceFile)) {
            showUploadTooLarge();
            return;
        }
        int requiredCredits = getCreditCost();

        // A failed balance fetch blocks generation and starts a new fetch, so a later retry can
        // pass.
        if (creditsFailed) {
            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.showBulletin, 1,
                    LocaleController.getString(R.string.LanvoVioCreditsBadgeFailed));
            refreshCredits();
            return;
        }
        // With a balance of 3, a base cost of 1 and a surcharge of 3, the message reports the 4
        // credits needed.
        if (credits < requiredCredits) {
            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.showBulletin, 1,
                    LocaleController.formatString(R.string.LanvoVioNotEnoughCredits,
                            requiredCredits));
            return;
        }

        // Same index rule as getSelectedStyleId: only an in-range n of 1 or more counts as a
        // chosen style, so picking no style (0) still needs a prompt.
        final boolean styleSelected = (styles != null && !styles.isEmpty() && selectedStyleIndex > 0
                && (selectedStyleIndex - 1) < styles.size());
        final String prompt = (promptField != null ? promptField.getText().toString() : "").trim();
        String rawPrompt = promptField != null ? promptField.getText().toString() : "";
        // Measured on the untrimmed text, while the emptiness check below uses the trimmed text.
        if (maxPromptLength > 0 && rawPrompt.length() > maxPromptLength) {
            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.showBulletin, 1,
                    LocaleController.formatString(R.string.LanvoVioPromptTooLong, maxPromptLength));
            return;
        }
        // A prompt of only whitespace counts as empty.
        if (!styleSelected && TextUtils.isEmpty(prompt)) {
            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.showBulletin, 1,
                    LocaleController.getString(R.string.LanvoVioStyleOrPromptRequired));
            return;
        }

        LanvoVioManager.forAccount(currentAccount).stopScheduled();

        setGenerating(true);
        updateCreditsText();
        // The style id and the checked flag are read now, so changes made while the request runs
        // do not affect it.
        final int styleIdCopy = getSelectedStyleId();
        final LanvoVioFragment self = this;
        requestGeneration(selectedImageUri, prompt, styleIdCopy, highestQualityChecked,
            (Utilities.Callback<String>) url -> AndroidUtilities.runOnUIThread(() -> {
                // Runs on the UI thread; with a url and a live view the image goes to the front
                // and opens, and in every case the button is reset and the balance refetched.
                if (url != null && self.fragmentView != null) {
                    self.generatedPaths.remove(url);
                    self.generatedPaths.add(0, url);
                    self.updateGalleryVisibility();
                    self.openImages(url, null);
                }
                self.setGenerating(false);
                self.refreshCredits();
            })
        );
    }

    private void requestGeneration(final Uri uri, final String prompt,
                                    final int styleId, final boolean hiRes,
                                    final Utilities.Callback cb) {
        // A null uri completes at once with a null result; otherwise onFailure passes null to cb
        // after ending the busy state, and onSuccess passes the url.
        if (uri == null) {
            if (cb != null) cb.run(null);
            return;
        }
        AssistantController.getInstance(currentAccount).uploadImage(uri.getPath(), prompt, styleId, hiRes, new LanvoVioManager.ProfileCallback() {
            @Override
            public void onFailure(int statusCode) {
                setGenerating(false);
                if (cb != null) {
                    cb.run(null);
                }
                // 402 opens AlertsCreator.H6, 429 shows the too-many-requests bulletin, and any
                // other code shows the generic error.
                if (statusCode == 402) {
                    AlertsCreator.H6(LanvoVioFragment.this);
                } else if (statusCode == 429) {
                    NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.showBulletin, 1,
                            LocaleController.getString(R.string.TooManyRequests));
                } else {
                    NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.showBulletin, 1,
                            LocaleController.getString(R.string.ErrorOccurred));
                }
            }

            @Override
            public void onSuccess(String url) {
                if (cb != null) {
                    cb.run(url);
                }
            }

            @Override
            public void onFinish() {
                setGenerating(true);
                refreshCredits();
                LanvoVioManager.forAccount(currentAccount).restart();
            }
        });
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Style picker
    // ─────────────────────────────────────────────────────────────────────────
    private void showStylePicker() {
        // The index picked in the sheet is stored as-is in selectedStyleIndex, and only the style
        // row is rebound.
        if (getParentActivity() == null) return;
        final LanvoVioFragment self = this;
        new StylePickerSheet(this, styles, index -> {
            self.selectedStyleIndex = index;
            if (mainAdapter != null) mainAdapter.notifyItemChanged(self.styleRow);
        }).show();
    }

    private void bindStyleCell(TextSettingsCell cell) {
        // Value text: the choose prompt for -1, the no-style text for 0, and a non-empty style
        // title for n of 1 or more; a style image, when present, sits at the end side and the
        // value text margin widens to make room.
        cell.setBetterLayout(true);
        String value = LocaleController.getString(R.string.LanvoVioChooseWithArrow);
        ThemeStyle style;
        if (selectedStyleIndex == 0) {
            value = LocaleController.getString(R.string.LanvoVioStyleNoStyle);
            style = null;
        } else if (selectedStyleIndex > 0) {
            if (styles != null && !styles.isEmpty() && selectedStyleIndex - 1 < styles.size()) {
                style = (ThemeStyle) styles.get(selectedStyleIndex - 1);
                String title = style.getTitle();
                if (title != null && !title.isEmpty()) {
                    value = title;
                }
            } else {
                style = null;
            }
        } else {
            style = null;
        }
        cell.d(LocaleController.getString(R.string.LanvoVioPhotoStyle), value, hasHighestQuality);

        BackupImageView imageView = cell.getValueBackupImageView();
        int imageSize = dp(36);
        FrameLayout.LayoutParams imageLp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        imageLp.width = imageSize;
        imageLp.height = imageSize;
        imageView.setLayoutParams(imageLp);
        // The image shows only for a chosen style with an image url; otherwise any pending load is
        // cancelled so a recycled cell does not keep a previous style's picture.
        boolean showImage = style != null && !TextUtils.isEmpty(style.getImageUrl());
        if (showImage) {
            imageView.setVisibility(View.VISIBLE);
            loadStyleImage(imageView, style);
        } else {
            imageView.setVisibility(View.GONE);
            imageView.getImageReceiver().cancelLoadImage();
            imageView.setImageDrawable(null);
        }

        FrameLayout.LayoutParams valueLp = (FrameLayout.LayoutParams) cell.getValueTextView().getLayoutParams();
        int gap = dp(8);
        int sidePadding = dp(21);
        // Reserves 36 + 21 + 8 = 65dp on the image side, the left in RTL and the right otherwise,
        // so the text does not run under the image.
        if (showImage) {
            if (LocaleController.isRTL) {
                valueLp.leftMargin = imageSize + sidePadding + gap;
                valueLp.rightMargin = sidePadding;
            } else {
                valueLp.rightMargin = imageSize + sidePadding + gap;
                valueLp.leftMargin = sidePadding;
            }
        } else {
            valueLp.leftMargin = sidePadding;
            valueLp.rightMargin = sidePadding;
        }
        cell.getValueTextView().setLayoutParams(valueLp);
        cell.requestLayout();
    }

    private void loadStyleImage(BackupImageView imageView, ThemeStyle style) {
        // Cancels any earlier load first so a reused view cannot receive an older image.
        imageView.getImageReceiver().cancelLoadImage();
        imageView.getImageReceiver().setCurrentAccount(currentAccount);
        imageView.setRoundRadius(dp(6));
        if (style == null) {
            imageView.setImageDrawable(null);
            return;
        }
        String imageUrl = style.getImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageDrawable(null);
            return;
        }
        String trimmed = imageUrl.trim();
        if (!trimmed.regionMatches(true, 0, "http://", 0, 7) && !trimmed.regionMatches(true, 0, "https://", 0, 8)) {
            // Local path
            imageView.k(trimmed, null, null);
            return;
        }
        // The extension is taken from the url, falling back to jpg.
        String extension = ImageLoader.getHttpUrlExtension(trimmed, "jpg");
        imageView.getImageReceiver().setImage(trimmed, null, null, extension, 0L);
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Image actions
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Opens the preview for the image at {@code url}. When {@code currentGridPaths}
     * is given, those of its entries that exist as files are passed along too.
     *
     * @param url               path of the image to open.
     * @param currentGridPaths  copy of {@link #generatedPaths}, or null.
     */
    private void openImages(String url, ArrayList currentGridPaths) {
        // An entry that is only a url, or whose file is gone, shows the error bulletin instead of
        // opening.
        if (TextUtils.isEmpty(url) || !new File(url).exists()) {
            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.showBulletin, 1,
                    LocaleController.getString(R.string.ErrorOccurred));
            return;
        }
        if (currentGridPaths != null && !currentGridPaths.isEmpty()) {
            // Grid entries without a local file are left out of the list handed to the preview.
            ArrayList<String> additional = new ArrayList<>(currentGridPaths.size());
            for (int i = 0; i < currentGridPaths.size(); i++) {
                String p = (String) currentGridPaths.get(i);
                if (!TextUtils.isEmpty(p) && new File(p).exists()) {
                    additional.add(p);
                }
            }
            presentFragment(LanvoVioPreviewFragment.createWithGallery(url, additional));
        } else {
            presentFragment(LanvoVioPreviewFragment.create(url));
        }
    }


    private void deleteSelected() {
        // Copies the set because deleteImages removes entries from selectedPaths while iterating
        // its argument.
        if (selectedPaths.isEmpty()) return;
        confirmDeleteImages(new ArrayList<>(selectedPaths));
    }

    public void removeImage(String url) {
        // Public entry point that deletes a single entry directly, without the confirmation
        // dialog.
        if (url == null) return;
        deleteImages(new ArrayList<>(Collections.singletonList(url)));
    }

    private void shareSelected() {
        // Each selected path becomes its own media item; the chats list opens in selection mode,
        // and its callback sends the whole batch to every chosen dialog.
        if (selectedPaths.isEmpty()) return;
        ArrayList<SendMessagesHelper.SendingMediaInfo> photos = new ArrayList<>();
        for (String sourcePath : (Set<String>) selectedPaths) {
            SendMessagesHelper.SendingMediaInfo info = new SendMessagesHelper.SendingMediaInfo();
            info.path = sourcePath;
            photos.add(info);
        }
        Bundle args = new Bundle();
        args.putBoolean("onlySelect", true);
        args.putBoolean("canSelectTopics", true);
        args.putInt("dialogsType", 3);
        DialogsActivity dialogsActivity = new DialogsActivity(args);
        final LanvoVioFragment self = this;
        // For each chosen dialog the same photo list is prepared for sending with the chosen
        // notify and schedule values; afterwards the dialogs screen is closed, the selection
        // cleared, and true returned.
        dialogsActivity.qe((dlg, dids, message, param, notify, scheduleDate, dialogsCount, topicsFragment) -> {
            AccountInstance accountInstance = AccountInstance.getInstance(self.getAccountInstance().getCurrentAccount());
            for (int b = 0; b < dids.size(); b++) {
                MessagesStorage.TopicKey key = (MessagesStorage.TopicKey) dids.get(b);
                SendMessagesHelper.prepareSendingMedia(accountInstance, photos, key.dialogId, null, null, null, null, false, false, null, notify, scheduleDate, dialogsCount, 0, false, null, null, 0, false, 0, 0, null);
            }
            if (dlg.getParentLayout() != null) dlg.getParentLayout().I(dlg, true);
            self.clearSelection();
            return true;
        });
        presentFragment(dialogsActivity);
    }

    private void confirmDeleteImages(final ArrayList paths) {
        // Singular text for one image and a count-formatted text for several; deletion happens
        // only through the Delete button.
        if (getParentActivity() == null || paths == null || paths.isEmpty()) return;
        String msg = (paths.size() == 1)
                ? LocaleController.getString(R.string.LanvoVioDeleteImageConfirm)
                : LocaleController.formatString(R.string.LanvoVioDeleteImagesConfirm, paths.size());
        String title = LocaleController.getString(R.string.LanvoVioDeleteImageTitle);
        AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity(), getResourceProvider());
        builder.E(title);
        builder.u(msg);
        builder.w(LocaleController.getString(R.string.Cancel), null);
        final LanvoVioFragment self = this;
        builder.C(LocaleController.getString(R.string.Delete), (dlg, which) -> self.deleteImages(paths));
        AlertDialog alertDialog = builder.c();
        showDialog(alertDialog);
        if (alertDialog.a1(-1) != null) {
            ((TextView) alertDialog.a1(-1)).setTextColor(Theme.Y1(Theme.F7, getResourceProvider()));
        }
    }

    private void deleteImages(ArrayList paths) {
        // Removes the entries from the store first, then deletes each local file and drops the
        // entry from the grid and selection lists. A failed file delete is ignored, so the entry
        // still disappears from the screen.
        if (paths == null || paths.isEmpty()) return;
        LanvoVioImageStore.getInstance().deleteImages(getUserId(), paths);
        Iterator it = paths.iterator();
        while (it.hasNext()) {
            String label = (String) it.next();
            try {
                File backgroundFile = new File(label);
                if (backgroundFile.exists()) backgroundFile.delete();
            } catch (Exception ignored) {}
            generatedPaths.remove(label);
            selectedPaths.remove(label);
        }
        // Leaves selection mode, then refreshes the grid and the images row height.
        clearSelection();
        updateGalleryVisibility();
    }

    final boolean isFileSizeAllowed(File file) {
        // No limit (0), a null file or a missing file all pass; otherwise a 6,000,000-byte file
        // fails a 5,000,000-byte limit.
        if (maxUploadBytes <= 0 || file == null || !file.exists()) return true;
        return file.length() <= maxUploadBytes;
    }

    final void showUploadTooLarge() {
        final LanvoVioFragment self = this;
        // The bulletin with the formatted limit is posted one second later on the UI thread.
        AndroidUtilities.runOnUIThread(() ->
            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.showBulletin, 1,
                    LocaleController.formatString(R.string.LanvoVioUploadTooLarge, AndroidUtilities.formatFileSize(self.maxUploadBytes))), 1000L);
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Adapters
    // ─────────────────────────────────────────────────────────────────────────
    class PhotoAdapter extends RecyclerListView.SelectionAdapter {
        /**
         * Own copy of the grid entries with blank strings removed, refilled by setImages before
         * each notify.
         */
        private ArrayList images = new ArrayList<>();

        /**
         * Every grid cell is reported as enabled, so taps and long presses reach the handlers.
         */
        @Override
        public boolean b(RecyclerView.ViewHolder holder) { return true; }

        @Override
        public int getItemCount() { return images.size(); }

        String getImagePath(int pos) {
            // Out-of-range positions give null, which both click handlers ignore.
            if (pos >= 0 && pos < images.size()) return (String) images.get(pos);
            return null;
        }

        void setImages(ArrayList paths) {
            images.clear();
            if (paths != null) for (Object o : paths) {
                String s = (String) o;
                if (s != null && !s.trim().isEmpty()) images.add(s);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context ctx = parent.getContext();
            View cell = new ImageCell(ctx);
            // Each cell is as tall as one third of the screen width, matching the row height that
            // computeGalleryHeight assumes.
            int cellSize = AndroidUtilities.displaySize.x / 3;
            cell.setLayoutParams(new RecyclerView.LayoutParams(-1, cellSize));
            return new RecyclerListView.Holder(cell);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            if (pos < 0 || pos >= images.size()) return;
            ImageCell cell = (ImageCell) holder.itemView;
            String url = (String) images.get(pos);
            // The cell keeps the entry as its identity but displays what resolveImagePath picks, a
            // local file or the mapped url.
            cell.bindImage(url, resolveImagePath(url));
            boolean isSelected = url != null && !url.trim().isEmpty() && selectedPaths.contains(url);
            // Checked state is set without animation, since binding is not a user action.
            cell.setChecked(isSelected, false);
        }
    }

    /**
     * Maps the fixed row positions to seven view types: 0 upload row, 1 header, 2 prompt input, 3
     * style, 4 high-quality switch, 5 shadow divider, 6 images grid.
     */
    class MainAdapter extends RecyclerListView.SelectionAdapter {
        private Context context;

        MainAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean b(RecyclerView.ViewHolder holder) {
            // Only the upload, style and high-quality rows are enabled; the last test also needs
            // hasHighestQuality, because highestQualityRow is -1 without it and getAdapterPosition
            // can also return -1.
            int position = holder.getAdapterPosition();
            return position == creditsRow || position == styleRow || hasHighestQuality && position == highestQualityRow;
        }

        @Override
        public int getItemCount() {
            return rowCount;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == creditsRow) {
                return 0;
            }
            if (position == firstDividerRow || position == secondDividerRow) {
                return 5;
            }
            // The divider row also uses a header cell, and onBindViewHolder gives it the images
            // title.
            if (position == promptTitleRow || position == dividerRow) {
                return 1;
            }
            if (position == promptInputRow) {
                return 2;
            }
            if (position == styleRow) {
                return 3;
            }
            if (position == highestQualityRow) {
                return 4;
            }
            if (position == imagesRow) {
                return 6;
            }
            // Any position not listed falls back to a header.
            return 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Colors are read again on every bind, so a theme change followed by
            // notifyDataSetChanged recolors the rows.
            int viewType = holder.getItemViewType();
            if (viewType == 0) {
                ViewGroup row = (ViewGroup) holder.itemView;
                int accentColor = Theme.Y1(Theme.C6, getResourceProvider());
                row.setBackground(Theme.z2(Theme.Y1(Theme.x6, getResourceProvider()), Theme.s6,
                        getResourceProvider()));
                // Children are found by position: 0 is the icon circle, 1 the label, and the last
                // one the preview.
                if (row.getChildAt(0) instanceof FrameLayout
                        && ((FrameLayout) row.getChildAt(0)).getChildCount() > 0) {
                    View iconContainer = row.getChildAt(0);
                    if (iconContainer.getBackground() instanceof GradientDrawable) {
                        ((GradientDrawable) iconContainer.getBackground()).setColor(accentColor);
                    }
                }
                if (row.getChildAt(1) instanceof TextView) {
                    ((TextView) row.getChildAt(1)).setTextColor(accentColor);
                }
                BackupImageView preview = (BackupImageView) row.getChildAt(row.getChildCount() - 1);
                // The preview shows only when a photo has been chosen and its uri has a path.
                if (selectedImageUri != null) {
                    String path = selectedImageUri.getPath();
                    if (path != null) {
                        preview.k(path, null, null);
                        preview.setVisibility(View.VISIBLE);
                        return;
                    }
                    preview.setVisibility(View.GONE);
                    return;
                }
                preview.setVisibility(View.GONE);
            } else if (viewType == 1) {
                HeaderCell headerCell = (HeaderCell) holder.itemView;
                if (position == promptTitleRow) {
                    headerCell.setText(LocaleController.getString(R.string.LanvoVioYourPrompt));
                    return;
                }
                headerCell.setText(LocaleController.getString(R.string.LanvoVioYourImages));
            } else if (viewType == 2) {
                holder.itemView.setBackgroundColor(Theme.Y1(Theme.s6, getResourceProvider()));
                if (promptField != null) {
                    promptField.setHintTextColor(Theme.Y1(Theme.W6, getResourceProvider()));
                    promptField.setTextColor(Theme.Y1(Theme.V6, getResourceProvider()));
                    promptField.setCursorColor(Theme.Y1(Theme.V6, getResourceProvider()));
                    // Reapplies the length filter in case the config was loaded after this field
                    // was created.
                    applyPromptLengthFilter();
                }
            } else if (viewType == 3) {
                bindStyleCell((TextSettingsCell) holder.itemView);
            } else if (viewType == 4) {
                ((TextCheckCell) holder.itemView)
                        .i(LocaleController.formatString(R.string.LanvoVioHighestQuality,
                                highestQualityLimit), highestQualityChecked, false);
            } else if (viewType == 6) {
                holder.itemView.setBackgroundColor(Theme.Y1(Theme.s6, getResourceProvider()));
                // Each bind of the images row checks its height again.
                adjustLastRowHeight();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case 0: {
                    // The upload row lays out its three children by hand: a 28dp icon, a label
                    // taking the rest of the width and a 40dp preview, with 21dp side padding and
                    // 12dp gaps.
                    final int sidePadding = dp(21);
                    final int iconSize = dp(28);
                    final int previewSize = dp(40);
                    final int gap = dp(12);
                    int accentColor = Theme.Y1(Theme.C6, getResourceProvider());
                    // Icon, label and preview laid out in one row, mirrored for RTL
                    FrameLayout uploadRow = new FrameLayout(context) {
                        @Override
                        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                            int width = right - left;
                            int height = bottom - top;
                            // Label width: for a 360dp row it is 360 - 42 - 28 - 40 - 24 = 226dp,
                            // and never below 0.
                            int textWidth = Math.max(0, width - sidePadding * 2 - iconSize - previewSize - gap * 2);
                            View iconView = getChildAt(0);
                            View textView = getChildAt(1);
                            View previewView = getChildAt(2);
                            int centerY = height / 2;
                            // In RTL the icon sits at the right edge, the label to its left and
                            // the preview at the left edge; otherwise the order is mirrored.
                            if (LocaleController.isRTL) {
                                int iconLeft = width - sidePadding - iconSize;
                                iconView.layout(iconLeft, centerY - iconSize / 2, iconLeft + iconSize, iconSize / 2 + centerY);
                                int textLeft = iconLeft - (gap + textWidth);
                                textView.layout(textLeft, 0, textWidth + textLeft, height);
                                previewView.layout(sidePadding, centerY - previewSize / 2, sidePadding + previewSize, centerY + previewSize / 2);
                                return;
                            }
                            iconView.layout(sidePadding, centerY - iconSize / 2, sidePadding + iconSize, iconSize / 2 + centerY);
                            textView.layout(sidePadding + iconSize + gap, 0, sidePadding + iconSize + gap + textWidth, height);
                            previewView.layout(width - sidePadding - previewSize, centerY - previewSize / 2, width - sidePadding, centerY + previewSize / 2);
                        }

                        @Override
                        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                            int width = View.MeasureSpec.getSize(widthMeasureSpec);
                            int textWidth = Math.max(0, width - sidePadding * 2 - iconSize - previewSize - gap * 2);
                            // The row is 56dp tall whatever height the parent offers.
                            int height = dp(56);
                            View iconView = getChildAt(0);
                            View textView = getChildAt(1);
                            View previewView = getChildAt(2);
                            iconView.measure(View.MeasureSpec.makeMeasureSpec(iconSize, View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(iconSize, View.MeasureSpec.EXACTLY));
                            textView.measure(View.MeasureSpec.makeMeasureSpec(textWidth, View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                            previewView.measure(View.MeasureSpec.makeMeasureSpec(previewSize, View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(previewSize, View.MeasureSpec.EXACTLY));
                            setMeasuredDimension(width, height);
                        }
                    };
                    uploadRow.setMinimumHeight(dp(56));
                    uploadRow.setBackground(Theme.z2(Theme.Y1(Theme.x6, getResourceProvider()), Theme.s6,
                            getResourceProvider()));
                    FrameLayout iconContainer = new FrameLayout(context);
                    GradientDrawable circle = new GradientDrawable();
                    circle.setShape(GradientDrawable.OVAL);
                    circle.setColor(accentColor);
                    iconContainer.setBackground(circle);
                    ImageView plusView = new ImageView(context);
                    plusView.setImageResource(R.drawable.zoom_plus);
                    plusView.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
                    plusView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // The plus glyph is inset 6dp on each side of the 28dp circle, making it 16dp.
                    int plusSize = iconSize - dp(6) * 2;
                    iconContainer.addView(plusView, LayoutHelper.g(plusSize, plusSize, Gravity.CENTER));
                    uploadRow.addView(iconContainer, new FrameLayout.LayoutParams(iconSize, iconSize));
                    TextView labelView = new TextView(context);
                    labelView.setText(LocaleController.getString(R.string.LanvoVioUploadPhoto));
                    labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    labelView.setTextColor(accentColor);
                    labelView.setTypeface(AndroidUtilities.getTypeface());
                    labelView.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
                    // The zero width here is replaced by the exact width given in onMeasure.
                    uploadRow.addView(labelView, new FrameLayout.LayoutParams(0, -1));
                    BackupImageView preview = new BackupImageView(context);
                    preview.setRoundRadius(dp(8));
                    uploadRow.addView(preview, new FrameLayout.LayoutParams(previewSize, previewSize));
                    view = uploadRow;
                    break;
                }
                case 1:
                    view = new HeaderCell(context, getResourceProvider());
                    view.setBackgroundColor(Theme.Y1(Theme.s6, getResourceProvider()));
                    break;
                case 2: {
                    final int sidePadding = dp(21);
                    // The prompt row draws its own bottom divider line, inset by sidePadding on
                    // the start side.
                    LinearLayout promptLayout = new LinearLayout(context) {
                        @Override
                        protected void onDraw(Canvas canvas) {
                            super.onDraw(canvas);
                            int measuredHeight = getMeasuredHeight();
                            Paint paint;
                            // Uses the provider's "paintDivider" paint when there is one, else
                            // Theme.m0; nothing is drawn if both are null.
                            if (LanvoVioFragment.this.getResourceProvider() != null) {
                                paint = LanvoVioFragment.this.getResourceProvider().k("paintDivider");
                            } else {
                                paint = null;
                            }
                            Paint dividerPaint = paint == null ? Theme.m0 : paint;
                            if (dividerPaint != null) {
                                if (LocaleController.isRTL) {
                                    canvas.drawLine(0.0f, measuredHeight, getMeasuredWidth() - sidePadding, measuredHeight, dividerPaint);
                                    return;
                                }
                                canvas.drawLine(sidePadding, measuredHeight, getMeasuredWidth(), measuredHeight, dividerPaint);
                            }
                        }
                    };
                    promptLayout.setOrientation(LinearLayout.VERTICAL);
                    promptLayout.setBackgroundColor(Theme.Y1(Theme.s6, getResourceProvider()));
                    // ViewGroups skip onDraw by default; this lets the divider above be drawn.
                    promptLayout.setWillNotDraw(false);
                    // Replaced whenever a new prompt holder is created, so startGeneration reads
                    // the latest field.
                    promptField = new EditTextBoldCursor(context) {
                        @Override
                        protected Theme.ResourcesProvider getResourcesProvider() {
                            return LanvoVioFragment.this.getResourceProvider();
                        }
                    };
                    promptField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    promptField.setHintTextColor(Theme.Y1(Theme.W6, getResourceProvider()));
                    promptField.setTextColor(Theme.Y1(Theme.V6, getResourceProvider()));
                    promptField.setBackgroundDrawable(null);
                    promptField.setHint(LocaleController.getString(R.string.LanvoVioPromptHint));
                    promptField.setSingleLine(false);
                    promptField.setHorizontallyScrolling(false);
                    promptField.setInputType(147457);
                    promptField.setImeOptions(6);
                    promptField.setCursorColor(Theme.Y1(Theme.V6, getResourceProvider()));
                    promptField.setPadding(sidePadding, dp(10), sidePadding, dp(14));
                    promptLayout.addView(promptField, LayoutHelper.q(-1, -2));
                    // Applied here because loadConfig may have run before the field existed.
                    applyPromptLengthFilter();
                    view = promptLayout;
                    break;
                }
                case 3:
                    view = new TextSettingsCell(context, 21, getResourceProvider());
                    view.setBackgroundColor(Theme.Y1(Theme.s6, getResourceProvider()));
                    break;
                case 4: {
                    TextCheckCell checkCell = new TextCheckCell(context, 21, false, getResourceProvider());
                    view = checkCell;
                    checkCell.setBackgroundColor(Theme.Y1(Theme.s6, getResourceProvider()));
                    // Stored so the row click handler can flip the switch directly.
                    highestQualityCheckBox = checkCell;
                    break;
                }
                case 5:
                    view = new ShadowSectionCell(context);
                    break;
                case 6:
                    view = createImagesView(context);
                    break;
                default:
                    view = new HeaderCell(context, getResourceProvider());
                    view.setBackgroundColor(Theme.Y1(Theme.s6, getResourceProvider()));
                    break;
            }
            // Every row spans the full width and wraps its height; adjustLastRowHeight may later
            // override the images row.
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return new RecyclerListView.Holder(view);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Photo picker
    // ─────────────────────────────────────────────────────────────────────────
    public void setPhotoFromPath(String path) {
        // Does nothing without a path or before createView has built the picker; the PhotoEntry
        // carries only the path, with the other values zero or false.
        if (path == null || photoPicker == null) return;
        photoPicked = true;
        photoPicker.M(true);
        MediaController.PhotoEntry entry = new MediaController.PhotoEntry(0, 0, 0, path, 0, false, 0, 0, 0);
        photoPicker.E(entry);
        photoPicker.M(false);
    }

    @Override
    public void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
        // Only request codes 0, 2, 13, 14 and 15 are forwarded to the picker; any other result is
        // dropped.
        if (photoPicker != null && (requestCode == 0 || requestCode == 2 || requestCode == 13 || requestCode == 14 || requestCode == 15)) {
            photoPicker.r(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed(boolean canClose) {
        // While items are selected, back clears the selection when allowed to close and keeps the
        // screen open.
        if (!selectedPaths.isEmpty()) {
            if (canClose) clearSelection();
            return false;
        }
        return super.onBackPressed(canClose);
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Theme
    // ─────────────────────────────────────────────────────────────────────────
    @Override
    public ArrayList<ThemeDescription> getThemeDescriptions() {
        // Reapplies colors to views styled by hand outside the descriptions list: background,
        // button and blur color, pill, prompt, empty view, the selection-mode action bar, then
        // rebinds the main list.
        ThemeDescription.ThemeDescriptionDelegate delegate = () -> {
            if (fragmentView != null) {
                fragmentView.setBackgroundColor(Theme.Y1(Theme.p7, getResourceProvider()));
            }
            if (generateButton != null) {
                updateCreateButton();
                blurBackgroundHolder.setColor(Theme.Y1(Theme.p7, getResourceProvider()));
                if (bottomBar != null) {
                    bottomBar.invalidate();
                    // Child 0 of the bottom bar is the thin divider added first in createView.
                    if (bottomBar.getChildCount() > 0) {
                        bottomBar.getChildAt(0).setBackgroundColor(Theme.Y1(Theme.p7, getResourceProvider()));
                    }
                }
            }
            if (creditsText != null) {
                creditsText.setTextColor(Theme.Y1(Theme.V6, getResourceProvider()));
                updateCreditsText();
            }
            if (selectionBar != null && selectionBar.getBackground() instanceof GradientDrawable) {
                ((GradientDrawable) selectionBar.getBackground()).setColor(Theme.Y1(Theme.s6, getResourceProvider()));
            }
            if (promptField != null) {
                promptField.setHintTextColor(Theme.Y1(Theme.W6, getResourceProvider()));
                promptField.setTextColor(Theme.Y1(Theme.V6, getResourceProvider()));
                promptField.setCursorColor(Theme.Y1(Theme.V6, getResourceProvider()));
            }
            if (emptyView != null) {
                if (emptyView instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) emptyView;
                    if (group.getChildCount() > 0 && group.getChildAt(0) instanceof TextView) {
                        ((TextView) group.getChildAt(0)).setTextColor(Theme.Y1(Theme.V6, getResourceProvider()));
                    }
                    if (group.getChildCount() > 1 && group.getChildAt(1) instanceof TextView) {
                        ((TextView) group.getChildAt(1)).setTextColor(Theme.Y1(Theme.N6, getResourceProvider()));
                    }
                }
                // The empty view's parent is the images row container, which carries the row
                // background.
                View parent = (View) emptyView.getParent();
                if (parent != null) {
                    parent.setBackgroundColor(Theme.Y1(Theme.s6, getResourceProvider()));
                }
            }
            if (actionBar != null && actionBar.V()) {
                actionBar.setBackgroundColor(Theme.Y1(Theme.L8, getResourceProvider()));
                actionBar.m0(Theme.Y1(Theme.N8, getResourceProvider()), true);
                actionBar.l0(Theme.Y1(Theme.O8, getResourceProvider()), true);
                actionBar.setTitleColor(Theme.Y1(Theme.N8, getResourceProvider()));
                if (selectionCounter != null) {
                    selectionCounter.setTextColor(Theme.Y1(Theme.N8, getResourceProvider()));
                }
            }
            if (mainAdapter != null) {
                mainAdapter.notifyDataSetChanged();
            }
        };
        ArrayList<ThemeDescription> descriptions = new ArrayList<>();
        descriptions.add(new ThemeDescription(fragmentView, ThemeDescription.q, null, null, null, null, Theme.p7));
        descriptions.add(new ThemeDescription(actionBar, ThemeDescription.q, null, null, null, null, Theme.H8));
        descriptions.add(new ThemeDescription(actionBar, ThemeDescription.w, null, null, null, null, Theme.K8));
        descriptions.add(new ThemeDescription(actionBar, ThemeDescription.x, null, null, null, null, Theme.P8));
        descriptions.add(new ThemeDescription(actionBar, ThemeDescription.y, null, null, null, null, Theme.I8));
        descriptions.add(new ThemeDescription(recyclerView, ThemeDescription.F, null, null, null, null, Theme.H8));
        descriptions.add(new ThemeDescription(recyclerView, ThemeDescription.C, null, null, null, null, Theme.x6));
        descriptions.add(new ThemeDescription(recyclerView, ThemeDescription.u, new Class[]{HeaderCell.class, TextSettingsCell.class, TextCheckCell.class}, null, null, null, Theme.s6));
        descriptions.add(new ThemeDescription(recyclerView, ThemeDescription.v, new Class[]{ShadowSectionCell.class}, null, null, null, Theme.q7));
        descriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{HeaderCell.class}, new String[]{"textView"}, null, null, null, Theme.a7));
        descriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextSettingsCell.class}, new String[]{"textView"}, null, null, null, Theme.V6));
        descriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextSettingsCell.class}, new String[]{"valueTextView"}, null, null, null, Theme.X6));
        descriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextCheckCell.class}, new String[]{"textView"}, null, null, null, Theme.V6));
        descriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextCheckCell.class}, new String[]{"valueTextView"}, null, null, null, Theme.O6));
        descriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextCheckCell.class}, new String[]{"checkBox"}, null, null, null, Theme.b7));
        descriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextCheckCell.class}, new String[]{"checkBox"}, null, null, null, Theme.c7));
        // Entries with no view carry only the delegate, one for each color key it depends on.
        descriptions.add(new ThemeDescription(null, 0, null, null, null, delegate, Theme.p7));
        descriptions.add(new ThemeDescription(null, 0, null, null, null, delegate, Theme.s6));
        descriptions.add(new ThemeDescription(null, 0, null, null, null, delegate, Theme.V6));
        descriptions.add(new ThemeDescription(null, 0, null, null, null, delegate, Theme.N6));
        descriptions.add(new ThemeDescription(null, 0, null, null, null, delegate, Theme.ci));
        descriptions.add(new ThemeDescription(null, 0, null, null, null, delegate, Theme.gi));
        descriptions.add(new ThemeDescription(null, 0, null, null, null, delegate, Theme.W6));
        descriptions.add(new ThemeDescription(actionBar, ThemeDescription.K, null, null, null, null, Theme.L8));
        descriptions.add(new ThemeDescription(actionBar, ThemeDescription.z, null, null, null, null, Theme.N8));
        descriptions.add(new ThemeDescription(actionBar, ThemeDescription.M, null, null, null, null, Theme.O8));
        descriptions.add(new ThemeDescription(selectionCounter, ThemeDescription.s, null, null, null, null, Theme.N8));
        descriptions.add(new ThemeDescription(null, 0, null, null, null, delegate, Theme.L8));
        descriptions.add(new ThemeDescription(null, 0, null, null, null, delegate, Theme.N8));
        descriptions.add(new ThemeDescription(null, 0, null, null, null, delegate, Theme.O8));
        for (int i = 0; i < descriptions.size(); i++) {
            descriptions.get(i).p = getResourceProvider();
        }
        return descriptions;
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Image cell
    // ─────────────────────────────────────────────────────────────────────────
    private class ImageCell extends FrameLayout {
        /**
         * Grid cell with an image filling it and a checkbox drawn on top; a checked image shrinks
         * by 10dp on each side.
         */
        private final BackupImageView imageView;
        private final CheckBoxBase checkBox;
        private String path;
        private ValueAnimator animator;
        /**
         * 0 when unchecked and 1 when checked; drives the image shrink during and after the
         * animation.
         */
        private float animProgress = 0f;

        ImageCell(Context context) {
            super(context);
            setWillNotDraw(false);

            imageView = new BackupImageView(context);
            imageView.setRoundRadius(0);
            FrameLayout.LayoutParams ivLp = LayoutHelper.e(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            addView(imageView, ivLp);

            // The checkbox is not a child view; dispatchDraw paints it onto this cell's canvas.
            checkBox = new CheckBoxBase(this, 21, getResourceProvider());
            checkBox.y(Color.WHITE, Theme.Zh, Theme.z7);
            checkBox.C(true);
            checkBox.t(0);
            checkBox.u(0, 0, dp(24), dp(24));
        }

        private void updatePivotScale() {
            // Shrinks by 10dp per side at full progress: a 360px cell at 3x density gives 1 -
            // 60/360, about 0.83, on each axis.
            float shrinkDp = AndroidUtilities.dp(10.0f) * animProgress;
            float w = getWidth(), h = getHeight();
            // Sizes of zero before layout are replaced by 1 to avoid dividing by zero;
            // onSizeChanged applies the scale again once the real size is known.
            if (w <= 0) w = 1;
            if (h <= 0) h = 1;
            float sx = 1f -  (shrinkDp * 2) / w;
            float sy = 1f - (shrinkDp * 2) / h;
            imageView.setPivotX(w * 0.5f);
            imageView.setPivotY(h * 0.5f);
            imageView.setScaleX(sx);
            imageView.setScaleY(sy);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            updatePivotScale();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            // Drawn in the top-right corner, inset 4dp, only while actionBar.V() is true and
            // checkBox.m() is true or its progress is above zero.
            if (actionBar.V() && (checkBox.m() || checkBox.getProgress() > 0f)) {
                float checkBoxX = getWidth() - dp(4) - checkBox.b.width();
                float checkBoxY = dp(4);
                canvas.save();
                canvas.translate(checkBoxX, checkBoxY);
                checkBox.h(canvas);
                canvas.restore();
            }
        }

        void setChecked(boolean checked, boolean animated) {
            // Any running animation is cancelled first, so a new call starts from the current
            // progress.
            if (animator != null) { animator.cancel(); animator = null; }
            float target = checked ? 1f : 0f;
            // Without animation the state snaps at once, as used when binding.
            if (!animated) {
                animProgress = target;
                checkBox.w(checked, false);
                updatePivotScale();
                invalidate();
                return;
            }
            // Skips restarting when the box and the progress already match the target.
            if (checkBox.m() == checked && animProgress == target) return;
            checkBox.w(checked, animated);
            ImageCell self = this;
            animator = ValueAnimator.ofFloat(animProgress, target);
            animator.addUpdateListener(anim -> {
                animProgress = (float) anim.getAnimatedValue();
                self.updatePivotScale();
                invalidate();
            });
            animator.setDuration(200L);
            animator.setInterpolator(CubicBezierInterpolator.g);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the animator still stored in the field finalizes progress and clears
                    // the field, so an older animation's end cannot clear a newer one.
                    if (animation == animator) {
                        animProgress = target;
                        animator = null;
                    }
                }
            });
            animator.start();
        }

        void bindImage(String url, String displayPath) {
            this.path = url;
            // Falls back to the entry itself when no display path is given; the source is passed
            // with "100_100" and Theme.g5.
            String src = (displayPath != null) ? displayPath : url;
            if (src != null && !src.trim().isEmpty()) {
                imageView.setVisibility(View.VISIBLE);
                imageView.k(src, "100_100", Theme.g5);
            } else {
                imageView.k(null, null, Theme.g5);
                imageView.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // checkBox.n() on attach is paired with checkBox.o() on detach, where any running
            // animator is also stopped.
            checkBox.n();
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            checkBox.o();
            if (animator != null) { animator.cancel(); animator = null; }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Style picker sheet
    // ─────────────────────────────────────────────────────────────────────────
    static class StylePickerSheet extends BottomSheetWithRecyclerListView {
        /**
         * Bottom sheet whose three-column grid puts item 0 across all columns and the rest one per
         * column.
         */
        final List styles;
        final OnStyleSelectedListener listener;
        final int accountId;

        interface OnStyleSelectedListener {
            void onStyleSelected(int index);
        }

        StylePickerSheet(BaseFragment fragment, List styles, OnStyleSelectedListener listener) {
            super(fragment.getParentActivity(), fragment, true, false, false, false,
                    BottomSheetWithRecyclerListView.ActionBarType.SLIDING, fragment.getResourceProvider());
            this.styles = styles;
            this.accountId = fragment.getCurrentAccount();
            this.listener = listener;
            // The sheet background and the navigation bar use the same color.
            int bgColor = Theme.Y1(Theme.q6, this.resourcesProvider);
            setBackgroundColor(bgColor);
            fixNavigationBar(bgColor);
            v = AndroidUtilities.dp(4.0f);
            w = AndroidUtilities.dp(-10.0f);
            m = 0.1f;
        }

        @Override
        public CharSequence W() {
            return LocaleController.getString(R.string.LanvoVioPhotoStyle);
        }

        @Override
        protected RecyclerListView.SelectionAdapter S(RecyclerListView recyclerListView_) {
            // StyleAdapter receives this sheet and an 11dp item padding.
            int itemPadding = AndroidUtilities.dp(11.0f);
            return new StyleAdapter(this, itemPadding);
        }

        @Override
        public void f0(FrameLayout containerView_) {
            super.f0(containerView_);
            // The title size is set now and again after the first layout; the layout listener
            // removes itself so it runs only once.
            if (e != null) {
                e.setBackButtonImage(0);
                e.getTitleTextView().setTextSize(16);
                e.getTitleTextView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        e.getTitleTextView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        e.getTitleTextView().setTextSize(16);
                    }
                });
            }
            // Top padding uses t when positive, else 56dp plus the status bar height; with
            // clipToPadding off the items can scroll up into that area.
            int containerMeasuredHeight = (t <= 0) ? (AndroidUtilities.dp(56) + AndroidUtilities.statusBarHeight) : t;
            d.setPadding(AndroidUtilities.dp(16), containerMeasuredHeight, AndroidUtilities.dp(16), 0);
            d.setClipToPadding(false);
            d.setClipChildren(false);
            d.setSelectorType(9);
            d.setSelectorDrawableColor(0);

            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            itemAnimator.setMoveDuration(350L);
            d.setItemAnimator(itemAnimator);

            // Position 0 spans all 3 columns, and every other item takes one.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 0 ? 3 : 1;
                }
            });
            d.setLayoutManager(layoutManager);

            int space = AndroidUtilities.dp(10.0f);
            d.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    // Items after 0 get 5dp on each side, so neighbouring styles end up 10dp
                    // apart; item 0 gets no offset.
                    if (position == 0) return;
                    int halfSpace = space / 2;
                    outRect.left = halfSpace;
                    outRect.right = halfSpace;
                    outRect.top = halfSpace;
                    outRect.bottom = halfSpace;
                }
            });
        }
    }
}
