package evvator.Vidofilm.Models;

/**
 * One selectable app font: its id, display name, asset path (empty for the device font) and the
 * scripts it covers.
 */
public class FontItem {
    protected int id;
    protected String name;
    protected String fontPath;
    protected boolean latin;
    protected boolean arabic;
    protected boolean cyrillic;

    public FontItem(int id, String name, String fontPath, boolean latin, boolean arabic, boolean cyrillic) {
        this.id = id;
        this.name = name;
        this.fontPath = fontPath;
        this.latin = latin;
        this.arabic = arabic;
        this.cyrillic = cyrillic;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFontPath() {
        return fontPath;
    }

    public boolean hasLatin() {
        return latin;
    }

    public boolean hasArabic() {
        return arabic;
    }

    public boolean hasCyrillic() {
        return cyrillic;
    }
}
