/*
 * Checks FavoriteRepository's add, remove, paged listing, favourite flags and change stream. Each
 * test resets the database and loads the first six events of the unfiltered feed through
 * EventRepository, which caches them, then takes the first three ids as a, b and c. Adding an
 * event works only for one that is cached, as the last test shows with id 999, which is never
 * loaded. first, none, ids, idSet and set come from EventRepositoryTest.
 */
package com.zenrator.android.data.loader;

import static com.zenrator.android.data.loader.EventRepositoryTest.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.zenrator.android.TestApi;
import com.zenrator.android.TestDb;
import com.zenrator.android.data.model.Event;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class FavoriteRepositoryTest {
    private final FavoriteRepository favorites = new FavoriteRepository();
    private EventRepository events;
    /**
     * Six events, since the flag test indexes positions up to 4.
     */
    private List<Event> page; // the feed's first page, cached by the real load
    /**
     * Ids of the page's first three events, in feed order.
     */
    private long a, b, c;

    @BeforeClass
    public static void server() {
        TestApi.start();
    }

    @Before
    public void setUp() {
        TestDb.reset();
        events = new EventRepository();
        page = first(events.getEventsByFilter(none(), 0, 6)).getItems();
        a = page.get(0).getId();
        b = page.get(1).getId();
        c = page.get(2).getId();
    }

    @Test
    public void addedFavoritesAreListedByPageAndRemovedOnes() {
        // Adding a a second time still emits true, yet the listing below finds three events, not
        // four.
        for (long id : new long[] {a, b, c, a}) { // a again: still one row
            assertTrue(first(favorites.addFavorite(id)));
        }
        // Pages 0 and 1 of size 2 hold 2 and 1 events, together a, b and c; page 2 starts at
        // offset 4 and is empty.
        List<Event> listed = new ArrayList<>(first(favorites.getFavorites(0, 2)));
        assertEquals(2, listed.size());
        listed.addAll(first(favorites.getFavorites(1, 2)));
        assertEquals(set(a, b, c), idSet(listed));
        // Every listed event comes with its favourite flag set.
        for (Event e : listed) {
            assertTrue(e.isFavored());
        }
        assertTrue(first(favorites.getFavorites(2, 2)).isEmpty());

        // Removing b reports true and leaves a and c listed.
        assertTrue(first(favorites.removeFavorite(b)));
        assertEquals(set(a, c), idSet(first(favorites.getFavorites(0, 10))));
    }

    @Test
    public void eventsCarryTheirFavoriteFlags() {
        first(favorites.addFavorite(b));
        // Favours the events at positions 1 and 4 of the page.
        first(favorites.addFavorite(page.get(4).getId()));
        // The flagged list keeps the page's ids and order, and only positions 1 and 4 are set; an
        // empty input gives an empty list.
        List<Event> flagged = first(favorites.withFavoriteFlags(page));
        assertEquals(ids(page), ids(flagged));
        for (int i = 0; i < page.size(); i++) {
            assertEquals(i == 1 || i == 4, flagged.get(i).isFavored());
        }
        // Events read back through EventRepository carry the stored flag too.
        assertTrue(first(events.getEvent(b)).isFavored());
        assertFalse(first(events.getEvent(c)).isFavored());
        assertTrue(first(favorites.withFavoriteFlags(Collections.<Event>emptyList())).isEmpty());
    }

    @Test
    public void togglesAreStreamedAndAnUncachedEventIsNeitherAddedNorStreamed() {
        List<Event> toggles = new ArrayList<>();
        // getEvent streams each toggled event with its new flag.
        Subscription s = favorites.getEvent().subscribe(toggles::add);
        try {
            first(favorites.addFavorite(c));
            first(favorites.removeFavorite(c));
            // Id 999 was never cached: the add yields null and stores or streams nothing, while
            // removing it still reports true.
            assertNull(first(favorites.addFavorite(999)));
            assertTrue(first(favorites.removeFavorite(999)));
        } finally {
            s.unsubscribe();
        }
        // Only the two toggles of c are streamed, first favoured, then not.
        assertEquals(asList(c, c), ids(toggles));
        assertTrue(toggles.get(0).isFavored());
        assertFalse(toggles.get(1).isFavored());
        assertTrue(first(favorites.getFavorites(0, 10)).isEmpty());
    }
}
