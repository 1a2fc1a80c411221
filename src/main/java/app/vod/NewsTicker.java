/*
 * Gson model for a scrolling text banner: its text, background and text colors, bar height, font
 * size, repeat count, speed, owning item id and direction.
 */
package app.vod;

import com.google.gson.annotations.SerializedName;

public class NewsTicker {
    /**
     * These initial values hold only when the JSON omits the key, because Gson fills fields after
     * the default constructor has run.
     */
    @SerializedName("text")
    private String text = "";

    @SerializedName("color")
    private long color = 0x99000000;

    @SerializedName("text_color")
    private long textColor = 0xFFFFFFFF;

    @SerializedName("height")
    private int height = 25;

    @SerializedName("font_size")
    private int fontSize = 13;

    @SerializedName("repeat")
    private int repeat = 2;

    @SerializedName("speed")
    private int speed = 30;

    @SerializedName("item_id")
    private int itemId;

    @SerializedName("rtl")
    private boolean rtl;

    public long getColor() {
        return color;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getHeight() {
        return height;
    }

    public int getItemId() {
        return itemId;
    }

    public int getRepeat() {
        return repeat;
    }

    public int getSpeed() {
        return speed;
    }

    public String getText() {
        return text;
    }

    public long getTextColor() {
        return textColor;
    }

    public boolean isRtl() {
        return rtl;
    }
}
