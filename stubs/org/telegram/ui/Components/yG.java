// Stand-in for the host messenger's ScaleStateListAnimator under its obfuscated name.
package org.telegram.ui.Components;

public class yG extends ScaleStateListAnimator {
}
