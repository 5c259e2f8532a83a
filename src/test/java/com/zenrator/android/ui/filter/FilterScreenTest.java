/*
 * Robolectric tests for FilterActivity, opened from the feed search bar's category control through
 * SearchScreenTest.openFromFeed and closed with its closeFeed after each test. Each test begins
 * with EXHIBITIONS_FREE stored in SearchRepository, so category 2 starts selected and the
 * free-only flag is on. The chips are the TextViews in categories_list; shown reports their titles
 * with "*" on selected ones, and tap clicks by title. Apply and back are checked by waiting for
 * the activity to finish and then reading the filter SearchRepository holds.
 */
package com.zenrator.android.ui.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ur.moscow.R;
import com.zenrator.android.TestApi;
import com.zenrator.android.TestApp;
import com.zenrator.android.TestDb;
import com.zenrator.android.data.db.DbManager;
import com.zenrator.android.data.search.SearchRepository;
import com.zenrator.android.data.search.model.SearchFilter;
import com.zenrator.android.ui.search.SearchScreenTest;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;

/** The categories screen, opened from the feed's search bar; the categories come from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FilterScreenTest {
    /**
     * Empty query, no dates, category 2 only, and the last flag (read back as getEnabled) set to
     * true.
     */
    private static final SearchFilter EXHIBITIONS_FREE = new SearchFilter("", new Pair<>(null, null), Collections.singletonList(2L), true);
    /**
     * The activity under test; the error test replaces it with a fresh start from the same intent.
     */
    private FilterActivity filter;

    @BeforeClass
    public static void server() {
        TestApi.start();
    }

    @Before
    public void reset() {
        TestDb.reset();
        // Set before the screen opens, so the chips start with category 2 selected.
        SearchRepository.INSTANCE.setFilter(EXHIBITIONS_FREE);
    }

    @After
    public void closeApp() {
        SearchScreenTest.closeFeed();
    }

    private void open() {
        filter = (FilterActivity) SearchScreenTest.openFromFeed(R.id.feed_searchbar_cat);
        // Categories load asynchronously, so open waits until at least one chip has been added.
        TestApp.waitFor(() -> chips().getChildCount() > 0);
    }

    private ViewGroup chips() {
        return filter.findViewById(R.id.categories_list);
    }

    /** The chips' titles, a selected one with a "*". */
    private Set<String> shown() {
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < chips().getChildCount(); i++) {
            TextView chip = (TextView) chips().getChildAt(i);
            // Collected into a set, so chips with the same text and state count once.
            shown.add(chip.getText() + (chip.isSelected() ? "*" : ""));
        }
        return shown;
    }

    private void tap(String title) {
        for (int i = 0; i < chips().getChildCount(); i++) {
            if (((TextView) chips().getChildAt(i)).getText().toString().equals(title)) {
                // Clicks every chip whose text matches, not just the first; a title with no chip
                // clicks nothing.
                chips().getChildAt(i).performClick();
            }
        }
        TestApp.idle();
    }

    private void apply() {
        filter.findViewById(R.id.categories_apply_btn).performClick();
        // Apply closes the screen, so waiting for isFinishing also waits for the filter to be
        // stored.
        TestApp.waitFor(filter::isFinishing);
    }

    @Test
    public void chipsShowTheCategoriesAndTheSelectionAndApplySetsTheFeedCategories() throws Exception {
        Tracker.SENT_HITS.clear();
        open();
        assertTrue(Tracker.SENT_HITS.stream().anyMatch(hit -> "Filter screen".equals(hit.get("&cd"))));
        Set<String> expected = new HashSet<>(); // the stand-in's categories, the stored one (2) selected
        // TestApi.start() is used as the base URL of the test API, and the expected chips come
        // from its own category list.
        URL url = new URL(TestApi.start() + "cities/15/event-categories/?limit=100");
        for (JsonElement e : new JsonParser().parse(new InputStreamReader(url.openStream(), "UTF-8")).getAsJsonObject().getAsJsonArray("results")) {
            // The category with id 2 is marked selected, matching EXHIBITIONS_FREE.
            expected.add(e.getAsJsonObject().get("title").getAsString() + (e.getAsJsonObject().get("id").getAsLong() == 2 ? "*" : ""));
        }
        assertEquals(expected, shown());

        tap("Concerts"); // id 1
        assertTrue(shown().contains("Concerts*"));
        apply();
        // The stored category 2 and the tapped category 1 are compared as sets, since their order
        // is not fixed; the free-only flag stays on.
        assertEquals(new HashSet<>(List.of(1L, 2L)), new HashSet<>(SearchRepository.INSTANCE.getFilter().getCategories()));
        assertTrue(SearchRepository.INSTANCE.getFilter().getEnabled());
    }

    @Test
    public void aTapTogglesAChipAndClearUnselectsAllAndDropsFreeOnly() {
        open();
        // Two taps on Concerts cancel out, and a tap on Exhibitions unselects the stored category,
        // so none of the six chips is selected.
        tap("Concerts");
        tap("Concerts");
        tap("Exhibitions");
        assertEquals(Set.of("Cinema", "Concerts", "Exhibitions", "For kids", "Parties", "Theatre"), shown());
        tap("Theatre");
        assertTrue(shown().contains("Theatre*"));
        // Clear unselects every chip; applying then stores no categories and turns the free-only
        // flag off.
        filter.findViewById(R.id.categories_clear_icon).performClick();
        TestApp.idle();
        assertFalse(shown().toString().contains("*"));
        apply();
        assertEquals(Collections.emptyList(), SearchRepository.INSTANCE.getFilter().getCategories());
        assertFalse(SearchRepository.INSTANCE.getFilter().getEnabled());
    }

    @Test
    public void backAndALoadErrorClose() {
        open();
        tap("Concerts");
        filter.findViewById(R.id.categories_back_btn).performClick();
        TestApp.waitFor(filter::isFinishing);
        // Back does not apply: the same filter object stays in SearchRepository, not even an equal
        // copy.
        assertSame(EXHIBITIONS_FREE, SearchRepository.INSTANCE.getFilter());

        SQLiteDatabase db = DbManager.INSTANCE.getDbHelper().getWritableDatabase();
        // With the categories table renamed the load fails, and the screen, started again from its
        // own intent, must close by itself.
        db.execSQL("ALTER TABLE dict_categories_event RENAME TO dict_categories_event_away");
        try {
            filter = (FilterActivity) TestApp.start(filter.getIntent());
            TestApp.waitFor(filter::isFinishing);
        } finally {
            // Restores the table name even if the wait fails.
            db.execSQL("ALTER TABLE dict_categories_event_away RENAME TO dict_categories_event");
        }
    }
}
