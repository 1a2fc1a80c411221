/*
 * Mutable record of an item's id, title, subtitle, URLs and link that can be turned into a Contact
 * through buildDetails.
 */
package evvator.Vidofilm.Models;

public class ItemDetails
{
    /**
     * Sets both URL fields to empty strings, so they are non-null while id, title, subtitle and
     * link stay null.
     */
    public ItemDetails () {
        iconUrl = "";
        imageUrl = "";
    }

    /**
     * Stores each argument as given, including nulls, so the empty-string defaults of the no-arg
     * constructor do not apply here.
     */
    public ItemDetails (Long id, String title, String subtitle,
                        String iconUrl, String imageUrl, String link)
    {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.link = link;
    }

    /**
     * Passes subtitle, iconUrl, imageUrl and link in that order; id and title are not carried into
     * the Contact.
     */
    public Contact buildDetails () {
        return new Contact(subtitle, iconUrl, imageUrl, link);
    }

    public String getIconUrl () {
        return iconUrl;
    }

    public Long getId () {
        return id;
    }

    public String getImageUrl () {
        return imageUrl;
    }

    public String getLink () {
        return link;
    }

    public String getTitle () {
        return title;
    }

    public String getSubtitle () {
        return subtitle;
    }

    public void setIconUrl (String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId (Long id) {
        this.id = id;
    }

    public void setImageUrl (String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLink (String link) {
        this.link = link;
    }

    public void setTitle (String title) {
        this.title = title;
    }

    public void setSubtitle (String subtitle) {
        this.subtitle = subtitle;
    }

    protected Long   id;
    protected String title;
    protected String subtitle;
    protected String iconUrl;
    protected String imageUrl;
    protected String link;
}
