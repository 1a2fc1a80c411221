// Stand-in for the host messenger's notification settings screen: a plain screen with its title; with
// "vidogram_notification" it is the app's notification-service chat (chat_id) instead.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.LayoutHelper;

import java.util.ArrayList;

import app.notifications.AccountNotifier;

/**
 * Without the vidogram_notification argument this screen shows only a title over an empty body,
 * while the host messenger's notification settings screen lists its notification options. With the
 * argument, it lists the service chat's loaded messages and sends typed text as feedback.
 */
public class NotificationsSettingsActivity extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {

    private LinearLayout messagesLayout;

    public NotificationsSettingsActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        if (!arguments.getBoolean("vidogram_notification")) {
            fragmentView = HostScreens.plain(this, context, LocaleController.getString("NotificationsTitle", R.string.NotificationsTitle));
            return fragmentView;
        }
        // The service chat lists its messages (AccountNotifier.queueLoadMessages) and sends the input as feedback
        // (AccountNotifier.sendFeedback).
        AccountNotifier notifier = AccountNotifier.getInstance(currentAccount);
        long serviceId = arguments.getLong("chat_id");
        fragmentView = HostScreens.plain(this, context, notifier.getRecord(serviceId).getTitle());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ((FrameLayout) fragmentView).addView(layout);
        ScrollView scrollView = new ScrollView(context);
        messagesLayout = new LinearLayout(context);
        messagesLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(messagesLayout);
        layout.addView(scrollView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 0, 1f));
        LinearLayout inputBar = new LinearLayout(context);
        EditText input = new EditText(context);
        inputBar.addView(input, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 1f));
        TextView send = new TextView(context);
        send.setText(LocaleController.getString(R.string.Send));
        send.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(12), AndroidUtilities.dp(12), AndroidUtilities.dp(12));
        send.setOnClickListener(v -> {
            if (input.length() > 0) {
                notifier.sendFeedback(input.getText().toString());
                addMessage(input.getText().toString());
                input.setText("");
            }
        });
        inputBar.addView(send, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT));
        layout.addView(inputBar, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        getNotificationCenter().addObserver(this, NotificationCenter.messagesDidLoad);
        notifier.queueLoadMessages(-serviceId, 0, false, 0, 0, 0, false, classGuid, 0, 0, 0, 0, 0, 0, 0);
        return fragmentView;
    }

    private void addMessage(CharSequence text) {
        TextView view = new TextView(messagesLayout.getContext());
        view.setText(text);
        view.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(8), AndroidUtilities.dp(16), AndroidUtilities.dp(8));
        messagesLayout.addView(view);
    }

    // A page of the service's messages, newest first.
    @Override
    @SuppressWarnings("unchecked")
    public void didReceivedNotification(int id, int account, Object... args) {
        if ((long) args[0] == -arguments.getLong("chat_id")) {
            ArrayList<MessageObject> messages = (ArrayList<MessageObject>) args[2];
            for (int i = messages.size() - 1; i >= 0; i--) {
                addMessage(messages.get(i).messageText);
            }
        }
    }

    @Override
    public void onFragmentDestroy() {
        getNotificationCenter().removeObserver(this, NotificationCenter.messagesDidLoad);
        super.onFragmentDestroy();
    }
}
