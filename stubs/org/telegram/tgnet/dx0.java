// Stand-in for the host messenger's profile-photo wrapper (obfuscated name) holding the photo's location a.
package org.telegram.tgnet;

public class dx0 extends TLObject {
    public fo a;
}
