package types;

/**
 * page_type of v2/vod/main_format/: the content catalogue or the theme and sticker catalogue.
 */
public enum PageType {
    VOD,
    Vidotheme
}
