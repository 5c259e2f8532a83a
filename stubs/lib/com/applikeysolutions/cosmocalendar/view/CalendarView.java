// Stands in for the CosmoCalendar library's CalendarView (not served here): one month at a time,
// a header (previous, month title, next), a weekday row and six week rows of day cells. A tap on
// a day cell toggles that day in the selection manager and redraws. Each day cell is a TextView
// with the day number as text, its Day as tag and its date (yyyy-MM-dd) as content description.
package com.applikeysolutions.cosmocalendar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.selection.BaseSelectionManager;
import com.applikeysolutions.cosmocalendar.selection.OnDaySelectedListener;
import com.applikeysolutions.cosmocalendar.selection.RangeSelectionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Keeps one month in shownMonth, and update() rebuilds the header, weekday titles and all 42 day
 * cells from it, the colours and the selection manager; every setter, day tap and month change
 * calls update().
 */
public class CalendarView extends LinearLayout implements OnDaySelectedListener {
    private BaseSelectionManager selectionManager = new RangeSelectionManager(this);
    private int selectionType = 2; // the library's SelectionType.RANGE
    private int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
    private int calendarBackgroundColor = Color.WHITE;
    private int monthTextColor = Color.BLACK;
    private int dayTextColor = Color.BLACK;
    private int otherDayTextColor = Color.GRAY;
    private int weekDayTitleTextColor = Color.GRAY;
    private int weekendDayTextColor = Color.RED;
    private int selectedDayTextColor = Color.WHITE;
    private int selectedDayBackgroundColor = Color.BLUE;
    private int selectedDayBackgroundStartColor = Color.BLUE;
    private int selectedDayBackgroundEndColor = Color.BLUE;
    private int currentDayIconRes;
    private int currentDaySelectedIconRes;

