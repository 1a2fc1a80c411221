/*
 * Shows a bottom sheet that sends one piece of message text to a remote translation endpoint and
 * displays the result, with a header, a content area and a footer of language controls. The
 * constructor picks the text (the first non-empty text or caption among the given messages, else
 * the plain string), builds the views, sets the source language to "auto" and the target to the
 * saved or locale language, then starts the first request. Each translate call cancels the running
 * TranslateTask and starts a new one, whose onPostExecute fills both the read-only text view and
 * the caption editor and may replace the source language with the one the response reports. The
 * language picker, the swap button and the retry button all pass through setLanguages and then
 * translate, reading the shared sourceLanguage, targetLanguage and textToTranslate fields.
 */
package app.translate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import n2.AppSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.Emoji;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.r5_2;
import org.telegram.ui.Components.AlertsCreator;
import org.telegram.ui.Components.RadialProgressView;
import org.telegram.ui.Components.Switch;
import org.telegram.ui.Components.SizeNotifierFrameLayout;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.sq;
import org.telegram.ui.Components.xo0;

import app.net.AesCrypto;

/**
 * Bottom sheet that owns every view it creates and the single in-flight TranslateTask; it
 * implements NotificationCenterDelegate only so that dismiss can unregister it.
 */
public class TranslateSheet extends BottomSheet implements NotificationCenter.NotificationCenterDelegate {
    /**
     * Receives the caption editor's current text when the submit button is tapped; nothing is sent
     * unless a listener was set with setSubmitListener.
     */
    public interface SubmitListener {
        void onSubmit(CharSequence newCaption);
    }

    /**
     * Account captured at construction, so dismiss unregisters from the same NotificationCenter
     * instance even if the selected account changes later.
     */
    private int currentAccount = UserConfig.selectedAccount;
    private Drawable shadowDrawable;

    /**
     * Read only at click time, so it can be set at any point after construction.
     */
    private SubmitListener submitListener;

    private BaseFragment parentFragment;
    /**
     * Prefix of every request URL; translate appends the target code and the encoded query to it,
     * and it stays null if decryption throws.
     */
    private String translateUrl;
    /**
     * Latest started task; translate cancels it before storing a new one, so at most one request
     * is meant to be applied.
     */
    private TranslateTask translateTask;
    /**
     * Text sent on the first request, on retry and on language changes; a swap replaces it with
     * the caption editor's content.
     */
    private CharSequence textToTranslate;
    /**
     * "auto" until a response reports a detected code; onSwitchClicked does nothing while it still
     * holds "auto".
     */
    private String sourceLanguage;
    private String targetLanguage;
    /**
     * Maps language code to display name; the LinkedHashMap keeps insertion order, so the picker
     * lists languages in the order populateLanguages adds them.
     */
    public LinkedHashMap<String, String> languages = new LinkedHashMap<>();
    private ArrayList<MessageObject> messages;
    /**
     * Top edge of contentLayout from the last layout pass, read by onDraw and
     * onInterceptTouchEvent; it is 0 before the first layout, which turns off outside-tap
     * dismissal.
     */
    private int sheetTop;
    /**
     * Height of the measure spec from the last onMeasure, used as the base for the sheet's 2/5 and
     * 4/5 height limits.
     */
    private int availableHeight;

    private FrameLayout topBackground;
    private View[] dividers = new View[2];
    private FrameLayout headerLayout;
    private FrameLayout switchContainer;
    private FrameLayout sourceLanguageContainer;
    private FrameLayout targetLanguageContainer;
    private LinearLayout languageRow;
    private TextView titleView;
    private Switch autoTranslateSwitch;
    private TextView editLabel;
    private ImageView submitButton;
    private ImageView switchButton;
    private RadialProgressView progressView;
    private ImageView errorImage;
    private TextView errorText;
    private TextView retryButton;
    private TextView translatedText;
    private sq captionEditor;
    private LinearLayout contentLayout;
    private FrameLayout footerLayout;
    private SizeNotifierFrameLayout contentContainer;
    private TextView sourceLanguageView;
    private TextView targetLanguageView;
    private TextView copyButton;
    private LinearLayout errorLayout;
    /**
     * When non-null, taps on links inside the translation go to this listener and close the sheet;
     * when null, they go to AlertsCreator.S5 with the link URL.
     */
    private xo0.l_2 linkClickListener;

