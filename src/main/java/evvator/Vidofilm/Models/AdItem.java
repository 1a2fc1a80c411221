package evvator.Vidofilm.Models;

/**
 * A full-screen ad as the ad screens show it, whichever server it came from.
 */
public interface AdItem {
    String getVideoHash();

    String getImageUrl();

    String getImageHash();

    boolean isColoredIcon();

    String getNote();

    String getDescription();

    String getPackageName();

    String getTitle();

    int getType();

    String getSmsBody();

    String getIntentUrl();

    int getPopupId();

    String getCancelButton();

    String getVideoUrl();

    int getSubtype();

    String getIconUrl();

    String getTrackingUrls();

    int getCountdownTime();

    String getActionButton();

    String getSmsNumber();

    long getVodId();

    int getVariation();
}
