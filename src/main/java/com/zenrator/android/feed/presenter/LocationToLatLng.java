package com.zenrator.android.feed.presenter;

import com.google.android.gms.maps.model.LatLng;

/**
 * Turns a (latitude, longitude) pair into a LatLng.
 */
final class LocationToLatLng<T, R> implements e.c.d_2 {
    public static final LocationToLatLng INSTANCE = new LocationToLatLng<>();

    public final LatLng call(a.e_2<Double, Double> it) {
        return new LatLng(((Number)it.a()).doubleValue(), ((Number)it.b()).doubleValue());
    }

    @Override
    public Object a(Object o) {
        return call((a.e_2) o);
    }
}
