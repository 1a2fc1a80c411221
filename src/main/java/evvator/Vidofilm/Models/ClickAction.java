package evvator.Vidofilm.Models;

/**
 * What an ad click does: type 0 URL, app or catalogue item, 1 invite sheet, 2 catalogue, 3 theme
 * catalogue, 4 music options, 5 AI bot, 6 SMS, 7 server popup, 8 premium screen; then the
 * tracking URLs (CRLF-separated) are pinged.
 */
public class ClickAction {
    private final int type;
    private final String url;
    private final String packageName;
    private final long itemId;
    private final String phoneNumber;
    private final String smsBody;
    private final int popupId;
    private final String trackingUrls;

    public ClickAction(int type, String url, String packageName, long itemId, String phoneNumber, String smsBody, int popupId, String trackingUrls) {
        this.type = type;
        this.url = url;
        this.packageName = packageName;
        this.itemId = itemId;
        this.phoneNumber = phoneNumber;
        this.smsBody = smsBody;
        this.popupId = popupId;
        this.trackingUrls = trackingUrls;
    }

    /** A full-screen ad's click: its subtype is the click type. */
    public static ClickAction of(AdItem ad) {
        long itemId = ad instanceof PopupAd ? ((PopupAd) ad).getVodId() : ad instanceof AdBozorFullScreenAd ? ((AdBozorFullScreenAd) ad).getVodId() : 0;
        return new ClickAction(ad.getSubtype(), ad.getIntentUrl(), ad.getPackageName(), itemId, ad.getSmsNumber(), ad.getSmsBody(), ad.getPopupId(), ad.getTrackingUrls());
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getItemId() {
        return itemId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSmsBody() {
        return smsBody;
    }

    public int getPopupId() {
        return popupId;
    }

    public String getTrackingUrls() {
        return trackingUrls;
    }
}
