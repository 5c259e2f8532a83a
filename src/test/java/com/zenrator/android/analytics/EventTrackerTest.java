/*
 * Tests that screen views and clicks reach the Play-services tracker's sent-hit list, with clicks
 * also stored in the local hit table, while event views are only stored, once per id. Before each
 * test the tables are emptied, the sent hits cleared and the io scheduler swapped for an immediate
 * one, so saved hits can be read back at once; after each test the hook is removed. The sent and
 * stored helpers render both sinks as strings so each test compares whole ordered lists.
 */
package com.zenrator.android.analytics;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.analytics.Tracker;
import com.zenrator.android.TestDb;
import com.zenrator.android.data.analytics.AnalyticsManager;
import com.zenrator.android.data.db.model.DbAnalyticsHit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** EventTracker -> AnalyticsTracker (the Play-services tracker) and AnalyticsManager (the local hit table). */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets its own tracker.
     */
    private final EventTracker tracker = new EventTracker();

    @Before
    public void setUp() {
        TestDb.reset();
        Tracker.SENT_HITS.clear();
        // AnalyticsManager saves hits on the io scheduler: run that in place to read them back
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
    }

    @After
    public void tearDown() {
        // Null restores the default io scheduler so later tests do not run io work in place.
        RxJavaHooks.setOnIOScheduler(null);
    }

    /** The tracker's hits as "type category/action/label @screen". */
    private static List<String> sent() {
        List<String> hits = new ArrayList<>();
        for (Map<String, String> hit : Tracker.SENT_HITS) {
            // Example: an event hit with ec=Event, ea=click, el=42 and cd set to the map screen
            // name becomes "event Event/click/42 @" plus that name; a screenview without &ec
            // becomes "screenview @" plus the name.
            hits.add(hit.get("&t") + (hit.containsKey("&ec")
                    ? " " + hit.get("&ec") + "/" + hit.get("&ea") + "/" + hit.get("&el") : "")
                    + (hit.containsKey("&cd") ? " @" + hit.get("&cd") : ""));
        }
        return hits;
    }

    private static List<String> stored() {
        List<String> hits = new ArrayList<>();
        // single() expects loadAll to emit exactly one list; with the immediate io scheduler the
        // saved rows are already in it.
        for (DbAnalyticsHit hit : AnalyticsManager.getHitDao(AnalyticsManager.INSTANCE).loadAll()
                .toBlocking().single()) {
            hits.add(hit.getCategory() + "/" + hit.getAction() + "/" + hit.getLabel());
        }
        return hits;
    }

    @Test
    public void screensGoToTheTrackerAndClicksToTheTrackerAndTheHitTable() {
        // The clicks carry the screen set just before, so every tracker hit ends with the same
        // @screen suffix.
        String screen = " @" + EventTracker.getMapScreenName();
        tracker.trackScreen(EventTracker.getMapScreenName());
        tracker.logEventClick(42L);
        tracker.logPlaceClick(101L);

        assertEquals(Arrays.asList("screenview" + screen, "event Event/click/42" + screen,
                "event Place/click/101" + screen), sent());
        // The screen view is not stored: only the two clicks reach the table, in call order.
        assertEquals(Arrays.asList("Event/click/42", "Place/click/101"), stored());
    }

    @Test
    public void aViewIsStoredOncePerEventAndNotSentToTheTracker() {
        long id = 7001L; // SeenIds lives for the process: an id no other test uses
        // The repeated id is stored once and id + 1 (7002) is new, so two rows result, and none of
        // the three views reaches the tracker.
        tracker.logEventView(id);
        tracker.logEventView(id);
        tracker.logEventView(id + 1);

        assertEquals(Arrays.asList("Event/view/7001", "Event/view/7002"), stored());
        assertEquals(0, Tracker.SENT_HITS.size());
    }
}
