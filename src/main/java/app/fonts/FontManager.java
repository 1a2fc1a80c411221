/*
 * Keeps the catalogue of selectable fonts in one static list and resolves the font whose id is
 * stored in AppSettings. getInstance lazily builds one shared FontManager, and its constructor
 * fills the list through loadFonts; findFont and getFonts refill it too if it is found empty.
 * getSelectedFont reads the stored id and findFont matches it against the list, while getFonts
 * returns the list itself, so every caller shares the same FontItem objects.
 */
package app.fonts;

import evvator.Vidofilm.Models.FontItem;

import java.util.ArrayList;
import java.util.List;

import n2.AppSettings;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;

public class FontManager {
    /**
     * volatile, so the unlocked read in getInstance sees a fully constructed instance published by
     * another thread.
     */
    private static volatile FontManager instance = null;
    /**
     * Static, so every FontManager shares it, and any new instance clears and refills it.
     */
    private static List<FontItem> fonts = new ArrayList<>();

    public FontManager() {
        loadFonts();
    }

    /**
     * Linear scan by id; the empty check refills the list first, so the fallback to index 0 below
     * has an entry to return.
     */
    private FontItem findFont(int id) {
        if (fonts == null || fonts.size() == 0) {
            loadFonts();
        }

        for (FontItem item : fonts) {
            if (item.getId() == id) {
                return item;
            }
        }

        // Unknown id falls back to the default font
        return fonts.get(0);
    }

    /**
     * Double-checked locking: once created, the lock is skipped, and the second read inside the
     * lock stops two threads that both saw null from building two instances.
     */
    public static FontManager getInstance() {
        FontManager localInstance = instance;
        if (localInstance == null) {
            synchronized (FontManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new FontManager();
                }
            }
        }
        return localInstance;
    }

    /**
     * Rebuilds the list with ids 0 to 9 in order, taking display names from LocaleController at
     * the time of the call.
     */
    private static void loadFonts(){
        fonts.clear();

        fonts.add(new FontItem(0, LocaleController.getString("DefaultFont", R.string.DefaultFont), "fonts/rmedium.ttf", true, true, true));
        fonts.add(new FontItem(1, LocaleController.getString("DeviceFont", R.string.DeviceFont), "", true, true, true));
        fonts.add(new FontItem(2, LocaleController.getString("ElMessiri", R.string.ElMessiri), "fonts/El_Messiri.ttf", true, true, true));
        fonts.add(new FontItem(3, LocaleController.getString("AfsanehFont", R.string.AfsanehFont), "fonts/Afsaneh.ttf", true, true, false));
        fonts.add(new FontItem(4, LocaleController.getString("AlumniSans", R.string.AlumniSans), "fonts/AlumniSans.ttf", true, false, true));
        fonts.add(new FontItem(5, LocaleController.getString("Changa", R.string.Changa), "fonts/Changa.ttf", true, true, false));
        fonts.add(new FontItem(6, LocaleController.getString("HomaFont", R.string.HomaFont), "fonts/Homa.ttf", true, true, false));
        fonts.add(new FontItem(7, LocaleController.getString("MorvaridFont", R.string.MorvaridFont), "fonts/Morvarid.ttf", true, true, false));
        fonts.add(new FontItem(8, LocaleController.getString("IranSansBold", R.string.IranSansBold), "fonts/IranSansBold.ttf", true, true, true));
        fonts.add(new FontItem(9, LocaleController.getString("NeuchaRegular", R.string.NeuchaRegular), "fonts/NeuchaRegular.ttf", true, false, true));
    }

    public FontItem getSelectedFont() {
        return findFont(
                AppSettings.getDefaultInstance().getFontIdValue()
        );
    }

    /**
     * Returns the live static list, not a copy; FontSettingsFragment indexes it by row position,
     * so its order is the display order.
     */
    public List<FontItem> getFonts(){
        if (fonts == null || fonts.size() == 0)
            loadFonts();

        return fonts;
    }
}
