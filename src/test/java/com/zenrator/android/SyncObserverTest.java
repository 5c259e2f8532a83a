package com.zenrator.android;

import static org.junit.Assert.assertEquals;

import com.zenrator.android.data.loader.CityRepository;
import com.zenrator.android.data.loader.CityRepositoryTest;
import com.zenrator.android.data.model.City;
import com.zenrator.android.data.search.SearchRepository;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SyncObserverTest {
    @BeforeClass
    public static void server() {
        TestApi.start();
    }

    @Before
    public void database() {
        TestDb.reset();
    }

    @Test
    public void theStoredCityTimeZoneBecomesTheSearchTimeZoneAsAtAppStart() throws Exception {
        // UTC is set first, so the assertions only pass if call replaces it with the city's zone.
        SearchRepository.INSTANCE.setTimeZone(TimeZone.getTimeZone("UTC"));
        new CityRepository().refreshCities().toBlocking().single();
        // what App.onCreate does, without its io scheduler
        City city = new CityRepository().getCurrentCity().toBlocking().single();
        SyncObserver.INSTANCE.call(city);
        assertEquals(city.getTimezone(), SearchRepository.INSTANCE.getTimeZone());
        // This ties the zone id to the timezone field of the city JSON itself, not only to the
        // City object.
        assertEquals(CityRepositoryTest.data().getAsJsonObject("city").get("timezone").getAsString(),
                SearchRepository.INSTANCE.getTimeZone().getID());
    }
}
