/*
 * Exposes the location held by LocationCache as a latitude and longitude pair.
 */
package com.zenrator.android.data.loader;

import kotlin.Pair;
import rx.Observable;

import com.zenrator.android.data.api2.LocationCache;

public final class LocationRepository {

    public Observable<Pair<Double,Double>> getLocation() {
        return LocationCache.instance.getLocation().map(LocationToCoordinates.INSTANCE);
    }
}
