package types;

/**
 * Kind of a catalogue entry. The ordinal is the JSON "type" of VodItem and VodPage and the
 * item_type sent with feedback, so the order follows the server's numbering.
 */
public enum ContentType {
    VODItem,
    Box,
    Video,
    Link,
    Live,
    Audio,
    Theme,
    Sticker,
    Admob
}
