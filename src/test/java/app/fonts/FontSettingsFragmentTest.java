/*
 * Robolectric test of the font settings list. It checks the rows and the scripts each font
 * supports, then that tapping a font stores its id, highlights its row and switches the default
 * typeface, while a tap on the trailing shadow row changes nothing.
 */
package app.fonts;

import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.HostTestSupport;

import n2.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FontSettingsFragmentTest {

    @Test
    public void listsEachFontWithItsScriptsAndStoresTheTappedOne() {
        // Fresh settings and font id 0 give a known starting selection.
        HostTestSupport.freshSettings();
        AppSettings.getDefaultInstance().setFontId(0);
        FontSettingsFragment screen = HostTestSupport.open(new FontSettingsFragment());
        RecyclerListView list = HostTestSupport.listOf(screen);
        assertEquals(11, list.getAdapter().getItemCount());
        assertTrue(HostTestSupport.texts(HostTestSupport.row(list, 4)).containsAll(java.util.Arrays.asList("Alumni Sans", "Supported scripts: Latin, Cyrillic")));
        assertTrue(HostTestSupport.texts(HostTestSupport.row(list, 3)).contains("Supported scripts: Latin, Arabic"));

        HostTestSupport.clickRow(list, "Changa");
        // The row index matches the font id here: Changa at row 5 stores id 5.
        assertEquals(5, AppSettings.getDefaultInstance().getFontIdValue());
        // Only the selected row gets the gray background, and the other rows stay white.
        assertEquals(Theme.getColor("windowBackgroundGray"), ((ColorDrawable) HostTestSupport.row(list, 5).getBackground()).getColor());
        assertEquals(Theme.getColor("windowBackgroundWhite"), ((ColorDrawable) HostTestSupport.row(list, 0).getBackground()).getColor());
        // The same Typeface object proves the default typeface was switched, not just rebuilt.
        assertSame(AndroidUtilities.getTypeface("fonts/Changa.ttf"), AndroidUtilities.getTypeface());

        // the shadow row under the list is no font: a tap on it changes nothing
        HostTestSupport.clickRow(list, 10);
        assertEquals(5, AppSettings.getDefaultInstance().getFontIdValue());
    }
}
