// Stands in for the CosmoCalendar library's Day (not served here): one calendar day, equal to
// another Day on the same date whatever the time of day.
package com.applikeysolutions.cosmocalendar.model;

import java.util.Calendar;
import java.util.Date;

public class Day {
    private final Calendar calendar;

    public Day(Calendar calendar) {
        this.calendar = (Calendar) calendar.clone();
    }

    public Day(Date date) {
        calendar = Calendar.getInstance();
        calendar.setTime(date);
    }

    public Calendar getCalendar() {
        return calendar;
    }

    /** The date as yyyymmdd, so days compare by date alone. */
    public int getDayKey() {
        return calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Day && ((Day) other).getDayKey() == getDayKey();
    }

    @Override
    public int hashCode() {
        return getDayKey();
    }

    @Override
    public String toString() {
        return String.format("Day(%tF)", calendar);
    }
}
