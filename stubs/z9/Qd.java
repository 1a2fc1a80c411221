// Stand-in for the host messenger's story list of a viewer page (obfuscated name): e holds its items.
package z9;

import java.util.ArrayList;

public class Qd {
    public final ArrayList<Object> e = new ArrayList<>();
}
