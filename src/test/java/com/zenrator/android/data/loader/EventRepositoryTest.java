/*
 * Exercises EventRepository and the loaders next to it (PlaceRepository, EventSuggestions,
 * FeedFilterRepository) against the local test API. Each test checks both what a call returns and
 * what it leaves cached for later reads through getEvent or getPlace. The expected ids come from
 * stubs/api/data.json, whose event dates are relative to today, so some events count as past; this
 * is why 6 and 13 drop out of most results. Each test begins with an emptied database and with
 * SearchRepository's zone set to Moscow's. FavoriteRepositoryTest imports the static helpers
 * defined here.
 */
package com.zenrator.android.data.loader;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.zenrator.android.TestApi;
import com.zenrator.android.TestDb;
import com.zenrator.android.data.model.*;
import com.zenrator.android.data.search.SearchRepository;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;

import kotlin.Pair;
import retrofit2.HttpException;
import rx.Observable;
import rx.Subscription;

/** Expected ids are the events of stubs/api/data.json that the stand-in selects for the request. */
@RunWith(RobolectricTestRunner.class)
public class EventRepositoryTest {
    /**
     * Used both for SearchRepository's zone and for computing expected instants, so day boundaries
     * on both sides agree.
     */
    static final ZoneId CITY = ZoneId.of("Europe/Moscow");
    /**
     * An empty category list means no category restriction.
     */
    static final List<Long> NO_CATEGORIES = Collections.emptyList();
    private EventRepository events;

    @BeforeClass
    public static void server() {
        TestApi.start();
    }

    @Before
    public void setUp() {
        TestDb.reset();
        // Sets the zone used for day boundaries to the city's rather than the device's; the
        // date-range test depends on this.
        SearchRepository.INSTANCE.setTimeZone(TimeZone.getTimeZone(CITY)); // as SyncObserver does
        events = new EventRepository();
    }

    /**
     * Packs the two dates into the pair FeedFilter takes; a null end means that side of the range
     * is open, as none() uses for both.
     */
    static FeedFilter filter(String query, List<Long> categories, boolean freeOnly, Date from, Date to) {
        return new FeedFilter(query, new Pair<>(from, to), categories, freeOnly);
    }

    static FeedFilter none() {
        return filter("", NO_CATEGORIES, false, null, null);
    }

    /**
     * Maps Event, then Suggest, then anything else as Titled to its id, keeping list order so
     * ordered asList comparisons work; an item of any other type throws ClassCastException.
     */
    static List<Long> ids(List<?> items) {
        List<Long> ids = new ArrayList<>();
        for (Object o : items) {
            ids.add(o instanceof Event ? ((Event) o).getId()
                    : o instanceof Suggest ? ((Suggest) o).getId() : ((Titled) o).getId());
        }
        return ids;
    }

    /**
     * Set form, for checks where the repository's order is not part of the expectation.
     */
    static Set<Long> idSet(List<?> items) {
        return new HashSet<>(ids(items));
    }

    static Set<Long> set(Long... ids) {
        return new HashSet<>(asList(ids));
    }

    /**
     * Blocks for the first emission; an Observable that completes without emitting gives null
     * instead of throwing, which the cache-miss checks for id 999 rely on.
     */
    static <T> T first(Observable<T> o) {
        return o.toBlocking().firstOrDefault(null);
    }

    @Test
    public void feedPageForQueryIsFetchedAndCached() {
        // Four events match "music"; a page size of 20 holds them all, so hasNext is false.
        FeedPage<Event> page = first(events.getEventsByFilter(filter("music", NO_CATEGORIES, false, null, null), 0, 20));
        assertEquals(set(2L, 7L, 8L, 15L), idSet(page.getItems())); // "music" in title or description
        assertFalse(page.hasNext());
        // Each event from the page is read back through getEvent, which shows that the feed load
        // wrote it to the cache.
        for (Event e : page.getItems()) {
            Event cached = first(events.getEvent(e.getId()));
            assertEquals(e.getTitle(), cached.getTitle());
            assertEquals(e.getDates(), cached.getDates());
        }
    }

