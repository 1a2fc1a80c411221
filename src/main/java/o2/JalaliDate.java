/*
 * Holds a day, month and year taken from a JalaliConverter and turns them into text, using month
 * and week-day name arrays from the app resources. The no-argument constructor starts from a
 * default converter, and setDateFromCalendar converts a Calendar first. Month names are read at
 * month minus one, so month must lie in 1 to 12 for those formatters.
 */
package o2;

import android.content.Context;

import java.text.ParseException;
import java.util.Calendar;

public class JalaliDate {
    private int day;
    private int month;
    private int year;
    private int calendarSeed;

    public JalaliDate() {
        setDateFromConverter(new JalaliConverter());
    }

    public String formatDayAndMonth(Context context) {
        String[] stringArray = context.getResources().getStringArray(r2.ArrayRes.MONTH_NAMES);
        return this.day + " " + stringArray[this.month - 1];
    }

    public String formatWeekDay(Context context) {
        return context.getResources().getStringArray(r2.ArrayRes.WEEK_DAY_NAMES)[getWeekDayIndex()];
    }

    /**
     * The context is not used; the result has no zero padding, so month 3 and day 7 appear as "3"
     * and "7".
     */
    public String formatSlashDate(Context context) {
        return this.year + "/" + this.month + "/" + this.day;
    }

    /**
     * Returns 0 when the converter rejects the date, so an invalid date shows the first week-day
     * name instead of failing.
     */
    public int getWeekDayIndex() {
        try {
            return new JalaliConverter().getWeekDay(this.year, this.month, this.day);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String formatFullDate(Context context) {
        String[] stringArray = context.getResources().getStringArray(r2.ArrayRes.MONTH_NAMES);
        return this.day + "," + this.year + " " + stringArray[this.month - 1];
    }

    public void setDate(int day, int month, int year) {
        this.day = day;
        this.year = year;
        this.month = month;
        // calendarSeed is filled once, from a fresh converter's year, on the first setDate call
        // and is kept on later calls.
        if (this.calendarSeed == 0) {
            this.calendarSeed = new JalaliConverter().getYear();
        }
    }

    public void setDateFromCalendar(Calendar calendar) {
        JalaliConverter jalaliConverter = new JalaliConverter(calendar);
        setDate(jalaliConverter.getDay(), jalaliConverter.getMonth(), jalaliConverter.getYear());
    }

    public void setDateFromConverter(JalaliConverter jalaliConverter) {
        setDate(jalaliConverter.getDay(), jalaliConverter.getMonth(), jalaliConverter.getYear());
    }
}
