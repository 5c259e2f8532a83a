/*
 * Robolectric tests that each open a link through TestApp.open and check two things: which
 * activity class the link lands on, and the id of the UiEvent or UiPlace carried in that
 * activity's "item" extra. Each assertion goes through assertOpens, which turns the extra into a
 * plain id so that event, place and main-screen cases compare the same way.
 */
package com.zenrator.android.ui.splash;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zenrator.android.TestApi;
import com.zenrator.android.TestApp;
import com.zenrator.android.TestDb;
import com.zenrator.android.ui.event.EventDetailActivity;
import com.zenrator.android.ui.main.MainActivity;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiPlace;
import com.zenrator.android.ui.place.PlaceDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Links opened from outside: SplashActivity (DeepLinkResolver) picks the screen and the id. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    @BeforeClass
    public static void server() {
        // Runs once for the whole class, before any test, so every link in these tests is opened
        // against the same running API.
        TestApi.start();
    }

    @Before
    public void database() {
        // Runs before each test, so each test begins from the same database state.
        TestDb.reset();
    }

    @Test
    public void eventLinksOpenThatEvent() {
        // the id follows the slug's last dash, whatever dashes the slug has; web links drop the host
        assertOpens(EventDetailActivity.class, 3, "exampleapp://events/swan-lake-at-the-bolshoi-3");
        assertOpens(EventDetailActivity.class, 14, "https://afisha.example/events/short-films-14");
        // A trailing slash after the slug is accepted, and the id is still read as 2.
        assertOpens(EventDetailActivity.class, 2, "http://afisha.example/events/van-gogh-2/");
    }

    @Test
    public void placeLinksOpenThatPlace() {
        assertOpens(PlaceDetailActivity.class, 101, "exampleapp://places/gorky-park-101");
        assertOpens(PlaceDetailActivity.class, 106, "https://afisha.example/places/secret-loft-106");
    }

    @Test
    public void otherLinksOpenTheMainScreen() {
        // The path ends in a dash and a number, but a cities path is neither an events nor a
        // places path, so it opens the main screen with no item and the expected id is 0.
        assertOpens(MainActivity.class, 0, "exampleapp://cities/moscow-15");
        assertOpens(MainActivity.class, 0, "exampleapp://events");
        assertOpens(MainActivity.class, 0, "exampleapp://");
    }

    private static void assertOpens(Class<? extends Activity> screen, long id, String link) {
        Activity opened = TestApp.open(link);
        assertEquals(link, screen, opened.getClass());
        Object item = opened.getIntent().getSerializableExtra("item");
        // A missing extra, or an extra of any other type, counts as 0, which is what the
        // main-screen cases expect; the link is passed as the assertion message.
        assertEquals(link, id, item instanceof UiEvent ? ((UiEvent) item).getId()
                : item instanceof UiPlace ? ((UiPlace) item).getId() : 0);
    }
}
