/*
 * Extends AppInfo with getters for an entry's text, image and video references, count, timestamp
 * and boolean display states, so one object serves both contracts.
 */
package evvator.Vidofilm.Models;

public interface MediaItem extends AppInfo
{
    public int getCount ();
    public String getCategory ();
    public String getDescription ();
    public String getImage ();
    public String getLink ();
    public String getName ();
    public String getSubtitle ();
    public String getVideo ();
    public boolean isDownloaded ();
    public boolean isFeatured ();
    public boolean isLocked ();
    public boolean isNew ();
    public boolean isVisible ();

    public long getTimestamp ();
}
