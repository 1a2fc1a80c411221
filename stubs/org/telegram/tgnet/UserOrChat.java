// Stand-in for the host messenger's common type of a user and a chat (what a username resolves to).
package org.telegram.tgnet;

public class UserOrChat extends TLObject {
}
