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
    public boolean mediaExists;
    // Set on the AI read-aloud message the player plays (the host's player loops it).
    public boolean vidogramAiAudioLoop;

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

    public MessageObject(int account, TLRPC.Message message, boolean generateLayout, boolean checkMediaExists) {
        this(account, message, null, null, generateLayout, checkMediaExists);
        messageText = message.message;
    }

    // A voice note or a round video: its document says so.
    public boolean isVoiceOrRound() {
        if (!(messageOwner instanceof TLRPC.Message) || ((TLRPC.Message) messageOwner).media == null || ((TLRPC.Message) messageOwner).media.document == null) {
            return false;
        }
        for (TLRPC.DocumentAttribute attribute : ((TLRPC.Message) messageOwner).media.document.attributes) {
            if (attribute.voice || attribute instanceof TLRPC.TL_documentAttributeVideo) {
                return true;
            }
        }
        return false;
    }

    public MessageObject(int account, v2_2 message, boolean generateLayout, boolean checkMediaExists) {
        this(account, message, null, null, generateLayout, checkMediaExists);
    }

    public int getId() {
        return messageOwner.a;
    }

    // A message whose document carries an audio attribute (a music file).
    public boolean isMusic() {
        if (messageOwner.g == null || messageOwner.g.document == null) {
            return false;
        }
        for (org.telegram.tgnet.i1_2 attribute : messageOwner.g.document.attributes) {
            if (attribute instanceof org.telegram.tgnet.fm) {
                return true;
            }
        }
        return false;
    }

    public String getMusicTitle() {
        for (org.telegram.tgnet.i1_2 attribute : messageOwner.g.document.attributes) {
            if (attribute instanceof org.telegram.tgnet.fm && attribute.l != null) {
                return attribute.l;
            }
        }
        return "";
    }

    public String getMusicAuthor() {
        for (org.telegram.tgnet.i1_2 attribute : messageOwner.g.document.attributes) {
            if (attribute instanceof org.telegram.tgnet.fm && attribute.m != null) {
                return attribute.m;
            }
        }
        return "";
    }
}
