/*
 * Exercises the chat screen's AI actions against the test backend: message menu items that spend
 * AI credits and answer in dialogs, playback of a spoken reply, a voice note transcription, and
 * the AI bot button from the server's config. Each test opens a chat with a locally stored user,
 * long-presses the message at row 0 and picks a menu item by its text. Results are read from the
 * latest dialog, the clipboard, the media player, toasts, preferences and the backend's recorded
 * state.
 */
package app.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.HostTestSupport;
import org.telegram.ui.LaunchActivity;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import backend.TestBackend;
import evvator.Vidofilm.SharedPreferencesManager;
import search.ContactSearch;

/** The AI items of the chat screen's message menu, and the AI bot button, against the server's AI routes. */
@RunWith(RobolectricTestRunner.class)
public class AssistantTest {

    private BackendServer server;
    private LaunchActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.registerAccount();
        activity = HostTestSupport.start();
    }

    // Each test talks to its own user: the host's account memory outlives a test.
    private ChatActivity openChat(long userId, MessageObject message) {
        TLRPC.User user = new TLRPC.User();
        user.id = userId;
        user.first_name = "Ann";
        // The user is stored in account 0's memory so the chat can be opened by its id.
        MessagesController.getInstance(0).putUser(user, false);
        if (message != null) {
            // The message is added to that dialog before the chat opens, so it becomes row 0, the
            // row chooseInMenu long-presses.
            MessagesController.getInstance(0).getDialogMessages(userId).add(message);
        }
        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        return HostTestSupport.present(activity, new ChatActivity(args));
    }

    private static MessageObject textMessage(String text) {
        TLRPC.Message message = new TLRPC.TL_message();
        message.message = text;
        return new MessageObject(0, message, false, false);
    }

    private void chooseInMenu(ChatActivity chat, String item) {
        // Long-pressing row 0 opens the message menu as a dialog; idling lets it show before the
        // item is clicked by its text.
        HostTestSupport.row(HostTestSupport.listOf(chat), 0).performLongClick();
        HostTestSupport.idle();
        HostTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    private static boolean dialogShows(String text) {
        // Dialog texts are checked only once a latest dialog exists.
        return ShadowDialog.getLatestDialog() != null && HostTestSupport.dialogTexts().contains(text);
    }

    @Test
    public void summarizeIsRefusedUnpaidThenShowsTheAnswerToCopy() throws Exception {
        ChatActivity chat = openChat(41, textMessage("Rain is coming. Take a coat."));
        chooseInMenu(chat, "Summarize");
        // Before any credits are set, the request is refused with this message.
        TestBackend.waitFor(() -> dialogShows("You have no AI credits left for this."));

        server.state.setAiCredits(3);
        chooseInMenu(chat, "Explain");
        // For "Rain is coming. Take a coat.": six words, two sentences, and "coming." as the
        // longest word, seven characters with its period.
        TestBackend.waitFor(() -> dialogShows("The text has 6 word(s) in 2 sentence(s); its longest word is \"coming.\"."));
        chooseInMenu(chat, "Summarize");
        // The summary is the first sentence of the message.
        TestBackend.waitFor(() -> dialogShows("Rain is coming."));
        HostTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Copy");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Rain is coming.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Explain and Summarize each used one of the 3 credits, leaving 1.
        assertEquals(1, server.state.getAiCredits());
    }

    @Test
    public void readAloudPlaysTheServersAudioInTheHostPlayer() throws Exception {
        // Every data source reports a 1000 ms duration with no preparation delay, so the shadow
        // player can prepare whatever file is written from the reply.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        server.state.setAiCredits(1);
        ChatActivity chat = openChat(42, textMessage("Hello there friend"));
        chooseInMenu(chat, "Read aloud");
        TestBackend.waitFor(() -> MediaController.getInstance().getPlayingMessageObject() != null);
        MessageObject playing = MediaController.getInstance().getPlayingMessageObject();
        // The playing message is the one built from the AI reply, marked with vidogramAiAudioLoop.
        assertTrue(playing.vidogramAiAudioLoop);
        File audio = new File(((TLRPC.Message) playing.messageOwner).attachPath);
        // Its attachPath file must be 44 + 3 * 1600 = 4844 bytes long.
        assertEquals(44 + 3 * 1600, audio.length());
    }

    @Test
    public void voiceToTextUploadsTheVoiceNoteAndShowsTheText() throws Exception {
        server.state.setAiCredits(1);
        File wav = new File(activity.getCacheDir(), "voice.ogg");
        // The file starts with RIFF and has bytes 28 and 29 set; the rest is zeros: 44 header
        // bytes plus 8000 data bytes.
        byte[] data = new byte[44 + 8000];
        System.arraycopy("RIFF".getBytes(), 0, data, 0, 4);
        data[28] = (byte) 0x40;
        data[29] = (byte) 0x1f;
        try (FileOutputStream out = new FileOutputStream(wav)) {
            out.write(data);
        }
        TLRPC.Message message = new TLRPC.TL_message();
        // The message points at the local file, and its document carries an audio attribute marked
        // as voice.
        message.attachPath = wav.getPath();
        message.media = new TLRPC.TL_messageMediaDocument();
        message.media.document = new TLRPC.TL_document();
        TLRPC.DocumentAttribute attribute = new TLRPC.TL_documentAttributeAudio();
        attribute.voice = true;
        message.media.document.attributes.add(attribute);
        ChatActivity chat = openChat(43, new MessageObject(0, message, false, false));
        chooseInMenu(chat, "Voice to text");
        // The text shown comes back from the backend after the upload.
        TestBackend.waitFor(() -> dialogShows("A voice message of 1.0 seconds."));
    }

    @Test
    public void aiBotButtonFromTheServersConfigResolvesTheBotOpensItsChatAndTellsTheServer() throws Exception {
        // the account's registration fetched the app config with its AI bot
        AiBotController bot = AiBotController.getInstance(0);
        // Waits until the controller is enabled by the config fetched during the registration in
        // setUp.
        TestBackend.waitFor(bot::isEnabled);
        // An entry titled "Buy credits" is in the blocked list, while "Hello" is not.
        assertTrue(bot.isInBlockedList(new ContactSearch.ContactEntry("Buy credits")));
        assertFalse(bot.isInBlockedList(new ContactSearch.ContactEntry("Hello")));

        ChatActivity chat = openChat(44, null);
        // fault: the bot is not among the public peers
        ConnectionsManager.getInstance(0).directory.clear();
        // Action bar item 10 is clicked while the directory is empty, so resolving the bot fails
        // and a toast shows the error.
        chat.getActionBar().createMenu().getItem(10).performClick();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());

        // Reloading the directory makes the bot resolvable again.
        ConnectionsManager.getInstance(0).loadDirectory();
        chat.getActionBar().createMenu().getItem(10).performClick();
        // Success puts a ChatActivity for dialog 77 on top.
        TestBackend.waitFor(() -> activity.getLastFragment() instanceof ChatActivity && ((ChatActivity) activity.getLastFragment()).getDialogId() == 77);
        // The account's preference flag for the sent bot start must become true.
        TestBackend.waitFor(SharedPreferencesManager.getInstance(0)::isSendStartAiBot);
    }
}
