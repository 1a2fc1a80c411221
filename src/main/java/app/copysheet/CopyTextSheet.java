/*
 * Shows a bottom sheet that displays one piece of text, taken from the first message that has a
 * non-empty text or caption or else from a supplied default, and lets the user copy it, edit it,
 * strip its links or pass it to a listener. The constructor builds the whole view tree: a custom
 * container that sizes the sheet from the text height and draws the rounded background, then a
 * vertical column with an options row, the text area and a copy-all button. The text area swaps
 * between a selectable TextView and captionInput through the Edit switch. The switch and button
 * handlers read or write both views, and the original text field. The container's layout pass
 * stores containerTop, which its draw and touch code read afterwards.
 */
package app.copysheet;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.Switch;
import org.telegram.ui.Components.SizeNotifierFrameLayout;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.sq;

/**
 * Registers as a NotificationCenter delegate, but the only notification work shown is the observer
 * removal in dismiss; didReceivedNotification is empty.
 */
public class CopyTextSheet extends BottomSheet implements NotificationCenter.NotificationCenterDelegate {
    /**
     * Original text chosen in the constructor; turning Remove Links off restores both views to
     * this value, discarding any edits.
     */
    private CharSequence text;
    private ArrayList<MessageObject> messages = new ArrayList<>();
    /**
     * Mirrors the Remove Links switch state and is what onSendClick passes to the listener as its
     * second argument.
     */
    public boolean captionEnabled;

    /**
     * Mutated before tinting so the color filter stays on this copy and does not reach other users
     * of the same drawable resource.
     */
    private Drawable shadowDrawable;

    private FrameLayout contentFrame;
    private FrameLayout copyAllContainer;
    private SizeNotifierFrameLayout textContainer;
    private LinearLayout rootLayout;
    private TextView copyAllButton;
    private FrameLayout optionsPanel;
    private TextView titleView;
    private Switch editSwitch;
    private TextView editLabel;
    private Switch removeLinksSwitch;
    private TextView removeLinksLabel;
    private ImageView sendButton;
    private TextView plainText;
    /**
     * Index 0 is the line below the options row, placed dp(54) from its top; index 1 is the line
     * above the copy-all button, placed dp(48) from the bottom of its container.
     */
    private View[] dividers = new View[2];
    private sq captionInput;

    /**
     * Height size of the last measure spec the container received, used as the base for the 2/5 to
     * 4/5 sheet height range.
     */
    private int availableHeight;
    /**
     * Top of rootLayout inside the container, written in the container's onLayout; it stays 0
     * until the first layout pass.
     */
    private int containerTop;

    private int currentAccount = UserConfig.selectedAccount;
    /**
     * Receives the edited text on a tap of the send button; while it is null, that tap does
     * nothing.
     */
    private OnSubmitListener listener;

