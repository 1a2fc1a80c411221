// Stand-in for the DT Exchange (Fyber) mediation adapter of Google Mobile Ads; requests name it for its extras.
package com.google.ads.mediation.fyber;

public class FyberMediationAdapter {
}
