// Stand-in for the host messenger's chat screen: the chat with one user (user_id) or chat (chat_id) of the account,
// its messages held in memory, a message menu on long press and an input bar.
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
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

import java.util.ArrayList;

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
        }
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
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
                ((TextView) holder.itemView).setText(message.isMediaEmpty() ? message.messageText : message.caption);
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

    /** The message menu: advanced copy and advanced translate hand their result to the input field. */
    private void showMessageMenu(MessageObject message) {
        ArrayList<MessageObject> selected = new ArrayList<>();
        selected.add(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
        builder.setItems(new CharSequence[]{LocaleController.getString(R.string.AdvancedCopy), LocaleController.getString(R.string.AdvancedTranslate)}, (dialog, which) -> {
            if (which == 0) {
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
}
