/*
 * Converts cities between the stored DbCity row and the domain City, in both directions, building
 * a new object on each call and keeping no state. The time zone is stored as its ID string and
 * rebuilt into a TimeZone when read.
 */
package com.zenrator.android.data.db.mapper;

import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.data.db.model.DbCity;
import com.zenrator.android.data.model.City;

import java.util.TimeZone;

public final class CityMapper {

    public final City toDomain(DbCity dbCity) {
        Intrinsics.checkParameterIsNotNull(dbCity, "dbCity");

        long id = dbCity.getId();
        String title = dbCity.getTitle();
        // TimeZone.getTimeZone returns GMT, not null, for an ID it does not recognize, so an
        // unknown stored ID reads back as GMT and toDb later saves it as "GMT".
        TimeZone timezone = TimeZone.getTimeZone(dbCity.getTimezone());
        Intrinsics.checkExpressionValueIsNotNull(timezone, "TimeZone.getTimeZone(dbCity.timezone)");
        double latitude = dbCity.getLatitude();
        double longitude = dbCity.getLongitude();

        return new City(id, title, timezone, latitude, longitude);
    }

    public final DbCity toDb(City city) {
        Intrinsics.checkParameterIsNotNull(city, "city");
        DbCity dbCity = new DbCity();
        dbCity.setId(city.getId());
        dbCity.setTitle(city.getTitle());
        String id = city.getTimezone().getID();
        Intrinsics.checkExpressionValueIsNotNull(id, "city.timezone.id");
        dbCity.setTimezone(id);
        dbCity.setLatitude(city.getLat());
        dbCity.setLongitude(city.getLon());
        return dbCity;
    }
}