    public interface OnSubmitListener {
        void onSubmit(CharSequence text, boolean captionEnabled);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public CopyTextSheet(Context context, ArrayList<MessageObject> messages, String defaultText, boolean isFullscreen) {
        // Passing true makes the base sheet skip its own background; the container's onDraw below
        // paints it from shadowDrawable instead.
        super(context, true);

        shadowDrawable = context.getResources().getDrawable(R.drawable.sheet_shadow_round).mutate();
        shadowDrawable.setColorFilter(new PorterDuffColorFilter(Theme.z1("dialogBackground"), PorterDuff.Mode.MULTIPLY));

        this.isFullscreen = isFullscreen;

        this.messages = messages;
        // If every message yields empty text, the loop ends with the last message's value, so text
        // can be null or empty here.
        if (messages != null && messages.size() > 0) {
            for (MessageObject msg : this.messages) {
                if (msg.isMediaEmpty()) // plain message: take its text
                    this.text = msg.messageText;
                else // media message: take its caption
                    text = msg.caption;

                // stop at the first message that yields some text
                if(!TextUtils.isEmpty(this.text)) break;
            }
        } else {
            // Used only when there are no messages; a null defaultText leaves the sheet at the
            // fixed 4/5 height.
            this.text = defaultText;
        }

        // Root container of the sheet: it sizes itself from the text, lays out children with the
        // sheet's side padding, paints the rounded background and handle, and dismisses on taps
        // above the content.
        SizeNotifierFrameLayout sizeNotifierFrameLayout = new SizeNotifierFrameLayout(context) {
            private RectF drawRect = new RectF();
            // Set only around setPadding in onMeasure, so the requestLayout override can ignore
            // the call that setPadding makes.
            private boolean inLayoutPadding;
            private boolean hasStatusInset;

            // Gives the container the full spec size, then measures each visible child across the
            // width less both side paddings. Children for which captionInput.y returns true get an
            // exact height chosen by device kind; all others are measured with their margins
            // against the exact total height.
            private void measureChildViews(int widthMeasureSpec, int heightMeasureSpec) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int totalHeight = MeasureSpec.getSize(heightMeasureSpec);
                setMeasuredDimension(width, totalHeight);
                int widthSize = width - backgroundPaddingLeft * 2;
                int heightSize = totalHeight;

                final int count = getChildCount();

                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    if (child == null || child.getVisibility() == GONE) {
                        continue;
                    }

                    // On tablets this height is capped at dp(200); in multi-window on a phone it
                    // is the full height less the status bar plus top padding; otherwise the
                    // child's own layout height is used as an exact size.
                    if (captionInput != null && captionInput.y(child)) {
                        if (AndroidUtilities.isInMultiwindow || AndroidUtilities.isTablet()) {
                            if (AndroidUtilities.isTablet()) {
                                child.measure(
                                        MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                                        MeasureSpec.makeMeasureSpec(Math.min(AndroidUtilities.dp(AndroidUtilities.isTablet() ? 200 : 320), heightSize - AndroidUtilities.statusBarHeight + getPaddingTop()), MeasureSpec.EXACTLY)
                                );
                            } else {
                                child.measure(
                                        MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                                        MeasureSpec.makeMeasureSpec(heightSize - AndroidUtilities.statusBarHeight + getPaddingTop(), MeasureSpec.EXACTLY)
                                );
                            }
                        } else {
                            child.measure(
                                    MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                                    MeasureSpec.makeMeasureSpec(child.getLayoutParams().height, MeasureSpec.EXACTLY)
                            );
                        }
                    } else {
                        measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                    }
                }
            }

