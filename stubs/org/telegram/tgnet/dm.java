// Stand-in for the host messenger's document (obfuscated name), with its readable fields.
package org.telegram.tgnet;

import java.util.ArrayList;

public class dm extends TLObject {
    public long id;
    public long access_hash;
    public byte[] file_reference;
    public int date;
    public String mime_type;
    public long size;
    public int dc_id;
    public ArrayList<i1_2> attributes = new ArrayList<>();
}
