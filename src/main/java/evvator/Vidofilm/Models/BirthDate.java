/*
 * Holds a day, month and year fixed at construction, stored as passed with no range check.
 */
package evvator.Vidofilm.Models;

public class BirthDate {
    private final int day;
    private final int month;
    private final int year;

    public BirthDate(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }
}
