// Stand-in for the host messenger's base class of its wire objects.
package org.telegram.tgnet;

public class TLObject {
}
