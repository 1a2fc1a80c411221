// Stand-in for the Google Mobile Ads Facebook mediation adapter: named only as the key of its extras.
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