    @SuppressLint("UseCompatLoadingForDrawables")
    public TranslateSheet(Context context, ArrayList<MessageObject> messages, String text, boolean isFullscreen, BaseFragment parentFragment, boolean readOnly, xo0.l_2 linkClickListener) {
        super(context, true);
        this.parentFragment = parentFragment;

        // mutate gives this drawable its own state, so the color filter below does not tint other
        // users of the same resource.
        shadowDrawable = context.getResources().getDrawable(R.drawable.sheet_shadow_round).mutate();
        shadowDrawable.setColorFilter(new PorterDuffColorFilter(Theme.getColor("dialogBackground"), PorterDuff.Mode.MULTIPLY));

        // isFullscreen is inherited from BottomSheet; when false on API 21 and above, onMeasure
        // adds status-bar top padding and onDraw shifts everything down by the same amount.
        this.isFullscreen = isFullscreen;
        this.messages = messages;
        this.linkClickListener = linkClickListener;
        populateLanguages();
        // Any decryption failure is swallowed, and translateUrl stays null.
        try {
            translateUrl = AesCrypto.getInstance().decryptString("dXdc7xVEzynyAtZe3+wVa2S4w7ysKz0rHZTzBxBGQVY22HJS+NtypDi1OsiO7NjQZxb9PVmHn0G9/svUiYaUahfdVyX4pCL/Zk7QOrIJgZ4flcminWAZiEam1mYwLV+c");
        } catch (Exception e) {
        }
        // Takes messageText for messages without media and the caption otherwise, stopping at the
        // first non-empty value; if none is non-empty, the value from the last message stays,
        // which may be null or empty.
        if (messages != null && messages.size() > 0) {
            for (MessageObject m : messages) {
                if (m.isMediaEmpty()) {
                    textToTranslate = m.messageText;
                }else {
                    textToTranslate = m.caption;
                }
                if (!TextUtils.isEmpty(textToTranslate)) {
                    break;
                }
            }
        } else {
            textToTranslate = text;
        }

        // Root view of the sheet; it sizes itself from the text length, draws the rounded
        // background and drag handle at sheetTop, and places the children for which
        // captionEditor.y returns true at the bottom edge.
        containerView = new SizeNotifierFrameLayout(context) {

            // Set while onMeasure changes the padding, so that the requestLayout raised by
            // setPadding is dropped instead of scheduling another layout pass.
            private boolean inPaddingUpdate = false;
            private RectF cornerRect = new RectF();
            private boolean showTopCorner;

            // Sets its own size to the spec sizes, then measures the children. Children for which
            // captionEditor.y returns false are measured normally with margins. The others get the
            // exact inner width, and a height that is capped at 200dp on tablets, the full height
            // minus the status bar plus the top padding in multiwindow, and otherwise their
            // layout-param height.
            private void measureContent(int widthMeasureSpec, int heightMeasureSpec) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = MeasureSpec.getSize(heightMeasureSpec);
                setMeasuredDimension(width, height);
                // Inner width for the exactly-measured children excludes the background padding on
                // both sides.
                width -= backgroundPaddingLeft * 2;

                int count = getChildCount();
                for (int a = 0; a < count; a++) {
                    View child = getChildAt(a);
                    if (child == null || child.getVisibility() == GONE) {
                        continue;
                    }
                    // captionEditor is assigned after this container is created in the
                    // constructor, so it is checked for null before y is called.
                    if (captionEditor == null || !captionEditor.y(child)) {
                        measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                        continue;
                    }
                    if (AndroidUtilities.isInMultiwindow || AndroidUtilities.isTablet()) {
                        if (AndroidUtilities.isTablet()) {
                            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(Math.min(AndroidUtilities.dp(AndroidUtilities.isTablet() ? 200 : 320), height - AndroidUtilities.statusBarHeight + getPaddingTop()), MeasureSpec.EXACTLY));
                        } else {
                            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height - AndroidUtilities.statusBarHeight + getPaddingTop(), MeasureSpec.EXACTLY));
                        }
                    } else {
                        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(child.getLayoutParams().height, MeasureSpec.EXACTLY));
                    }
                }
            }

            @Override
            protected void onDraw(Canvas canvas) {

                int y = sheetTop - backgroundPaddingTop + AndroidUtilities.dp(6);

                int top = sheetTop - backgroundPaddingTop - AndroidUtilities.dp(13);
                int bottom = getMeasuredHeight() + AndroidUtilities.dp(30) + backgroundPaddingTop;
                float radProgress = 1.0f;
                int rad = 0;

                // In this mode onMeasure has set a status-bar top padding, so the background,
                // handle and bottom edge all move down by that height to stay aligned with the
                // children.
                if (!isFullscreen && Build.VERSION.SDK_INT >= 21) {
                    top += AndroidUtilities.statusBarHeight;
                    y += AndroidUtilities.statusBarHeight;
                    bottom -= AndroidUtilities.statusBarHeight;

                    if (showTopCorner) {
                        // Grows the background upward once the sheet nears the status bar. Example
                        // with a 24px status bar: if top plus padding is 44, diff is min(24,
                        // 48-44)=4 and radProgress is 1-8/24, about 0.67; at 30, diff is 18 and
                        // radProgress clamps to 0.
                        if (top + backgroundPaddingTop < AndroidUtilities.statusBarHeight * 2) {
                            int diff = Math.min(AndroidUtilities.statusBarHeight, AndroidUtilities.statusBarHeight * 2 - top - backgroundPaddingTop);
                            top -= diff;
                            bottom += diff;

                            radProgress = 1.0f - Math.min(1f, (float) (diff * 2) / AndroidUtilities.statusBarHeight);
                        }
                        // rad is how much of the status-bar strip the sheet covers, capped at the
                        // full status-bar height.
                        if (top + backgroundPaddingTop < AndroidUtilities.statusBarHeight) {
                            rad = (int) Math.min(AndroidUtilities.statusBarHeight, AndroidUtilities.statusBarHeight - top - backgroundPaddingTop);
                        }
                    }
                }

                shadowDrawable.setBounds(0, top, getMeasuredWidth(), bottom);
                shadowDrawable.draw(canvas);

                // Once radProgress drops below 1, a solid rounded strip 24dp tall is drawn over
                // the background top, with its 12dp corner radius scaled down by radProgress.
                if (radProgress != 1.0f) {
                    Theme.u0.setColor(Theme.getColor("dialogBackground"));
                    cornerRect.set(backgroundPaddingLeft, backgroundPaddingTop + top, getMeasuredWidth() - backgroundPaddingLeft, backgroundPaddingTop + top + AndroidUtilities.dp(24));
                    canvas.drawRoundRect(cornerRect, AndroidUtilities.dp(12) * radProgress, AndroidUtilities.dp(12) * radProgress, Theme.u0);
                }

                // Handle is 36dp wide and centered: with a 1080px width and 36dp=108px, it spans
                // 486 to 594.
                int w = AndroidUtilities.dp(36);
                cornerRect.set((getMeasuredWidth() - w) / 2, y, (getMeasuredWidth() + w) / 2, y + AndroidUtilities.dp(4));
                Theme.u0.setColor(Theme.getColor("key_sheet_scrollUp"));
                canvas.drawRoundRect(cornerRect, AndroidUtilities.dp(2), AndroidUtilities.dp(2), Theme.u0);
                // Fills the covered part of the status bar with the dialog background darkened to
                // 80% per channel and fully opaque; for example, white becomes 204,204,204.
                if (rad > 0) {
                    int color = Theme.getColor("dialogBackground");
                    color = Color.argb(255, (int) (Color.red(color) * 0.8f), (int) (Color.green(color) * 0.8f), (int) (Color.blue(color) * 0.8f));
                    Theme.u0.setColor(color);

                    canvas.drawRect(backgroundPaddingLeft, AndroidUtilities.statusBarHeight - rad, getMeasuredWidth() - backgroundPaddingLeft, AndroidUtilities.statusBarHeight, Theme.u0);
                }
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // A touch that starts more than 30dp above the sheet's top closes it and consumes
                // the event; sheetTop of 0 means no layout has happened yet, so the check is
                // skipped.
                if (ev.getAction() == MotionEvent.ACTION_DOWN && sheetTop != 0) {
                    if (ev.getY() < sheetTop - AndroidUtilities.dp(30)) {
                        dismiss();
                        return true;
                    }
                }
                return super.onInterceptTouchEvent(ev);
            }

            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                final int count = getChildCount();

                // Reserves the caption editor's emoji padding at the bottom only on phones outside
                // multiwindow and only while the keyboard is at most 20dp tall, i.e. closed;
                // otherwise it reserves nothing.
                final int paddingBottom = (getKeyboardHeight() <= AndroidUtilities.dp(20) && !AndroidUtilities.isInMultiwindow && !AndroidUtilities.isTablet()) ? captionEditor.getEmojiPadding() : 0;
                setBottomClip(paddingBottom);

                for (int i = 0; i < count; i++) {
                    final View child = getChildAt(i);
                    if (child.getVisibility() == GONE) {
                        continue;
                    }
                    final FrameLayout.LayoutParams lp = (LayoutParams) child.getLayoutParams();

                    final int width = child.getMeasuredWidth();
                    final int height = child.getMeasuredHeight();

                    int childLeft;
                    int childTop;

                    int gravity = lp.gravity;
                    // A gravity of -1 means none was set, and it is treated as top-left, as
                    // FrameLayout does.
                    if (gravity == -1) {
                        gravity = Gravity.TOP | Gravity.LEFT;
                    }

                    final int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
                    final int horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK & Gravity.HORIZONTAL_GRAVITY_MASK;

                    switch (horizontalGravity) {
                        case Gravity.CENTER_HORIZONTAL:
                            childLeft = (r - l - width) / 2 + lp.leftMargin - lp.rightMargin;
                            break;
                        case Gravity.RIGHT:
                            // Right-aligned children are kept inside both the right padding and
                            // the background padding.
                            childLeft = r - l - width - lp.rightMargin - getPaddingRight() - backgroundPaddingLeft;
                            break;
                        case Gravity.LEFT:
                        default:
                            childLeft = lp.leftMargin + getPaddingLeft();
                    }

                    switch (verticalGravity) {
                        case Gravity.CENTER_VERTICAL:
                            // Centered and bottom-aligned children use the height above the
                            // reserved emoji padding, so they stay clear of it.
                            childTop = (b - paddingBottom - t - height) / 2 + lp.topMargin - lp.bottomMargin;
                            break;
                        case Gravity.BOTTOM:
                            childTop = (b - paddingBottom - t - height) - lp.bottomMargin;
                            break;
                        case Gravity.TOP:
                            childTop = lp.topMargin + getPaddingTop();
                            break;
                        default:
                            childTop = lp.topMargin;
                    }

                    // These children are pinned to the bottom edge; on phones their top also moves
                    // down by the keyboard height, so childTop = measuredHeight + keyboardHeight -
                    // childHeight.
                    if (captionEditor != null && captionEditor.y(child)) {
                        if (AndroidUtilities.isTablet()) {
                            childTop = getMeasuredHeight() - child.getMeasuredHeight();
                        } else {
                            childTop = getMeasuredHeight() + getKeyboardHeight() - child.getMeasuredHeight();
                        }
                    }

                    child.layout(childLeft, childTop, childLeft + width, childTop + height);
                }

                // Recorded after the children are placed, because contentLayout's top changes when
                // the measured sheet height changes.
                sheetTop = contentLayout.getTop();
                K();
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Stored before the height is computed, because both limits below are fractions of
                // it.
                availableHeight = MeasureSpec.getSize(heightMeasureSpec);

                // The status-bar padding is applied inside the inPaddingUpdate guard, so
                // requestLayout is not re-entered during measurement.
                if (Build.VERSION.SDK_INT >= 21 && !isFullscreen) {
                    inPaddingUpdate = true;
                    setPadding(backgroundPaddingLeft, AndroidUtilities.statusBarHeight, backgroundPaddingLeft, 0);
                    inPaddingUpdate = false;
                }
                // Without text the sheet takes 4/5 of the available height.
                int h = availableHeight * 4 / 5;
                if (!TextUtils.isEmpty(textToTranslate)) {
                    // if textToTranslate is set, calculate height based on the caption length
                    int contentHeight = measureTextHeight(textToTranslate, AndroidUtilities.dp(16), MeasureSpec.getSize(widthMeasureSpec), AndroidUtilities.dp(22));
                    // Clamps 160dp plus the text height to between 2/5 and 4/5 of the available
                    // height. Example at 3x density with 2000px available: 480 + 300 = 780 becomes
                    // max(800, min(1600, 780)) = 800.
                    h = Math.max(availableHeight * 2 / 5, Math.min(availableHeight * 4 / 5, AndroidUtilities.dp(160) + contentHeight));
                }
                // The container measures itself at exactly h, and contentLayout fills it from the
                // bottom, so h is the visible sheet height.
                measureContent(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            }

            @Override
            public boolean onTouchEvent(MotionEvent e) {
                // After dismissal, touches are not consumed, so they are not handled during the
                // closing animation.
                if (isDismissed()) {
                    return false;
                }
                return super.onTouchEvent(e);
            }

            @Override
            public void requestLayout() {
                if (inPaddingUpdate) {
                    return;
                }
                super.requestLayout();
            }
        };
        // ViewGroups skip onDraw by default; without this, the background and handle would never
        // be drawn.
        containerView.setWillNotDraw(false);
        // Lets children draw outside their bounds.
        containerView.setClipChildren(false);
        containerView.setPadding(backgroundPaddingLeft, 0, backgroundPaddingLeft, 0);

        topBackground = new FrameLayout(context);
        topBackground.setBackgroundColor(Theme.getColor("dialogBackground"));

        // Middle area that holds the caption editor, the translated text and the error overlay
        // stacked in one frame. Each visible child is measured with this container's own specs
        // unchanged, so the children all get the container's size regardless of their own layout
        // parameters.
        contentContainer = new SizeNotifierFrameLayout(context) {

            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                final int count = getChildCount();

                for (int i = 0; i < count; i++) {
                    final View child = getChildAt(i);
                    if (child.getVisibility() == GONE) {
                        continue;
                    }
                    final FrameLayout.LayoutParams lp = (LayoutParams) child.getLayoutParams();

                    final int width = child.getMeasuredWidth();
                    final int height = child.getMeasuredHeight();

                    int childLeft;
                    int childTop;

                    int gravity = lp.gravity;
                    if (gravity == -1) {
                        gravity = Gravity.TOP | Gravity.LEFT;
                    }

                    final int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
                    final int horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK & Gravity.HORIZONTAL_GRAVITY_MASK;

                    switch (horizontalGravity) {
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
                        case Gravity.CENTER_VERTICAL:
                            childTop = (b + 0 - t - height) / 2 + lp.topMargin - lp.bottomMargin;
                            break;
                        case Gravity.BOTTOM:
                            childTop = (b + 0 - t - height) - lp.bottomMargin;
                            break;
                        case Gravity.TOP:
                            childTop = lp.topMargin;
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
                int widthMode = MeasureSpec.getMode(widthMeasureSpec);
                int heightMode = MeasureSpec.getMode(heightMeasureSpec);
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));

                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    if (child.getVisibility() != GONE) {
                        child.measure(widthMeasureSpec, heightMeasureSpec);
                    }
                }
            }
        };

        // Vertical stack of header, contentContainer (weight 1) and footer, anchored to the bottom
        // of the root container.
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        containerView.addView(contentLayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.BOTTOM));

        headerLayout = new FrameLayout(context);
        // Header height is 48dp plus the shadow height, with a 4dp top margin under the drag
        // handle.
        contentLayout.addView(headerLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 48 + AndroidUtilities.getShadowHeight(), 0.0f, 0, 4, 0, 0));

        titleView = new TextView(context);
        titleView.setText(LocaleController.getString("AdvancedTranslate", R.string.AdvancedTranslate));
        titleView.setTextColor(Theme.getColor("dialogTextBlack"));
        titleView.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();

        headerLayout.addView(titleView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 8, 0, 0));

        autoTranslateSwitch = new Switch(context);
        autoTranslateSwitch.l("switchTrack", "switchTrackChecked", "windowBackgroundWhite", "windowBackgroundWhite");
        // The click only flips the checked state with animation; the visible change happens in the
        // onCheckedChangeListener below, through onAutoTranslateChanged.
        autoTranslateSwitch.setOnClickListener(v -> {
            boolean checked = !autoTranslateSwitch.isChecked();
            autoTranslateSwitch.setChecked(checked, true);
        });
        autoTranslateSwitch.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        autoTranslateSwitch.setOnCheckedChangeListener(this::onAutoTranslateChanged);

        editLabel = new TextView(context);
        editLabel.setText(LocaleController.getString("Edit", R.string.Edit));
        editLabel.setTextColor(Theme.getColor("chat_messagePanelIcons"));
        editLabel.setTypeface(AndroidUtilities.getTypeface());
        editLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        editLabel.setGravity(Gravity.CENTER);
        editLabel.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        editLabel.setSingleLine(true);

        headerLayout.addView(editLabel, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, 28, Gravity.LEFT | Gravity.CENTER_VERTICAL, 56, 0, 0, 0));
        // The switch sits 8dp from the left and is 48dp wide, which is why the edit label above
        // starts at 56dp, just to its right.
        headerLayout.addView(autoTranslateSwitch, LayoutHelper.createFrame(48, 28f, Gravity.LEFT | Gravity.CENTER_VERTICAL, 8, 0, 0, 0));

        submitButton = new ImageView(context);
        submitButton.setImageResource(R.drawable.forward_more);
        submitButton.setBackgroundDrawable(Theme.createSelectorDrawable(Theme.getColor("listSelectorSDK21"), 0, 0));
        submitButton.setColorFilter(new PorterDuffColorFilter(Theme.getColor("chat_messagePanelIcons"), PorterDuff.Mode.MULTIPLY));
        submitButton.setScaleType(ImageView.ScaleType.CENTER);
        submitButton.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8));
        submitButton.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        submitButton.setOnClickListener(this::onSubmitClicked);
        headerLayout.addView(submitButton, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 8, 0, 12, 0));
        // The editor is given the root container as its SizeNotifierFrameLayout, and the root's
        // measure and layout treat the children for which captionEditor.y returns true specially.
        captionEditor = new sq(context, (SizeNotifierFrameLayout) containerView, null, 1, true, resourcesProvider);
        captionEditor.I();
        EditText captionEditText = captionEditor.getEditText();
        captionEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        captionEditText.setTextIsSelectable(!readOnly);
        // LinkMovementMethod lets the ClickableSpans set in onPostExecute respond to taps inside
        // the editor.
        captionEditText.setMovementMethod(new LinkMovementMethod());
        captionEditText.setSingleLine(false);
        captionEditText.setPadding(0, 0, AndroidUtilities.dp(20), 0);
        captionEditText.setHint(LocaleController.getString("AddCaption", R.string.AddCaption));
        // Hidden until the auto-translate switch is checked; it still receives every translation,
        // so it is ready when shown.
        contentContainer.addView(captionEditor, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        captionEditor.setVisibility(View.GONE);

        translatedText = new TextView(context);
        // Read-only view shown by default; it gets the same spanned text as the editor after each
        // successful request.
        translatedText.setTextIsSelectable(!readOnly);
        translatedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        translatedText.setTextColor(Theme.getColor("dialogTextBlack"));
        // Needed for the ClickableSpans on links in the translation to receive taps.
        translatedText.setMovementMethod(new LinkMovementMethod());
        translatedText.setTypeface(AndroidUtilities.getTypeface());
        translatedText.setGravity(Gravity.CENTER_VERTICAL);
        translatedText.setPadding(AndroidUtilities.dp(20), 0, AndroidUtilities.dp(20), 0);

        contentContainer.addView(translatedText, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER));

        // Added after the text views, so it draws above them; its solid background hides the text
        // beneath while it is visible.
        errorLayout = new LinearLayout(context);
        errorLayout.setBackgroundColor(Theme.getColor("dialogBackground"));
        errorLayout.setOrientation(LinearLayout.VERTICAL);
        errorLayout.setGravity(Gravity.CENTER);
        errorLayout.setVisibility(View.GONE);
        contentContainer.addView(errorLayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.CENTER));

        errorImage = new ImageView(context);
        errorImage.setImageResource(R.drawable.files_empty);
        errorImage.setColorFilter(new PorterDuffColorFilter(Theme.getColor("dialogEmptyImage"), PorterDuff.Mode.MULTIPLY));
        errorLayout.addView(errorImage, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, 0.0f, 8.0f, 0.0f, 0.0f));

        errorText = new TextView(context);
        errorText.setTextColor(Theme.getColor("dialogEmptyText"));
        errorText.setGravity(Gravity.CENTER);
        errorText.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        errorText.setText(LocaleController.getString("ErrorOccurredTryAgain", R.string.ErrorOccurredTryAgain));
        errorText.setPadding(AndroidUtilities.dp(40), 0, AndroidUtilities.dp(40), 0);
        errorLayout.addView(errorText, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER, 0, 16, 0, 8));

        retryButton = new TextView(context);
        retryButton.setBackgroundDrawable(Theme.createSelectorDrawable(Theme.getColor("listSelectorSDK21")));
        retryButton.setTextColor(Theme.getColor("dialogTextBlue2"));
        retryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        retryButton.setPadding(AndroidUtilities.dp(18), AndroidUtilities.dp(4), AndroidUtilities.dp(18), AndroidUtilities.dp(4));
        retryButton.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        retryButton.setGravity(Gravity.CENTER);
        retryButton.setText(LocaleController.getString("Retry", R.string.Retry).toUpperCase());
        retryButton.setOnClickListener(this::onRetryClicked);
        errorLayout.addView(retryButton, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER));

        // Thin divider placed 48dp down inside the header, right under the title row.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutHelper.MATCH_PARENT, AndroidUtilities.getShadowHeight(), Gravity.TOP | Gravity.LEFT);
        params.topMargin = AndroidUtilities.dp(48);
        dividers[0] = new View(context);
        dividers[0].setBackgroundColor(Theme.getColor("dialogShadowLine"));
        headerLayout.addView(dividers[0], params);
        // Weight 1 with zero height makes the content area fill whatever the header and footer
        // leave.
        contentLayout.addView(contentContainer, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 0, 1.0f));

        footerLayout = new FrameLayout(context);
        params = new FrameLayout.LayoutParams(LayoutHelper.MATCH_PARENT, AndroidUtilities.getShadowHeight(), Gravity.BOTTOM | Gravity.LEFT);
        // Placed 96dp above the bottom: the 48dp language row plus the 48dp copy button below it.
        params.bottomMargin = AndroidUtilities.dp(96);
        dividers[1] = new View(context);
        dividers[1].setBackgroundColor(Theme.getColor("dialogShadowLine"));
        footerLayout.addView(dividers[1], params);
        contentLayout.addView(footerLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 0.0f));

        languageRow = new LinearLayout(context);
        languageRow.setOrientation(LinearLayout.HORIZONTAL);
        // The 48dp bottom margin keeps the language row above the 48dp copy button.
        footerLayout.addView(languageRow, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 48.0f, Gravity.BOTTOM | Gravity.LEFT, 0, 0, 0, 48));

        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_arrow_drop_up).mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(Theme.getColor("dialogTextBlue2"), PorterDuff.Mode.MULTIPLY));

        sourceLanguageContainer = new FrameLayout(context);
        // The source and target halves each take weight 1, with the wrap-content swap area between
        // them, so the row splits evenly around it.
        languageRow.addView(sourceLanguageContainer, LayoutHelper.createLinear(0, -1, 1.0f, Gravity.CENTER));

        sourceLanguageView = new TextView(context);
        sourceLanguageView.setTextColor(Theme.getColor("dialogTextBlue2"));
        sourceLanguageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        sourceLanguageView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        sourceLanguageView.setGravity(Gravity.CENTER);

        sourceLanguageContainer.addView(sourceLanguageView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.CENTER));

        // Holds the swap button and the progress spinner at the same centre; translate shows the
        // spinner and hides the button, and onPostExecute does the reverse.
        switchContainer = new FrameLayout(context);
        languageRow.addView(switchContainer, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER));

        switchButton = new ImageView(context);
        switchButton.setImageResource(R.drawable.msg_switch);
        switchButton.setBackgroundDrawable(Theme.createSelectorDrawable(Theme.getColor("listSelectorSDK21"), 0, 0));
        switchButton.setColorFilter(new PorterDuffColorFilter(Theme.getColor("dialogTextBlue2"), PorterDuff.Mode.MULTIPLY));
        switchButton.setOnClickListener(this::onSwitchClicked);
        switchButton.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8));
        switchContainer.addView(switchButton, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER));
        // Hidden until the first response arrives, because swapping from "auto" is not possible.
        switchButton.setVisibility(View.GONE);

        targetLanguageContainer = new FrameLayout(context);
        targetLanguageContainer.setBackgroundDrawable(Theme.createSelectorDrawable(Theme.getColor("listSelectorSDK21")));
        languageRow.addView(targetLanguageContainer, LayoutHelper.createLinear(0, -1, 1.0f, Gravity.CENTER));

        targetLanguageView = new TextView(context);
        targetLanguageView.setTextColor(Theme.getColor("dialogTextBlue2"));
        targetLanguageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        targetLanguageView.setPadding(AndroidUtilities.dp(8), 0, AndroidUtilities.dp(0), 0);
        targetLanguageView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        targetLanguageView.setGravity(Gravity.CENTER);
        targetLanguageView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        // Tapping the target half opens the picker with the current target marked; the source half
        // has no click listener.
        targetLanguageContainer.setOnClickListener(v -> onSourceLanguageClicked(parentFragment, v));
        targetLanguageContainer.addView(targetLanguageView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.CENTER));

        progressView = new RadialProgressView(context);
        progressView.setSize(AndroidUtilities.dp(28));
        progressView.setProgressColor(Theme.getColor("dialogTextBlue2"));
        // The spinner has no initial visibility change, so it shows from construction until the
        // first onPostExecute.
        switchContainer.addView(progressView, LayoutHelper.createFrame(40, 40, Gravity.CENTER));

        copyButton = new TextView(context);
        copyButton.setBackgroundDrawable(Theme.e1(Theme.getColor("dialogBackground"), Theme.getColor("listSelectorSDK21")));
        copyButton.setTextColor(Theme.getColor("dialogTextBlue2"));
        copyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        copyButton.setPadding(AndroidUtilities.dp(18), 0, AndroidUtilities.dp(18), 0);
        copyButton.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        copyButton.setGravity(Gravity.CENTER);

        // In read-only mode the same button closes the sheet instead of copying, as onCopyClicked
        // checks.
        if (!readOnly) {
            copyButton.setText(LocaleController.getString("CopyAll", R.string.CopyAll).toUpperCase());
        } else {
            copyButton.setText(LocaleController.getString("CloseTranslation", R.string.CloseTranslation));
        }
        copyButton.setOnClickListener((v) -> onCopyClicked(readOnly, v));
        footerLayout.addView(copyButton, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 48, Gravity.BOTTOM | Gravity.LEFT));
        // The saved language code takes priority, and the app locale's language is used only when
        // nothing is saved.
        String targetLangauge = AppSettings.getDefaultInstance().getTranslateLanguageCode();
        if (targetLangauge == null) {
            targetLangauge = LocaleController.getInstance().getLanguage();
        }
        // Must run after both language TextViews exist, because setLanguages writes their labels.
        setLanguages("auto", targetLangauge);
        // With no text, no request is made, and the spinner stays visible.
        if (!TextUtils.isEmpty(textToTranslate)) {
            translate(textToTranslate.toString());
        }
    }

    /**
     * Copies a plain-text clip labelled "text" and shows a toast; if anything throws, the error is
     * swallowed and no toast is shown.
     */
    private void copyToClipboard(String text) {
        try {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) ApplicationLoader.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("text", text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(ApplicationLoader.applicationContext, LocaleController.getString("TextCopied", R.string.TextCopied), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    /**
     * Measures text height in pixels by building a StaticLayout at the given width with spacing
     * multiplier 1.0, lineSpacing added to each line, and font padding included only when
     * lineSpacing is non-zero. onMeasure calls it with 16dp text and 22dp spacing, so each line
     * adds 22dp on top of its font height.
     */
    public static int measureTextHeight(CharSequence text, int textSize, int width, int lineSpacing) {

        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(AndroidUtilities.getTypeface());
        StaticLayout textLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, lineSpacing, lineSpacing != 0);
        return textLayout.getHeight();
    }

    private void populateLanguages() {
        // Fills the map only when it is empty, so a repeated call leaves it unchanged.
        if (languages.size() == 0) {
            // Keys are sent as the target parameter and also used to look up the source code a
            // response reports, so setLanguages finds a display name only for codes listed here.
            this.languages.put("af", "Afrikaans");
            this.languages.put("sq", "Albanian");
            this.languages.put("am", "Amharic");
            this.languages.put("ar", "Arabic");
            this.languages.put("hy", "Armenian");
            this.languages.put("az", "Azerbaijani");
            this.languages.put("eu", "Basque");
            this.languages.put("be", "Belarusian");
            this.languages.put("bn", "Bengali");
            this.languages.put("bs", "Bosnian");
            this.languages.put("bg", "Bulgarian");
            this.languages.put("ca", "Catalan");
            this.languages.put("ceb", "Cebuano");
            this.languages.put("zh-CN", "Chinese (Simplified)");
            this.languages.put("zh-TW", "Chinese (Traditional)");
            this.languages.put("co", "Corsican");
            this.languages.put("hr", "Croatian");
            this.languages.put("cs", "Czech");
            this.languages.put("da", "Danish");
            this.languages.put("nl", "Dutch");
            this.languages.put("en", "English");
            this.languages.put("eo", "Esperanto");
            this.languages.put("et", "Estonian");
            this.languages.put("fi", "Finnish");
            this.languages.put("fr", "French");
            this.languages.put("fy", "Frisian");
            this.languages.put("gl", "Galician");
            this.languages.put("ka", "Georgian");
            this.languages.put("de", "German");
            this.languages.put("el", "Greek");
            this.languages.put("gu", "Gujarati");
            this.languages.put("ht", "Haitian Creole");
            this.languages.put("ha", "Hausa");
            this.languages.put("haw", "Hawaiian");
            this.languages.put("he", "Hebrew");
            this.languages.put("hi", "Hindi");
            this.languages.put("hmn", "Hmong");
            this.languages.put("hu", "Hungarian");
            this.languages.put("is", "Icelandic");
            this.languages.put("ig", "Igbo");
            this.languages.put("id", "Indonesian");
            this.languages.put("ga", "Irish");
            this.languages.put("it", "Italian");
            this.languages.put("ja", "Japanese");
            this.languages.put("jv", "Javanese");
            this.languages.put("kn", "Kannada");
            this.languages.put("kk", "Kazakh");
            this.languages.put("km", "Khmer");
            this.languages.put("rw", "Kinyarwanda");
            this.languages.put("ko", "Korean");
            this.languages.put("ku", "Kurdish");
            this.languages.put("ky", "Kyrgyz");
            this.languages.put("lo", "Lao");
            this.languages.put("la", "Latin");
            this.languages.put("lv", "Latvian");
            this.languages.put("lt", "Lithuanian");
            this.languages.put("lb", "Luxembourgish");
            this.languages.put("mk", "Macedonian");
            this.languages.put("mg", "Malagasy");
            this.languages.put("ms", "Malay");
            this.languages.put("ml", "Malayalam");
            this.languages.put("mt", "Maltese");
            this.languages.put("mi", "Maori");
            this.languages.put("mr", "Marathi");
            this.languages.put("mn", "Mongolian");
            this.languages.put("my", "Myanmar (Burmese)");
            this.languages.put("ne", "Nepali");
            this.languages.put("no", "Norwegian");
            this.languages.put("ny", "Nyanja (Chichewa)");
            this.languages.put("or", "Odia (Oriya)");
            this.languages.put("ps", "Pashto");
            this.languages.put("fa", "Persian");
            this.languages.put("pl", "Polish");
            this.languages.put("pt", "Portuguese");
            this.languages.put("pa", "Punjabi");
            this.languages.put("ro", "Romanian");
            this.languages.put("ru", "Russian");
            this.languages.put("sm", "Samoan");
            this.languages.put("gd", "Scots Gaelic");
            this.languages.put("sr", "Serbian");
            this.languages.put("st", "Sesotho");
            this.languages.put("sn", "Shona");
            this.languages.put("sd", "Sindhi");
            this.languages.put("si", "Sinhala (Sinhalese)");
            this.languages.put("sk", "Slovak");
            this.languages.put("sl", "Slovenian");
            this.languages.put("so", "Somali");
            this.languages.put("es", "Spanish");
            this.languages.put("su", "Sundanese");
            this.languages.put("sw", "Swahili");
            this.languages.put("sv", "Swedish");
            this.languages.put("tl", "Tagalog (Filipino)");
            this.languages.put("tg", "Tajik");
            this.languages.put("ta", "Tamil");
            this.languages.put("tt", "Tatar");
            this.languages.put("te", "Telugu");
            this.languages.put("th", "Thai");
            this.languages.put("tr", "Turkish");
            this.languages.put("tk", "Turkmen");
            this.languages.put("uk", "Ukrainian");
            this.languages.put("ur", "Urdu");
            this.languages.put("ug", "Uyghur");
            this.languages.put("uz", "Uzbek");
            this.languages.put("vi", "Vietnamese");
            this.languages.put("cy", "Welsh");
            this.languages.put("xh", "Xhosa");
            this.languages.put("yi", "Yiddish");
            this.languages.put("yo", "Yoruba");
            this.languages.put("zu", "Zulu");
        }
    }

    /**
     * Checked shows the editable editor in place of the text view. Unchecked copies the editor's
     * text back into the text view before swapping, so edits made in the editor stay visible.
     */
    private void onAutoTranslateChanged(Switch switchView, boolean isChecked) {
        if (isChecked) {
            captionEditor.setVisibility(View.VISIBLE);
            translatedText.setVisibility(View.GONE);
        } else {
            translatedText.setText(captionEditor.getText());
            captionEditor.setVisibility(View.GONE);
            translatedText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the editor's live Editable, which holds the latest translation or the user's edits
     * even while the editor is hidden.
     */
    private void onSubmitClicked(View v) {
        if (submitListener != null) {
            submitListener.onSubmit(captionEditor.getEditText().getText());
        }
    }

    /**
     * Repeats the request with the current languages; the error overlay is hidden only when that
     * request succeeds.
     */
    private void onRetryClicked(View v) {
        if (!TextUtils.isEmpty(textToTranslate)) {
            translate(textToTranslate.toString());
        }
    }

    /**
     * Swaps source and target, then retranslates. After a response the source holds a detected
     * code, so the swap normally gives two real codes. While the source is still "auto", the
     * swap does nothing.
     */
    private void onSwitchClicked(View v) {
        if ("auto".equals(sourceLanguage)) {
            return;
        }
        setLanguages(targetLanguage, sourceLanguage);
        // The editor holds the last translation or the user's edits, so after the swap that text
        // is what gets translated in the new direction.
        if (!TextUtils.isEmpty(captionEditor.getText())) {
            textToTranslate = captionEditor.getText();
        }
        if (!TextUtils.isEmpty(textToTranslate)) {
            translate(textToTranslate.toString());
        }
    }

    /**
     * Despite its name, this opens the picker for the target language, with the current target
     * preselected.
     */
    private void onSourceLanguageClicked(BaseFragment fragment, View v) {
        showLanguageDialog(fragment, targetLanguage);
    }

    /**
     * Read-only mode closes the sheet; otherwise it copies the editor's text, and does nothing
     * when the editor is empty.
     */
    private void onCopyClicked(boolean readOnly, View v) {
        if (readOnly) {
            dismiss();
        } else {
            if (captionEditor != null && !TextUtils.isEmpty(captionEditor.getText())) {
                copyToClipboard(captionEditor.getText().toString());
            }
        }
    }

    private void onLanguageSelected(AlertDialog.Builder listBuilder, View v) {
        // The tag is the language code that showLanguageDialog stored on each cell.
        String language = (String) v.getTag();
        // Saved as the default, so the next sheet starts with this target.
        AppSettings.getDefaultInstance().setTranslateLanguageCode(language);
        setLanguages(sourceLanguage, language);
        if (!TextUtils.isEmpty(textToTranslate)) {
            translate(textToTranslate.toString());
        }
        // The dialog is closed after the new request starts, through the builder's dismiss
        // runnable.
        listBuilder.getDismissRunnable().run();
    }

    @SuppressLint("SetTextI18n")
    private void setLanguages(String sourceLanguage, String targetLanguage) {
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        if (sourceLanguage.equals("auto")) {
            sourceLanguageView.setText(LocaleController.getString("From", R.string.From) + ": " + LocaleController.getString("DetectLanguage", R.string.DetectLanguage));
        } else {
            sourceLanguageView.setText(LocaleController.getString("From", R.string.From) + ": " + languages.get(sourceLanguage));
        }
        targetLanguageView.setText(LocaleController.getString("AutoNightTo", R.string.AutoNightTo) + ": " + languages.get(targetLanguage));
    }

    /**
     * The request URL is translateUrl, then the target code, then a fixed query fragment and the
     * encoded text; the source language is not sent, and the detected language is read back from
     * the response.
     */
    public void translate(String text) {
        try {
            switchButton.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            // Every call cancels the previous task before starting a new one, so only the latest
            // response is applied. AsyncTask.execute must be called on the main thread.
            if (translateTask != null) {
                translateTask.cancel(true);
            }
            TranslateTask task = new TranslateTask();
            translateTask = task;
            task.execute(translateUrl + targetLanguage + "&dt=t&q=" + Uri.encode(text, "utf-8"));
            // One analytics event is logged for each request started; any exception in this block
            // is swallowed.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            mFirebaseAnalytics.logEvent("GetTranslation", null);
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.dialogsNeedReload);
    }

    @Override
    public void dismissInternal() {
        super.dismissInternal();
    }


    /**
     * Required by NotificationCenterDelegate; no notification is acted on.
     */
    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
    }

    public void setSubmitListener(SubmitListener listener) {
        submitListener = listener;
    }

    /**
     * Returns without showing anything when the fragment or its activity is missing. Otherwise it
     * adds one 48dp cell per language with a non-null name, tagged with its code, and shows them
     * in a titled dialog. selectedLanguage must be non-null because equals is called on it.
     */
    public void showLanguageDialog(BaseFragment fragment, String selectedLanguage) {
        if (fragment == null || fragment.getParentActivity() == null) {
            return;
        }
        LinearLayout linearLayout = new LinearLayout(fragment.getParentActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        AlertDialog.Builder listBuilder = new AlertDialog.Builder(fragment.getParentActivity());

        for (Map.Entry<String, String> entry : languages.entrySet()) {
            String lk = entry.getKey();
            String l = entry.getValue();
            if (l == null) {
                continue;
            }
            r5_2 cell = new r5_2(fragment.getParentActivity());
            cell.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
            cell.setTag(lk);
            cell.c(l, selectedLanguage.equals(lk), false);
            if (selectedLanguage.equals(lk)) {
                // Inserting at index 0 moves the selected language to the top of the list; the
                // others keep map order.
                linearLayout.addView(cell, 0, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 48, Gravity.LEFT | Gravity.TOP));
            } else {
                linearLayout.addView(cell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 48, Gravity.LEFT | Gravity.TOP));
            }
            // Passing the builder lets onLanguageSelected close this dialog after the choice is
            // applied.
            cell.setOnClickListener(v -> onLanguageSelected(listBuilder, v));
        }
        listBuilder.setTitle(LocaleController.getString("ChooseYourLanguage", R.string.ChooseYourLanguage));
        listBuilder.setView(linearLayout);
        listBuilder.show();
    }

    @Override
    public void onBackPressed() {
        try {
            if (captionEditor != null && captionEditor.x()) {
                captionEditor.u(true);
                return;
            }
        } catch (Exception e) {
        }

        super.onBackPressed();
    }

    @Override
    protected boolean canDismissWithSwipe() {
        return false;
    }

    @SuppressLint("StaticFieldLeak")
    final class TranslateTask extends AsyncTask<String, Void, String[]> {

        /**
         * Sends a GET with a browser User-Agent header and reads the whole UTF-8 body. An error
         * status makes getInputStream throw, which doInBackground turns into an empty result. The
         * reader is closed and the connection disconnected in finally blocks, even when parsing
         * fails.
         */
        private String[] fetchTranslation(String url) throws IOException, JSONException {
            URL obj = new URL(url);
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();
            try {
                con.setRequestProperty("User-Agent", "Mozilla/5.0");
                BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
                String inputLine;
                StringBuffer response = new StringBuffer();

                try {
                    // readLine drops line breaks, so a multi-line body is joined into one string;
                    // this does not change the meaning of JSON.
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                } finally {
                    in.close();
                }
                return parseTranslation(response.toString());
            } finally {
                con.disconnect();
            }
        }

        // result[0] is the translated text, result[1] the detected source language
        private String[] parseTranslation(String json) throws JSONException {
            // Expects a root array whose element 0 is a list of segment arrays, and joins the
            // first item of each. For example, [[["Hello ","x"],["world","y"]],null,"es"] gives
            // "Hello world" and "es".
            String[] translation = new String[2];
            StringBuilder buffer = new StringBuilder();
            JSONArray rootArray = new JSONArray(json);
            JSONArray translationArray = (JSONArray) rootArray.get(0);
            for (int i = 0, len = translationArray.length(); i < len; i++) {
                JSONArray translationLineArray = translationArray.getJSONArray(i);
                String tmp = translationLineArray.get(0).toString();
                buffer.append(tmp);
            }
            translation[0] = buffer.toString();
            // A response without index 2 throws here, and that leaves result[1] null, so the
            // source language label is not changed.
            try {
                if (rootArray.get(2) != null) {
                    translation[1] = rootArray.get(2).toString();
                }
            } catch (Exception e) {
            }
            return translation;
        }

        @Override
        public String[] doInBackground(String... strings) {
            try {
                return fetchTranslation(strings[0]);
            } catch (Exception e) {
                return new String[2];
            }
        }

        @Override
        public void onPostExecute(String[] result) {
            switchButton.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            if (result == null || result[0] == null || result[0].isEmpty()) {
                // On failure, the switch is forced off, which shows the text view through
                // onAutoTranslateChanged, and then disabled, so the editor cannot be opened until
                // a request succeeds.
                errorLayout.setVisibility(View.VISIBLE);
                autoTranslateSwitch.setChecked(false, true);
                autoTranslateSwitch.setEnabled(false);
            } else {
                try {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(result[0]);
                    try {
                        // URL detection marks links as URLSpans, and each one is then swapped for
                        // a ClickableSpan over the same range; if detection throws, the plain text
                        // is still shown.
                        AndroidUtilities.addLinks(ssb, 1);
                        MessageObject.addUrlsByPattern(false, ssb, false, 0, 0, true);
                        URLSpan[] spans = ssb.getSpans(0, ssb.length(), URLSpan.class);
                        for (int a = 0; a < spans.length; a++) {
                            URLSpan span = spans[a];
                            int start = ssb.getSpanStart(span);
                            int end = ssb.getSpanEnd(span);
                            ssb.removeSpan(span);
                            ssb.setSpan(new ClickableSpan() {

                                @Override
                                public void onClick(View v) {
                                    if (linkClickListener != null) {
                                        linkClickListener.a(span);
                                        dismiss();
                                    } else {
                                        AlertsCreator.S5(parentFragment, span.getURL(), false, false);
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    // setColor also sets the alpha from the theme color, so the
                                    // smaller of the paint's alpha and the old color's alpha is
                                    // saved first and put back afterwards.
                                    int alpha = Math.min(ds.getAlpha(), ds.getColor() >> 24 & 0xff);
                                    ds.setUnderlineText(true);
                                    ds.setColor(Theme.getColor("dialogTextLink"));
                                    ds.setAlpha(alpha);
                                }
                            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }catch (Exception e) {
                    }
                    // Emoji are replaced at 14dp using the text view's font metrics, and the same
                    // result goes to both views.
                    CharSequence translatedText = Emoji.replaceEmoji(ssb, TranslateSheet.this.translatedText.getPaint().getFontMetricsInt(), AndroidUtilities.dp(14), false);
                    TranslateSheet.this.translatedText.setText(translatedText);
                    // The editor gets the same spanned text, so switching to edit mode starts from
                    // the current translation.
                    captionEditor.setText(translatedText);
                    // A reported code replaces the source, "auto" included, and the target stays
                    // the same; an empty or missing code keeps the previous source.
                    if (result[1] != null && !result[1].isEmpty()) {
                        setLanguages(result[1], targetLanguage);
                    }
                    // The error overlay is hidden and the switch enabled only after the text is
                    // set, so a successful retry clears the earlier failure state.
                    errorLayout.setVisibility(View.GONE);
                    autoTranslateSwitch.setEnabled(true);
                } catch (Exception e) {
                }
            }
        }
    }
}
