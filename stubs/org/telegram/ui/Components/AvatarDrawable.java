// Stand-in for the host messenger's AvatarDrawable: a coloured circle with the initials of a user or chat.
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.telegram.tgnet.TLRPC;

public class AvatarDrawable extends Drawable {

    private static final int[] colors = {0xffe56555, 0xfff28c48, 0xff8e85ee, 0xff76c84d, 0xff5fbed5, 0xff549cdd, 0xfff2749a};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String initials = "";
    private int avatarType;

    public AvatarDrawable() {
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setInfo(TLRPC.User user) {
        if (user != null) {
            setInfo(user.id, user.first_name, user.last_name);
        }
    }

    public void setInfo(TLRPC.Chat chat) {
        if (chat != null) {
            setInfo(chat.id, chat.title, null);
        }
    }

    public void setInfo(long id, String firstName, String lastName) {
        paint.setColor(colors[(int) Math.abs(id % colors.length)]);
        StringBuilder builder = new StringBuilder();
        if (firstName != null && firstName.length() > 0) {
            builder.appendCodePoint(firstName.codePointAt(0));
        }
        if (lastName != null && lastName.length() > 0) {
            builder.appendCodePoint(lastName.codePointAt(0));
        }
        initials = builder.toString().toUpperCase();
        invalidateSelf();
    }

    // The avatar colour of an id, as the catalogue's default accent uses it.
    public static int getColorForId(long id) {
        return colors[(int) Math.abs(id % colors.length)];
    }

    /**
     * The type is stored here but draw ignores it and always paints initials, unlike the real
     * AvatarDrawable, which draws an icon in place of initials for special types such as saved
     * messages.
     */
    public void setAvatarType(int value) {
        avatarType = value;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
        textPaint.setTextSize(radius * 0.8f);
        canvas.drawText(initials, bounds.exactCenterX(), bounds.exactCenterY() + radius * 0.28f, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
