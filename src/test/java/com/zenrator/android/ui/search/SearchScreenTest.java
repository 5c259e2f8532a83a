/*
 * Robolectric tests of SearchActivity as it opens from a search bar field of the feed: suggestions
 * while typing, the minimum query length, a failed fetch, and how the screen closes. openFromFeed
 * launches the app, taps the given view in the feed fragment and returns the activity that tap
 * started. closeFeed destroys that feed after each test. Before each test the database is reset
 * and SearchRepository's filter goes back to its default, so the query assertions start from a
 * known filter. standIn asks TestApi directly for the suggestions the screen should list.
 */
package com.zenrator.android.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ur.moscow.R;
import com.zenrator.android.TestApi;
import com.zenrator.android.TestApp;
import com.zenrator.android.TestDb;
import com.zenrator.android.data.search.SearchRepository;
import com.zenrator.android.ui.event.EventDetailActivity;
import com.zenrator.android.ui.events.EventsFragment;
import com.zenrator.android.ui.model.ListItem;
import com.zenrator.android.ui.model.LoadingItem;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiSearchPrediction;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The search screen, opened from the feed's search bar, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    /**
     * Static because the static helpers set and clear it. It holds the feed launched by the last
     * openFromFeed.
     */
    private static Activity main;
    /**
     * Set by each test from openFromFeed. The item helpers read it.
     */
    private SearchActivity search;

    @BeforeClass
    public static void server() {
        TestApi.start();
    }

    @Before
    public void reset() {
        TestDb.reset();
        // The filter lives in a singleton, so without this a query set by one test would stay for
        // the next.
        SearchRepository.INSTANCE.setFilter(SearchRepository.INSTANCE.getDefaultFilter());
    }

    @After
    public void closeApp() {
        closeFeed();
    }

    /** Launches the app and taps the feed's search bar field; returns the screen it opens. */
    public static Activity openFromFeed(int bar) {
        main = TestApp.launch();
        // The tap goes to the given view in each EventsFragment attached to the feed.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof EventsFragment) {
                f.getView().findViewById(bar).performClick();
            }
        }
        return TestApp.follow(main);
    }

    /** Ends the feed, so that its background work doesn't reach the next test's database. */
    public static void closeFeed() {
        // The null check makes a second call, or a call with no feed launched, do nothing.
        if (main != null) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
            main = null;
            // Lets work queued by the destroyed feed run now, before the next test resets the
            // database.
            TestApp.idle();
        }
    }

    private List<? extends ListItem> items() {
        // Returns the adapter's own list, not a copy.
        return ((SearchAdapter) ((RecyclerView) search.findViewById(R.id.search_result_list)).getAdapter()).getItems();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (ListItem item : items()) {
            // The cast holds only once the list holds predictions, so callers wait for that first.
            titles.add(((UiSearchPrediction) item).getTitle());
        }
        return titles;
    }

    /** The titles the stand-in suggests for the text. */
    static List<String> standIn(String q) throws Exception {
        List<String> titles = new ArrayList<>();
        URL url = new URL(TestApi.start() + "suggest/events/?city=15&q=" + q);
        // Mirrors what the screen shows for a query: the title of each entry in "results".
        for (JsonElement e : new JsonParser().parse(new InputStreamReader(url.openStream(), "UTF-8")).getAsJsonObject().getAsJsonArray("results")) {
            titles.add(e.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    private void type(String text) {
        ((EditText) search.findViewById(R.id.search_query_edit)).setText(text);
    }

    @Test
    public void typingListsTheSuggestionsATapOpensTheEventAndEnterSetsTheFeedQuery() throws Exception {
        Tracker.SENT_HITS.clear();
        search = (SearchActivity) openFromFeed(R.id.feed_searchbar_q);
        assertTrue(Tracker.SENT_HITS.stream().anyMatch(hit -> "Search screen".equals(hit.get("&cd"))));
        List<String> expected = standIn("ar");
        // At least two titles, so there is a row at position 1 to tap.
        assertTrue(expected.size() > 1);
        type("a");
        type("ar");
        TestApp.waitFor(() -> items().get(0) instanceof UiSearchPrediction);
        // Typing "a" and then "ar" lists only the suggestions for "ar".
        assertEquals(expected, titles());

        RecyclerView list = search.findViewById(R.id.search_result_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Measuring and laying out the list at a fixed size binds its rows. Without this,
        // findViewHolderForAdapterPosition returns null.
        list.layout(0, 0, 480, 800);
        long id = ((UiSearchPrediction) items().get(1)).getId();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // In the Analytics protocol, "&ea" is the event action and "&el" its label, here the
        // tapped event's id.
        assertTrue(Tracker.SENT_HITS.stream().anyMatch(hit -> "click".equals(hit.get("&ea")) && String.valueOf(id).equals(hit.get("&el"))));
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, ((UiEvent) detail.getSerializableExtra("item")).getId());

        search.findViewById(R.id.search_query_edit).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestApp.waitFor(search::isFinishing);
        // Enter closes the screen and stores the typed text as the feed's query.
        assertEquals("ar", SearchRepository.INSTANCE.getFilter().getQuery());
    }

    @Test
    public void underTwoCharactersNothingIsFetchedAndTheLastQueryIsKept() {
        search = (SearchActivity) openFromFeed(R.id.feed_searchbar_q);
        type("ar");
        TestApp.waitFor(() -> items().get(0) instanceof UiSearchPrediction);
        type("a");
        // Below two characters the list holds only a connected loading item, and it is hidden.
        TestApp.waitFor(() -> items().equals(Collections.singletonList(new LoadingItem(true))));
        assertEquals(View.GONE, search.findViewById(R.id.search_result_list).getVisibility());
        search.findViewById(R.id.search_clear_icon).performClick();
        assertEquals("", ((EditText) search.findViewById(R.id.search_query_edit)).getText().toString());
        search.findViewById(R.id.search_apply_btn).performClick();
        TestApp.waitFor(search::isFinishing);
        // Clearing the field and applying keeps "ar", the last query that was fetched.
        assertEquals("ar", SearchRepository.INSTANCE.getFilter().getQuery());
    }

    @Test
    public void aFailedFetchShowsAToastAndBackCloses() {
        search = (SearchActivity) openFromFeed(R.id.feed_searchbar_q);
        TestApi.whileStopped(() -> {
            type("ar");
            TestApp.waitFor(() -> search.getString(R.string.common_retry_connection_text).equals(ShadowToast.getTextOfLatestToast()));
        });
        // The failed fetch leaves a single loading item marked as having no connection.
        assertEquals(Collections.singletonList(new LoadingItem(false)), items());
        search.findViewById(R.id.search_back_icon).performClick();
        assertTrue(search.isFinishing());
        // Back leaves the default filter untouched, and its query is empty.
        assertEquals("", SearchRepository.INSTANCE.getFilter().getQuery());
    }
}