    /** The first day of the month shown. */
    private final Calendar shownMonth = Calendar.getInstance();
    private final TextView monthTitle;
    private final LinearLayout weekDayTitles;
    private final List<TextView> dayCells = new ArrayList<>();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);

        LinearLayout header = new LinearLayout(context);
        Button previous = new Button(context);
        previous.setText("Prev");
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                goToPreviousMonth();
            }
        });
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        Button next = new Button(context);
        next.setText("Next");
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                goToNextMonth();
            }
        });
        header.addView(previous);
        header.addView(monthTitle, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        header.addView(next);
        addView(header);

        weekDayTitles = row(context);
        for (int i = 0; i < 7; i++) {
            weekDayTitles.addView(cell(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekDayTitles);

        OnClickListener dayClick = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() instanceof Day) {
                    selectionManager.toggleDay((Day) view.getTag());
                    update();
                }
            }
        };
        for (int week = 0; week < 6; week++) {
            LinearLayout weekRow = row(context);
            for (int i = 0; i < 7; i++) {
                TextView dayCell = cell(context);
                dayCell.setOnClickListener(dayClick);
                dayCells.add(dayCell);
                weekRow.addView(dayCell, new LayoutParams(0, (int) (40 * getResources().getDisplayMetrics().density), 1));
            }
            addView(weekRow);
        }
        update();
    }

    private static LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private static TextView cell(Context context) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        return cell;
    }

    /** Redraws the shown month from the selection manager and the colours. */
    public void update() {
        setBackgroundColor(calendarBackgroundColor);
        monthTitle.setTextColor(monthTextColor);
        monthTitle.setText(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(shownMonth.getTime()));

        Calendar weekDay = Calendar.getInstance();
        weekDay.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
        SimpleDateFormat weekDayFormat = new SimpleDateFormat("EEE", Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            TextView title = (TextView) weekDayTitles.getChildAt(i);
            title.setText(weekDayFormat.format(weekDay.getTime()));
            title.setTextColor(weekDayTitleTextColor);
            weekDay.add(Calendar.DAY_OF_MONTH, 1);
        }

        List<Day> selected = selectionManager.getSelectedDays();
        Day first = selected.isEmpty() ? null : selected.get(0);
        Day last = selected.isEmpty() ? null : selected.get(selected.size() - 1);
        int leading = (shownMonth.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        int length = shownMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        int today = new Day(Calendar.getInstance()).getDayKey();
        Calendar date = (Calendar) shownMonth.clone();
        for (int i = 0; i < dayCells.size(); i++) {
            TextView dayCell = dayCells.get(i);
            int dayOfMonth = i - leading + 1;
            if (dayOfMonth < 1 || dayOfMonth > length) {
                dayCell.setTag(null);
                dayCell.setText("");
                dayCell.setContentDescription(null);
                dayCell.setBackgroundColor(Color.TRANSPARENT);
                dayCell.setClickable(false);
                continue;
            }
            date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            Day day = new Day(date);
            int dayOfWeek = date.get(Calendar.DAY_OF_WEEK);
            boolean isSelected = selectionManager.isDaySelected(day);
            boolean isCurrent = day.getDayKey() == today;
            dayCell.setTag(day);
            dayCell.setText(String.valueOf(dayOfMonth));
            dayCell.setContentDescription(String.format(Locale.US, "%tF", date));
            dayCell.setSelected(isSelected);
            if (isSelected) {
                dayCell.setTextColor(selectedDayTextColor);
                dayCell.setBackgroundColor(day.equals(first) && selected.size() > 1 ? selectedDayBackgroundStartColor
                        : day.equals(last) && selected.size() > 1 ? selectedDayBackgroundEndColor : selectedDayBackgroundColor);
                if (isCurrent && currentDaySelectedIconRes != 0) {
                    dayCell.setBackgroundResource(currentDaySelectedIconRes);
                }
            } else {
                boolean weekend = dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY;
                dayCell.setTextColor(weekend ? weekendDayTextColor : dayTextColor);
                if (isCurrent && currentDayIconRes != 0) {
                    dayCell.setBackgroundResource(currentDayIconRes);
                } else {
                    dayCell.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }
    }

    /** Called when the default selection manager's selection changes. */
    @Override
    public void onDaySelected() {
        update();
    }

    public void goToPreviousMonth() {
        shownMonth.add(Calendar.MONTH, -1);
        update();
    }

    public void goToNextMonth() {
        shownMonth.add(Calendar.MONTH, 1);
        update();
    }

    public BaseSelectionManager getSelectionManager() {
        return selectionManager;
    }

    public void setSelectionManager(BaseSelectionManager selectionManager) {
        this.selectionManager = selectionManager;
        update();
    }

    /** Every selected day in calendar order: for a range, each day from its start to its end. */
    public List<Day> getSelectedDays() {
        return selectionManager.getSelectedDays();
    }

    /** Only the range type (2) is kept: any type gives a fresh range selection manager. */
    public void setSelectionType(int selectionType) {
        this.selectionType = selectionType;
        setSelectionManager(new RangeSelectionManager(this));
    }

    public int getSelectionType() {
        return selectionType;
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
        update();
    }

    public void setCalendarBackgroundColor(int color) {
        calendarBackgroundColor = color;
        update();
    }

    public void setMonthTextColor(int color) {
        monthTextColor = color;
        update();
    }

    public void setDayTextColor(int color) {
        dayTextColor = color;
        update();
    }

    /** Kept only: days of other months are not shown here. */
    public void setOtherDayTextColor(int color) {
        otherDayTextColor = color;
    }

    public void setWeekDayTitleTextColor(int color) {
        weekDayTitleTextColor = color;
        update();
    }

    public void setWeekendDayTextColor(int color) {
        weekendDayTextColor = color;
        update();
    }

    public void setCurrentDayIconRes(int resId) {
        currentDayIconRes = resId;
        update();
    }

    public void setCurrentDaySelectedIconRes(int resId) {
        currentDaySelectedIconRes = resId;
        update();
    }

    public void setSelectedDayTextColor(int color) {
        selectedDayTextColor = color;
        update();
    }

    public void setSelectedDayBackgroundColor(int color) {
        selectedDayBackgroundColor = color;
        update();
    }

    public void setSelectedDayBackgroundStartColor(int color) {
        selectedDayBackgroundStartColor = color;
        update();
    }

    public void setSelectedDayBackgroundEndColor(int color) {
        selectedDayBackgroundEndColor = color;
        update();
    }
}
