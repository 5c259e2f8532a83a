/*
 * Converts an API city into the app's City. It resolves the timezone ID and reduces the latitude
 * and longitude bounds to one center point.
 */
package com.zenrator.android.data.api.mapper;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.data.api.model.ApiCity;
import com.zenrator.android.data.model.City;

import java.util.TimeZone;

public final class ApiCityMapper {
    public final City toCity(ApiCity apiCity) {
        Intrinsics.checkParameterIsNotNull(apiCity, "apiCity");
        long id = apiCity.getId();
        String title = apiCity.getTitle();
        // TimeZone.getTimeZone falls back to GMT when the ID is not recognized, so an unknown
        // timezone string yields GMT instead of failing.
        TimeZone timeZone = TimeZone.getTimeZone(apiCity.getTimezone());
        Intrinsics.checkExpressionValueIsNotNull(timeZone, "TimeZone.getTimeZone(apiCity.timezone)");
        // Latitude and longitude are each the mean of their min and max. For example, min_lat 50.0
        // and max_lat 50.2 give 50.1.
        return new City(id, title, timeZone, CollectionsKt.averageOfDouble(CollectionsKt.listOf(Double.valueOf(apiCity.getMin_lat()), Double.valueOf(apiCity.getMax_lat()))), CollectionsKt.averageOfDouble(CollectionsKt.listOf(Double.valueOf(apiCity.getMin_lon()), Double.valueOf(apiCity.getMax_lon()))));
    }
}