    @Test
    public void categoriesFreeOnlyAndDateRangeInTheCityTimeZone() {
        // free events in category 2 or 6: 9 and 10 (6 is past)
        FeedFilter freeIn2or6 = filter("", asList(2L, 6L), true, null, null);
        // Ordered comparison: free events in category 2 or 6 come back as 9 then 10.
        assertEquals(asList(9L, 10L), ids(first(events.getEventsByFilter(freeIn2or6, 0, 20)).getItems()));

        // day 2 in Moscow; the device is elsewhere, so the day must be taken in the city's zone
        Date noon = Date.from(LocalDate.now(CITY).plusDays(2).atTime(12, 0).atZone(CITY).toInstant());
        TimeZone device = TimeZone.getDefault();
        // Honolulu is many hours behind Moscow, so taking the day in the device zone would pick
        // other day bounds; a fresh EventRepository runs under this default, and the finally
        // restores the original zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Honolulu"));
        try {
            FeedFilter day2 = filter("", NO_CATEGORIES, false, noon, noon);
            assertEquals(set(2L, 3L, 4L, 11L), idSet(first(new EventRepository().getEventsByFilter(day2, 0, 20)).getItems()));
        } finally {
            TimeZone.setDefault(device);
        }
    }

    @Test
    public void pagesEndAtTheLastPageAndAnUnmatchedFilterGivesAnEmptyPage() {
        // Requests pages of 5 from page 0 until hasNext is false; with the 13 upcoming events this
        // is pages 0, 1 and 2, holding 5, 5 and 3 items.
        List<Long> paged = new ArrayList<>();
        FeedPage<Event> page;
        int n = 0;
        do {
            page = first(events.getEventsByFilter(none(), n++, 5));
            paged.addAll(ids(page.getItems()));
        } while (page.hasNext());
        // The concatenated pages must equal one 100-item page in the same order, so paging neither
        // skips nor repeats an event.
        assertEquals(ids(first(events.getEventsByFilter(none(), 0, 100)).getItems()), paged);
        // all but the past events 6 and 13
        assertEquals(set(1L, 2L, 3L, 4L, 5L, 7L, 8L, 9L, 10L, 11L, 12L, 14L, 15L), new HashSet<>(paged));

        // Page 3 of size 5 starts at offset 15, past the 13 events, and an unmatched query matches
        // nothing; both must give an empty page with no next page.
        for (FeedPage<Event> empty : asList(first(events.getEventsByFilter(none(), 3, 5)),
                first(events.getEventsByFilter(filter("no such words", NO_CATEGORIES, false, null, null), 0, 20)))) {
            assertTrue(empty.getItems().isEmpty());
            assertFalse(empty.hasNext());
        }
    }

    @Test
    public void eventsOfAPlaceAreUpcomingOnesInDateOrderAndCached() {
        // Place 103 with page size 2 gives its upcoming events in date order, 8 then 3.
        FeedPage<Event> page = first(events.getEventPage(103, 0, 2));
        assertEquals(asList(8L, 3L), ids(page.getItems())); // 13 is past
        // Two items fill the page yet nothing follows, so hasNext is not just "page is full"; with
        // page size 1 a second event remains and hasNext is true.
        assertFalse(page.hasNext()); // full, but the last one
        assertEquals(103, first(events.getEvent(3)).getPlace().getId());
        assertTrue(first(events.getEventPage(103, 0, 1)).hasNext());
    }

    @Test
    public void eventsNearAPointAreWithinTheRadiusBestRatedFirstUpToTheLimit() {
        // 2000 m around Gorky Park (101) reaches Tretyakov Gallery (102), not Bolshoi (103)
        List<Event> near = first(events.getEventsNearby(none(), 55.7298, 37.6011, 2000, 3));
        assertEquals(asList(2L, 9L, 1L), ids(near)); // of 2, 9, 1, 15, 5 by rating
        // Event 9 is now readable from the cache, so nearby results are cached as well.
        assertEquals("Museum Night", first(events.getEvent(9)).getTitle());
    }

