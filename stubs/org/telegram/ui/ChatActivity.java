// Stand-in for the host messenger's chat screen: the chat with one user (user_id) or chat (chat_id) of the account,
// its messages held in memory, a message menu on long press (with the AI items), an input bar and the AI bot button.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.R;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.kx;
import org.telegram.tgnet.m3_2;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AlertsCreator;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

import java.io.File;
import java.util.ArrayList;

import app.assistant.AiBotController;
import app.assistant.AssistantController;
import app.assistant.AudioExtractor;
import app.assistant.HttpAudioPlayer;
import app.assistant.TextSheet;
import app.copysheet.CopyTextSheet;
import app.sentences.SentenceListPicker;
import app.translate.TranslateSheet;

public class ChatActivity extends BaseFragment {

    private ArrayList<MessageObject> messages;
    private RecyclerListView listView;
    private EditText messageEditText;

    public ChatActivity(Bundle args) {
        super(args);
    }

    /** The dialog id: the user id, or the negated chat id. */
    public long getDialogId() {
        long userId = arguments.getLong("user_id");
        return userId != 0 ? userId : -arguments.getLong("chat_id");
    }

    @Override
    public View createView(Context context) {
        long dialogId = getDialogId();
        messages = getMessagesController().getDialogMessages(dialogId);
        if (dialogId > 0) {
            TLRPC.User user = getMessagesController().getUser(dialogId);
            actionBar.setTitle(user == null ? null : user.last_name == null ? user.first_name : user.first_name + " " + user.last_name);
        } else {
            TLRPC.Chat chat = getMessagesController().getChat(-dialogId);
            actionBar.setTitle(chat == null ? null : chat.title);
            if (chat != null && chat.broadcast) {
                // opening a channel: the interstitial for the Channel trigger (app.ads3.InterstitialManager.showAd)
                app.ads3.InterstitialManager.getInstance().showAd(app.ads3.InterstitialManager.AdTrigger.Channel, getParentActivity(), true);
            }
        }
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else if (id == AI_BOT) {
                    // The AI bot button: opens the configured bot chat and tells the server it was started.
                    AiBotController.getInstance(currentAccount).openSavedContact(ChatActivity.this);
                    AiBotController.getInstance(currentAccount).updateSetting(true);
                }
            }
        });
        if (AiBotController.getInstance(currentAccount).isEnabled()) {
            actionBar.createMenu().addItem(AI_BOT, R.drawable.msg_addbot);
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
        fragmentView = layout;

        listView = new RecyclerListView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(new RecyclerListView.SelectionAdapter() {
            @Override
            public boolean isEnabled(RecyclerView.ViewHolder holder) {
                return true;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each message is a plain text row in this stub, while the real chat screen draws
                // messages in its own message cells with bubbles and media.
                TextView view = new TextView(context);
                view.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                view.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(8), AndroidUtilities.dp(16), AndroidUtilities.dp(8));
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return new RecyclerListView.Holder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                MessageObject message = messages.get(position);
                ((TextView) holder.itemView).setText(message.isVoiceOrRound() ? LocaleController.getString(R.string.AttachAudio) : message.isMediaEmpty() ? message.messageText : message.caption);
            }

            @Override
            public int getItemCount() {
                return messages.size();
            }
        });
        listView.setOnItemLongClickListener((view, position) -> {
            showMessageMenu(messages.get(position));
            return true;
        });
        layout.addView(listView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView sentencesButton = button(context, LocaleController.getString(R.string.ReadySentences));
        // The input bar's ready-sentences button puts the chosen sentence into the field.
        sentencesButton.setOnClickListener(v -> SentenceListPicker.create(this).showSentences(sentence -> messageEditText.setText(sentence)));
        inputBar.addView(sentencesButton, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, 48));
        messageEditText = new EditText(context);
        messageEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        inputBar.addView(messageEditText, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 1f));
        TextView sendButton = button(context, LocaleController.getString(R.string.Send));
        sendButton.setOnClickListener(v -> sendMessage());
        inputBar.addView(sendButton, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, 48));
        layout.addView(inputBar, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        return fragmentView;
    }

    private static TextView button(Context context, CharSequence text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Theme.getColor("dialogTextBlue2"));
        button.setGravity(Gravity.CENTER);
        button.setPadding(AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12), 0);
        button.setBackground(Theme.getSelectorDrawable(false));
        return button;
    }

    public EditText getMessageEditText() {
        return messageEditText;
    }

    private void sendMessage() {
        if (TextUtils.isEmpty(messageEditText.getText())) {
            return;
        }
        // Unlike the real chat screen, which sends the text to the server, this stub only appends
        // the message to the in-memory list, with a local id of the list size plus one, and clears
        // the field.
        kx message = new kx();
        message.a = messages.size() + 1;
        message.d = org.telegram.tgnet.ConnectionsManager.getInstance(currentAccount).getCurrentTime();
        message.f = messageEditText.getText().toString();
        message.c = new m3_2();
        if (getDialogId() > 0) {
            message.c.a = getDialogId();
        } else {
            message.c.c = -getDialogId();
        }
        messages.add(new MessageObject(currentAccount, message, null, null, false, false));
        listView.getAdapter().notifyItemInserted(messages.size() - 1);
        messageEditText.setText("");
    }

    private static final int AI_BOT = 10;

    /** The message menu: advanced copy and advanced translate hand their result to the input field; the AI items
     *  summarize, verify, explain or read aloud a text, and turn a voice note into text. */
    private void showMessageMenu(MessageObject message) {
        ArrayList<MessageObject> selected = new ArrayList<>();
        selected.add(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
        if (message.isVoiceOrRound()) {
            builder.setItems(new CharSequence[]{LocaleController.getString(R.string.AiVoiceToText)}, (dialog, which) -> voiceToText(message));
            showDialog(builder.create());
            return;
        }
        CharSequence[] items = {LocaleController.getString(R.string.AdvancedCopy), LocaleController.getString(R.string.AdvancedTranslate),
                LocaleController.getString(R.string.AiSummarize), LocaleController.getString(R.string.AiVerify),
                LocaleController.getString(R.string.AiExplain), LocaleController.getString(R.string.AiReadAloud)};
        builder.setItems(items, (dialog, which) -> {
            if (which - 2 == AssistantController.AiAction.TEXT_TO_SPEECH.ordinal()) {
                readAloud(message);
            } else if (which >= 2) {
                TextSheet.showSheet(getParentActivity(), this, message.messageText, items[which].toString(), null,
                        (source, onSuccess, onError) -> AssistantController.getInstance(currentAccount).requestAiText(source.toString(), which - 2, new AssistantController.SpeechListener() {
                            @Override
                            public void onResult(File soundFile, String text) {
                                onSuccess.run(text);
                            }

                            @Override
                            public void onError(int responseCode) {
                                onError.run(responseCode);
                            }
                        }), null);
            } else if (which == 0) {
                CopyTextSheet sheet = new CopyTextSheet(getParentActivity(), selected, null, false);
                sheet.setOnSubmitListener((text, linksRemoved) -> {
                    messageEditText.setText(text);
                    sheet.dismiss();
                });
                showDialog(sheet);
            } else {
                TranslateSheet sheet = new TranslateSheet(getParentActivity(), selected, null, false, this, false, null);
                sheet.setSubmitListener(text -> {
                    messageEditText.setText(text);
                    sheet.dismiss();
                });
                showDialog(sheet);
            }
        });
        showDialog(builder.create());
    }

    private void readAloud(MessageObject message) {
        AssistantController.getInstance(currentAccount).requestAiText(message.messageText.toString(), AssistantController.AiAction.TEXT_TO_SPEECH.ordinal(), new AssistantController.SpeechListener() {
            @Override
            public void onResult(File soundFile, String url) {
                HttpAudioPlayer.playUrl(currentAccount, url, () -> showError(0), null);
            }

            @Override
            public void onError(int responseCode) {
                showError(responseCode);
            }
        });
    }

    // Round videos are shrunk to their sound first; the text comes back into a sheet.
    private void voiceToText(MessageObject message) {
        File file = new File(((TLRPC.Message) message.messageOwner).attachPath);
        File audio = file.getName().endsWith(".mp4") ? AudioExtractor.extractAudio(file) : null;
        String path = (audio != null ? audio : file).getAbsolutePath();
        TextSheet.showSheet(getParentActivity(), this, null, LocaleController.getString(R.string.AiVoiceToText), null,
                (source, onSuccess, onError) -> AssistantController.getInstance(currentAccount).uploadVoice(path, new AssistantController.SpeechListener() {
                    @Override
                    public void onResult(File soundFile, String text) {
                        AudioExtractor.deleteFileQuietly(audio);
                        onSuccess.run(text);
                    }

                    @Override
                    public void onError(int responseCode) {
                        AudioExtractor.deleteFileQuietly(audio);
                        onError.run(responseCode);
                    }
                }), null);
    }

    private void showError(int code) {
        if (code == 402) {
            AlertsCreator.H6(this);
        } else {
            BulletinFactory.of(fragmentView, null).createErrorBulletin(LocaleController.getString(code == 429 ? R.string.TooManyRequests : R.string.ErrorOccurred)).show();
        }
    }
}
