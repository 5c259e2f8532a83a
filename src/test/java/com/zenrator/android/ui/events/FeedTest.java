/*
 * Tests the Feed tab of the main activity against the test API server: rows shown and cached,
 * failure and retry, paging, favourites and analytics, the rate card at row 12, and the search
 * bars with the shared filter. Setup resets the database, clears the process-wide set of seen
 * event ids by reflection, and restores the default filter. Teardown destroys the launched
 * activity so it cannot react to the next test's state. Helpers compute the expected ids by asking
 * the server directly with the query the default filter produces. They drive the list through
 * forced layout, a reflective call to the refresh listener and raw touch events. The paging test
 * restarts the server on a data file with every event tripled and restores it in a finally block.
 */
package com.zenrator.android.ui.events;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ur.moscow.R;
import com.zenrator.android.TestApi;
import com.zenrator.android.TestApp;
import com.zenrator.android.TestDb;
import com.zenrator.android.analytics.EventTracker;
import com.zenrator.android.data.analytics.AnalyticsManager;
import com.zenrator.android.data.analytics.SeenIds;
import com.zenrator.android.data.db.dao.EventDao;
import com.zenrator.android.data.db.dao.FavoriteEventDao;
import com.zenrator.android.data.loader.FeedFilterRepository;
import com.zenrator.android.data.model.FeedFilter;
import com.zenrator.android.data.preferences.AppPreferences;
import com.zenrator.android.data.search.SearchRepository;
import com.zenrator.android.data.search.model.SearchFilter;
import com.zenrator.android.ui.datepicker.DatepickerActivity;
import com.zenrator.android.ui.event.EventDetailActivity;
import com.zenrator.android.ui.filter.FilterActivity;
import com.zenrator.android.ui.misc.widget.SearchBarView;
import com.zenrator.android.ui.model.*;
import com.zenrator.android.ui.search.SearchActivity;
import com.zenrator.android.util.DateUtils;

