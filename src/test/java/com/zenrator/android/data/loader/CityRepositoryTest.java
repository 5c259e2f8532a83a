/*
 * Checks how CityRepository fills and reads the stored city against the local test API, which
 * TestApi starts once per class and which answers from stubs/api/data.json. Each test starts from
 * an emptied database, so a stored city exists only after refreshCities has run in that same test.
 * assertIsApiCity compares a City read back from the repository with the "city" object of that
 * same JSON file, so the expected values follow the file rather than constants written here.
 */
package com.zenrator.android.data.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenrator.android.TestApi;
import com.zenrator.android.TestDb;
import com.zenrator.android.data.model.City;
import com.zenrator.android.data.search.SearchRepository;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CityRepositoryTest {
    /**
     * Runs once before all tests of the class, so every test talks to the same running server.
     */
    @BeforeClass
    public static void server() {
        TestApi.start();
    }

    /**
     * Runs before each test so that no city stored by an earlier test can answer getCurrentCity.
     */
    @Before
    public void database() {
        TestDb.reset();
    }

    /** What the stand-in serves from: stubs/api/data.json. */
    public static JsonObject data() throws Exception {
        // Reads the file as UTF-8 and parses its top-level object; a missing file or a top level
        // that is not an object throws and fails the calling test. TagRepositoryTest reads its
        // categories through this method too.
        return new JsonParser().parse(new String(Files.readAllBytes(
                Paths.get("stubs", "api", "data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Expects id, title and time zone id to equal the API fields, and the position to be the
     * midpoint of the bounds: min_lat 55.5 and max_lat 56.0 would give lat 55.75, compared within
     * 1e-9.
     */
    static void assertIsApiCity(City city) throws Exception {
        JsonObject api = data().getAsJsonObject("city");
        assertEquals(api.get("id").getAsLong(), city.getId());
        assertEquals(api.get("title").getAsString(), city.getTitle());
        // Compared by zone id string, since the City holds a TimeZone object.
        assertEquals(api.get("timezone").getAsString(), city.getTimezone().getID());
        // the centre of the city's bounds
        assertEquals((api.get("min_lat").getAsDouble() + api.get("max_lat").getAsDouble()) / 2,
                city.getLat(), 1e-9);
        assertEquals((api.get("min_lon").getAsDouble() + api.get("max_lon").getAsDouble()) / 2,
                city.getLon(), 1e-9);
    }

    @Test
    public void refreshCitiesStoresTheApiCityThatGetCurrentCityThenReads() throws Exception {
        // A successful refresh emits a single true; single() fails the test on no item or more
        // than one. A second CityRepository reads the city, so the result must come from storage
        // and not from state kept in the first instance.
        assertTrue(new CityRepository().refreshCities().toBlocking().single());
        assertIsApiCity(new CityRepository().getCurrentCity().toBlocking().single());
    }

    @Test
    public void withNoStoredCityTheDefaultIsMoscowInSearchRepositoryTimeZone() {
        // Nothing is stored, so getCurrentCity must build its default; setting Tokyo first shows
        // that the default's zone comes from SearchRepository rather than from the device.
        TimeZone tokyo = TimeZone.getTimeZone("Asia/Tokyo");
        SearchRepository.INSTANCE.setTimeZone(tokyo);
        City city = new CityRepository().getCurrentCity().toBlocking().single();
        // The default has id 15, the title Moscow and a position of exactly 0,0 (delta 0), unlike
        // a city loaded from the API.
        assertEquals(15L, city.getId());
        assertEquals("Moscow", city.getTitle());
        assertEquals(tokyo, city.getTimezone());
        assertEquals(0.0, city.getLat(), 0);
        assertEquals(0.0, city.getLon(), 0);
    }

    @Test
    public void aFailedRefreshKeepsTheStoredCity() throws Exception {
        final CityRepository repository = new CityRepository();
        // The first refresh stores the API city; its result is not checked here.
        repository.refreshCities().toBlocking().single();
        TestApi.whileStopped(new Runnable() {
            @Override
            public void run() {
                try {
                    // The blocking call rethrows the stream's error as a RuntimeException. If the
                    // refresh succeeds, fail throws an AssertionError, which is not a
                    // RuntimeException and so escapes the catch and fails the test.
                    repository.refreshCities().toBlocking().single();
                    fail("refresh succeeded with the server down");
                } catch (RuntimeException expected) {
                    // the api error reaches the subscriber
                }
            }
        });
        // The city from the first refresh must still be readable, so a failed refresh must neither
        // clear nor overwrite what is stored.
        assertIsApiCity(repository.getCurrentCity().toBlocking().single());
    }
}
