/*
 * Robolectric tests of PlaceDetailActivity, opened through TestApp from a deep link, whose rows,
 * header fields, map and outgoing intents are checked against JSON that api() reads straight from
 * TestApi. The helpers read the screen through the adapter of the detail list. shown() renders its
 * items as strings, and expected() builds the same strings from an API page, so one assertEquals
 * compares a whole list. TestApi starts once per class, while the database and the UI time zone
 * are reset before each test, so cached places, favourites and date headers don't carry over from
 * one test to the next.
 */
package com.zenrator.android.ui.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ur.moscow.R;
import com.zenrator.android.TestApi;
import com.zenrator.android.TestApp;
import com.zenrator.android.TestDb;
import com.zenrator.android.data.loader.FavoriteRepository;
import com.zenrator.android.data.loader.PlaceRepository;
import com.zenrator.android.data.model.Place;
import com.zenrator.android.store.EventStore;
import com.zenrator.android.ui.event.EventDetailActivity;
import com.zenrator.android.ui.misc.DateFormatUtils;
import com.zenrator.android.ui.misc.widget.DetailFieldView;
import com.zenrator.android.ui.model.ListItem;
import com.zenrator.android.ui.model.LoadingItem;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiEventDate;
import com.zenrator.android.ui.model.UiHeader;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** The place screen, opened from the app's start by a deep link, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlaceDetailTest {
    /**
     * Used both for the UI time zone and for the start of today in expected(), so the screen and
     * the test agree on which events are current and on each header's text.
     */
    private static final String ZONE = "Europe/Moscow"; // data.json's city

    @BeforeClass
    public static void server() {
        // api() calls start() again for the base URL it puts in front of every path.
        TestApi.start();
    }

    @Before
    public void database() {
        TestDb.reset();
        // formatFilterDate reads this zone, so expected() formats headers the same way the screen
        // does.
        DateFormatUtils.setUiTimeZone(TimeZone.getTimeZone(ZONE)); // as App does once the city is known
    }

    @Test
    public void showsTheCachedPlaceThenTheFreshOneWithItsMap() {
        JsonObject api = api("places/101");
        // The fresh place supplies the address, slug, coordinates and tags for the cached copy, so
        // that copy differs only in title, phone and site.
        Place fresh = new PlaceRepository().refreshPlace(101L).toBlocking().single();
        // an older cached copy: another title and phone, no site yet
        EventStore.INSTANCE.savePlaces(Collections.singletonList(new Place(101L, "Gorky (cached)", fresh.getAddress(),
                "+7 000", fresh.getSlug(), "", "", fresh.getLat(), fresh.getLon(), fresh.getTags(), null)));
        // Cleared so that the screen-view check below sees only hits sent by opening this screen.
        Tracker.SENT_HITS.clear();

        Activity screen = open("exampleapp://places/gorky-park-101");
        // The cached phone is "+7 000", so a match with the API's phone means the fresh place has
        // reached the header row.
        TestApp.waitFor(() -> api.get("phone").getAsString().equals(field(row(screen, 0), R.id.place_phone_field)));
        // title and address are set once, from the first (cached) place; the fresh one fills the header
        assertEquals("Gorky (cached)", text(screen, R.id.place_title));
        assertEquals(api.get("address").getAsString(), text(screen, R.id.place_address));
        // field() returns null for a hidden field, and the cached copy had an empty site, so a
        // match also shows that the field became visible.
        assertEquals(api.get("website").getAsString(), field(row(screen, 0), R.id.place_website_field));
        LatLng at = new LatLng(api.get("lat").getAsDouble(), api.get("lon").getAsDouble());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.place_map).getVisibility());
        // Exactly one marker, at the API's coordinates.
        assertEquals(Collections.singletonList(at), pins(screen));
        assertEquals(14f, map(screen).getCameraPosition().zoom, 0f);
        // In the Analytics measurement protocol, "&cd" carries the screen name.
        assertTrue(Tracker.SENT_HITS.stream().anyMatch(hit -> "Place screen".equals(hit.get("&cd"))));

        // The expected URI doesn't depend on the clicked point: it holds the place's coordinates
        // and fresh title, in the form geo:0,0?q=lat,lon(title).
        map(screen).performMapClick(new LatLng(0, 0));
        assertEquals("geo:0,0?q=" + at.latitude + "," + at.longitude + "(" + api.get("title").getAsString() + ")",
                next(screen).getDataString());
    }

    @Test
    public void thePhoneDialsAndTheWebsiteOpensInACustomTab() {
        JsonObject api = api("places/102");
        Activity screen = open("exampleapp://places/tretyakov-gallery-102");
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + api.get("phone").getAsString()));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "Dialer";
        // The resolve info is registered for exactly this intent, data included, so the package
        // manager reports a handler only for a dial of this number.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(dial, dialer); // a device with a dialer

        row(screen, 0).findViewById(R.id.place_phone_field).performClick();
        Intent dialed = next(screen);
        assertEquals(Intent.ACTION_DIAL, dialed.getAction());
        assertEquals(dial.getData(), dialed.getData());

        row(screen, 0).findViewById(R.id.place_website_field).performClick();
        Intent tab = next(screen);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(api.get("website").getAsString(), tab.getDataString());
        // CustomTabsIntent from the support library puts this session extra on the view intent it
        // builds, which tells a tab apart from a plain browser link.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void listsTheEventsFromTodayUnderDateHeaders() {
        Activity screen = open("exampleapp://places/bolshoi-103");
        // one page, the last: no loader row
        assertEquals(expected(screen, 103, 0, 20, false), shown(screen));
    }

    @Test
    public void aRowsBookmarkTogglesTheFavouriteAndATapOpensTheEvent() {
        Activity screen = open("exampleapp://places/gorky-park-101");
        // Row 0 is the place, row 1 the first date header, and row 2 the first event under it.
        int at = 2; // place, header, first event
        UiEvent event = (UiEvent) items(screen).get(at);
        row(screen, at).findViewById(R.id.event_favor_btn).performClick();
        // The toggle completes asynchronously, so the test waits until the adapter holds the event
        // with its new favoured state.
        TestApp.waitFor(() -> ((UiEvent) items(screen).get(at)).isFavored());
        // favourites() asks which of the given ids are stored: the id alone means it was saved, an
        // empty list means it was removed.
        assertEquals(Collections.singletonList(event.getId()), favourites(event.getId()));
        row(screen, at).findViewById(R.id.event_favor_btn).performClick();
        TestApp.waitFor(() -> !((UiEvent) items(screen).get(at)).isFavored());
        assertTrue(favourites(event.getId()).isEmpty());

        row(screen, at).performClick();
        Intent detail = next(screen);
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(event.getId(), ((UiEvent) detail.getSerializableExtra("item")).getId());
    }

    /** 65 events at place 101 (the stand-in given extra ones): pages of 20, one after a failure. */
    @Test
    public void pagesNearTheEndRetriesAFailedPageAndStopsAtTheLast() throws Exception {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/api/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Days 1 + i / 2 and start hours 10 + i % 2: for example, i = 4 and i = 5 both fall on day
        // 3, at 10:00 and 11:00.
        for (int i = 0; i < 62; i++) { // two a day, so a header stands over two events
            data.getAsJsonArray("events").add(new JsonParser().parse("{\"id\": " + (201 + i) + ", \"title\": \"Tour " + i
                    + "\", \"place\": 101, \"categories\": [1], \"dates\": [{\"day\": " + (1 + i / 2) + ", \"start\": \""
                    + (10 + i % 2) + ":00\", \"end\": \"23:00\"}]}"));
        }
        Path file = Files.createTempFile("place-data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        // The finally block clears the property the same way and deletes the file, so later tests
        // see the usual data even when an assertion fails.
        TestApi.whileStopped(() -> System.setProperty("api.data", file.toString()));
        try {
            Activity screen = open("exampleapp://places/gorky-park-101");
            TestApp.idle();
            // the lone loader row may already have asked for the second page
            int loaded = events(screen);
            // 20 if only the first page has loaded, 40 if the loader row was bound soon enough to
            // fetch the second page.
            assertTrue(loaded == 20 || loaded == 40);
            assertEquals(expected(screen, 101, 0, loaded, true), shown(screen));

            TestApi.whileStopped(() -> {
                // With TestApi stopped, the page fetch fails, so the trailing loader row turns
                // into LoadingItem(false), shown as "retry", and a retry toast appears.
                nearEnd(screen);
                TestApp.waitFor(() -> last(screen).equals(new LoadingItem(false)));
                assertEquals(screen.getString(R.string.common_retry_connection_text), ShadowToast.getTextOfLatestToast());
            });
            // Reset so that the null check further down sees only toasts that came after the
            // retry.
            ShadowToast.reset();
            View retry = row(screen, items(screen).size() - 1).findViewById(R.id.no_connection_retry_btn);
            retry.performClick();
            // expected() below allows exactly loaded + 20 events, so a second request caused by
            // this tap would make the assertion fail.
            retry.performClick(); // a second tap while the page loads asks for no second page
            TestApp.waitFor(() -> events(screen) > loaded);
            TestApp.idle();
            // the retried page clears the failure: the loader row spins again, no toast
            assertEquals(expected(screen, 101, 0, loaded + 20, true), shown(screen));
            assertNull(ShadowToast.getTextOfLatestToast());

            while (last(screen) instanceof LoadingItem) {
                int before = items(screen).size();
                nearEnd(screen);
                // Each round waits for the row count to change, meaning the next page has arrived
                // or the loader row is gone.
                TestApp.waitFor(() -> items(screen).size() != before);
            }
            // A limit of 100 takes every remaining event in one request, and false expects no
            // loader row after them.
            assertEquals(expected(screen, 101, 0, 100, false), shown(screen));
            // the last page is in: near the end again asks for nothing, so a stopped stand-in shows no failure
            TestApi.whileStopped(() -> {
                nearEnd(screen);
                TestApp.idle();
                assertNull(ShadowToast.getTextOfLatestToast());
            });
        } finally {
            TestApi.whileStopped(() -> System.clearProperty("api.data"));
            Files.delete(file);
        }
    }

    @Test
    public void aPlaceWithoutCoordinatesHidesTheMap() {
        // known only from the cache while the stand-in is down: the screen falls back to the linked
        // place, which has no coordinates
        new PlaceRepository().refreshPlace(101L).toBlocking().single();
        TestApi.whileStopped(() -> {
            // TestApp.open is used instead of open(), because open() waits for more than two rows,
            // and event pages can't load while TestApi is stopped.
            Activity screen = TestApp.open("exampleapp://places/gorky-park-101");
            TestApp.waitFor(() -> screen.findViewById(R.id.place_map).getVisibility() == View.GONE);
            assertEquals("Gorky Park", text(screen, R.id.place_title));
            assertTrue(pins(screen).isEmpty());
        });
    }

    // ---- helpers ----

    /** Opens the link from the app's start and waits for the first events (or the loader row). */
    private static Activity open(String link) {
        Activity screen = TestApp.open(link);
        // A link that lands on any other screen fails here rather than later, in the waits.
        assertEquals(PlaceDetailActivity.class, screen.getClass());
        // More than two items means the place row and a header with at least one event, or the
        // place row followed by the loader row.
        TestApp.waitFor(() -> items(screen).size() > 2);
        return screen;
    }

    /** The rows shown: "# date" for a header, the id for an event, "..." for the loader ("retry" failed). */
    private static List<String> shown(Activity screen) {
        List<String> rows = new ArrayList<>();
        // Starts at 1 to skip item 0, the place row, which has no string form here.
        for (ListItem item : items(screen).subList(1, items(screen).size())) {
            rows.add(item instanceof UiHeader ? "# " + ((UiHeader) item).getText()
                    : item instanceof UiEvent ? String.valueOf(((UiEvent) item).getId())
                    : ((LoadingItem) item).getHasConnection() ? "..." : "retry");
        }
        return rows;
    }

    /** The rows for one page of the API's events at the place from today on, a header at each new date. */
    private static List<String> expected(Activity screen, long place, int offset, int limit, boolean more) {
        // The start of today in ZONE, in epoch seconds, used as date_from so that past events drop
        // out as they do on the screen.
        long today = LocalDate.now(ZoneId.of(ZONE)).atStartOfDay(ZoneId.of(ZONE)).toEpochSecond();
        JsonArray events = api("events/?place=" + place + "&date_from=" + today + "&offset=" + offset + "&limit=" + limit)
                .getAsJsonArray("results");
        List<String> rows = new ArrayList<>();
        String date = null;
        for (JsonElement event : events) {
            String next = null;
            for (JsonElement d : event.getAsJsonObject().getAsJsonArray("dates")) {
                long end = d.getAsJsonObject().get("end_time").getAsLong();
                // Dates are in seconds, so they are multiplied by 1000. The first date that hasn't
                // ended gives the header: an event with dates ending yesterday and tomorrow is
                // listed under tomorrow's date.
                if (next == null && end * 1000 >= System.currentTimeMillis()) {
                    next = DateFormatUtils.formatFilterDate(new UiEventDate(
                            new Date(d.getAsJsonObject().get("start_time").getAsLong() * 1000), new Date(end * 1000)), screen);
                }
            }
            // A header is added only when the date changes, and the assignment updates date at the
            // same time: two events on day 3 give "# day 3", id, id.
            if (!next.equals(date)) {
                rows.add("# " + (date = next));
            }
            rows.add(event.getAsJsonObject().get("id").getAsString());
        }
        if (more) {
            // The loader row in its connected state, shown as "...".
            rows.add("...");
        }
        return rows;
    }

    private static int events(Activity screen) {
        return (int) items(screen).stream().filter(item -> item instanceof UiEvent).count();
    }

    private static ListItem last(Activity screen) {
        return items(screen).get(items(screen).size() - 1);
    }

    private static List<ListItem> items(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.detail_recycler_view);
        List<? extends ListItem> items = ((PlaceDetailAdapter) list.getAdapter()).getItems();
        // A copy, so that later changes to the adapter can't alter a list while it is compared. A
        // null list becomes empty, so waits such as size() > 2 return false instead of throwing.
        return items == null ? Collections.emptyList() : new ArrayList<>(items);
    }

    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.detail_recycler_view);
        // A position off screen has no view holder, so the row is scrolled to and the looper idled
        // until it is bound.
        list.scrollToPosition(position);
        TestApp.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void nearEnd(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.detail_recycler_view);
        // A scroll far past the bottom reaches the end of any list here, which is what makes the
        // screen ask for the next page.
        list.scrollBy(0, 100000);
        TestApp.idle();
    }

    private static List<Long> favourites(long id) {
        return new FavoriteRepository().filterFavoriteIds(Collections.singletonList(id)).toBlocking().single();
    }

    static JsonObject api(String path) {
        // Any failure to fetch or parse becomes an AssertionError that keeps its cause, so the
        // test fails at this point. try-with-resources closes the stream.
        try (InputStreamReader in = new InputStreamReader(new URL(TestApi.start() + path).openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String field(View header, int id) {
        DetailFieldView field = header.findViewById(id);
        return field.getVisibility() == View.VISIBLE ? String.valueOf(field.getSecondaryText()) : null;
    }

    private static Intent next(Activity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Fails the test when the screen has started no activity.
        assertTrue(intent != null);
        return intent;
    }

    private static GoogleMap map(Activity screen) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) screen.findViewById(R.id.place_map)).getMapAsync(m -> map[0] = m);
        TestApp.waitFor(() -> map[0] != null);
        return map[0];
    }

    private static List<LatLng> pins(Activity screen) {
        List<LatLng> pins = new ArrayList<>();
        map(screen).getMarkers().forEach(marker -> pins.add(marker.getPosition()));
        return pins;
    }
}
