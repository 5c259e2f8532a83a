/*
 * Robolectric tests of MapFragment inside MainActivity, run against the test API and the Google
 * Maps library's test classes. openMap launches the app, pages to the map, takes the GoogleMap
 * from the SupportMapFragment and waits for the first pins, filling the fields the tests then use.
 * settle advances the main looper so camera stops, animations and background loads finish.
 * assertPins asks the test API the same events query the app is expected to send and derives the
 * expected cards and pins from that answer. The last test drives a MapController on a bare MapView
 * instead of the app.
 */
package com.zenrator.android.ui.map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ur.moscow.R;
import com.zenrator.android.TestApi;
import com.zenrator.android.TestApp;
import com.zenrator.android.TestDb;
import com.zenrator.android.data.analytics.AnalyticsManager;
import com.zenrator.android.data.analytics.SeenIds;
import com.zenrator.android.data.loader.EventRepository;
import com.zenrator.android.data.loader.FavoriteRepository;
import com.zenrator.android.data.search.SearchRepository;
import com.zenrator.android.data.search.model.SearchFilter;
import com.zenrator.android.ui.datepicker.DatepickerActivity;
import com.zenrator.android.ui.event.EventDetailActivity;
import com.zenrator.android.ui.filter.FilterActivity;
import com.zenrator.android.ui.main.MainActivity;
import com.zenrator.android.ui.mapper.EventMapper;
import com.zenrator.android.ui.misc.map.MapMarkersKt;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiPlace;
import com.zenrator.android.ui.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.Pair;
import kotlin.Unit;

