/*
 * Read-only contract for an item with a title, subtitle, description and enabled state.
 */
package evvator.Vidofilm.Models;

public interface TitledItem
{
    public abstract String getDescription ();

    public abstract String getSubtitle ();

    public abstract String getTitle ();

    public abstract boolean isEnabled ();
}
