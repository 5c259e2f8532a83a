/*
 * Tests the screen listing an event's other dates, which is reached from the event screen's "more
 * dates" control. Setup starts the test API server once per class and resets the database. It then
 * sets the UI time zone to city 15's zone, opens event 2 by deep link and clicks the control. Each
 * test therefore begins with the dates screen's intent queued on the event activity. One test
 * matches every row's day and time text against the API's unfinished dates, and checks that
 * tapping the last row fills the calendar's insert screen. The other checks that close and back
 * finish the screen, and that the event screen sends its screen hit when it returns to the
 * foreground.
 */
package com.zenrator.android.ui.event;

import static com.zenrator.android.ui.event.EventDetailTest.api;
import static com.zenrator.android.ui.event.EventDetailTest.format;
import static com.zenrator.android.ui.event.EventDetailTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonObject;
import com.ur.moscow.R;
import com.zenrator.android.TestApi;
import com.zenrator.android.TestApp;
import com.zenrator.android.TestDb;
import com.zenrator.android.ui.misc.DateFormatUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.List;
import java.util.TimeZone;

/** "More dates" on the event screen, opened from the app's start by a deep link. */
@RunWith(RobolectricTestRunner.class)
public class EventDatesTest {
    /**
     * The API's JSON for event 2, fetched as each test instance is built. Both the screen that
     * setup opens and the rows the first test expects are derived from it.
     */
    private final JsonObject api = api("events/2");
    private Activity event;

    @BeforeClass
    public static void server() {
        TestApi.start();
    }

    @Before
    public void openTheEventsDates() {
        TestDb.reset();
        // The expected strings are formatted in city 15's zone, so the app must render in that
        // same zone. Otherwise a day or an hour can differ.
        DateFormatUtils.setUiTimeZone(TimeZone.getTimeZone(api("cities/15").get("timezone").getAsString()));
        event = EventDetailTest.open("exampleapp://events/van-gogh-2", api);
        // The click only queues the dates screen's intent on the event activity. Each test starts
        // that screen itself.
        event.findViewById(R.id.event_date_more).performClick();
    }

    @Test
    public void listsTheDatesAndATapAddsThatDateToTheCalendar() {
        Activity dates = TestApp.follow(event);
        List<long[]> upcoming = EventDetailTest.upcoming(api);
        RecyclerView list = dates.findViewById(R.id.eventdates_list);
        // Rows arrive asynchronously. This waits until the adapter holds as many rows as there are
        // unfinished dates, for example 3 rows when 3 of the API's dates end after now.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == upcoming.size());
        // A tall 1080 by 5000 pixel measure and layout binds a holder for every row that fits, so
        // findViewHolderForAdapterPosition returns a row for each position the loop checks.
        list.measure(1080, 5000);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < upcoming.size(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            long[] date = upcoming.get(i);
            // The day line is formatted from start to start with the date and weekday. The time
            // line is formatted from start to end with only the time.
            assertEquals(format(dates, date[0], date[0], DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY),
                    text(row.itemView, R.id.date_day));
            assertEquals(format(dates, date[0], date[1], DateUtils.FORMAT_SHOW_TIME), text(row.itemView, R.id.date_time));
        }

        // The last row is tapped, not the first, so the calendar intent's times can only have come
        // from the tapped row's date.
        list.findViewHolderForAdapterPosition(upcoming.size() - 1).itemView.performClick();
        EventDetailTest.assertCalendar(next(dates), api, upcoming.get(upcoming.size() - 1));
    }

    @Test
    public void closeAndBackFinishAndTheEventScreenIsTrackedOnReturn() {
        // One intent is taken from the queue and started twice, so the close button and the back
        // key each get a fresh screen.
        Intent intent = next(event);
        Activity dates = TestApp.start(intent);
        dates.findViewById(R.id.eventdates_close).performClick();
        assertTrue(dates.isFinishing());
        Activity again = TestApp.start(intent);
        again.onBackPressed();
        assertTrue(again.isFinishing());

        // Hits are cleared first, so the match below can only come from the event screen's return.
        Tracker.SENT_HITS.clear();
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        // Restart, start and resume are called in the order Android uses when the event screen
        // comes back after the dates screen closes.
        instrumentation.callActivityOnRestart(event);
        instrumentation.callActivityOnStart(event);
        instrumentation.callActivityOnResume(event);
        assertTrue(Tracker.SENT_HITS.stream().anyMatch(hit -> "Event screen".equals(hit.get("&cd"))));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
