/*
 * Checks that LocationRepository reports the device's last known position, read through
 * LocationCache and LocationProvider from the location client, with Robolectric's shadow
 * LocationManager as the source. Each test grants both location permissions first. lastLocation
 * subscribes, then runs the queued main-looper work so the client can connect and answer before
 * any assertion. A position arrives as a Pair of latitude then longitude, followed by completion.
 */
package com.zenrator.android.data.loader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Pair;
import rx.observers.TestSubscriber;

/** LocationRepository -> LocationCache -> LocationProvider -> the Play-services location client. */
@RunWith(RobolectricTestRunner.class)
public class LocationRepositoryTest {
    private LocationManager manager;

    @Before
    public void permission() {
        Application app = RuntimeEnvironment.getApplication();
        // Both fine and coarse access are granted before every test so the location lookup is
        // permitted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The shadow of this manager supplies the last known fix for each test.
        manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Returns only after the main looper is idle, so values and completion are already recorded in
     * the subscriber.
     */
    private static TestSubscriber<Pair<Double, Double>> lastLocation() {
        TestSubscriber<Pair<Double, Double>> subscriber = new TestSubscriber<>();
        new LocationRepository().getLocation().subscribe(subscriber);
        // the client connects on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        return subscriber;
    }

    @Test
    public void theLastKnownLocationComesAsLatitudeThenLongitude() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.7415);
        fix.setLongitude(37.6208);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        TestSubscriber<Pair<Double, Double>> subscriber = lastLocation();
        // One value, latitude first (55.7415, then 37.6208), then completion.
        subscriber.assertValue(new Pair<>(55.7415, 37.6208));
        subscriber.assertCompleted();
    }

    @Test
    public void withoutAKnownLocationItCompletesEmptyAndAnUnsubscribedRequestEmitsNothing() {
        // With no fix set the stream completes with no value and no error.
        TestSubscriber<Pair<Double, Double>> none = lastLocation();
        none.assertNoErrors();
        none.assertNoValues();
        none.assertCompleted();

        // A network fix now exists, but the subscriber unsubscribes before the looper runs, so
        // nothing may be delivered, not even completion.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(1);
        fix.setLongitude(2);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        TestSubscriber<Pair<Double, Double>> gone = new TestSubscriber<>();
        new LocationRepository().getLocation().subscribe(gone).unsubscribe();
        shadowOf(Looper.getMainLooper()).idle();
        gone.assertNoValues();
        assertTrue(gone.getOnCompletedEvents().isEmpty());
    }
}
