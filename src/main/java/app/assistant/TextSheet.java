/*
 * Shows a bottom sheet that displays some source text as a faded, shimmering placeholder while an
 * asynchronous TextLoader produces the result. It then replaces the placeholder with selectable,
 * copyable result text. The sheet is a two-item list: a transparent spacer 40% of the screen tall,
 * then a footer holding the text. The current top of that footer, smoothed by an animator, drives
 * the rounded background, the header's collapse animation and tap-above-to-dismiss. Load errors
 * either dismiss the sheet with a global bulletin or alert, or show a bulletin inside it once a
 * result is already on screen. The sheet listens for emoji loading between show and dismiss, and
 * instances are only built through showSheet.
 */
package app.assistant;

import static org.telegram.messenger.AndroidUtilities.dp;
import static org.telegram.messenger.AndroidUtilities.statusBarHeight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.math.MathUtils;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.messenger.Emoji;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.ThemeColors;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.Components.AlertsCreator;
import org.telegram.ui.Components.LayoutParamsHelper;
import org.telegram.ui.Components.EasingCurves;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.LinkPath;
import org.telegram.ui.Components.LinkSpanDrawable;
import org.telegram.ui.Components.AnimatedFloat;
import org.telegram.ui.Components.LoadingDrawable;

public abstract class TextSheet extends BottomSheet implements NotificationCenter.NotificationCenterDelegate {

    /**
     * Passed unchanged to the loader and also rendered, with emoji replaced, as the placeholder.
     */
    private final CharSequence sourceText;
    /**
     * Text for the generic error bulletin; when empty, the localized "error, try again" string is
     * used.
     */
    private final String errorMessage;
    private final TextLoader textLoader;

    private FrameLayout textContainer;
    private SelectableTextView textView;
    private LinkSpanDrawable.LinksTextView selectableText;
    private RecyclerListView recyclerView;
    private SheetAdapter adapter;
    private HeaderView headerView;

    private AnimatedFloat offsetAnimator;
    /**
     * loading stays true until the first successful result, and onLoadError uses it to choose
     * between dismissing and an in-sheet bulletin. While userScrolled is true, the content offset
     * snaps instead of animating; the scroll listener clears it when scrolling goes idle.
     */
    private boolean loading = true, userScrolled;
    /**
     * Null means no state has been applied yet, so the first animateShadow call always runs an
     * animation.
     */
    private Boolean shadowVisible;
    private View shadowView;

    private BaseFragment parentDialog;

    /**
     * Order matters here: containerView must exist before offsetAnimator, which invalidates it.
     * loadText runs last because its success callback uses adapter, selectableText and
     * textContainer.
     */
    private TextSheet(Context context, CharSequence text, String headerText, String errorHeader, TextLoader textLoader, ThemeColors.ResourcesProvider resourcesProvider) {
        super(context, false, resourcesProvider);

        backgroundPaddingLeft = 0;

        fixNavigationBar();

        this.sourceText = text;
        this.errorMessage = errorHeader;
        this.textLoader = textLoader;

        containerView = new ContainerView(context);

        offsetAnimator = new AnimatedFloat(containerView, 320, EasingCurves.EASE_OUT);

        // The placeholder: its overridden setTextColor draws the glyphs at 20% alpha and feeds the
        // shimmer background.
        textView = new SelectableTextView(context);
        textView.setPadding(dp(22), dp(12), dp(22), dp(6));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SharedConfig.fontSize);
        textView.setTextColor(getThemedColor(ThemeColors.key_text));
        textView.setTypeface(AndroidUtilities.getTypeface());
        textView.setLinkTextColor(ThemeColors.multAlpha(getThemedColor(ThemeColors.key_text), 0.2f));
        // A null source becomes an empty string, so emoji replacement always gets a string.
        textView.setText(Emoji.replaceEmoji(text == null ? "" : text.toString(), textView.getPaint().getFontMetricsInt(), true));

