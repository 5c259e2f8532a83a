/*
 * Converts a City into a Maps LatLng from its lat and lon; the Object overload casts the item and
 * calls the typed one.
 */
package com.zenrator.android.feed.presenter;

import com.google.android.gms.maps.model.LatLng;
import com.zenrator.android.data.model.City;

final class CityToLatLng<T, R> implements rx.functions.Func1 {
    public static final CityToLatLng INSTANCE = new CityToLatLng<>();

    public final LatLng call(City city) {
        return new LatLng(city.getLat(), city.getLon());
    }

    @Override
    public Object call(Object o) {
        return call((City) o);
    }
}
