// Stand-in for the host messenger's Switch: a track and a thumb in theme colours; k/i are the obfuscated setChecked/isChecked.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class Switch extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(Switch view, boolean isChecked);
    }

    private boolean checked;
    private OnCheckedChangeListener listener;
    private String trackKey = "switchTrack";
    private String trackCheckedKey = "switchTrackChecked";
    private String thumbKey = "windowBackgroundWhite";
    private String thumbCheckedKey = "windowBackgroundWhite";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Switch(Context context) {
        super(context);
    }

    public void setColors(String track, String trackChecked, String thumb, String thumbChecked) {
        trackKey = track;
        trackCheckedKey = trackChecked;
        thumbKey = thumb;
        thumbCheckedKey = thumbChecked;
        invalidate();
    }

    public void l(String track, String trackChecked, String thumb, String thumbChecked) {
        setColors(track, trackChecked, thumb, thumbChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * animated is ignored and the thumb jumps at once, whereas the host's switch slides it across
     * when animated is true.
     */
    public void setChecked(boolean value, boolean animated) {
        if (value == checked) {
            return;
        }
        checked = value;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, value);
        }
    }

    public void k(boolean value, boolean animated) {
        setChecked(value, animated);
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean i() {
        return isChecked();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(AndroidUtilities.dp(40), widthMeasureSpec), resolveSize(AndroidUtilities.dp(24), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = AndroidUtilities.dp(14);
        float top = (getHeight() - height) / 2f;
        float width = Math.min(getWidth(), AndroidUtilities.dp(36));
        float left = (getWidth() - width) / 2f;
        paint.setColor(Theme.getColor(checked ? trackCheckedKey : trackKey));
        canvas.drawRoundRect(left, top, left + width, top + height, height / 2, height / 2, paint);
        float radius = AndroidUtilities.dp(10);
        float cx = checked ? left + width - radius : left + radius;
        paint.setColor(0x33000000);
        canvas.drawCircle(cx, getHeight() / 2f + 1, radius, paint);
        paint.setColor(Theme.getColor(checked ? thumbCheckedKey : thumbKey));
        canvas.drawCircle(cx, getHeight() / 2f, radius - 1, paint);
    }
}
