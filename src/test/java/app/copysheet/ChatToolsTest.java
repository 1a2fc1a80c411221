/*
 * Robolectric tests for the chat tools of a one-to-one chat: advanced copy and advanced translate,
 * both reached from the message long-press menu, and the ready sentences sheet. Before each test,
 * a user is put into account 0 and a ChatActivity is opened for it. Each test sends a message
 * through the input and the Send button when it needs one, then drives the latest dialog by the
 * texts of its views. find and all walk a view tree depth-first, and clickCell taps the parent of
 * the matched label, since that cell, not the text view, takes the click.
 */
package app.copysheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.Switch;
import org.telegram.ui.HostTestSupport;

import java.util.ArrayList;
import java.util.List;

import backend.TestBackend;
import n2.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ChatToolsTest {
    /**
     * The open chat, used by send, by openFromMenu and by the checks on the input field.
     */
    private ChatActivity chat;

    @Before
    public void openChat() {
        TLRPC.User friend = new TLRPC.User();
        friend.id = 5550101L;
        friend.first_name = "Sam";
        // Loads the user config of account 0 before the chat fragment is built for the new user.
        UserConfig.getInstance(0).loadConfig();
        org.telegram.messenger.MessagesController.getInstance(0).putUser(friend, false);
        Bundle args = new Bundle();
        // The chat finds its peer through the user_id argument.
        args.putLong("user_id", friend.id);
        chat = HostTestSupport.open(new ChatActivity(args));
    }

    private void send(String text) {
        chat.getMessageEditText().setText(text);
        HostTestSupport.clickText(chat.getFragmentView(), "Send");
    }

    /** Long-presses the message and picks an item of the message menu; returns the sheet it opens. */
    private View openFromMenu(String item) {
        RecyclerListView list = HostTestSupport.listOf(chat);
        // The last adapter row is the newest message, the one that was just sent.
        HostTestSupport.row(list, list.getAdapter().getItemCount() - 1).performLongClick();
        HostTestSupport.idle();
        // The message menu shows in a dialog, so the item is looked up under the decor view of the
        // latest dialog.
        HostTestSupport.clickText(root(), item);
        // root() is read again after the click because the chosen item opens the sheet as a new,
        // latest dialog.
        return root();
    }

    private static View root() {
        // Returns whichever dialog was shown last, so callers read it again after any action that
        // opens another dialog.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the row (a cell holding the text) as a user would. */
    private static void clickCell(String text, boolean longPress) {
        View label = find(root(), text);
        // The cast assumes the label sits directly inside its cell.
        View cell = (View) label.getParent();
        if (longPress) {
            cell.performLongClick();
        } else {
            cell.performClick();
        }
        HostTestSupport.idle();
    }

    private static View find(View view, String text) {
        // Only views that are shown can match, so hidden copies of the same text are skipped, and
        // the first match in depth-first order wins.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText())) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no shown text view holds exactly this text, and clickCell would then
        // throw on getParent.
        return null;
    }

    /**
     * Matches are collected in depth-first order, so index 0 is the match nearest the top of the
     * tree, and the tests pick switches and image views by this index.
     */
    private static <T extends View> List<T> all(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
        return out;
    }

    @Test
    public void advancedCopyRemovesLinksCopiesAndSendsToTheInput() {
        send("Read https://example.org today");
        View sheet = openFromMenu("Advanced copy");
        assertTrue(HostTestSupport.texts(sheet).contains("Read https://example.org today"));

        // the second switch removes links together with their text
        all(sheet, Switch.class, new ArrayList<>()).get(1).performClick();
        HostTestSupport.idle();
        // Two spaces remain because only the link is cut out: "Read " and " today" meet with
        // nothing between them.
        assertTrue(HostTestSupport.texts(sheet).contains("Read  today"));

        HostTestSupport.clickText(sheet, "COPY ALL");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the edited text, not the original message.
        assertEquals("Read  today", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text copied to clipboard", ShadowToast.getTextOfLatestToast());

        // The first image view in the tree hands the sheet's text to the chat input.
        all(sheet, ImageView.class, new ArrayList<>()).get(0).performClick();
        HostTestSupport.idle();
        assertEquals("Read  today", chat.getMessageEditText().getText().toString());
    }

    @Test
    public void advancedTranslateWithTheHiddenAddressShowsRetryAndKeepsTheChosenLanguage() throws Exception {
        send("Good morning");
        View sheet = openFromMenu("Advanced translate");
        // The sheet shows RETRY once the translation request fails, and the test waits for that
        // state.
        TestBackend.waitFor(() -> HostTestSupport.texts(sheet).contains("RETRY"));
        assertTrue(HostTestSupport.texts(sheet).contains("From: Detect language"));

        // the target language list: the choice is saved as the default and the text is asked again
        clickCell("To: English", false);
        clickCell("German", false);
        // The chosen language code is saved as soon as it is picked.
        assertEquals("de", AppSettings.getDefaultInstance().getTranslateLanguageCode());
        TestBackend.waitFor(() -> HostTestSupport.texts(sheet).contains("To: German"));

        // swap: no language was detected, so the source is still "auto" and the swap changes nothing
        ImageView swap = all(sheet, ImageView.class, new ArrayList<>()).stream()
                .filter(v -> shadowOf(v.getDrawable()).getCreatedFromResId() == R.drawable.msg_switch).findFirst().get();
        TestBackend.waitFor(swap::isShown);
        swap.performClick();
        HostTestSupport.idle();
        assertTrue(HostTestSupport.texts(sheet).containsAll(List.of("From: Detect language", "To: German")));

        // edit the text and hand it back to the chat input
        all(sheet, Switch.class, new ArrayList<>()).get(0).performClick();
        HostTestSupport.idle();
        EditText editor = all(sheet, EditText.class, new ArrayList<>()).get(0);
        editor.setText("Guten Morgen");
        all(sheet, ImageView.class, new ArrayList<>()).get(0).performClick();
        HostTestSupport.idle();
        assertEquals("Guten Morgen", chat.getMessageEditText().getText().toString());
    }

    @Test
    public void readySentencesPickAddAndDelete() {
        // Ready sentences opens from the chat screen itself, not from the message menu.
        HostTestSupport.clickText(chat.getFragmentView(), "Ready sentences");
        assertTrue(HostTestSupport.texts(root()).contains("Hello!"));
        clickCell("Thank you!", false);
        assertEquals("Thank you!", chat.getMessageEditText().getText().toString());

        HostTestSupport.clickText(chat.getFragmentView(), "Ready sentences");
        // NEW SENTENCE asks for a text in a further dialog, and OK adds it to the list that is
        // shown again.
        clickCell("NEW SENTENCE", false);
        all(root(), EditText.class, new ArrayList<>()).get(0).setText("See you soon");
        HostTestSupport.clickText(root(), "OK");
        assertTrue(HostTestSupport.texts(root()).contains("See you soon"));

        // A long press asks to delete the sentence, and OK confirms it.
        clickCell("Hello!", true);
        HostTestSupport.clickText(root(), "OK");
        List<String> texts = HostTestSupport.texts(root());
        assertFalse(texts.contains("Hello!"));
        assertTrue(texts.contains("See you soon"));
        // The sentences sheet is still open after the delete.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
    }
}
