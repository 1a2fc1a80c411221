// Stand-in for FairBid's impression data.
package com.fyber.fairbid.ads;

public class ImpressionData {

    private final String placementId;

    public ImpressionData(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
