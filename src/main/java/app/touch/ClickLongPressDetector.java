/*
 * Turns a view's touch events into click and long-press callbacks on a Listener, tracking the
 * gesture in bit flags. A down inside the bounds that the listener accepts starts a click and may
 * post a delayed long-press check; moving past the slop limit cancels, and up delivers a click or
 * ends a long press. cancelActions clears every flag while firing the matching end callbacks, so
 * each gesture ends through it.
 */
package app.touch;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.haptic.HapticHelper;

public class ClickLongPressDetector {

    /**
     * Flags are distinct bits (1, 2, 4, 8): click tracked, long-press check posted, long press
     * active, listener declined the long press.
     */
    public static final int STATE_ON_CLICK = 1;
    public static final int STATE_ON_LONG_CLICK_REQUEST = STATE_ON_CLICK << 1;
    public static final int STATE_ON_LONG_CLICK_PENDING = STATE_ON_LONG_CLICK_REQUEST << 1;
    public static final int STATE_ON_LONG_CLICK_CANCELLED = STATE_ON_LONG_CLICK_PENDING << 1;

    private final Listener listener;

    private int state;
    /**
     * Paired with STATE_ON_LONG_CLICK_REQUEST: set when that flag is set and cleared with it; the
     * assertions rely on this.
     */
    private Runnable pendingLongPress;
    private float downX, downY;
    /**
     * Previous long-press point, starting at the trigger point, passed to onLongPressMove for
     * deltas.
     */
    private float lastX, lastY;
    private boolean hasBounds;
    private int boundsLeft, boundsTop, boundsRight, boundsBottom;

    private void cancelActions(View view, float x, float y) {
        // Order matters: the posted check is removed first, then a declined or active long press
        // is ended, and onClickTouchUp comes last.
        if ((state & STATE_ON_LONG_CLICK_REQUEST) != 0) {
            state &= ~STATE_ON_LONG_CLICK_REQUEST;
            if (pendingLongPress == null) throw new AssertionError();
            view.removeCallbacks(pendingLongPress);
            pendingLongPress = null;
        }
        if ((state & STATE_ON_LONG_CLICK_CANCELLED) != 0) {
            state &= ~STATE_ON_LONG_CLICK_CANCELLED;
            listener.onLongPressCancelled(view, x, y);
        }
        if ((state & STATE_ON_LONG_CLICK_PENDING) != 0) {
            listener.onLongPressFinish(view, x, y);
            state &= ~STATE_ON_LONG_CLICK_PENDING;
        }
        if ((state & STATE_ON_CLICK) != 0) {
            listener.onClickTouchUp(view, x, y);
            state &= ~STATE_ON_CLICK;
        }
    }

    private void scheduleLongPress(View view) {
        if (view == null) return;
        if (pendingLongPress != null) throw new AssertionError();
        state |= STATE_ON_LONG_CLICK_REQUEST;
        view.postDelayed(pendingLongPress = () -> {
            // Rechecked because the flag may have been cleared, e.g. by a direct triggerLongPress,
            // while the check was still posted.
            if ((state & STATE_ON_LONG_CLICK_REQUEST) != 0) {
                // Uses the down point, not the latest move. If declined, only the cancelled flag
                // is added; the request flag stays until cancelActions, which then reports
                // onLongPressCancelled.
                if (listener.onLongPressRequestedAt(view, downX, downY)) {
                    state &= ~STATE_ON_LONG_CLICK_REQUEST;
                    pendingLongPress = null;
                    triggerLongPress(view, downX, downY);
                } else state |= STATE_ON_LONG_CLICK_CANCELLED;
            }
        }, listener.getLongPressDuration());
    }

    /**
     * Also callable directly to enter a long press at x, y; an already posted check is not
     * removed, but it then finds the request flag cleared and does nothing.
     */
    public final void triggerLongPress(View view, float x, float y) {
        lastX = x;
        lastY = y;
        // Listener may ask for the helper's haptic instead of the view's own long-press feedback.
        if (listener.ignoreHapticFeedbackSettings(x, y))
            HapticHelper.performHaptic(view, true, listener.forceEnableVibration());
        else
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        state |= STATE_ON_LONG_CLICK_PENDING;
        state &= ~(STATE_ON_LONG_CLICK_REQUEST | STATE_ON_LONG_CLICK_CANCELLED | STATE_ON_LONG_CLICK_CANCELLED);
        pendingLongPress = null;
    }