            @Override
            protected void onDraw(Canvas canvas) {
                // Handle bar sits dp(6) below the sheet's top edge, and the shadow starts dp(13)
                // above it so the drawable's rounded edge and shadow show.
                int y = containerTop - backgroundPaddingTop + AndroidUtilities.dp(6);
                int top = containerTop - backgroundPaddingTop - AndroidUtilities.dp(13);
                int height = getMeasuredHeight() + AndroidUtilities.dp(30) + backgroundPaddingTop;

                // Stays 1 unless the sheet top reaches into the status bar area, in which case the
                // corner radius shrinks toward 0.
                float radProgress = 1.0f;
                int statusBarHeight = 0;
                // Without fullscreen the container is padded by the status bar height, so all
                // three values shift down by that amount.
                if (Build.VERSION.SDK_INT >= 21) {
                    if (!isFullscreen) {
                        top += AndroidUtilities.statusBarHeight;
                        y += AndroidUtilities.statusBarHeight;
                        height -= AndroidUtilities.statusBarHeight;

                        if (hasStatusInset) {
                            if (top + backgroundPaddingTop < AndroidUtilities.statusBarHeight * 2) {
                                // Example with a status bar of 48: if top plus
                                // backgroundPaddingTop is 90, diff is min(48, 96 - 90) = 6 and
                                // radProgress is 1 - 12/48 = 0.75; at 60, diff is 36 and
                                // radProgress falls to 0.
                                int diff = Math.min(AndroidUtilities.statusBarHeight, AndroidUtilities.statusBarHeight * 2 - top - backgroundPaddingTop);
                                top -= diff;
                                height += diff;
                                radProgress = 1.0f - Math.min(1.0f, diff * 2 / (float) (AndroidUtilities.statusBarHeight));
                            }
                            // Checked after top was moved up, so at 60 the adjusted value 24 gives
                            // a strip height of min(48, 48 - 24) = 24.
                            if (top + backgroundPaddingTop < AndroidUtilities.statusBarHeight) {
                                statusBarHeight = Math.min(AndroidUtilities.statusBarHeight, AndroidUtilities.statusBarHeight - top - backgroundPaddingTop);
                            }
                        }
                    }
                }
                shadowDrawable.setBounds(0, top, getMeasuredWidth(), height);
                shadowDrawable.draw(canvas);

                // Paints a dp(24) band over the top of the shadow with corners scaled by
                // radProgress, so the corners flatten as the sheet reaches the screen top.
                if (radProgress != 1.0f) {
                    Theme.u0.setColor(Theme.z1("dialogBackground"));
                    drawRect.set(backgroundPaddingLeft, backgroundPaddingTop + top, getMeasuredWidth() - backgroundPaddingLeft, backgroundPaddingTop + top + AndroidUtilities.dp(24));
                    canvas.drawRoundRect(drawRect, AndroidUtilities.dp(12) * radProgress, AndroidUtilities.dp(12) * radProgress, Theme.u0);
                }


                // Centered handle bar, dp(36) wide and dp(4) tall, with dp(2) corner radius.
                int w = AndroidUtilities.dp(36);
                drawRect.set((getMeasuredWidth() - w) / 2, y, (getMeasuredWidth() + w) / 2, y + AndroidUtilities.dp(4));
                Theme.u0.setColor(Theme.z1("key_sheet_scrollUp"));
                canvas.drawRoundRect(drawRect, AndroidUtilities.dp(2), AndroidUtilities.dp(2), Theme.u0);

                if (statusBarHeight > 0) {
                    int color1 = Theme.z1("dialogBackground");
                    // Darkens each color channel to 80% at full alpha, so white 255,255,255
                    // becomes 204,204,204, and fills the strip that the sheet top overlaps below
                    // the status bar.
                    int finalColor = Color.argb((int) 255, (int) (Color.red(color1) * 0.8f), (int) (Color.green(color1) * 0.8f), (int) (Color.blue(color1) * 0.8f));
                    Theme.u0.setColor(finalColor);
                    canvas.drawRect(backgroundPaddingLeft, AndroidUtilities.statusBarHeight - statusBarHeight, getMeasuredWidth() - backgroundPaddingLeft, AndroidUtilities.statusBarHeight, Theme.u0);
                }
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    // A down touch more than dp(30) above the content dismisses the sheet and
                    // consumes the event; the containerTop check skips this until the first layout
                    // has happened.
                    if (containerTop != 0 && ev.getY() < containerTop - AndroidUtilities.dp(30)) {
                        dismiss();
                        return true;
                    }
                }
                return super.onInterceptTouchEvent(ev);
            }

            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                final int count = getChildCount();

                // Bottom offset is the value of captionInput.getEmojiPadding() only on phones
                // outside multi-window with a keyboard no taller than dp(20); otherwise it is 0.
                // It reduces the space used for centered and bottom gravity.
                int paddingBottom = getKeyboardHeight() <= AndroidUtilities.dp(20) && !AndroidUtilities.isInMultiwindow && !AndroidUtilities.isTablet() ? captionInput.getEmojiPadding() : 0;
                setBottomClip(paddingBottom);

                for (int i = 0; i < count; i++) {
                    final View child = getChildAt(i);
                    if (child.getVisibility() == GONE) {
                        continue;
                    }

                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();

                    final int width = child.getMeasuredWidth();
                    final int height = child.getMeasuredHeight();

                    int childLeft;
                    int childTop;

                    int gravity = lp.gravity;
                    // A gravity of -1 means none was set, handled as top-left like FrameLayout
                    // does.
                    if (gravity == -1) {
                        gravity = Gravity.TOP | Gravity.LEFT;
                    }

                    final int absoluteGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
                    final int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

                    switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                        case Gravity.CENTER_HORIZONTAL:
                            childLeft = (r - l - width) / 2 + lp.leftMargin - lp.rightMargin;
                            break;
                        case Gravity.RIGHT:
                            // Right gravity also subtracts the side padding of the sheet so the
                            // child keeps clear of the shadow margin.
                            childLeft = r - l - width - lp.rightMargin - getPaddingRight() - backgroundPaddingLeft;
                            break;
                        case Gravity.LEFT:
                        default:
                            childLeft = lp.leftMargin + getPaddingLeft();
                    }

                    switch (verticalGravity) {
                        case Gravity.TOP:
                            childTop = lp.topMargin + getPaddingTop();
                            break;
                        case Gravity.CENTER_VERTICAL:
                            childTop = ((b - paddingBottom) - t - height) / 2 + lp.topMargin - lp.bottomMargin;
                            break;
                        case Gravity.BOTTOM:
                            childTop = ((b - paddingBottom) - t) - height - lp.bottomMargin;
                            break;
                        default:
                            childTop = lp.topMargin;
                    }

