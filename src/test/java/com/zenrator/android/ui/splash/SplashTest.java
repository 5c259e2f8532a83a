/*
 * Robolectric test of app start-up. Events 6 and 1 are first stored locally, then the app is
 * launched, and the test checks that it ends on MainActivity after the categories and the current
 * city have been stored and the event with only past dates has been removed.
 */
package com.zenrator.android.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrator.android.TestApi;
import com.zenrator.android.TestApp;
import com.zenrator.android.TestDb;
import com.zenrator.android.data.loader.CityRepository;
import com.zenrator.android.data.loader.EventRepository;
import com.zenrator.android.data.loader.TagRepository;
import com.zenrator.android.data.model.City;
import com.zenrator.android.ui.main.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @BeforeClass
    public static void server() {
        TestApi.start();
    }

    @Before
    public void database() {
        TestDb.reset();
    }

    /** Event 6 of the stand-in's data has only past dates, event 1 one today. */
    @Test
    public void syncsCategoriesAndCityDropsOldEventsThenOpensMain() {
        EventRepository events = new EventRepository();
        // toBlocking().first() waits for the first emission, so both events are stored before the
        // launch begins.
        events.refreshEvent(6).toBlocking().first();
        events.refreshEvent(1).toBlocking().first();

        assertTrue(TestApp.launch() instanceof MainActivity);

        assertEquals(6, new TagRepository().getTagEvents().toBlocking().first().size());
        City city = new CityRepository().getCurrentCity().toBlocking().first();
        assertEquals("Europe/Moscow", city.getTimezone().getID());
        // The delta of 0.3 accepts any latitude from 55.45 to 56.05.
        assertEquals(55.75, city.getLat(), 0.3);
        // isEmpty emits true only when getEvent(6) completes without emitting an event.
        assertTrue(events.getEvent(6).isEmpty().toBlocking().first());
        assertEquals(1L, events.getEvent(1).toBlocking().first().getId());
    }
}
