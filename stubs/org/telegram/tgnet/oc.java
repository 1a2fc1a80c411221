// Stand-in for the host messenger's forbidden channel (obfuscated name): a channel the account can no longer use.
package org.telegram.tgnet;

public class oc extends TLRPC.Chat {
}
