// Stand-in for the host messenger's photo media of a message (obfuscated name).
package org.telegram.tgnet;

public class e10 extends TLObject {
    public ch0 photo;
    // A document media (music): its flags and document.
    public int flags;
    public dm document;
}
