/*
 * Checks EventStore.deleteOldEvents on events cached by EventRepository.refreshEvent for ids 3, 6,
 * 8 and 13 of stubs/api/data.json. The expectation is computed from each fetched event: dates
 * ending before a captured "now" are dropped, an event with no date left is removed, and a kept
 * event keeps its tags. A favourite is exempt and keeps every date. Each test resets the database;
 * the local test API is started once for the class.
 */
package com.zenrator.android.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenrator.android.TestApi;
import com.zenrator.android.TestDb;
import com.zenrator.android.data.loader.EventRepository;
import com.zenrator.android.data.loader.FavoriteRepository;
import com.zenrator.android.data.model.Event;
import com.zenrator.android.data.model.EventDate;
import com.zenrator.android.data.model.Tag;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {
    // data.json: 6 and 13 lie wholly in the past, 3 in the future, 8 has dates on both sides
    private static final long[] IDS = {3, 6, 8, 13};

    private final EventRepository events = new EventRepository();

    @BeforeClass
    public static void server() {
        TestApi.start();
    }

    @Before
    public void database() {
        TestDb.reset();
    }

    /** Fetches the events from the api; the repository caches each one through EventStore. */
    private List<Event> cached() {
        List<Event> fetched = new ArrayList<>();
        for (long id : IDS) {
            // single fails the test if a refresh emits nothing or more than once.
            fetched.add(events.refreshEvent(id).toBlocking().single());
        }
        return fetched;
    }

    private Event stored(long id) {
        // An event removed from the store emits nothing, which singleOrDefault turns into null.
        return events.getEvent(id).toBlocking().singleOrDefault(null);
    }

    /**
     * Keeps dates whose end is not before now; a date ending exactly at now counts as upcoming.
     */
    private static List<EventDate> upcoming(Event event, Date now) {
        List<EventDate> dates = new ArrayList<>();
        for (EventDate date : event.getDates()) {
            if (!date.getEndDate().before(now)) {
                dates.add(date);
            }
        }
        return dates;
    }

    private static List<Long> tagIds(Event event) {
        List<Long> ids = new ArrayList<>();
        for (Tag tag : event.getTags()) {
            ids.add(tag.getId());
        }
        return ids;
    }

    @Test
    public void deleteOldEventsDropsEndedDatesAndEventsWithNoneLeft() {
        List<Event> fetched = cached();
        // Captured just before the cleanup and used to compute the expected dates.
        Date now = new Date();
        EventStore.INSTANCE.deleteOldEvents();

        int kept = 0;
        for (Event event : fetched) {
            List<EventDate> left = upcoming(event, now);
            Event stored = stored(event.getId());
            // An event with no upcoming date must be gone; otherwise exactly its upcoming dates
            // remain, in their original order.
            if (left.isEmpty()) {
                assertNull("event " + event.getId(), stored);
            } else {
                assertEquals("event " + event.getId(), left, stored.getDates());
                // a kept event keeps its categories
                assertEquals("event " + event.getId(), tagIds(event), tagIds(stored));
                kept++;
            }
        }
        // At least one event kept and one removed, so both branches run; with 6 and 13 wholly
        // past, 2 of the 4 are kept.
        assertTrue(kept > 0 && kept < IDS.length);
    }

    @Test
    public void aFavoriteKeepsItsEventAndPastDates() {
        // Index 1 is event 6, which the next line confirms has no upcoming date.
        Event past = cached().get(1);
        assertTrue(upcoming(past, new Date()).isEmpty());
        // last() blocks until the add has finished, so the favourite exists before the cleanup
        // runs.
        new FavoriteRepository().addFavorite(past.getId()).toBlocking().last();
        EventStore.INSTANCE.deleteOldEvents();

        // The favourite keeps its event and all of its past dates unchanged.
        assertEquals(past.getDates(), stored(past.getId()).getDates());
    }
}
