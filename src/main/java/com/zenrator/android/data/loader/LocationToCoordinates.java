/*
 * Shared function that turns an Android Location into a pair with latitude first and longitude
 * second; a null location throws NullPointerException.
 */
package com.zenrator.android.data.loader;

import kotlin.Pair;
import rx.functions.Func1;

import android.location.Location;

final class LocationToCoordinates<T, R> implements Func1<Location,Pair<Double,Double>> {
    public static final LocationToCoordinates INSTANCE;

    @Override
    public final Pair<Double,Double> call(Location location) {
        return new Pair<>(location.getLatitude(), location.getLongitude());
    }

    static {
        INSTANCE = new LocationToCoordinates<>();
    }
}