/** The map tab, from the app's start, against the API and Google Maps stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {
    /**
     * Set by openMap; googleMap arrives through the getMapAsync callback, which is why openMap
     * waits on it.
     */
    private MainActivity main;
    private MapFragment map;
    private GoogleMap googleMap;
    private RecyclerView cards;

    @BeforeClass
    public static void server() {
        TestApi.start();
    }

    @Before
    public void reset() {
        TestDb.reset();
        SearchRepository.INSTANCE.setFilter(SearchRepository.INSTANCE.getDefaultFilter());
    }

    @After
    public void closeApp() { // the next test's database and filter must not reach this one's screens
        // main stays null in a test that never calls openMap.
        if (main != null) InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
    }

    @Test
    public void theMapOpensOnTheCityWithOnePinAndCardPerPlaceNearTheCentre() throws Exception {
        openMap();
        JsonObject city = get("cities/15");
        // The expected camera target is the midpoint of the city's bounds; the search bar test
        // spells this centre out as lat=55.75, lon=37.635.
        double lat = (city.get("min_lat").getAsDouble() + city.get("max_lat").getAsDouble()) / 2;
        double lon = (city.get("min_lon").getAsDouble() + city.get("max_lon").getAsDouble()) / 2;
        assertEquals(new LatLng(lat, lon), googleMap.getCameraPosition().target);
        // The map opens at zoom 13 exactly.
        assertEquals(13f, googleMap.getCameraPosition().zoom, 0f);
        // The expected pins come from the test API's answer to this query, so they match only if
        // the app asked with the same centre and radius.
        assertPins("lat=" + lat + "&lon=" + lon + "&radius=2500"); // no bounds known yet
    }

    @Test
    public void aCameraStopOffersARefreshAroundTheNewCentreWhichHidesIt() throws Exception {
        openMap();
        View refresh = view(R.id.map_refresh_btn);
        // Translation 0 means the refresh button is on screen; after a tap it slides up to a
        // negative translation.
        assertEquals(0f, refresh.getTranslationY(), 0f); // the first stop, on the city, offers it too
        refresh.performClick();
        settle();
        assertTrue(refresh.getTranslationY() < 0);
        // Moving the camera causes a camera stop, which must offer the refresh button again.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(55.7926, 37.6767), 10f));
        settle();
        assertEquals(0f, refresh.getTranslationY(), 0f);
        refresh.performClick();
        settle();
        assertTrue(refresh.getTranslationY() < 0);
        // Zoom 10 shows some 15 km around: every place of the stand-in (2500 m would give one).
        assertPins("lat=55.7926&lon=37.6767&radius=20000");

        // While the API is stopped the refresh load fails: every pin is removed and the
        // retry-connection toast shows.
        TestApi.whileStopped(() -> {
            refresh.performClick();
            settle();
        });
        assertTrue(googleMap.getMarkers().isEmpty());
        assertEquals(main.getString(R.string.common_retry_connection_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPinTapSelectsItsCardASwipeItsPinAndAMapTapOrBackClearsIt() throws Exception {
        openMap();
        List<Marker> pins = googleMap.getMarkers();
        // The event on card 1 and its count of "view" hits before any selection.
        long event = cards().get(1).getId();
        long views = views(event);
        Field seen = SeenIds.class.getDeclaredField("ids"); // forgets what the feed tab has seen
        seen.setAccessible(true);
        ((Collection<?>) seen.get(null)).clear();
        // A pin tap selects only that pin, centres the camera on it, shows the cards scrolled to
        // the same index and hides the search bar and the refresh button.
        googleMap.performMarkerClick(pins.get(1));
        settle();
        assertSelected(1);
        assertEquals(pins.get(1).getPosition(), googleMap.getCameraPosition().target);
        assertEquals(View.VISIBLE, cards.getVisibility());
        // The card under the horizontal centre, 50 px down, must be card 1, the one matching the
        // tapped pin.
        assertEquals(1, cards.getChildAdapterPosition(cards.findChildViewUnder(cards.getWidth() / 2f, 50)));
        assertEquals(View.GONE, view(R.id.map_searchbar_wrapper).getVisibility());
        assertEquals(View.GONE, view(R.id.map_refresh_btn).getVisibility());

        // Scrolling the cards to 2 must move the selection to pin 2.
        cards.smoothScrollToPosition(2); // a swipe
        settle();
        assertSelected(2);
        // A tap on the map clears the selection, hides the cards and shows the search bar and
        // refresh button again.
        googleMap.performMapClick(new LatLng(55.7, 37.6));
        settle();
        assertSelected(-1);
        assertEquals(View.GONE, cards.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.map_searchbar_wrapper).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.map_refresh_btn).getVisibility());

        googleMap.performMarkerClick(pins.get(1));
        settle();
        // Back with a pin selected clears the selection and keeps the activity open.
        main.onBackPressed();
        settle();
        assertSelected(-1);
        assertFalse(main.isFinishing());
        // Card 1's event was selected twice, but only one more "view" hit is stored.
        assertEquals(views + 1, views(event)); // selected twice, tracked once
    }

    @Test
    public void aCardOpensItsEventAndItsBookmarkFollowsTheFavourite() {
        openMap();
        // Selecting the first pin shows the cards, so card 0 has a laid-out view.
        googleMap.performMarkerClick(googleMap.getMarkers().get(0));
        settle();
        long id = cards().get(0).getId();
        View card = cards.findViewHolderForAdapterPosition(0).itemView;
        // Tapping the card starts EventDetailActivity with the card's UiEvent under "item".
        card.findViewById(R.id.event_item_container).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, ((UiEvent) detail.getSerializableExtra("item")).getId());

        FavoriteRepository favorites = new FavoriteRepository();
        card.findViewById(R.id.event_favor_btn).performClick();
        settle();
        // The bookmark stores the favourite and marks card 0 as favoured.
        assertEquals(Arrays.asList(id), favorites.filterFavoriteIds(Arrays.asList(id)).toBlocking().first());
        assertTrue(cards().get(0).isFavored());
        // Removing the favourite through the repository, as another screen would, must unmark the
        // card.
        favorites.removeFavorite(id).toBlocking().first(); // as on another screen
        settle();
        assertFalse(cards().get(0).isFavored());
    }

    @Test
    public void myLocationAsksForThePermissionThenMovesToTheLastKnownLocation() {
        openMap();
        // Without the location permission the button asks for ACCESS_FINE_LOCATION; a denial shows
        // the retry-connection toast.
        view(R.id.map_my_location_btn).performClick();
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.common_retry_connection_text), ShadowToast.getTextOfLatestToast());

        // A last known GPS location at known coordinates, timed now, for the map to move to once
        // the permission is granted.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.7926);
        fix.setLongitude(37.6767);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        view(R.id.map_my_location_btn).performClick();
        // The button is tapped again after the grant and the latest request is answered as
        // granted; the camera then moves to the location.
        request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        settle();
        assertEquals(new LatLng(55.7926, 37.6767), googleMap.getCameraPosition().target);
        assertEquals(13f, googleMap.getCameraPosition().zoom, 0f); // the zoom is kept
    }

    @Test
    public void theSearchBarOpensSearchCategoriesAndDatesAndEachClearReloadsThePins() throws Exception {
        openMap();
        // The collapsed query bar only expands on its first tap, so no activity starts.
        view(R.id.map_searchbar_q).performClick(); // collapsed: only expands
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());
        // Once expanded, the query bar opens SearchActivity; the category control opens
        // FilterActivity and the date control opens DatepickerActivity.
        view(R.id.map_searchbar_q).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        view(R.id.map_searchbar_cat).performClick();
        assertEquals(FilterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        view(R.id.map_searchbar_date).performClick();
        assertEquals(DatepickerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        SearchRepository search = SearchRepository.INSTANCE;
        // A filter with a query, today's range, category 1 and the free-only flag, put in place
        // without the screen being touched.
        search.setFilter(new SearchFilter("techno", new Pair<>(new Date(), new Date()), Arrays.asList(1L), true));
        clear(R.id.map_searchbar_cat);
        // Clearing categories keeps the query shown in the bar's second child, empties the
        // categories and turns the free-only flag off.
        assertEquals("techno", ((TextView) ((ViewGroup) view(R.id.map_searchbar_q_fake)).getChildAt(1)).getText().toString());
        assertTrue(search.getFilter().getCategories().isEmpty());
        assertFalse(search.getFilter().getEnabled());
        clear(R.id.map_searchbar_date);
        assertNull(search.getFilter().getDateRange().getFirst());
        // With categories and dates cleared, only the query is left to send.
        assertPins("lat=55.75&lon=37.635&radius=2500&q=techno");
        search.setFilter(new SearchFilter("techno", new Pair<>(null, null), Arrays.asList(1L), true));
        settle();
        // With the query bar expanded, its clear button drops only the query, so category 1 and
        // the free-only flag remain in the request.
        clear(R.id.map_searchbar_q); // expanded: drops the query alone
        assertEquals("", search.getFilter().getQuery());
        assertEquals(Arrays.asList(1L), search.getFilter().getCategories());
        assertPins("lat=55.75&lon=37.635&radius=2500&categories=1&is_free=true");
        // Reset clears the categories and the free-only flag.
        view(R.id.map_searchbar_reset).performClick();
        settle();
        assertTrue(search.getFilter().getCategories().isEmpty());
        assertFalse(search.getFilter().getEnabled());
    }

    @Test
    public void atMostThirtyEventsAreAskedForAndEachPlaceGetsOnePin() throws Exception {
        // Extends the API data with 40 places, ids 1000 to 1039, north of the first place by
        // 0.0002 degrees each (the last at 55.75 + 39 × 0.0002 = 55.7578), each with one event
        // rated 10.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/api/data.json")), "UTF-8")).getAsJsonObject();
        JsonArray places = data.getAsJsonArray("places"), events = data.getAsJsonArray("events");
        for (int i = 0; i < 40; i++) { // 40 places near the centre, one event each, rated above the rest
            JsonObject place = places.get(0).getAsJsonObject().deepCopy(), event = events.get(0).getAsJsonObject().deepCopy();
            place.addProperty("id", 1000 + i);
            place.addProperty("lat", 55.75 + i * 0.0002);
            places.add(place);
            event.addProperty("id", 1000 + i);
            event.addProperty("place", 1000 + i);
            event.addProperty("rating", 10);
            events.add(event);
        }
        Path file = Files.createTempFile("map-data", ".json");
        Files.write(file, data.toString().getBytes("UTF-8"));
        // The api.data property points the API at the temporary file, and stopping it with an
        // empty body starts it again on that data.
        System.setProperty("api.data", file.toString());
        TestApi.whileStopped(() -> { }); // starts again on that data
        try {
            openMap();
            // 40 nearby events with a place each would give 40 pins, but only 30 are expected
            // because the request asks for at most 30 events.
            assertEquals(30, googleMap.getMarkers().size());
            assertPins("lat=55.75&lon=37.635&radius=2500");
        } finally {
            // The property is cleared and the API restarted, so later tests get the usual data
            // even if this one fails.
            System.clearProperty("api.data");
            TestApi.whileStopped(() -> { });
        }
    }

    @Test
    public void aPinKeepsItsCardsIndexWhenAnEventWithoutCoordinatesIsSkipped() {
        GoogleMap[] ready = new GoogleMap[1];
        // A bare MapView gives a GoogleMap through its callback, which the main looper delivers
        // when idled.
        new MapView(RuntimeEnvironment.getApplication()).getMapAsync(map -> ready[0] = map);
        shadowOf(Looper.getMainLooper()).idle();
        EventRepository repository = new EventRepository();
        // A place whose coordinate arguments are all null, so the event at index 1 gets no pin.
        UiPlace noCoordinates = new UiPlace(106, "Secret Loft", null, null, null, null, null, null, null, null, 1020, null);
        List<UiEvent> items = Arrays.asList(new EventMapper().map(repository.refreshEvent(3).toBlocking().first()),
                new UiEvent(7, "Rooftop Party", null, null, null, noCoordinates, null, null, null, null, null, false, false, 0, null, 32732, null),
                new EventMapper().map(repository.refreshEvent(2).toBlocking().first()));
        MapController controller = new MapController(RuntimeEnvironment.getApplication(), ready[0]);
        // -2 marks that the listener has not been called, distinct from -1 and from any index.
        int[] tapped = {-2};
        controller.setMarkerSelectListener(index -> {
            tapped[0] = index;
            return Unit.INSTANCE;
        });
        controller.setItems(items);

        List<Marker> pins = ready[0].getMarkers();
        // Three items give two pins; pin 1 belongs to item 2 and is labelled "3", its item index
        // plus one, not its pin index.
        assertEquals(2, pins.size());
        assertEquals("3", MapMarkersKt.getPayload(pins.get(1)).getLabel());
        ready[0].performMarkerClick(pins.get(1));
        // Tapping pin 1 reports item index 2, so the skipped item does not shift the indices the
        // cards use.
        assertEquals(2, tapped[0]);
        controller.selectItem(2, false);
        assertTrue(MapMarkersKt.getPayload(pins.get(1)).isSelected());
        // Selecting item 1, which has no pin, must leave both pins unselected.
        controller.selectItem(1, false); // its card has no pin: none stays selected
        assertFalse(MapMarkersKt.getPayload(pins.get(0)).isSelected() || MapMarkersKt.getPayload(pins.get(1)).isSelected());
    }

    private void openMap() {
        main = (MainActivity) TestApp.launch();
        ((ViewPager) main.findViewById(R.id.main_content_pager)).setCurrentItem(1);
        TestApp.idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Takes the last MapFragment among the activity's fragments.
            if (fragment instanceof MapFragment) map = (MapFragment) fragment;
        }
        ((SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.map_fragment)).getMapAsync(ready -> googleMap = ready);
        cards = view(R.id.map_card_list);
        // Waits for both the map and its first pins, since the pins need the API load and the
        // GoogleMap callback.
        TestApp.waitFor(() -> googleMap != null && !googleMap.getMarkers().isEmpty());
        settle();
    }

    /** Runs the main looper with time passing (animations, camera stops), giving io time too. */
    private static void settle() {
        // Three rounds of 500 ms on the main looper, each followed by TestApp.idle, let chained
        // work run: a camera stop can start a load whose result then posts back to the main
        // thread.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            TestApp.idle();
        }
    }

    private <T extends View> T view(int id) {
        return map.getView().findViewById(id);
    }

    /** Taps a search bar's clear button. */
    private void clear(int searchBar) {
        ((ViewGroup) view(searchBar)).getChildAt(2).performClick();
        settle();
    }

    @SuppressWarnings("unchecked")
    private List<UiEvent> cards() {
        // The adapter's items are cast through List<?> to a list of UiEvent, assuming every card
        // is one.
        return (List<UiEvent>) (List<?>) ((EventCardAdapter) cards.getAdapter()).getItems();
    }

    private static long views(long event) {
        // Counts the stored analytics hits with action "view" whose label is the event id.
        return AnalyticsManager.getHitDao(AnalyticsManager.INSTANCE).loadAll().toBlocking().first().stream()
                .filter(hit -> hit.getAction().equals("view") && hit.getLabel().equals(String.valueOf(event))).count();
    }

    private void assertSelected(int position) {
        for (int i = 0; i < googleMap.getMarkers().size(); i++) {
            // Each pin's selected flag must equal whether its index is the given position; -1
            // therefore checks that no pin is selected.
            assertEquals(i == position, MapMarkersKt.getPayload(googleMap.getMarkers().get(i)).isSelected());
        }
    }

    /**
     * Card i is the first event of the i-th place in the stand-in's answer to the map's request
     * (its first 30 events), and pin i sits on that place, labelled i + 1.
     */
    private void assertPins(String query) throws Exception {
        List<Long> events = new ArrayList<>(), places = new ArrayList<>();
        List<LatLng> positions = new ArrayList<>();
        // Asks the test API for city 15's events ordered by local_rating_index, at most 30, with
        // the given query, then keeps the first event at each place in answer order: events A at
        // p1, B at p1 and C at p2 give cards A and C, pins at p1 and p2 labelled "1" and "2".
        for (JsonElement found : get("events/?city=15&order_by=local_rating_index&limit=30&" + query).getAsJsonArray("results")) {
            JsonObject place = found.getAsJsonObject().getAsJsonObject("place");
            if (places.contains(place.get("id").getAsLong())) continue;
            places.add(place.get("id").getAsLong());
            events.add(found.getAsJsonObject().get("id").getAsLong());
            positions.add(new LatLng(place.get("lat").getAsDouble(), place.get("lon").getAsDouble()));
        }
        assertEquals(events, cards().stream().map(UiEvent::getId).collect(Collectors.toList()));
        // Pins are compared by position and label, index by index, in the same order as the cards.
        assertEquals(positions.size(), googleMap.getMarkers().size());
        for (int i = 0; i < positions.size(); i++) {
            assertEquals(positions.get(i), googleMap.getMarkers().get(i).getPosition());
            assertEquals(String.valueOf(i + 1), MapMarkersKt.getPayload(googleMap.getMarkers().get(i)).getLabel());
        }
    }

    private static JsonObject get(String path) throws Exception {
        // Reads the JSON object the test API returns for the path, using TestApi.start() as the
        // base URL.
        return new JsonParser().parse(new InputStreamReader(new URL(TestApi.start() + path).openStream(), "UTF-8")).getAsJsonObject();
    }
}