        // Forces the container to the list's exact width so the selectable text wraps to the list
        // rather than to its own content.
        textContainer = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        };
        // Starts empty and receives the loaded result; it is also what the Copy button reads.
        selectableText = new LinkSpanDrawable.LinksTextView(context, resourcesProvider);
        selectableText.setDisablePaddingsOffsetY(true);
        selectableText.setPadding(dp(22), dp(12), dp(22), dp(6));
        selectableText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SharedConfig.fontSize);
        selectableText.setTextColor(getThemedColor(ThemeColors.key_text));
        selectableText.setLinkTextColor(getThemedColor(ThemeColors.key_link));
        selectableText.setTextIsSelectable(true);
        selectableText.setHighlightColor(getThemedColor(ThemeColors.key_textSelection));
        textContainer.addView(selectableText, LayoutParamsHelper.createFrame(-1, -1));

        recyclerView = new RecyclerListView(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent e) {
                // A touch-down above the current content top, in the transparent area over the
                // spacer, dismisses the sheet. getContentOffset is in container coordinates, so
                // getTop is subtracted to compare it with the list-relative touch y.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (e.getY() < getContentOffset() - getTop()) {
                        dismiss();
                        return true;
                    }
                }
                return super.dispatchTouchEvent(e);
            }

            // Ignoring focus requests keeps the list from scrolling to bring a focused child, such
            // as the selectable text, into view.
            @Override
            public void requestChildFocus(View child, View focused) {

            }

            @Override
            protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
                return true;
            }
        };
        recyclerView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        // The top padding leaves room for the status bar plus the 56dp header. The 80dp bottom
        // padding matches the button bar, 16 + 48 + 16dp, so the last line is not hidden under it.
        recyclerView.setPadding(0, AndroidUtilities.statusBarHeight + dp(56), 0, dp(80));
        recyclerView.setClipToPadding(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with the placeholder as its footer; loadText later swaps in
        // textContainer.
        recyclerView.setAdapter(this.adapter = new SheetAdapter(context, textView));
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    userScrolled = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Redraws the container so the background and header follow the new offset. The
                // bottom shadow shows only while the list can still scroll down.
                containerView.invalidate();
                animateShadow(recyclerView.canScrollVertically(1));
            }
        });
        // The 180ms change duration animates the footer swap triggered by notifyItemChanged.
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setChangeDuration(180);
        recyclerView.setItemAnimator(itemAnimator);
        containerView.addView(recyclerView, LayoutParamsHelper.createFrame(-1, -2, Gravity.BOTTOM));

        headerView = new HeaderView(context, headerText);
        containerView.addView(headerView, LayoutParamsHelper.createFrame(-1, 78, Gravity.TOP | Gravity.FILL_HORIZONTAL));

        FrameLayout buttonLayout = new FrameLayout(context);
        buttonLayout.setBackgroundColor(getThemedColor(ThemeColors.key_background));
        shadowView = new View(context);
        shadowView.setBackgroundColor(getThemedColor(ThemeColors.key_divider));
        shadowView.setAlpha(0f);
        // getShadowHeight is in pixels; dividing by the pixels in 1dp gives the dp value that
        // createFrame expects.
        buttonLayout.addView(shadowView, LayoutParamsHelper.createFrame(-1, AndroidUtilities.getShadowHeight() / AndroidUtilities.dpf2(1f), Gravity.TOP | Gravity.FILL_HORIZONTAL));
        LinearLayout horizontalLayout = new LinearLayout(context);
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizontalLayout.setPadding(dp(16), dp(16), dp(16), dp(16));
        buttonLayout.addView(horizontalLayout, LayoutParamsHelper.createFrame(-1, -2, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL));
        TextView closeButton = createButton(context, LocaleController.getString(R.string.Close));
        closeButton.setOnClickListener(v -> {
            dismiss();
        });
        // Both buttons get equal weight, and their 6dp inner margins add up to a 12dp gap between
        // them.
        horizontalLayout.addView(closeButton, LayoutParamsHelper.createLinear(0, 48, 1f, Gravity.FILL_HORIZONTAL, 0, 0, 6, 0));
        TextView copyButton = createButton(context, LocaleController.getString(R.string.Copy));
        copyButton.setOnClickListener(v -> {
            // Before a result loads, selectableText is empty, so Copy copies nothing useful.
            if (selectableText != null && selectableText.getText() != null) {
                AndroidUtilities.addToClipboard(selectableText.getText());
            }
        });
        horizontalLayout.addView(copyButton, LayoutParamsHelper.createLinear(0, 48, 1f, Gravity.FILL_HORIZONTAL, 6, 0, 0, 0));
        containerView.addView(buttonLayout, LayoutParamsHelper.createFrame(-1, -2, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL));
        loadText();
    }

    private TextView createButton(Context context, CharSequence text) {
        TextView textView = new TextView(context);
        textView.setLines(1);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(ThemeColors.getColor(ThemeColors.key_buttonText));
        textView.setTypeface(AndroidUtilities.bold());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setText(text);
        textView.setBackground(ThemeColors.Ripple.filledRect(ThemeColors.getColor(ThemeColors.key_button), 24f));
        return textView;
    }

    /**
     * The sheet header. Its translation, set from ContainerView.dispatchDraw, morphs it between a
     * floating title and a pinned top bar with a back button.
     */
    private class HeaderView extends FrameLayout {

        private final TextView titleView;
        private final ImageView backButton;
        private final View divider;

        public HeaderView(Context context, String headerText) {
            super(context);

            View topBackgroundView = new View(context);
            topBackgroundView.setBackgroundColor(getThemedColor(ThemeColors.key_background));
            addView(topBackgroundView, LayoutParamsHelper.createFrame(-1, 44, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 12, 0, 0));

            backButton = new ImageView(context);
            backButton.setScaleType(ImageView.ScaleType.CENTER);
            backButton.setImageResource(R.drawable.ic_ab_back);
            backButton.setColorFilter(new PorterDuffColorFilter(getThemedColor(ThemeColors.key_text), PorterDuff.Mode.MULTIPLY));
            backButton.setBackground(ThemeColors.createSelectorDrawable(getThemedColor(ThemeColors.key_selector)));
            backButton.setAlpha(0f);
            backButton.setOnClickListener(v -> dismiss());
            addView(backButton, LayoutParamsHelper.createFrame(54, 54, Gravity.TOP, 1, 1, 1, 1));

            titleView = new TextView(context);
            titleView.setTextColor(getThemedColor(ThemeColors.key_text));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            titleView.setTypeface(AndroidUtilities.bold());
            titleView.setText(TextUtils.isEmpty(headerText) ? LocaleController.getString(R.string.AutomaticTranslation) : headerText);
            addView(titleView, LayoutParamsHelper.createFrame(-1, -2, Gravity.TOP | Gravity.FILL_HORIZONTAL, 22, 20, 22, 0));

            divider = new View(context);
            divider.setBackgroundColor(getThemedColor(ThemeColors.key_divider));
            divider.setAlpha(0f);
            addView(divider, LayoutParamsHelper.createFrame(-1, AndroidUtilities.getShadowHeight() / AndroidUtilities.dpf2(1f), Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 56, 0, 0));
        }

        @Override
        public void setTranslationY(float translationY) {
            super.setTranslationY(translationY);
            // v is 0 when the header is pinned at the status bar and reaches 1 once it sits 64dp
            // or more below it. At 0, the title is scaled to 0.85, shifted 50dp right and 12dp up,
            // with the back button and divider fully visible. At 1, the title is full size in
            // place and the back button and divider are hidden, the back button shifted 25dp left.
            float v = MathUtils.clamp((translationY - statusBarHeight) / dp(64f), 0f, 1f);
            float vi = EasingCurves.EASE_IN_OUT.getInterpolation(v);
            titleView.setScaleX(AndroidUtilities.lerp(0.85f, 1f, vi));
            titleView.setScaleY(AndroidUtilities.lerp(0.85f, 1f, vi));
            titleView.setTranslationY(AndroidUtilities.lerp(AndroidUtilities.dpf2(-12), 0, vi));
            titleView.setTranslationX(AndroidUtilities.lerp(AndroidUtilities.dpf2(50), 0, vi));
            backButton.setTranslationX(AndroidUtilities.lerp(0, AndroidUtilities.dpf2(-25), vi));
            backButton.setAlpha(1f - vi);
            divider.setTranslationY(AndroidUtilities.lerp(0, AndroidUtilities.dpf2(22), vi));
            divider.setAlpha(1f - vi);
        }
    }

    /**
     * Errors after dismissal are ignored, and a null code is treated as 0, so it takes the generic
     * branch. Codes 402 and 429 always dismiss. Any other code dismisses with a global bulletin
     * only while no result has been shown; otherwise the sheet stays open and shows the bulletin
     * inside it.
     */
    private void onLoadError(Integer code) {
        if (isDismissed()) return;
        if (code == null) code = 0;
        if (code == 402) {
            dismiss();
            AlertsCreator.H6(parentDialog);
        } else if (code == 429) {
            dismiss();
            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.showBulletin, 1, LocaleController.getString(R.string.TooManyRequests));
        } else {
            String btnText = !TextUtils.isEmpty(errorMessage) ? errorMessage : LocaleController.getString(R.string.ErrorOccurredTryAgain);
            if (loading) {
                dismiss();
                NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.showBulletin, 1, btnText);
            } else {
                BulletinFactory.of((FrameLayout) containerView, resourcesProvider).createErrorBulletin(btnText).show();
            }
        }
    }

    /**
     * Without a loader the placeholder stays up indefinitely. A null result is shown as empty
     * text, and setFooter replaces the placeholder row with the result container.
     */
    private void loadText() {
        if (textLoader == null) return;
        textLoader.load(sourceText, result -> {
            if (isDismissed()) return;
            loading = false;
            CharSequence text = result == null ? "" : result;
            selectableText.setText(Emoji.replaceEmoji(SpannableStringBuilder.valueOf(text), selectableText.getPaint().getFontMetricsInt(), true));
            adapter.setFooter(textContainer);
        }, this::onLoadError);
    }

    /**
     * Returns null when there is no context. The anonymous subclass runs onDismiss after the base
     * dismiss, which also unregisters the emoji observer. The sheet is shown through parentDialog
     * when it has an activity, and on its own otherwise.
     */
    public static TextSheet showSheet(Context context, BaseFragment parentDialog, CharSequence sourceText, String headerText, String errorHeader, TextLoader textLoader, Runnable onDismiss) {
        if (context == null) return null;
        TextSheet textSheet = new TextSheet(context, sourceText, headerText, errorHeader, textLoader, null) {
            @Override
            public void dismiss() {
                super.dismiss();
                if (onDismiss != null) {
                    onDismiss.run();
                }
            }
        };
        textSheet.parentDialog = parentDialog;
        if (parentDialog != null && parentDialog.getParentActivity() != null) {
            parentDialog.showDialog(textSheet);
        } else {
            textSheet.show();
        }
        return textSheet;
    }


    /**
     * Always exactly two rows: position 0 is a spacer, position 1 is whichever footer view is
     * current. Both views carry their own content, so binding does nothing.
     */
    private static class SheetAdapter extends RecyclerView.Adapter {

        private View footer;
        private int footerType = 1;
        private final Context context;

        public SheetAdapter(Context context, View footer) {
            this.context = context;
            this.footer = footer;
        }

        public void setFooter(View footer) {
            if (this.footer == footer) return;
            // a new view type makes the list create a fresh holder for the new footer view
            footerType++;
            this.footer = footer;
            notifyItemChanged(1);
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 always has type 0, while the footer's type starts at 1 and grows with
            // each swap, so it never collides with the spacer.
            return position == 0 ? 0 : footerType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                // The spacer is 40% of the display height; on a 2000px-tall display it is 800px,
                // which pushes the text toward the lower part of the sheet at first.
                View spacer = new View(context) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        int width = MeasureSpec.getSize(widthMeasureSpec);
                        super.onMeasure(
                                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec((int) (AndroidUtilities.displaySize.y * 0.40f), MeasureSpec.EXACTLY)
                        );
                    }
                };
                return new RecyclerListView.Holder(spacer);
            }
            return new RecyclerListView.Holder(footer);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
    }

    /**
     * The placeholder view. Its background is a LoadingDrawable drawn along the selection path of
     * the whole text, so the shimmer follows the shape of the lines.
     */
    private class SelectableTextView extends TextView {

        private final LinkPath selectionPath = new LinkPath(true);
        private final LoadingDrawable highlighter = new LoadingDrawable();

        public SelectableTextView(Context context) {
            super(context);
            highlighter.setPath(selectionPath);
            highlighter.setGradientScale(0.65f);
            highlighter.setRadiiDp(4f);
            setBackground(highlighter);
        }

        private void updateHighlights() {
            // The null check is needed because TextView's constructor can call setText before this
            // subclass's field initializers have run.
            if (selectionPath == null || highlighter == null) return;
            selectionPath.rewind();
            if (getLayout() != null && getLayout().getText() != null) {
                // Rebuilds the path over every character, offset by the padding, and must run
                // again after each text or layout change so the shimmer matches the glyphs.
                selectionPath.setCurrentLayout(getLayout(), 0, getPaddingLeft(), getPaddingTop());
                getLayout().getSelectionPath(0, getLayout().getText().length(), selectionPath);
            }
            highlighter.updateBounds();
        }

        @Override
        public void setText(CharSequence text, BufferType type) {
            super.setText(text, type);
            updateHighlights();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            updateHighlights();
        }

        @Override
        public void setTextColor(int color) {
            // The text is drawn at 20% alpha, and the shimmer gets four alpha levels of the same
            // colour, from 3% up to 45%.
            super.setTextColor(ThemeColors.multAlpha(color, 0.2f));
            highlighter.setColors(
                    ThemeColors.multAlpha(color, 0.03f),
                    ThemeColors.multAlpha(color, 0.175f),
                    ThemeColors.multAlpha(color, 0.20f),
                    ThemeColors.multAlpha(color, 0.45f)
            );
        }
    }

    /**
     * Swipe-to-dismiss is off. The sheet closes through the Close or back buttons, a tap above the
     * content, or a load error.
     */
    @Override
    protected boolean canDismissWithSwipe() {
        return false;
    }

    private class ContainerView extends FrameLayout {

        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public ContainerView(Context context) {
            super(context);

            paint.setColor(getThemedColor(ThemeColors.key_background));
            ThemeColors.applyShadow(paint);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // The radius grows from 0 to 12dp as the content top moves from 0 to 24dp; for
            // example, an offset of 12dp gives 6dp. The header never moves above the status bar.
            float contentOffset = getContentOffset();
            float radius = AndroidUtilities.lerp(
                    0,
                    AndroidUtilities.dp(12),
                    MathUtils.clamp(contentOffset / AndroidUtilities.dpf2(24), 0f, 1f)
            );
            headerView.setTranslationY(Math.max(statusBarHeight, contentOffset));
            path.rewind();
            // The rectangle runs past the bottom edge by the radius, so only the top corners show
            // as rounded.
            AndroidUtilities.rectTmp.set(0, contentOffset, getWidth(), getHeight() + radius);
            path.addRoundRect(AndroidUtilities.rectTmp, radius, radius, Path.Direction.CW);
            canvas.drawPath(path, paint);
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public void show() {
        super.show();
        // The observer is added on show and removed on dismiss, so notifications reach only a
        // visible sheet.
        NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.emojiLoaded);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        NotificationCenter.getGlobalInstance().removeObserver(this, NotificationCenter.emojiLoaded);
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Redraws both text views so emoji that finished loading replace their placeholders.
        if (id == NotificationCenter.emojiLoaded) {
            textView.invalidate();
            selectableText.invalidate();
        }
    }

    // top edge of the sheet content, animated unless the list is being scrolled
    private float getContentOffset() {
        // The content top is the list top plus the top of its last attached child, which is the
        // footer once it is on screen, minus 58dp. For example, with the list at 0, the footer at
        // 800px and 1dp = 2px, the value is 800 - 116 = 684px. The result animates toward that
        // value, but snaps to it during user scrolling so the sheet tracks the finger.
        int top = (int) recyclerView.getTop();
        if (recyclerView.getChildCount() >= 1) {
            top += Math.max(0, recyclerView.getChildAt(recyclerView.getChildCount() - 1).getTop());
        }
        float value = Math.max(0, top - AndroidUtilities.dp(58));
        if (!recyclerView.scrollingByUser && !userScrolled) {
            return offsetAnimator.animateTo(value);
        } else {
            offsetAnimator.set(value, true);
            return value;
        }
    }

    private void animateShadow(boolean visible) {
        // Repeated calls with the same visibility are skipped. Any running fade is cancelled
        // before the new one starts.
        if (shadowVisible != null && shadowVisible == visible) return;
        shadowVisible = visible;

        shadowView.animate().cancel();
        shadowView.animate()
                .alpha(visible ? 1 : 0)
                .setInterpolator(EasingCurves.EASE_OUT)
                .setDuration(320)
                .start();
    }

    /**
     * Implementations report a result through onSuccess or an error code through onError. A null
     * result is shown as empty text, and a null code is handled as 0.
     */
    public interface TextLoader {
        void load(CharSequence source, Utilities.Callback<CharSequence> onSuccess, Utilities.Callback<Integer> onError);
    }
}
