// Stands in for the CosmoCalendar library's BaseSelectionManager (not served here).
package com.applikeysolutions.cosmocalendar.selection;

import com.applikeysolutions.cosmocalendar.model.Day;

import java.util.List;

public abstract class BaseSelectionManager {
    protected OnDaySelectedListener onDaySelectedListener;

    public abstract void toggleDay(Day day);

    public abstract boolean isDaySelected(Day day);

    /** Clears the selection without calling the listener. */
    public abstract void clearSelections();

    /** Every selected day, in calendar order. */
    public abstract List<Day> getSelectedDays();
}
