/*
 * Exposes a priority, a label and a count for an item.
 */
package app.metrics;

public interface Described {
    int getPriority();

    String getLabel();

    int getCount();
}
