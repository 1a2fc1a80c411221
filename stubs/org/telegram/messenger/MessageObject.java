// Stand-in for the host messenger's message wrapper: the message, its account and its text.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.v2_2;

import java.util.AbstractMap;

public class MessageObject {
    public int currentAccount;
    public v2_2 messageOwner;
    public CharSequence messageText;
    /** A media message's text. */
    public CharSequence caption;

    public MessageObject(int account, v2_2 message, AbstractMap<Long, ? extends TLRPC.User> users,
                         AbstractMap<Long, ? extends TLRPC.Chat> chats, boolean generateLayout, boolean checkMediaExists) {
        currentAccount = account;
        messageOwner = message;
        // Web addresses in the text become links, as the host shows them.
        android.text.SpannableStringBuilder text = new android.text.SpannableStringBuilder(message.f == null ? "" : message.f);
        messageText = AndroidUtilities.addLinks(text, android.text.util.Linkify.WEB_URLS) ? text : message.f;
        caption = message.g != null ? messageText : null;
    }

    /** Marks the @usernames in the text as links (an address "@name" that opens that user's page). */
    public static void addUrlsByPattern(boolean isOut, CharSequence charSequence, boolean botCommands, int patternType, int duration, boolean check) {
        if (!(charSequence instanceof android.text.Spannable)) {
            return;
        }
        android.text.Spannable spannable = (android.text.Spannable) charSequence;
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("(^|\\s)@([a-zA-Z0-9_]{4,32})").matcher(charSequence);
        while (matcher.find()) {
            int start = matcher.start(2) - 1;
            if (spannable.getSpans(start, matcher.end(), android.text.style.URLSpan.class).length == 0) {
                spannable.setSpan(new android.text.style.URLSpan("@" + matcher.group(2)), start, matcher.end(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public boolean isMediaEmpty() {
        return messageOwner.g == null;
    }
}