    @Test
    public void refreshedEventIsCachedAndAnUnknownIdFails() {
        // refreshEvent fetches one event and stores it; the checks cover title, place, tags and
        // the free flag as mapped from the JSON.
        Event fresh = first(events.refreshEvent(4));
        assertEquals("Techno Night", fresh.getTitle());
        assertEquals("Gazgolder Club", fresh.getPlace().getTitle());
        assertEquals(set(5L, 1L), idSet(fresh.getTags()));
        assertFalse(fresh.isFree());
        Date start = fresh.getDates().get(0).getStartDate();
        // The first date starts tomorrow at 23:00 Moscow time and lasts 7 hours: 7 * 3,600,000 =
        // 25,200,000 ms between start and end.
        assertEquals(LocalDate.now(CITY).plusDays(1).atTime(23, 0).atZone(CITY).toInstant(), start.toInstant());
        assertEquals(7 * 3600_000L, fresh.getDates().get(0).getEndDate().getTime() - start.getTime());

        // The cached copy must carry the same dates and tags, plus the ticket link and an unset
        // favourite flag.
        Event cached = first(events.getEvent(4));
        assertEquals(fresh.getDates(), cached.getDates());
        assertEquals(idSet(fresh.getTags()), idSet(cached.getTags()));
        assertEquals(asList("https://tickets.example/events/4"), cached.getTickets());
        assertFalse(cached.isFavored());

        // For an unknown id the API answers 404, nothing is cached, and getEvent then completes
        // empty, which first turns into null.
        assertNotFound(events.refreshEvent(999));
        assertNull(first(events.getEvent(999))); // nothing cached: emits nothing
    }

    @Test
    public void refreshedPlaceIsCachedWithItsCategoriesAndAnUnknownIdFails() {
        // Places follow the same pattern: refresh caches them, and a JSON null Facebook URL
        // arrives as an empty string.
        PlaceRepository places = new PlaceRepository();
        Place fresh = first(places.refreshPlace(102));
        assertEquals("Tretyakov Gallery", fresh.getTitle());
        assertEquals("", fresh.getFacebookUrl()); // null in data.json
        Place cached = first(places.getPlace(102));
        assertEquals(fresh.getAddress(), cached.getAddress());
        // The cached place keeps its category tags together with their titles.
        assertEquals(asList(2L), ids(cached.getTags()));
        assertEquals("Museum", cached.getTags().get(0).getTitle());

        assertNotFound(places.refreshPlace(999));
        assertNull(first(places.getPlace(999)));
    }

    @Test
    public void suggestionsAreEventsWhoseTitleHasTheQuery() {
        EventSuggestions suggestions = new EventSuggestions();
        // Suggestions match on the title only and come back in the order 4, 9.
        List<Suggest> night = first(suggestions.suggestEvents("night"));
        assertEquals(asList(4L, 9L), ids(night));
        assertEquals("Museum Night", night.get(1).getTitle());
        assertTrue(first(suggestions.suggestEvents("no such title")).isEmpty());
    }

    @Test
    public void feedFilterChangesKeepTheOtherPartsAreStreamedAndClearRestoresTheEmptyFilter() {
        // Clears first so the stream starts from the empty filter whatever was stored before.
        FeedFilterRepository filters = new FeedFilterRepository();
        first(filters.clearFilter());
        FeedFilter empty = none();
        // Two fixed instants 100,000,000,000 ms apart, about 1157 days.
        Pair<Date, Date> range = new Pair<>(new Date(1_000_000_000_000L), new Date(1_000_100_000_000L));
        List<FeedFilter> seen = new ArrayList<>();
        // Subscribing emits the current filter at once, which is why seen starts with the empty
        // filter; each setter then emits the whole filter with only its own part changed.
        Subscription s = filters.getFilterObservable().subscribe(seen::add);
        try {
            first(filters.setQuery("jazz"));
            first(filters.setCategories(asList(2L, 6L), true));
            first(filters.setDateRange(range));
            first(filters.setQuery("night"));
            first(filters.clearFilter());
        } finally {
            s.unsubscribe();
        }
        // Six emissions are expected: the initial one, then one per call, each keeping the parts
        // that earlier calls set.
        assertEquals(asList(empty, filter("jazz", NO_CATEGORIES, false, null, null),
                filter("jazz", asList(2L, 6L), true, null, null),
                filter("jazz", asList(2L, 6L), true, range.getFirst(), range.getSecond()),
                filter("night", asList(2L, 6L), true, range.getFirst(), range.getSecond()), empty), seen);
        // After clearing, a one-off read also gives the empty filter.
        assertEquals(empty, first(filters.getFilter()));
    }

    /**
     * The first emission must be a retrofit HttpException with code 404; a success reaches fail,
     * and any other exception escapes the catch and errors the test.
     */
    static void assertNotFound(Observable<?> call) {
        try {
            call.toBlocking().first();
            fail("no error");
        } catch (HttpException e) {
            assertEquals(404, e.code());
        }
    }
}
