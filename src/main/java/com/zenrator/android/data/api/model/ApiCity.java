/*
 * City data as received from the API: id, title, a timezone ID and a latitude/longitude bounding
 * box. Only title is checked for null. ApiCityMapper turns the box into a center point by
 * averaging each pair of bounds.
 */
package com.zenrator.android.data.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class ApiCity extends ApiItem {
    private final double max_lat;
    private final double max_lon;
    private final double min_lat;
    private final double min_lon;
    /**
     * Timezone ID string, not null-checked here; ApiCityMapper resolves it with
     * TimeZone.getTimeZone.
     */
    private final String timezone;
    private final String title;

    public ApiCity(long id, String title, String timezone, double min_lat, double min_lon, double max_lat, double max_lon) {
        super(id);
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.title = title;
        this.timezone = timezone;
        this.min_lat = min_lat;
        this.min_lon = min_lon;
        this.max_lat = max_lat;
        this.max_lon = max_lon;
    }

    public final double getMax_lat() {
        return this.max_lat;
    }

    public final double getMax_lon() {
        return this.max_lon;
    }

    public final double getMin_lat() {
        return this.min_lat;
    }

    public final double getMin_lon() {
        return this.min_lon;
    }

    public final String getTimezone() {
        return this.timezone;
    }

    public final String getTitle() {
        return this.title;
    }
}
