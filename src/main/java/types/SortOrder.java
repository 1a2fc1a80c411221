package types;

/**
 * Feedback kind sent to v2/vod/feedback/; the ordinal is the feedback_type.
 */
public enum SortOrder {
    Applied
}
