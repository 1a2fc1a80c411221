/*
 * Read-only contract for describing an installable app, with getters for its links, identity,
 * size, ranking and version; MediaItem builds on it.
 */
package evvator.Vidofilm.Models;

public interface AppInfo
{
    public abstract String getDeepLink ();

    public abstract String getDownloadUrl ();

    public abstract String getIconUrl ();
    public abstract String getLabel ();
    public abstract String getPackageName ();
    public abstract int getPriority ();
    public abstract long getSizeBytes ();
    public abstract int getType ();
    public abstract int getVersionCode ();
}
