/*
 * Converts a pair of numbers into a Maps LatLng, first as latitude and second as longitude;
 * getLastLocation in MapScreenInteractor maps its locations through it.
 */
package com.zenrator.android.feed.presenter;

import com.google.android.gms.maps.model.LatLng;

final class LocationToLatLng<T, R> implements rx.functions.Func1 {
    public static final LocationToLatLng INSTANCE = new LocationToLatLng<>();

    public final LatLng call(kotlin.Pair<Double, Double> it) {
        return new LatLng(((Number)it.getFirst()).doubleValue(), ((Number)it.getSecond()).doubleValue());
    }

    @Override
    public Object call(Object o) {
        return call((kotlin.Pair) o);
    }
}
