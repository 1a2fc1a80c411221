// Stand-in for the myTarget native promo banner: plain title, description and call to action.
package com.my.target.nativeads.banners;

public class NativePromoBanner {
    private final String title;
    private final String description;
    private final String ctaText;

    public NativePromoBanner(String title, String description, String ctaText) {
        this.title = title;
        this.description = description;
        this.ctaText = ctaText;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCtaText() {
        return ctaText;
    }
}
