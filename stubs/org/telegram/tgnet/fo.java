// Stand-in for the host messenger's stored file location (obfuscated name), as kept in JSON by the contact-change log.
package org.telegram.tgnet;

public class fo extends p1_2 {
    public String d;
    public long f;
    public int g;
    public boolean disableFree;
    public int networkType;
}
