/*
 * Tests the event detail screen, opened by deep link, by comparing what it shows and what it
 * starts against JSON fetched from the test API server. Its package-level static helpers (open,
 * api, upcoming, format, assertCalendar, next, text) are reused by EventDatesTest. Setup starts
 * the server once and resets the database before every test. The tests cover the fields shown, the
 * intent each tappable part fires, favourite toggling, a cached event replaced by the API's copy,
 * an API failure with an event only the cache holds, and events with a single date or a whole day.
 */
package com.zenrator.android.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ur.moscow.R;
import com.zenrator.android.TestApi;
import com.zenrator.android.TestApp;
import com.zenrator.android.TestDb;
import com.zenrator.android.data.api.ApiProvider;
import com.zenrator.android.data.api.mapper.ApiEventMapper;
import com.zenrator.android.data.loader.EventRepository;
import com.zenrator.android.data.loader.FavoriteRepository;
import com.zenrator.android.data.model.Event;
import com.zenrator.android.data.model.EventDate;
import com.zenrator.android.store.EventStore;
import com.zenrator.android.ui.event.eventdates.EventDatesActivity;
import com.zenrator.android.ui.misc.DateFormatUtils;
import com.zenrator.android.ui.misc.widget.DetailFieldView;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiPlace;
import com.zenrator.android.ui.place.PlaceDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** The event screen, opened from the app's start by a deep link, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailTest {
    @BeforeClass
    public static void server() {
        TestApi.start();
    }

    @Before
    public void database() {
        // Each test starts from an empty database, so neither cached events nor favourites leak
        // between tests.
        TestDb.reset();
        // what App.onCreate does once the city is stored: dates read in the city's zone
        DateFormatUtils.setUiTimeZone(TimeZone.getTimeZone(api("cities/15").get("timezone").getAsString()));
    }

    @Test
    public void showsTheEventFromTheApi() {
        JsonObject api = api("events/2");
        Activity screen = open("exampleapp://events/van-gogh-2", api);
        JsonObject place = api.getAsJsonObject("place");
        assertEquals(api.get("description").getAsString(), text(screen, R.id.event_description_text));
        assertEquals(api.getAsJsonArray("categories").get(0).getAsJsonObject().get("title").getAsString(),
                text(screen, R.id.event_tag));
        // Only dates that have not ended count. The field shows the first of them, and the "more
        // dates" text counts the rest: with 4 upcoming dates it uses the plural for 3.
        List<long[]> upcoming = upcoming(api);
        assertDate(screen, upcoming.get(0));
        assertEquals(screen.getResources().getQuantityString(R.plurals.detail_more_dates,
                upcoming.size() - 1, upcoming.size() - 1), text(screen, R.id.event_date_more));
        assertField(screen, R.id.event_place_field, place.get("title").getAsString(), place.get("address").getAsString());
        // The map helper waits for the asynchronous map. There must be exactly one marker, placed
        // at the place's lat and lon.
        assertEquals(1, map(screen).getMarkers().size());
        assertEquals(new LatLng(place.get("lat").getAsDouble(), place.get("lon").getAsDouble()),
                map(screen).getMarkers().get(0).getPosition());
        assertField(screen, R.id.event_ticket_field, "Tickets", api.getAsJsonArray("ticket_uris").get(0).getAsString());
        assertEquals(View.GONE, screen.findViewById(R.id.event_fb_field).getVisibility()); // no facebook_uri
        assertField(screen, R.id.event_src_field, "Source", api.get("origin_url").getAsString());
    }

    @Test
    public void eachFieldOpensWhatItShows() {
        JsonObject api = api("events/3");
        Activity screen = open("exampleapp://events/swan-lake-3", api);
        JsonObject place = api.getAsJsonObject("place");

        ((View) screen.findViewById(R.id.event_date_field).getParent()).performClick();
        // The click above goes to the date field's parent, which handles the tap. The calendar
        // intent it fires must carry the first upcoming date.
        assertCalendar(next(screen), api, upcoming(api).get(0));

        // Hits are cleared, so the analytics match below can only come from the place click.
        Tracker.SENT_HITS.clear();
        screen.findViewById(R.id.event_place_field).performClick();
        Intent placeScreen = next(screen);
        assertEquals(PlaceDetailActivity.class.getName(), placeScreen.getComponent().getClassName());
        assertEquals(place.get("id").getAsLong(), ((UiPlace) placeScreen.getSerializableExtra("item")).getId());
        // Looks for an analytics hit with category "Place", action "click" and the place's id as
        // its label.
        assertTrue(Tracker.SENT_HITS.stream().anyMatch(hit -> "Place".equals(hit.get("&ec"))
                && "click".equals(hit.get("&ea")) && place.get("id").getAsString().equals(hit.get("&el"))));

        // The fields and URLs pair by index. Each field must open its URL as ACTION_VIEW carrying
        // the custom-tabs session extra, which marks a custom tab rather than a plain browser
        // intent.
        int[] links = {R.id.event_ticket_field, R.id.event_fb_field, R.id.event_src_field};
        String[] urls = {api.getAsJsonArray("ticket_uris").get(0).getAsString(),
                api.get("facebook_uri").getAsString(), api.get("origin_url").getAsString()};
        for (int i = 0; i < links.length; i++) {
            screen.findViewById(links[i]).performClick();
            Intent tab = next(screen);
            assertEquals(Intent.ACTION_VIEW, tab.getAction());
            assertEquals(urls[i], tab.getDataString());
            assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        }

        // The tapped point does not matter. The geo URI is built from the place's coordinates and
        // a label of event title, " at ", and place title; for example lat 55.7 and lon 37.6 give
        // "geo:0,0?q=55.7,37.6(Title at Place)".
        map(screen).performMapClick(new LatLng(0, 0));
        assertEquals("geo:0,0?q=" + place.get("lat").getAsString() + "," + place.get("lon").getAsString()
                + "(" + api.get("title").getAsString() + " at " + place.get("title").getAsString() + ")",
                next(screen).getData().toString());

        screen.findViewById(R.id.event_date_more).performClick();
        Intent dates = next(screen);
        assertEquals(EventDatesActivity.class.getName(), dates.getComponent().getClassName());
        // The dates screen receives the whole event as a serializable extra, and its id must match
        // events/3.
        assertEquals(3L, ((UiEvent) dates.getSerializableExtra("item")).getId());
    }

    @Test
    public void theBookmarkTogglesTheFavouriteForEveryScreen() {
        Activity screen = open("exampleapp://events/jazz-evening-1", api("events/1"));
        List<Event> toggles = new ArrayList<>();
        // Collects every favourite change the repository emits, so the test can count one emission
        // per toggle.
        new FavoriteRepository().getEvent().subscribe(toggles::add);
        assertEquals(R.drawable.ic_bookmark_lined, bookmarkIcon(screen));

        shadowOf(screen).clickMenuItem(R.id.action_favor);
        // The icon swaps after the database write completes, so the test polls rather than
        // checking at once.
        TestApp.waitFor(() -> bookmarkIcon(screen) == R.drawable.ic_bookmark_fill);
        // filterFavoriteIds returns the subset of the given ids that are stored as favourites; [1]
        // means event 1 is stored.
        assertEquals(Collections.singletonList(1L), new FavoriteRepository().filterFavoriteIds(
                Collections.singletonList(1L)).toBlocking().single());
        assertEquals(1, toggles.size());
        assertTrue(toggles.get(0).getId() == 1 && toggles.get(0).isFavored());

        shadowOf(screen).clickMenuItem(R.id.action_favor);
        TestApp.waitFor(() -> bookmarkIcon(screen) == R.drawable.ic_bookmark_lined);
        assertTrue(new FavoriteRepository().filterFavoriteIds(Collections.singletonList(1L)).toBlocking().single().isEmpty());
        // The second emission carries the same event with its flag now off.
        assertFalse(toggles.get(1).isFavored());
    }

    @Test
    public void showsTheCachedEventThenTheFreshOneWhichStaysFavoured() {
        JsonObject api = api("events/1");
        // Event 1 is fetched through the app's own service and mapper, so the cached copy below
        // differs from the API's only where the copy changes it.
        Event fresh = new ApiEventMapper().toEvent(ApiProvider.ApiServicesInstance.getService().getEvent(1L).toBlocking().single());
        // the cached copy is older: another title, no tags yet
        EventStore.INSTANCE.saveEvents(Collections.singletonList(Event.copy$default(fresh, 0L, "Jazz (cached)", null, null, null,
                null, null, null, null, null, null, Collections.emptyList(), null, false, false, 30717, null)));
        // The favourite is stored before the screen opens, so only the database can give the event
        // its flag.
        new FavoriteRepository().addFavorite(1L).toBlocking().first();

        // TestApp.open is used instead of open(), which waits for the API's title; this screen
        // never shows that title.
        Activity screen = TestApp.open("exampleapp://events/jazz-evening-1");
        String tag = api.getAsJsonArray("categories").get(0).getAsJsonObject().get("title").getAsString();
        // Only the API's copy has the category, so seeing the tag proves the fresh event has been
        // shown.
        TestApp.waitFor(() -> tag.equals(text(screen, R.id.event_tag)));
        // Drains the remaining work, so the icon and title checks see the final state.
        TestApp.idle();
        assertEquals(R.drawable.ic_bookmark_fill, bookmarkIcon(screen)); // the API's event takes the stored flag
        // the title is filled once, from the first (cached) event; the fresh one brings the tag
        assertEquals("Jazz (cached)", text(screen, R.id.event_title));
        // The repository now returns the API's title, so the cache was overwritten even though the
        // screen kept the cached title.
        assertEquals(api.get("title").getAsString(), new EventRepository().getEvent(1L).toBlocking().first().getTitle());
    }

    @Test
    public void aCachedEventWithoutPlaceAndAFailingApi() {
        // an id the API doesn't know: only the cache has it
        long[] date = {System.currentTimeMillis() / 1000 + 3600, System.currentTimeMillis() / 1000 + 7200};
        // The only date runs from one hour to two hours from now, in Unix seconds, so it is
        // upcoming. The place argument is null, and the lists after it are empty.
        EventStore.INSTANCE.saveEvents(Collections.singletonList(new Event(999L, "Cached only", "No place yet.", "cached",
                "", "", "", "", null, Collections.singletonList(new EventDate(new Date(date[0] * 1000), new Date(date[1] * 1000))),
                null, Collections.emptyList(), Collections.emptyList(), true, false)));

        Activity screen = TestApp.open("exampleapp://events/cached-only-999");
        // The toast is the sign that the API call for id 999 failed. The cached event must still
        // be fully shown.
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.common_retry_connection_text), ShadowToast.getTextOfLatestToast());
        assertEquals("Cached only", text(screen, R.id.event_title));
        assertDate(screen, date);
        // With no place, the place field and the map are hidden, and with no ticket URIs, so is
        // the ticket field.
        assertEquals(View.GONE, screen.findViewById(R.id.event_place_field).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.event_map).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.event_ticket_field).getVisibility());
    }

    @Test
    public void oneDateHasNoMoreDatesAndAWholeDayHasNoTimes() {
        Activity screen = open("exampleapp://events/rooftop-party-7", api("events/7"));
        // Event 7 has a single date, so there are no other dates to offer and the "more dates"
        // control is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.event_date_more).getVisibility());

        Activity wholeDay = open("exampleapp://events/museum-night-9", api("events/9"));
        // For a date spanning the whole day, the secondary line reads "whole day" instead of a
        // time range.
        assertEquals("whole day", ((DetailFieldView) wholeDay.findViewById(R.id.event_date_field)).getSecondaryText());
    }

    // ---- helpers ----

    /** Opens the link from the app's start and waits for the API's event to be shown. */
    static Activity open(String link, JsonObject api) {
        Activity screen = TestApp.open(link);
        // The class is checked before the wait, so a link routed to another screen fails at once
        // instead of timing out.
        assertEquals(EventDetailActivity.class, screen.getClass());
        TestApp.waitFor(() -> api.get("title").getAsString().equals(text(screen, R.id.event_title)));
        return screen;
    }

    static JsonObject api(String path) {
        // The URL is the base that TestApi.start() returns plus the path, such as "events/2". Any
        // I/O or parse failure is rethrown as an AssertionError, so callers declare no checked
        // exceptions.
        try (InputStreamReader in = new InputStreamReader(new URL(TestApi.start() + path).openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The event's dates (Unix seconds) that have not ended. */
    static List<long[]> upcoming(JsonObject event) {
        List<long[]> dates = new ArrayList<>();
        for (JsonElement date : event.getAsJsonArray("dates")) {
            long[] d = {date.getAsJsonObject().get("start_time").getAsLong(), date.getAsJsonObject().get("end_time").getAsLong()};
            // End times are in seconds and are compared with now in milliseconds. A date ending
            // exactly now is kept, and the API's order is preserved.
            if (d[1] * 1000 >= System.currentTimeMillis()) {
                dates.add(d);
            }
        }
        return dates;
    }

    static String format(Activity screen, long start, long end, int flags) {
        // Seconds are turned into milliseconds and formatted in city 15's zone with the given
        // flags. A new Formatter per call keeps one call's output from being appended to
        // another's.
        return DateUtils.formatDateRange(screen, new Formatter(new StringBuilder(), Locale.getDefault()), start * 1000,
                end * 1000, flags, api("cities/15").get("timezone").getAsString()).toString();
    }

    private static void assertDate(Activity screen, long[] date) {
        // The primary text is the start day with its weekday. The secondary text is the time range
        // from start to end.
        assertField(screen, R.id.event_date_field,
                format(screen, date[0], date[0], DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY),
                format(screen, date[0], date[1], DateUtils.FORMAT_SHOW_TIME));
    }

    /** The calendar's insert screen, filled with the date and the event's title, description and place. */
    static void assertCalendar(Intent calendar, JsonObject api, long[] date) {
        JsonObject place = api.getAsJsonObject("place");
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.getData());
        // A missing extra reads as 0, which fails the check because a real date's start is never
        // zero.
        assertEquals(date[0] * 1000, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(date[1] * 1000, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertEquals(api.get("title").getAsString(), calendar.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals(api.get("description").getAsString(), calendar.getStringExtra(CalendarContract.Events.DESCRIPTION));
        // The calendar location joins the place's title and address with a comma, for example
        // "Hall, 1 Main St".
        assertEquals(place.get("title").getAsString() + ", " + place.get("address").getAsString(),
                calendar.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
    }

    private static void assertField(Activity screen, int id, String primary, String secondary) {
        DetailFieldView field = screen.findViewById(id);
        // A field counts as shown only when it is visible and both of its texts match.
        assertEquals(View.VISIBLE, field.getVisibility());
        assertEquals(primary, field.getPrimaryText());
        assertEquals(secondary, field.getSecondaryText());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Intent next(Activity screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so successive calls
        // see successive starts. Null means nothing was started, which fails here.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static GoogleMap map(Activity screen) {
        // The one-element array lets the callback hand the map back. The helper then polls until
        // getMapAsync has delivered it.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) screen.findViewById(R.id.event_map)).getMapAsync(m -> map[0] = m);
        TestApp.waitFor(() -> map[0] != null);
        return map[0];
    }

    private static int bookmarkIcon(Activity screen) {
        android.support.v7.widget.Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // Reads the resource id the menu item's icon was created from, so the filled and lined
        // bookmarks can be told apart.
        return shadowOf(toolbar.getMenu().findItem(R.id.action_favor).getIcon()).getCreatedFromResId();
    }
}
