/*
 * Holds one limit row's title, subtitle and from/to numbers; measureItems writes the row's top
 * offset into height.
 */
package app.premium;

class LimitItem {

    public int height;
    final int viewType;

    final String title;
    final String subtitle;

    final int limitFrom, limitTo;

    LimitItem(String title, String subtitle, int limitFrom, int limitTo) {
        viewType = -1;
        this.title = title;
        this.subtitle = subtitle;
        this.limitFrom = limitFrom;
        this.limitTo = limitTo;
    }
}
