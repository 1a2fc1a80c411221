// Stand-in for the host messenger's story item (obfuscated name): O carries a native ad, P a full-screen ad shown between stories.
package z9;

public abstract class Td {
    public Object O;
    public Object P;
}
