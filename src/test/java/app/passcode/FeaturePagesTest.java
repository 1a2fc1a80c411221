/*
 * Opens the voice changer dialog and the speech-to-text language screen on their own and checks
 * what each stores in AppSettings. Each test calls freshSettings first and sets a known starting
 * value before opening anything.
 */
package app.passcode;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.MediaController;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.HostTestSupport;

import java.util.List;

import app.language.LanguageSettingsFragment;
import n2.AppSettings;
import o3.VoiceChanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The screens and dialogs that the privacy, display and messaging pages open (the pages themselves stay closed here). */
@RunWith(RobolectricTestRunner.class)
public class FeaturePagesTest {

    /**
     * Bare fragment whose view is an empty FrameLayout, enough to serve as the page the voice
     * changer dialog is shown over.
     */
    static class PageStandIn extends BaseFragment {
        @Override
        public View createView(Context context) {
            fragmentView = new FrameLayout(context);
            return fragmentView;
        }
    }

    @Test
    public void voiceChangerListsTheVoicesAndStoresTheChoice() {
        HostTestSupport.freshSettings();
        AppSettings.getDefaultInstance().setVoiceType(0);
        BaseFragment page = HostTestSupport.open(new PageStandIn());
        VoiceChanger.getInstance().showVoiceChangerDialog(page);
        HostTestSupport.idle();
        List<String> texts = HostTestSupport.dialogTexts();
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Voice changer", "Normal", "State 1")));

        // Picking State 1 stores voice type 1 with the value 44100, uses 44100 as the record
        // sample rate and closes the dialog.
        HostTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "State 1");
        assertEquals(1, AppSettings.getDefaultInstance().getVoiceType());
        assertEquals(44100, AppSettings.getDefaultInstance().getVoiceValue());
        assertEquals(44100, MediaController.getInstance().getRecordSampleRate());
        assertNull(page.getVisibleDialog());
    }

    @Test
    public void languageChooserStoresTheSpeechToTextLanguage() {
        HostTestSupport.freshSettings();
        AppSettings.getDefaultInstance().setSpeechToTextLanguageCode("en");
        LanguageSettingsFragment screen = HostTestSupport.open(new LanguageSettingsFragment());
        RecyclerListView list = HostTestSupport.listOf(screen);
        // With the code preset to en, row 0 shows checked.
        assertTrue(((TextCheckCell) HostTestSupport.row(list, 0)).isChecked());

        // Choosing français stores fr; the check moves to row 6 and row 0 is cleared.
        HostTestSupport.clickRow(list, "français");
        assertEquals("fr", AppSettings.getDefaultInstance().getSpeechToTextLanguageCode());
        assertTrue(((TextCheckCell) HostTestSupport.row(list, 6)).isChecked());
        assertTrue(!((TextCheckCell) HostTestSupport.row(list, 0)).isChecked());
    }
}
