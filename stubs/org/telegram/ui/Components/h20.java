// Stand-in for the host messenger's LayoutHelper under its obfuscated name.
package org.telegram.ui.Components;

public class h20 extends LayoutHelper {
}
