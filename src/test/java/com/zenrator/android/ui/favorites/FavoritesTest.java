/*
 * Robolectric tests that drive the favourites page of the main activity through real app launches,
 * against the test API and the app's database. Every launch goes through launch(), which records
 * the activity in opened so that closeApp destroys each one after the test, including a second
 * launch used to check what survives a restart. Favourites are made either by clicking feed
 * bookmarks (favourOnFeed) or by calling FavoriteRepository directly, as other screens do.
 * Expected rows are always read back from FavoriteRepository through stored, and page lays the
 * RecyclerView out at 480x800 so row views exist. The API starts once per class; the database and
 * the SearchRepository filter are reset before each test.
 */
package com.zenrator.android.ui.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.analytics.Tracker;
import com.ur.moscow.R;
import com.zenrator.android.TestApi;
import com.zenrator.android.TestApp;
import com.zenrator.android.TestDb;
import com.zenrator.android.data.db.DbManager;
import com.zenrator.android.data.db.dao.EventDao;
import com.zenrator.android.data.db.dao.FavoriteEventDao;
import com.zenrator.android.data.db.model.DbEvent;
import com.zenrator.android.data.loader.FavoriteRepository;
import com.zenrator.android.data.model.Event;
import com.zenrator.android.data.search.SearchRepository;
import com.zenrator.android.ui.event.EventDetailActivity;
import com.zenrator.android.ui.events.EventsFragment;
import com.zenrator.android.ui.model.EmptyStateItem;
import com.zenrator.android.ui.model.ListItem;
import com.zenrator.android.ui.model.LoadingItem;
import com.zenrator.android.ui.model.UiEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The Favourites tab (third page of MainActivity), from the app's start, on favourites made in that run. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    @BeforeClass
    public static void server() {
        // Starts the test API once for the whole class; every launch in these tests talks to it.
        TestApi.start();
    }

    /**
     * Activities launched in the current test; closeApp destroys each, so a later test's reset
     * database and filter never reach these screens.
     */
    private final List<Activity> opened = new ArrayList<>();

    @Before
    public void reset() {
        // The filter lives in the SearchRepository singleton and would otherwise carry over from
        // an earlier test into this one's feed.
        TestDb.reset();
        SearchRepository.INSTANCE.setFilter(SearchRepository.INSTANCE.getDefaultFilter());
    }

    @After
    public void closeApp() {
        // Destroys every launch of the test, not just the last, since some tests launch the app
        // twice.
        for (Activity a : opened) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
        }
    }

    private Activity launch() {
        Activity main = TestApp.launch();
        opened.add(main);
        return main;
    }

    /**
     * Returns the first fragment in the activity's support fragment manager that is an instance of
     * type; if none is attached, the AssertionError fails the test with the missing type's name.
     */
    private static <T extends Fragment> T page(Activity main, Class<T> type) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment page) {
        // The feed and the favourites page both keep their list under the same view id, so this
        // helper serves either page.
        return page.getView().findViewById(R.id.feed_list);
    }
    private static List<? extends ListItem> rows(Fragment page) {
        // The unchecked cast assumes the page's adapter is a DelegateListAdapter; the result
        // includes non-event rows such as LoadingItem footers and EmptyStateItem.
        return ((com.zenrator.android.ui.base.DelegateListAdapter<ListItem>) list(page).getAdapter()).getItems();
    }

    /**
     * Keeps only UiEvent rows, in list order, so footers and empty states are left out: 50 events
     * plus a LoadingItem give 50 ids.
     */
    private static List<Long> ids(List<? extends ListItem> rows) {
        List<Long> ids = new ArrayList<>();
        rows.stream().filter(row -> row instanceof UiEvent).forEach(row -> ids.add(((UiEvent) row).getId()));
        return ids;
    }

    /** The row's view at the position, after scrolling the list there and laying it out. */
    private static View row(Fragment page, int position) {
        // findViewHolderForAdapterPosition gives no holder for a position that is not laid out,
        // which is why the list is scrolled and laid out first.
        return scrollTo(page, position).findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView scrollTo(Fragment page, int position) {
        RecyclerView list = list(page);
        list.scrollToPosition(position);
        // Measures and lays out the list at a fixed 480x800 so rows at and around the position are
        // bound, then runs the main looper 100 ms ahead so posted work, including any load-more
        // started by reaching the end, can run.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    /** Taps the bookmark of the first n feed rows, once the feed has loaded them. */
    private static List<Long> favourOnFeed(Activity main, int n) {
        EventsFragment feed = page(main, EventsFragment.class);
        // Waits until the feed has at least n event rows; the first n ids are taken before any tap
        // changes the rows.
        TestApp.waitFor(() -> ids(rows(feed)).size() >= n);
        List<Long> ids = ids(rows(feed)).subList(0, n);
        for (int i = 0; i < n; i++) {
            // Each tap toggles the bookmark, so a row that is already a favourite is unfavoured;
            // idling after each tap lets the write and its notification finish before the next
            // one.
            row(feed, i).findViewById(R.id.event_favor_btn).performClick();
            TestApp.idle();
        }
        // Copies the sublist into a list of its own before returning it.
        return new ArrayList<>(ids);
    }

    /** n more events cached as the feed caches them (copies of a cached one), favoured as the screens do. */
    private static void favourCopies(long of, int n) {
        List<DbEvent> copies = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            DbEvent copy = new EventDao().findById(of).toBlocking().first();
            copy.setId(100000 + i);
            copy.setDates(Collections.emptyList());
            copies.add(copy);
        }
        // All copies are saved in one call before any is favoured.
        new EventDao().saveAll(copies).toBlocking().first();
        for (DbEvent copy : copies) {
            // Each copy is favoured separately, idling the main looper in between so every change
            // notice reaches the open screens.
            new FavoriteRepository().addFavorite(copy.getId()).toBlocking().first();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void pullToRefresh(Fragment page) throws Exception {
        // Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh on it, so
        // the page's refresh handler runs without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.getView().findViewById(R.id.feed_refresh_layout))).onRefresh();
    }

    /**
     * The rows of an empty favourites page: exactly one EmptyStateItem with the NO_FAVS reason,
     * compared with equals against the adapter's items.
     */
    private static final List<EmptyStateItem> NO_FAVS =
            Collections.singletonList(new EmptyStateItem(EmptyStateItem.EmptyReason.NO_FAVS));

    /** The ids of a page of favourites in the order FavoriteRepository gives them. */
    private static List<Long> stored(int page) {
        List<Long> ids = new ArrayList<>();
        // Pages hold 50 favourites: page 0 is the first 50 and page 1 the ones after, in the order
        // the page is expected to show.
        for (Event e : new FavoriteRepository().getFavorites(page, 50).toBlocking().first()) {
            ids.add(e.getId());
        }
        return ids;
    }

    @Test
    public void favouritesMadeOnTheFeedAreLoadedAtTheNextStartWithImageTitlePlaceAndDate() {
        // Three favourites are made on the first launch; the store must hold exactly those,
        // checked by size and containment, since storage order may differ from tap order.
        List<Long> made = favourOnFeed(launch(), 3);
        assertEquals(made.size(), stored(0).size());
        assertTrue(stored(0).containsAll(made));

        // A second launch has to load the favourites from the database, in the stored order.
        FavoritesFragment favs = page(launch(), FavoritesFragment.class);
        TestApp.waitFor(() -> ids(rows(favs)).equals(stored(0)));
        UiEvent first = (UiEvent) rows(favs).get(0);
        View row = row(favs, 0);
        assertEquals(first.getTitle(), ((TextView) row.findViewById(R.id.favorite_title)).getText().toString());
        assertEquals(first.getPlace().getTitle(), ((TextView) row.findViewById(R.id.favorite_place)).getText().toString());
        // The date is only checked to be non-empty and the image to have a drawable; their exact
        // values are not compared.
        assertFalse(((TextView) row.findViewById(R.id.favorite_date)).getText().toString().isEmpty());
        assertNotNull(((ImageView) row.findViewById(R.id.favorite_image)).getDrawable());
    }

    /** Pages of 50: a short page is the last; a full last page leaves a footer until an empty page ends it. */
    @Test
    public void loadMoreNearTheEndAndPullToRefreshReloadFromTheDatabase() throws Exception {
        // One favourite from the feed plus 50 copies gives 51 stored favourites: a full page of 50
        // and a second page of 1.
        long cached = favourOnFeed(launch(), 1).get(0);
        favourCopies(cached, 50);
        FavoritesFragment favs = page(launch(), FavoritesFragment.class);
        // The 50 events of the first page plus a LoadingItem footer make 51 rows.
        TestApp.waitFor(() -> rows(favs).size() == 51);
        assertEquals(stored(0), ids(rows(favs)));
        assertTrue(rows(favs).get(50) instanceof LoadingItem);
        // Scrolling to the footer loads page 1; its single event replaces the footer, so the list
        // ends at 51 event rows with no footer because the short page is the last.
        scrollTo(favs, rows(favs).size() - 1);
        List<Long> both = new ArrayList<>(stored(0));
        both.addAll(stored(1));
        TestApp.waitFor(() -> ids(rows(favs)).equals(both));
        assertEquals(51, rows(favs).size());

        // gone from the database without a toggle: only a refresh shows it
        new FavoriteEventDao().deleteByEventId(cached).toBlocking().first();
        // After the deletion 50 favourites remain, a full first page, so the refresh shows them
        // with a footer again.
        pullToRefresh(favs);
        TestApp.waitFor(() -> ids(rows(favs)).equals(stored(0)));
        assertTrue(rows(favs).get(50) instanceof LoadingItem);
        scrollTo(favs, rows(favs).size() - 1);
        // The load at the end now returns an empty page, which removes the footer and leaves
        // exactly 50 rows.
        TestApp.waitFor(() -> rows(favs).size() == 50);
        assertEquals(stored(0), ids(rows(favs)));
    }

    @Test
    public void favouritingOrUnfavouritingElsewhereAddsOrRemovesTheRowAndAnEmptyListShowsNoFavourites() {
        Activity main = launch();
        FavoritesFragment favs = page(main, FavoritesFragment.class);
        // With no favourites the page shows only the empty state, whose text must be the
        // feed_empty_no_favorites string.
        TestApp.waitFor(() -> rows(favs).equals(NO_FAVS));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feed_empty_no_favorites),
                ((TextView) row(favs, 0).findViewById(R.id.empty_text)).getText().toString());

        long onFeed = favourOnFeed(main, 1).get(0);
        // A feed bookmark alone, with no refresh, must make the row appear on the open favourites
        // page.
        TestApp.waitFor(() -> ids(rows(favs)).equals(Collections.singletonList(onFeed)));
        // the map, event and place screens toggle through FavoriteRepository
        long other = ids(rows(page(main, EventsFragment.class))).get(1);
        new FavoriteRepository().addFavorite(other).toBlocking().first();
        // The favourite added through the repository appears after the one made on the feed.
        TestApp.waitFor(() -> ids(rows(favs)).equals(Arrays.asList(onFeed, other)));

        // Tapping the first feed row again unfavours it, since it is already a favourite; only the
        // other row stays.
        favourOnFeed(main, 1);
        TestApp.waitFor(() -> ids(rows(favs)).equals(Collections.singletonList(other)));
        new FavoriteRepository().removeFavorite(other).toBlocking().first();
        // Removing the last favourite brings back the empty state.
        TestApp.waitFor(() -> rows(favs).equals(NO_FAVS));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the bookmarks are drawn
    public void aRowTapOpensTheEventWithItsImageAndTheBookmarkUnfavouritesIt() {
        Activity main = launch();
        favourOnFeed(main, 1);
        FavoritesFragment favs = page(main, FavoritesFragment.class);
        TestApp.waitFor(() -> ids(rows(favs)).size() == 1);

        // A row tap starts EventDetailActivity for a result, with the row's UiEvent under the
        // "item" extra and non-null activity options.
        row(favs, 0).performClick();
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EventDetailActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(ids(rows(favs)).get(0).longValue(), ((UiEvent) next.intent.getSerializableExtra("item")).getId());
        assertNotNull(next.options);

        // the event screen tints its bookmark icons: rows made before and after it keep the main colour
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(TestApp.start(next.intent));
        row(page(main, EventsFragment.class), 1).findViewById(R.id.event_favor_btn).performClick();
        TestApp.waitFor(() -> ids(rows(favs)).size() == 2);
        for (int i = 0; i < 2; i++) {
            View bookmark = row(favs, i).findViewById(R.id.favorite_favor_btn);
            // Each bookmark is drawn into a bitmap of its own size, and the centre pixel is
            // compared exactly with main_color, so that pixel must fall on the icon.
            Bitmap drawn = Bitmap.createBitmap(bookmark.getWidth(), bookmark.getHeight(), Bitmap.Config.ARGB_8888);
            bookmark.draw(new Canvas(drawn));
            assertEquals(main.getColor(R.color.main_color), drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
        }

        long kept = ids(rows(favs)).get(0);
        // Tapping the second row's bookmark on the favourites page unfavours it; both the list and
        // the stored page must then hold only the first row's event.
        row(favs, 1).findViewById(R.id.favorite_favor_btn).performClick();
        TestApp.waitFor(() -> ids(rows(favs)).equals(Collections.singletonList(kept)));
        assertEquals(Collections.singletonList(kept), stored(0));
    }

    @Test
    public void theTabIsTrackedAndALoadErrorShowsAToast() throws Exception {
        Activity main = launch();
        FavoritesFragment favs = page(main, FavoritesFragment.class);
        TestApp.waitFor(() -> rows(favs).equals(NO_FAVS));
        SQLiteDatabase db = DbManager.INSTANCE.getDbHelper().getWritableDatabase();
        // Renaming the favourites table makes every favourites query fail, so the refresh that
        // follows has to end in the retry-connection toast.
        db.execSQL("ALTER TABLE db_favorite_events RENAME TO favs_away");
        try {
            pullToRefresh(favs);
            TestApp.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.common_retry_connection_text)
                    .equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The table name is restored in finally, so the rest of the test runs against a
            // working table even if the wait fails.
            db.execSQL("ALTER TABLE favs_away RENAME TO db_favorite_events");
        }
        // Hits are cleared first, so the screenview checked below can only come from selecting the
        // favourites tab.
        Tracker.SENT_HITS.clear();
        ((BottomNavigationView) main.findViewById(R.id.main_navigation_view)).setSelectedItemId(R.id.nav_action_favorites);
        TestApp.idle();
        assertTrue(Tracker.SENT_HITS.stream().anyMatch(hit -> "screenview".equals(hit.get("&t"))
                && "Favorites screen".equals(hit.get("&cd"))));
    }
}