import kotlin.Pair;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** The Feed tab (first page of MainActivity), driven from the app's start against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    @BeforeClass
    public static void server() {
        TestApi.start();
    }

    @Before
    public void reset() throws ReflectiveOperationException {
        TestDb.reset();
        // The private static field is reached by reflection and emptied, so ids that an earlier
        // test recorded as seen do not carry into this one.
        Field seen = SeenIds.class.getDeclaredField("ids"); // the events seen in this process
        seen.setAccessible(true);
        ((Collection<?>) seen.get(null)).clear();
        // the filter lives in a process-wide subject: each test starts from the default one
        SearchRepository.INSTANCE.setFilter(SearchRepository.INSTANCE.getDefaultFilter());
    }

    /**
     * Set by launch(). It stays null when a test never launches, and teardown then skips the
     * destroy.
     */
    private Activity main;

    @After
    public void closeApp() {
        // the next test's database and filter must not reach this test's screens
        if (main != null) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        }
    }

    EventsFragment launch() {
        main = TestApp.launch();
        return feed(main);
    }

    static EventsFragment feed(Activity main) {
        // Picks the first page that is an EventsFragment. get() throws when the activity holds
        // none.
        return (EventsFragment) ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof EventsFragment).findFirst().get();
    }

    static List<? extends ListItem> rows(EventsFragment feed) {
        return EventsFragment.getAdapter(feed).getItems();
    }

    static List<Long> ids(List<? extends ListItem> rows) {
        // Keeps only event rows, in order, dropping loading, empty-state and rate rows, so
        // comparisons are made on ids alone.
        return rows.stream().filter(row -> row instanceof UiEvent).map(row -> ((UiEvent) row).getId()).collect(Collectors.toList());
    }

    /** The ids the stand-in answers for events from today on (the default filter), plus a query. */
    static List<Long> standIn(String query) throws Exception {
        // date_from is the start of today in the repository's time zone, in seconds. limit=1000
        // brings every match in a single response.
        long from = DateUtils.startOfDay(new Date(), SearchRepository.INSTANCE.getTimeZone()).getTime() / 1000;
        // The extra query is appended as given, so it must start with "&", for example "&q=park".
        URL url = new URL(TestApi.start() + "events/?limit=1000&date_from=" + from + query);
        List<Long> ids = new ArrayList<>();
        try (Reader in = new InputStreamReader(url.openStream(), "UTF-8")) {
            for (JsonElement e : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("results")) {
                ids.add(e.getAsJsonObject().get("id").getAsLong());
            }
        }
        return ids;
    }

    /** The row's view at the position, after scrolling the list there and laying it out. */
    static View row(EventsFragment feed, int position) {
        RecyclerView list = feed.getView().findViewById(R.id.feed_list);
        // Lets pending main-looper work, such as adapter updates, run before the list is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.scrollToPosition(position);
        // The measure is an exact 480 by 800 pixels, so only rows near the scrolled position are
        // bound. A position outside that window would have no view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void pullToRefresh(EventsFragment feed) {
        try {
            // SwipeRefreshLayout offers no public call that fires its listener. The private
            // mListener is read and onRefresh is called directly, as a pull would do.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(feed.getView().findViewById(R.id.feed_refresh_layout))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void waitForRows(EventsFragment feed, List<Long> ids) {
        try {
            // waitFor signals a timeout with an AssertionError. That error is replaced by an
            // assertEquals that prints the expected and the actual ids.
            TestApp.waitFor(() -> ids(rows(feed)).equals(ids));
        } catch (AssertionError timedOut) {
            assertEquals(ids, ids(rows(feed))); // tells what came instead
        }
    }

    @Test
    public void theFeedShowsTheFilterPageFromTheApiCachedAndAFailureShowsNoConnectionWhoseRetryLoadsAgain() throws Exception {
        EventsFragment feed = launch();
        List<Long> expected = standIn("");
        waitForRows(feed, expected); // one page: fewer than 20 (the paging is tested below)
        UiEvent first = (UiEvent) rows(feed).get(0);
        View row = row(feed, 0);
        assertEquals(first.getTitle(), ((TextView) row.findViewById(R.id.event_title)).getText().toString());
        assertEquals(first.getPlace().getTitle(), ((TextView) row.findViewById(R.id.event_place)).getText().toString());
        assertFalse(((TextView) row.findViewById(R.id.event_date)).getText().toString().isEmpty());
        assertNotNull(((ImageView) row.findViewById(R.id.event_image)).getDrawable());
        // Every event the server returned must also be stored in the database, which is what later
        // offline loads read.
        for (long id : expected) {
            assertNotNull(new EventDao().findById(id).toBlocking().first());
        }

        List<EmptyStateItem> noConnection = Collections.singletonList(new EmptyStateItem(EmptyStateItem.EmptyReason.NO_CONNECTION));
        // The refresh runs while the server is stopped, so the whole list becomes the single
        // NO_CONNECTION empty-state row.
        TestApi.whileStopped(() -> {
            pullToRefresh(feed); // reloads: from the stopped stand-in
            TestApp.waitFor(() -> rows(feed).equals(noConnection));
        });
        // The empty state's action button runs after the block has ended, so the retry reaches the
        // server again and must bring back the same rows.
        row(feed, 0).findViewById(R.id.empty_action_btn).performClick();
        waitForRows(feed, expected);

        // First confirms the server itself has no match for the query, so the NO_EVENTS state
        // cannot come from a failure.
        assertEquals(Collections.emptyList(), standIn("&q=no+such+event"));
        new FeedFilterRepository().setQuery("no such event").subscribe();
        TestApp.waitFor(() -> rows(feed).equals(Collections.singletonList(new EmptyStateItem(EmptyStateItem.EmptyReason.NO_EVENTS))));
    }

    /** Restarts the stand-in on its port with another data file (null: its own). */
    static void serve(String data) throws ReflectiveOperationException {
        // The port is taken from the current base URL, so the restarted server answers on the same
        // address the app already uses.
        String port = String.valueOf(URI.create(TestApi.start()).getPort());
        // Map.compute removes the property when the function returns null, so serve(null) drops
        // api.data entirely.
        System.getProperties().compute("api.data", (key, old) -> data);
        // ApiServer's main is loaded through the system class loader and invoked with the port, so
        // the server restarts reading api.data.
        Class.forName("ApiServer", true, ClassLoader.getSystemClassLoader()).getMethod("main", String[].class)
                .invoke(null, (Object) new String[] {port});
    }

    /** The stand-in's data with each event three times (ids n, n + 100, n + 200): two pages and more. */
    static String threefold() throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // root.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/api/data.json")), "UTF-8")).getAsJsonObject();
        JsonArray events = data.getAsJsonArray("events");
        // The loop iterates a deep copy, so events appended inside it are not visited again. Event
        // 4, for example, yields copies 104 and 204.
        for (JsonElement event : events.deepCopy()) {
            for (int k = 1; k <= 2; k++) {
                JsonObject copy = event.getAsJsonObject().deepCopy();
                copy.addProperty("id", copy.get("id").getAsLong() + 100 * k);
                events.add(copy);
            }
        }
        // The tripled data goes to a temporary file whose path serve() then passes to the server.
        Path file = Files.createTempFile("feed-data", ".json");
        Files.write(file, data.toString().getBytes("UTF-8"));
        return file.toString();
    }

    @Test
    public void nearingTheEndLoadsTheNextPageOnceUntilTheLastAndAFailedPageOffersRetry() throws Exception {
        // The finally block calls serve(null), so the server returns to its own data even when an
        // assertion fails.
        serve(threefold());
        try {
            EventsFragment feed = launch();
            List<Long> all = standIn("");
            // Pages hold 20 events, so more than 20 needs a second page and fewer than 40 means
            // exactly two.
            assertTrue(all.size() > 20 && all.size() < 40);
            waitForRows(feed, all.subList(0, 20));
            // LoadingItem(true) after the first page marks more to load. LoadingItem(false),
            // checked further down, is the failed state that offers a retry.
            assertEquals(new LoadingItem(true), rows(feed).get(20));
            EventsPresenter presenter = EventsFragment.getPresenter(feed);
            // no next page while a load runs: neither during a refresh nor during another page
            pullToRefresh(feed);
            // This request arrives during the refresh and must be ignored, so the rows stay
            // exactly at the first page.
            presenter.onLoadMoreRequested();
            waitForRows(feed, all.subList(0, 20));
            // The second request is made while the first is still loading, so it must be dropped.
            // Loading the page twice would add duplicate ids and break the equality below.
            presenter.onLoadMoreRequested();
            presenter.onLoadMoreRequested();
            waitForRows(feed, all);
            // and none after the last page
            assertFalse(rows(feed).get(rows(feed).size() - 1) instanceof LoadingItem);
            // After the last page a further request must add nothing. Idling lets any wrongly
            // started load finish before the size check.
            presenter.onLoadMoreRequested();
            TestApp.idle();
            assertEquals(all.size(), rows(feed).size());

            pullToRefresh(feed);
            waitForRows(feed, all.subList(0, 20));
            TestApi.whileStopped(() -> {
                // Laying out up to row 18 brings the list near its end, which makes it ask for the
                // next page while the server is stopped.
                row(feed, 18); // near the end: the next page is asked for and fails
                TestApp.waitFor(() -> rows(feed).get(20).equals(new LoadingItem(false)));
            });
            // The failed loading row's retry button runs after the server is back, so the second
            // page loads and the list is complete.
            row(feed, 20).findViewById(R.id.no_connection_retry_btn).performClick();
            waitForRows(feed, all);
        } finally {
            serve(null);
        }
    }

    @Test
    public void aRowsFavouriteTogglesInTheDatabaseAndItsTapOpensTheEventWhileViewsAndTheScreenAreTracked() throws Exception {
        // Hits are cleared before the launch, so the screen view found below must come from this
        // launch.
        Tracker.SENT_HITS.clear();
        EventsFragment feed = launch();
        List<Long> expected = standIn("");
        waitForRows(feed, expected);
        assertTrue(Tracker.SENT_HITS.stream().anyMatch(hit -> "screenview".equals(hit.get("&t"))
                && EventTracker.getFeedScreenName().equals(hit.get("&cd"))));
        UiEvent event = (UiEvent) rows(feed).get(0);
        List<Long> id = Collections.singletonList(event.getId());
        // The loop toggles the first event's favourite on and then off. Each time it checks the
        // icon, the database and the flag after a refresh.
        for (boolean favoured : new boolean[] {true, false}) {
            row(feed, 0).findViewById(R.id.event_favor_btn).performClick();
            TestApp.waitFor(() -> ((UiEvent) rows(feed).get(0)).isFavored() == favoured);
            ImageView icon = row(feed, 0).findViewById(R.id.event_favor_btn);
            assertEquals(favoured ? R.drawable.ic_bookmark_fill : R.drawable.ic_bookmark_lined,
                    shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(favoured, !new FavoriteEventDao().findFavoriteIds(id).toBlocking().first().isEmpty());
            pullToRefresh(feed); // the reloaded page takes its flags from the database
            waitForRows(feed, expected);
            assertEquals(favoured, ((UiEvent) rows(feed).get(0)).isFavored());
        }

        row(feed, 0).performClick();
        // The row starts the detail screen for a result, with options attached, so the intent is
        // read from the for-result queue.
        ShadowActivity.IntentForResult detail = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EventDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(event.getId(), ((UiEvent) detail.intent.getSerializableExtra("item")).getId());
        assertNotNull(detail.options); // the row's image goes along as the shared element
        // The view is recorded in AnalyticsManager's hit store rather than sent straight away, so
        // the test polls for a stored hit with action "view" and the event's id as its label.
        TestApp.waitFor(() -> AnalyticsManager.getHitDao(AnalyticsManager.INSTANCE).loadAll().toBlocking().single()
                .stream().anyMatch(hit -> hit.getLabel().equals(String.valueOf(event.getId())) && hit.getAction().equals("view")));
    }

    /** Makes the rate prompt due at the given stage, reloads the feed and returns the card at row 12. */
    static View rateCard(EventsFragment feed, int stage) {
        long daysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8);
        // commit() writes synchronously, so the refresh below reads the new rate preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("KEY_RATE_STATE", stage).putLong("KEY_RATE_LAUNCHES_COUNT", 6)
                .putLong("KEY_INSTALL_DATE", daysAgo).putLong("KEY_RATE_LAST_SHOW_DATE", daysAgo).commit();
        pullToRefresh(feed);
        // The test waits until the list has more than 12 rows and row 12 is the rate card, which
        // is a UiEmptyPlace row.
        TestApp.waitFor(() -> rows(feed).size() > 12 && rows(feed).get(12) instanceof UiEmptyPlace);
        return row(feed, 12);
    }

    @Test
    public void theRateCardAtRow12GoesAfterEachAnswerLeavingItsStage() throws Exception {
        EventsFragment feed = launch();
        waitForRows(feed, standIn(""));
        // Each pair holds a button and the stage it must leave, for example "next time" leaves
        // stage 1 and "accept" leaves stage 3.
        int[][] stageAfter = {{R.id.rate_next_time_btn, 1}, {R.id.rate_dislike_btn, 2}, {R.id.rate_never_btn, 2},
                {R.id.rate_accept_btn, 3}};
        View card = rateCard(feed, 0);
        assertEquals(1, AppPreferences.INSTANCE.getRateState()); // shown: the next prompt is the second
        for (int[] answer : stageAfter) {
            // a row is reported shown once per screen: later cards come at the stage the first left
            card = card != null ? card : rateCard(feed, 1);
            // Every answer except dislike sits on the card's second screen, which a like click
            // reveals. Dislike is answered on the first screen.
            if (answer[0] != R.id.rate_dislike_btn) {
                card.findViewById(R.id.rate_like_btn).performClick();
                assertEquals(View.GONE, card.findViewById(R.id.rate_screen_1).getVisibility());
                assertEquals(View.VISIBLE, card.findViewById(R.id.rate_screen_2).getVisibility());
            }
            card.findViewById(answer[0]).performClick();
            assertEquals(answer[1], AppPreferences.INSTANCE.getRateState());
            // Any answer removes the card from the list.
            assertFalse(rows(feed).stream().anyMatch(row -> row instanceof UiEmptyPlace));
            card = null;
        }
        String store = "details?id=" + RuntimeEnvironment.getApplication().getPackageName();
        // The accept answer opens the store by a market URI with the app's package id.
        assertEquals("market://" + store, shadowOf(main).getNextStartedActivity().getDataString());

        // without a market app the web store page opens
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + store));
        // The web intent is registered as resolvable, and activity checks are turned on. Starting
        // the market intent then fails for lack of a handler, and the app must fall back to the
        // web page.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rateCard(feed, 0).findViewById(R.id.rate_accept_btn).performClick();
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    static SearchBarView bar(EventsFragment feed, int id) {
        return feed.getView().findViewById(id);
    }

    static String text(SearchBarView bar) {
        // The bar's text sits at child index 1 and its clear control at index 2.
        return ((TextView) bar.getChildAt(1)).getText().toString();
    }

    static void clear(SearchBarView bar) {
        bar.getChildAt(2).performClick();
        // Idling lets the filter change caused by the clear reach the shared filter before the
        // caller reads it.
        TestApp.idle();
    }

    /** Sets the filter as the other screens do: query "park", the next three days, Concerts, free only. */
    static Pair<Date, Date> filter() {
        // The range runs from now to exactly three days later.
        Pair<Date, Date> days = new Pair<>(new Date(), new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(3)));
        new FeedFilterRepository().setFilter(new FeedFilter("park", days, Collections.singletonList(1L), true)).subscribe();
        TestApp.idle();
        return days;
    }

    /** A finger's tap on the view's centre, dispatched to the window as the touch screen does. */
    static void tap(Activity screen, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre of the view in window coordinates, as the decor view expects for a dispatched
        // touch.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one timestamp and position, making a single tap that goes through
            // normal touch dispatch instead of performClick.
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
        }
    }

    static String current() {
        SearchFilter f = SearchRepository.INSTANCE.getFilter();
        // Joins query, date range, categories and enabled flag with " | ". After a reset this
        // gives " | (null, null) | [] | false".
        return f.getQuery() + " | " + f.getDateRange() + " | " + f.getCategories() + " | " + f.getEnabled();
    }

    @Test
    public void theBarsOpenTheirScreensAndShowAFilterFromAnyScreenForWhichTheListReloads() throws Exception {
        EventsFragment feed = launch();
        waitForRows(feed, standIn(""));
        Class<?>[] screens = {SearchActivity.class, FilterActivity.class, DatepickerActivity.class};
        int[] bars = {R.id.feed_searchbar_q, R.id.feed_searchbar_cat, R.id.feed_searchbar_date};
        // Each bar must open its own screen, with bars and screens paired by index.
        for (int i = 0; i < bars.length; i++) {
            bar(feed, bars[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        Pair<Date, Date> days = filter();
        // date_to is the end of the range's last day in the repository's zone, in seconds,
        // matching what the feed sends.
        long to = DateUtils.endOfDay(days.getSecond(), SearchRepository.INSTANCE.getTimeZone()).getTime() / 1000;
        waitForRows(feed, standIn("&q=park&categories=1&is_free=true&date_to=" + to));
        String dates = text(bar(feed, R.id.feed_searchbar_date));
        assertFalse(dates.isEmpty());
        assertEquals("Concerts \u2022 Free", text(bar(feed, R.id.feed_searchbar_cat)));
        assertEquals("park", text(bar(feed, R.id.feed_searchbar_q)));

        // Collapsing merges every part of the filter into the query bar, joined by bullets.
        feed.getView().findViewById(R.id.feed_searchbar_collapse).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("park \u2022 Concerts \u2022 Free \u2022 " + dates, text(bar(feed, R.id.feed_searchbar_q)));
        String filter = current();
        tap(main, bar(feed, R.id.feed_searchbar_q)); // collapsed: a tap only expands the bar
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("park", text(bar(feed, R.id.feed_searchbar_q)));
        // The filter is unchanged and no screen was started, so the tap on the collapsed bar did
        // nothing but expand it.
        assertEquals(filter, current());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void eachClearDropsItsPartOfTheFilterTheQuerysAllWhileCollapsedAndResetDropsAll() throws Exception {
        EventsFragment feed = launch();
        waitForRows(feed, standIn(""));
        Pair<Date, Date> days = filter();
        clear(bar(feed, R.id.feed_searchbar_q));
        // Clearing the query leaves the dates, category 1 and the free flag in place.
        assertEquals(" | " + days + " | [1] | true", current());
        days = filter();
        clear(bar(feed, R.id.feed_searchbar_cat));
        // Clearing the category bar drops both the categories and the free flag.
        assertEquals("park | " + days + " | [] | false", current());
        filter();
        clear(bar(feed, R.id.feed_searchbar_date));
        // Clearing the date bar empties the range, so both of its ends become null.
        assertEquals("park | (null, null) | [1] | true", current());
        filter();
        feed.getView().findViewById(R.id.feed_searchbar_reset).performClick();
        assertEquals(" | (null, null) | [] | false", current());
        waitForRows(feed, standIn(""));

        filter();
        feed.getView().findViewById(R.id.feed_searchbar_collapse).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // While the bars are collapsed, the query bar's clear drops the entire filter.
        clear(bar(feed, R.id.feed_searchbar_q));
        assertEquals(" | (null, null) | [] | false", current());
    }
}