                    // Pins such a child to the bottom: on tablets its bottom meets the container
                    // bottom; elsewhere it sits keyboard-height lower, e.g. measured height 1000,
                    // keyboard 600 and child 600 put its top at 1000.
                    if (captionInput != null && captionInput.y(child)) {
                        childTop = AndroidUtilities.isTablet() ? getMeasuredHeight() - child.getMeasuredHeight() : getMeasuredHeight() + getKeyboardHeight() - child.getMeasuredHeight();
                    }

                    child.layout(childLeft, childTop, childLeft + width, childTop + height);
                }

                // Recorded after children are placed so onDraw and onInterceptTouchEvent work from
                // the current content top.
                containerTop = rootLayout.getTop();
                K();
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Stored before the height is clamped, so the bounds below always come from the
                // parent's offer.
                availableHeight = MeasureSpec.getSize(heightMeasureSpec);

                // setPadding would request another layout from inside measure; the flag makes the
                // requestLayout override drop that request.
                if (Build.VERSION.SDK_INT >= 21) {
                    if (!isFullscreen) {
                        inLayoutPadding = true;
                        setPadding(backgroundPaddingLeft, AndroidUtilities.statusBarHeight, backgroundPaddingLeft, 0);
                        inLayoutPadding = false;
                    }
                }

                // sheet height follows the text, kept between 2/5 and 4/5 of the available height
                int totalHeight = availableHeight * 4 / 5;

                // Example: with 2000 available, the bounds are 800 and 1600; a text 300 tall plus
                // dp(160) (320 at density 2) gives 620, which is raised to 800.
                if (!TextUtils.isEmpty(text)) {
                    totalHeight = Math.max(availableHeight * 2 / 5, Math.min(availableHeight * 4 / 5, measureTextHeight(text, AndroidUtilities.dp(16), MeasureSpec.getSize(widthMeasureSpec), AndroidUtilities.dp(22)) + AndroidUtilities.dp(160)));
                }

                // Children are measured against the clamped height, while measureChildViews still
                // sets the container to that same size.
                measureChildViews(widthMeasureSpec, MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY));
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // After dismissal the container ignores touches so nothing reacts while the sheet
                // closes.
                if (isDismissed()) {
                    return false;
                }
                return super.onTouchEvent(event);
            }

            @Override
            public void requestLayout() {
                if (inLayoutPadding) {
                    return;
                }
                super.requestLayout();
            }
        };
        containerView = sizeNotifierFrameLayout;
        containerView.setWillNotDraw(false);
        // Only side padding is set here; the top padding for the status bar is applied in
        // onMeasure.
        containerView.setPadding(backgroundPaddingLeft, 0, backgroundPaddingLeft, 0);

        contentFrame = new FrameLayout(context);
        contentFrame.setBackgroundColor(Theme.z1("dialogBackground"));

        // Holds the two alternative text views; its own layout ignores padding and places each
        // child by gravity and margins alone.
        textContainer = new SizeNotifierFrameLayout(context) {
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                // Always 0 here, so centered and bottom placement use the plain height b - t.
                int paddingBottom = 0;
                final int count = getChildCount();

                for (int i = 0; i < count; i++) {
                    final View child = getChildAt(i);
                    if (child.getVisibility() == GONE) {
                        continue;
                    }

                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();

                    final int width = child.getMeasuredWidth();
                    final int height = child.getMeasuredHeight();

                    int childLeft;
                    int childTop;

                    int gravity = lp.gravity;
                    if (gravity == -1) {
                        gravity = Gravity.TOP | Gravity.LEFT;
                    }

                    final int absoluteGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
                    final int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

                    switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                        case Gravity.CENTER_HORIZONTAL:
                            childLeft = (r - l - width) / 2 + lp.leftMargin - lp.rightMargin;
                            break;
                        case Gravity.RIGHT:
                            childLeft = r - width - lp.rightMargin;
                            break;
                        case Gravity.LEFT:
                        default:
                            childLeft = lp.leftMargin;
                    }

                    switch (verticalGravity) {
                        case Gravity.TOP:
                            childTop = lp.topMargin;
                            break;
                        case Gravity.CENTER_VERTICAL:
                            childTop = ((b + paddingBottom) - t - height) / 2 + lp.topMargin - lp.bottomMargin;
                            break;
                        case Gravity.BOTTOM:
                            childTop = ((b + paddingBottom) - t) - height - lp.bottomMargin;
                            break;
                        default:
                            childTop = lp.topMargin;
                    }
                    child.layout(childLeft, childTop, childLeft + width, childTop + height);
                }

                K();
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                int widthMode = MeasureSpec.getMode(widthMeasureSpec);
                int heightMode = MeasureSpec.getMode(heightMeasureSpec);
                int widthSize = MeasureSpec.getSize(widthMeasureSpec);

                // Takes the spec sizes whatever the modes are and hands each visible child the
                // same specs it received.
                setMeasuredDimension(widthSize, heightSize);

                int m = getChildCount();

                for (int i = 0; i < m; i++) {
                    View child = getChildAt(i);

                    if (child.getVisibility() == GONE) {
                        continue;
                    }

                    child.measure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        };

        // Added with bottom gravity so the column sits at the bottom of the container, with the
        // options row, text area and copy-all block stacked top to bottom.
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        containerView.addView(rootLayout, LayoutHelper.e(-1, -1, Gravity.LEFT | Gravity.BOTTOM));

        optionsPanel = new FrameLayout(context);
        // Row height is 54 plus the divider height, so dividers[0], placed at dp(54), fits inside
        // it.
        rootLayout.addView(optionsPanel, LayoutHelper.m(-1, 54 + AndroidUtilities.getShadowHeight(), 0f, 0, 4, 0, 0));
        titleView = new TextView(context);
        titleView.setText(LocaleController.getString("AdvancedCopy", R.string.AdvancedCopy));
        titleView.setTextColor(Theme.z1("dialogTextBlack"));
        titleView.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        optionsPanel.addView(titleView, LayoutHelper.e(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        editSwitch = new Switch(context);
        editSwitch.l("switchTrack", "switchTrackChecked", "windowBackgroundWhite", "windowBackgroundWhite");
        // Tapping the switch calls k with the negation of i(); the checked-change listener then
        // runs onEditToggled.
        editSwitch.setOnClickListener(v -> editSwitch.k(!editSwitch.i(), true));
        editSwitch.setOnCheckedChangeListener(this::onEditToggled);

        editLabel = new TextView(context);
        editLabel.setText(LocaleController.getString("Edit", R.string.Edit));
        editLabel.setTextColor(Theme.z1("chat_messagePanelIcons"));
        editLabel.setTypeface(AndroidUtilities.getTypeface());
        editLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        editLabel.setGravity(Gravity.CENTER);
        editLabel.setSingleLine(true);

        optionsPanel.addView(editLabel, LayoutHelper.d(LayoutHelper.WRAP_CONTENT, 28f, Gravity.LEFT | Gravity.TOP, 52f, -4f, 0f, 0f));
        optionsPanel.addView(editSwitch, LayoutHelper.d(48, 28f, Gravity.LEFT | Gravity.TOP, 4f, -4f, 0f, 0f));

        removeLinksSwitch = new Switch(context);
        removeLinksSwitch.l("switchTrack", "switchTrackChecked", "windowBackgroundWhite", "windowBackgroundWhite");
        // Same tap handling as the Edit switch, routed through onRemoveLinksClick so the change
        // reaches onRemoveLinksToggled.
        removeLinksSwitch.setOnClickListener(this::onRemoveLinksClick);
        removeLinksSwitch.setOnCheckedChangeListener(this::onRemoveLinksToggled);

        removeLinksLabel = new TextView(context);
        removeLinksLabel.setText(LocaleController.getString("RemoveLinks", R.string.RemoveLinks));
        removeLinksLabel.setTextColor(Theme.z1("chat_messagePanelIcons"));
        removeLinksLabel.setTypeface(AndroidUtilities.getTypeface());
        removeLinksLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        removeLinksLabel.setGravity(Gravity.CENTER);
        removeLinksLabel.setSingleLine(true);

        optionsPanel.addView(removeLinksLabel, LayoutHelper.d(LayoutHelper.WRAP_CONTENT, 28f, Gravity.LEFT | Gravity.TOP, 52f, 26f, 0f, 0f));
        optionsPanel.addView(removeLinksSwitch, LayoutHelper.d(48, 28f, Gravity.LEFT | Gravity.TOP, 4f, 26f, 0f, 0f));

        sendButton = new ImageView(context);
        sendButton.setImageResource(R.drawable.forward_more);
        sendButton.setColorFilter(new PorterDuffColorFilter(Theme.z1("chat_messagePanelIcons"), PorterDuff.Mode.MULTIPLY));
        sendButton.setScaleType(ImageView.ScaleType.CENTER);
        // Sends the current contents of captionInput's EditText to the listener without closing
        // the sheet.
        sendButton.setOnClickListener(this::onSendClick);
        optionsPanel.addView(sendButton, LayoutHelper.d(32, 32f, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 8f, 0f, 8f, 0f));

        // Gets the same text as plainText; it starts hidden and is shown only while the Edit
        // switch is on.
        captionInput = new sq(context, sizeNotifierFrameLayout, null, 1, true);
        captionInput.setText(text);
        captionInput.I();
        {
            final EditText editText = captionInput.getEditText();
            editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            editText.setSingleLine(false);
            editText.setHint(LocaleController.getString("AddCaption", R.string.AddCaption));
            // Right padding only; the horizontal inset of plainText is dp(20) on both sides.
            editText.setPadding(0, 0, dp(20), 0);
        }
        textContainer.addView(captionInput, LayoutHelper.e(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP));
        captionInput.setVisibility(View.GONE);

        plainText = new TextView(context);
        plainText.setTypeface(AndroidUtilities.getTypeface());
        // Selectable so the user can copy part of the text without entering edit mode.
        plainText.setTextIsSelectable(true);
        plainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        plainText.setTextColor(Theme.z1("dialogTextBlack"));
        plainText.setGravity(Gravity.CENTER_VERTICAL);
        plainText.setPadding(dp(20), 0, dp(20), 0);
        plainText.setText(text);

        textContainer.addView(plainText, LayoutHelper.e(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER));

        copyAllContainer = new FrameLayout(context);

        // Used for dividers[0]; dp(54) is the height of the options row without its divider.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutHelper.MATCH_PARENT, AndroidUtilities.getShadowHeight(), Gravity.LEFT | Gravity.TOP);
        layoutParams.topMargin = dp(54f);

        dividers[0] = new View(context);
        dividers[0].setBackgroundColor(Theme.z1("dialogShadowLine"));
        optionsPanel.addView(dividers[0], layoutParams);

        // Added between the options row and the copy-all block; its height is set by the parent's
        // remaining space, not by its content.
        rootLayout.addView(textContainer, LayoutHelper.j(LayoutHelper.MATCH_PARENT, 0, 1.0f));

        // Places dividers[1] directly above the 48 dp button, both aligned to the container
        // bottom.
        layoutParams = new FrameLayout.LayoutParams(LayoutHelper.MATCH_PARENT, AndroidUtilities.getShadowHeight(), Gravity.BOTTOM | Gravity.LEFT);
        layoutParams.bottomMargin = AndroidUtilities.dp(48f);

        dividers[1] = new View(context);
        dividers[1].setBackgroundColor(Theme.z1("dialogShadowLine"));
        copyAllContainer.addView(dividers[1], layoutParams);
        rootLayout.addView(copyAllContainer, LayoutHelper.j(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 0.0f));

        copyAllButton = new TextView(context);
        copyAllButton.setBackgroundDrawable(Theme.e1(Theme.z1("dialogBackground"), Theme.z1("listSelectorSDK21")));
        copyAllButton.setTextColor(Theme.z1("dialogTextBlue2"));
        copyAllButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        copyAllButton.setPadding(dp(18), 0, dp(18), 0);
        copyAllButton.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        copyAllButton.setGravity(Gravity.CENTER);

        // Label is upper-cased with the default locale rules of String.toUpperCase.
        copyAllButton.setText(LocaleController.getString("CopyAll", R.string.CopyAll).toUpperCase());

        copyAllButton.setOnClickListener(this::onCopyAllClick);

        copyAllContainer.addView(copyAllButton, LayoutHelper.e(LayoutHelper.MATCH_PARENT, 48, Gravity.BOTTOM | Gravity.LEFT));
    }

    /**
     * Puts the string on the system clipboard as plain text with the label "text" and shows a long
     * toast; any exception is logged via FileLog and no toast appears.
     */
    private void copyToClipboard(String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) ApplicationLoader.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(ApplicationLoader.applicationContext, LocaleController.getString("TextCopied", R.string.TextCopied), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            FileLog.e(e);
        }
    }


    /**
     * Returns a copy with the characters covered by each URLSpan deleted, e.g. "see link here"
     * where "link" carries a URLSpan becomes "see  here". Returns null for null and the unchanged
     * input if anything throws.
     */
    public static CharSequence stripUrlSpans(CharSequence text) {
        if (text == null) {
            return null;
        }

        try {
            // Works on a SpannableStringBuilder copy so the caller's text is left as it was.
            SpannableStringBuilder stripped = new SpannableStringBuilder(text);
            int stringLength = stripped.length();

            URLSpan[] spans = stripped.getSpans(0, stringLength, URLSpan.class);

            if (spans != null && spans.length > 0) {
                for (URLSpan span : spans) {
                    // Span positions are read at each step, after earlier deletions have shifted
                    // the text.
                    stripped.replace(
                        stripped.getSpanStart(span),
                        stripped.getSpanEnd(span),
                        ""
                    );
                }
            }

            return stripped;
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * Height of the text laid out at the given width and size with the app typeface and line
     * spacing of spacingAdd; padding is included whenever spacingAdd is nonzero. The container
     * uses it with dp(16) and dp(22), matching the 16 dp text of both views.
     */
    public static int measureTextHeight(CharSequence text, int textSize, int maxWidth, int spacingAdd) {
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(AndroidUtilities.getTypeface());
        StaticLayout staticLayout = new StaticLayout(text, textPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, spacingAdd, spacingAdd != 0);
        return staticLayout.getHeight();
    }

    /**
     * Turning edit on shows captionInput in place of plainText; turning it off first copies the
     * edited text into plainText, so edits show there only after leaving edit mode.
     */
    private void onEditToggled(Switch sw, boolean checked) {
        if (checked) {
            captionInput.setVisibility(View.VISIBLE);
            plainText.setVisibility(View.GONE);
        } else {
            plainText.setText(captionInput.getText());
            captionInput.setVisibility(View.GONE);
            plainText.setVisibility(View.VISIBLE);
        }
    }

    private void onRemoveLinksClick(View view) {
        removeLinksSwitch.k(!removeLinksSwitch.i(), true);
    }

    /**
     * Does nothing when the original text is empty, and then captionEnabled is left unchanged too.
     */
    private void onRemoveLinksToggled(Switch sw, boolean checked) {
        if (!TextUtils.isEmpty(text)) {
            // On, it strips links from the current captionInput text, keeping edits; off, it
            // restores the original text, so edits made meanwhile are lost.
            final CharSequence value = checked ? stripUrlSpans(captionInput.getText()) : text;

            captionInput.setText(value);
            plainText.setText(value);
            this.captionEnabled = checked;
        }
    }

    private void onSendClick(View view) {
        if (listener != null) {
            listener
                .onSubmit(
                    captionInput
                        .getEditText()
                        .getText(),
                    this.captionEnabled
                );
        }
    }

    /**
     * Copies the captionInput text, which holds edits even when plainText is showing; with empty
     * text nothing is copied and no toast appears.
     */
    private void onCopyAllClick(View view) {
        if (captionInput != null && !TextUtils.isEmpty(captionInput.getText())) {
            copyToClipboard(captionInput.getText().toString());
        }
    }

    /**
     * Stores one listener at a time; a later call replaces the previous one, and null disables
     * sending.
     */
    public void setOnSubmitListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removes this sheet from the dialogsNeedReload observers of the account captured when the
        // sheet was created.
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.dialogsNeedReload);
    }

    @Override
    public void dismissInternal() {
        super.dismissInternal();
    }

    @Override
    public void onBackPressed() {
        try {
            // When captionInput.x() returns true, back calls captionInput.u(true) and keeps the
            // sheet open; any exception there falls through to the normal back handling.
            if (captionInput != null && captionInput.x()) {
                captionInput.u(true);
                return;
            }
        } catch (Exception ignored) {
        }
        super.onBackPressed();
    }

    /**
     * Swipe dismissal is off, so the sheet closes through a tap above the content, back, or a
     * dismiss call.
     */
    @Override
    protected boolean canDismissWithSwipe() {
        return false;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {

    }
}
