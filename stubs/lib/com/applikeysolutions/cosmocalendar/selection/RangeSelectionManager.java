// Stands in for the CosmoCalendar library's RangeSelectionManager (not served here). The first
// toggled day starts a range, the second ends it (in either order, the same day giving a one-day
// range), a third starts a new one. Each toggle calls the listener; clearSelections does not.
package com.applikeysolutions.cosmocalendar.selection;

import android.support.v4.util.Pair;

import com.applikeysolutions.cosmocalendar.model.Day;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RangeSelectionManager extends BaseSelectionManager {
    /** The finished range, earlier day first; null while none. */
    private Pair<Day, Day> days;
    /** The first day of a range not finished yet; null while none. */
    private Day tempDay;

    public RangeSelectionManager(OnDaySelectedListener onDaySelectedListener) {
        this.onDaySelectedListener = onDaySelectedListener;
    }

    public Pair<Day, Day> getDays() {
        return days;
    }

    @Override
    public void toggleDay(Day day) {
        if (tempDay == null) {
            tempDay = day;
            days = null;
        } else {
            days = tempDay.getDayKey() <= day.getDayKey() ? Pair.create(tempDay, day) : Pair.create(day, tempDay);
            tempDay = null;
        }
        if (onDaySelectedListener != null) {
            onDaySelectedListener.onDaySelected();
        }
    }

    @Override
    public boolean isDaySelected(Day day) {
        if (tempDay != null) {
            return tempDay.equals(day);
        }
        return days != null && days.first.getDayKey() <= day.getDayKey() && day.getDayKey() <= days.second.getDayKey();
    }

    @Override
    public void clearSelections() {
        days = null;
        tempDay = null;
    }

    /** A started range gives its one day; a finished one every day from its start to its end. */
    @Override
    public List<Day> getSelectedDays() {
        List<Day> selected = new ArrayList<>();
        if (tempDay != null) {
            selected.add(tempDay);
        } else if (days != null) {
            selected.add(days.first);
            Calendar next = (Calendar) days.first.getCalendar().clone();
            while (true) {
                next.add(Calendar.DAY_OF_MONTH, 1);
                Day day = new Day(next);
                if (day.getDayKey() >= days.second.getDayKey()) {
                    break;
                }
                selected.add(day);
            }
            if (days.second.getDayKey() != days.first.getDayKey()) {
                selected.add(days.second);
            }
        }
        return selected;
    }
}
