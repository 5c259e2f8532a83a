/*
 * Drives the date-range screen opened from the date button of the feed's search bar, checking both
 * which days it shows selected and what range it writes into SearchRepository's filter. Each test
 * resets the database, presets the stored filter to days 3 to 6 of the current month, and closes
 * the feed afterwards through SearchScreenTest. Day cells are found by a yyyy-MM-dd content
 * description, and the helpers turn days of the month into that form, so stored ranges compare as
 * strings with null for an open end. Clicks are followed by TestApp.idle, and Apply or Back by
 * waiting for the activity to finish, so the filter is read only after the screen has acted.
 */
package com.zenrator.android.ui.datepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.analytics.Tracker;
import com.ur.moscow.R;
import com.zenrator.android.TestApi;
import com.zenrator.android.TestApp;
import com.zenrator.android.TestDb;
import com.zenrator.android.data.search.SearchRepository;
import com.zenrator.android.data.search.model.SearchFilter;
import com.zenrator.android.ui.search.SearchScreenTest;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

/** The dates screen, opened from the feed's search bar, on the CosmoCalendar stand-in (this month). */
@RunWith(RobolectricTestRunner.class)
public class DatepickerScreenTest {
    private DatepickerActivity picker;

    @BeforeClass
    public static void server() {
        TestApi.start();
    }

    @Before
    public void reset() {
        TestDb.reset();
        // Empty query, no categories, not free-only, and the range days 3 to 6.
        SearchRepository.INSTANCE.setFilter(new SearchFilter("", new Pair<>(date(3), date(6)), Collections.<Long>emptyList(), false));
    }

    @After
    public void closeApp() {
        SearchScreenTest.closeFeed();
    }

    /** The day of this month. */
    static Date date(int dayOfMonth) {
        // Keeps the current time of day and changes only the day; comparisons go through day(), so
        // the time does not matter.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return calendar.getTime();
    }

    /** The date as yyyy-MM-dd, as the day cells' content description has it. */
    static String day(Date date) {
        // Locale.US fixes the digits used; null passes through for an open range end.
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** The days of this month as yyyy-MM-dd, 0 as null. */
    static List<String> ends(int first, int second) {
        // For example ends(9, 0) gives the 9th of this month as yyyy-MM-dd, then null.
        return Arrays.asList(first == 0 ? null : day(date(first)), second == 0 ? null : day(date(second)));
    }

    /** The range stored in the feed's filter, as yyyy-MM-dd. */
    static List<String> stored() {
        Pair<Date, Date> range = SearchRepository.INSTANCE.getFilter().getDateRange();
        return Arrays.asList(day(range.getFirst()), day(range.getSecond()));
    }

    private View cell(int dayOfMonth) {
        ArrayList<View> found = new ArrayList<>();
        // Searches only inside the calendar view and takes the first match, so a day that is not
        // shown throws IndexOutOfBoundsException.
        picker.findViewById(R.id.datepicker_calendar).findViewsWithText(found, day(date(dayOfMonth)), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /** The days of this month shown selected. */
    private List<Integer> selected() {
        List<Integer> days = new ArrayList<>();
        // Only days 1 to 28 are checked, the days that every month has.
        for (int d = 1; d <= 28; d++) {
            if (cell(d).isSelected()) {
                days.add(d);
            }
        }
        return days;
    }

    private void open() {
        picker = (DatepickerActivity) SearchScreenTest.openFromFeed(R.id.feed_searchbar_date);
    }

    private void pick(int... days) {
        for (int d : days) {
            cell(d).performClick();
            TestApp.idle();
        }
    }

    private void tap(int button) {
        picker.findViewById(button).performClick();
        // Waits until the activity is finishing, so Apply's write or Back's exit has happened
        // before any read.
        TestApp.waitFor(picker::isFinishing);
    }

    @Test
    public void opensOnTheStoredRangeAndApplySetsThePickedOne() {
        // Clears recorded analytics hits so the check sees only this opening; the screen name is
        // sent under "&cd".
        Tracker.SENT_HITS.clear();
        open();
        assertTrue(Tracker.SENT_HITS.stream().anyMatch(hit -> "Datepicker screen".equals(hit.get("&cd"))));
        // Waits until the preset range 3 to 6 is shown selected.
        TestApp.waitFor(() -> selected().equals(List.of(3, 4, 5, 6)));
        // Picking 10 and then 13 selects 10 through 13 inclusive, and Apply stores those two ends.
        pick(10, 13);
        assertEquals(List.of(10, 11, 12, 13), selected());
        tap(R.id.datepicker_apply_btn);
        assertEquals(ends(10, 13), stored());
    }

    @Test
    public void theRangeRunsFromTheEarlierDayAndOneDayLeavesTheEndOpen() {
        open();
        // Picking the later day first still gives the range 17 to 20.
        pick(20, 17);
        assertEquals(List.of(17, 18, 19, 20), selected());
        tap(R.id.datepicker_apply_btn);
        assertEquals(ends(17, 20), stored());
        open();
        // Picking a single day stores it as the start with an open end.
        pick(9);
        tap(R.id.datepicker_apply_btn);
        assertEquals(ends(9, 0), stored());
    }

    @Test
    public void applyBeforeTheStoredRangeHasLoadedLeavesItAlone() {
        // A fresh presenter with no view state applies nothing, so the stored range stays 3 to 6.
        new DatepickerPresenterImpl().applyDateRange(); // Apply with no view state yet: no crash
        assertEquals(ends(3, 6), stored());
    }

    @Test
    public void clearDropsTheRangeAndBackLeavesItAlone() {
        open();
        pick(10, 13);
        // Back discards the picked 10 to 13, so the stored range stays 3 to 6.
        tap(R.id.datepicker_back_icon);
        assertEquals(ends(3, 6), stored());
        open();
        // Waits until the stored range is shown, so the clear acts on it.
        TestApp.waitFor(() -> !selected().isEmpty());
        // Clear deselects every day, and Apply then stores both ends as null.
        picker.findViewById(R.id.datepicker_clear_btn).performClick();
        TestApp.idle();
        assertEquals(List.of(), selected());
        tap(R.id.datepicker_apply_btn);
        assertEquals(ends(0, 0), stored());
    }
}
