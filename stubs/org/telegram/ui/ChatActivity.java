// Stand-in for the host messenger's chat screen: the chat with one user (user_id) or chat (chat_id) of the account.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.R;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

public class ChatActivity extends BaseFragment {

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
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
        fragmentView = frameLayout;
        return fragmentView;
    }
}