    public ClickLongPressDetector(Listener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ends any leftover gesture before starting a new one.
                cancelActions(view, x, y);
                // Bounds edges count as inside.
                if (hasBounds && (x < boundsLeft || x > boundsRight || y < boundsTop || y > boundsBottom))
                    return false;
                if (!listener.needClickAt(view, x, y)) return false;
                state |= STATE_ON_CLICK;
                downX = x;
                downY = y;
                listener.onClickTouchDown(view, x, y);
                // A long press is scheduled only when the listener wants one; scheduleLongPress
                // does nothing for a null view.
                if (listener.needLongPress(x, y)) scheduleLongPress(view);
                return true;
            case MotionEvent.ACTION_MOVE:
                if ((state & STATE_ON_CLICK) != 0) {
                    listener.onClickTouchMove(view, x, y);
                    // During a long press, moves go to onLongPressMove with the previous point and
                    // never cancel by slop.
                    if ((state & STATE_ON_LONG_CLICK_PENDING) != 0) {
                        listener.onLongPressMove(view, ev, x, y, lastX, lastY);
                        lastX = x;
                        lastY = y;
                    } else if (listener.needCancelTouchBySlopMove()) {
                        float touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                        // Limit is 1.89 times the scaled touch slop, measured on the larger axis;
                        // e.g. slop 24 gives 45.36, so a drag of 40 by 30 keeps the click, while
                        // 50 by 0 cancels it and the up then delivers nothing.
                        float maxSlopScreen = touchSlop * 1.89f;
                        float maxDrag = Math.max(Math.abs(downX - x), Math.abs(downY - y));
                        if (maxDrag > maxSlopScreen) cancelActions(view, x, y);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if ((state & STATE_ON_CLICK) != 0) {
                    // A long press ends without a click; its flag is cleared here so the
                    // cancelActions below does not finish it twice.
                    if ((state & STATE_ON_LONG_CLICK_PENDING) != 0) {
                        listener.onLongPressFinish(view, x, y);
                        state &= ~STATE_ON_LONG_CLICK_PENDING;
                    } else {
                        listener.onClickAt(view, x, y);
                        if ((state & 0x100) == 0)
                            HapticHelper.performClickHaptic(view);
                    }
                    // Clears the remaining flags and fires onClickTouchUp.
                    cancelActions(view, x, y);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if ((state & STATE_ON_CLICK) != 0) {
                    cancelActions(view, x, y);
                    return true;
                }
                break;
            default:
                break;
        }
        // For other actions, reports whether a click is still being tracked.
        return (state & STATE_ON_CLICK) != 0;
    }

    public interface Listener {

        default void onClickTouchDown(View view, float x, float y) {

        }

        boolean needClickAt(View view, float x, float y);

        default void onClickTouchMove(View view, float x, float y) {

        }

        /**
         * Default off, so no long press is scheduled unless overridden.
         */
        default boolean needLongPress(float x, float y) {
            return false;
        }

        default boolean ignoreHapticFeedbackSettings(float x, float y) {
            return false;
        }

        default boolean forceEnableVibration() {
            return false;
        }

        /**
         * Default declines, so a scheduled check only sets the cancelled flag.
         */
        default boolean onLongPressRequestedAt(View view, float x, float y) {
            return false;
        }

        default void onLongPressMove(View view, MotionEvent ev, float x, float y, float prevX, float prevY) {

        }

        default void onLongPressFinish(View view, float x, float y) {

        }

        default void onLongPressCancelled(View view, float x, float y) {

        }

        default void onClickTouchUp(View view, float x, float y) {

        }

        void onClickAt(View view, float x, float y);

        /**
         * Default cancels a click that drags past the slop limit.
         */
        default boolean needCancelTouchBySlopMove() {
            return true;
        }

        /**
         * Default uses the system long-press timeout.
         */
        default long getLongPressDuration() {
            return ViewConfiguration.getLongPressTimeout();
        }
    }
}
