/*
 * Holds a city's id, title, time zone and coordinates as an immutable value whose equality and
 * hash cover all five fields.
 */
package com.zenrator.android.data.model;

import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class City {
    private final long id;
    @NotNull
    private final String title;
    @NotNull
    private final TimeZone timezone;
    private final double lat;
    private final double lon;

    /**
     * A null title or timezone fails here with an exception, so the null branches in hashCode are
     * only fallbacks.
     */
    public City(long id, @NotNull String title, @NotNull TimeZone timezone, double lat, double lon) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(timezone, "timezone");
        this.id = id;
        this.title = title;
        this.timezone = timezone;
        this.lat = lat;
        this.lon = lon;
    }

    public final long getId() {
        return this.id;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @NotNull
    public final TimeZone getTimezone() {
        return this.timezone;
    }

    public final double getLat() {
        return this.lat;
    }

    public final double getLon() {
        return this.lon;
    }

    public String toString() {
        return "City(id=" + this.id + ", title=" + this.title + ", timezone=" + this.timezone + ", lat=" + this.lat + ", lon=" + this.lon + ")";
    }

    public int hashCode() {
        long id = this.id;
        // Folds the 64-bit id into 32 bits by xoring its two halves. For example, id 4294967297
        // gives 4294967297 ^ 1 = 4294967296, whose low 32 bits are 0. Each further field is then
        // mixed in with the usual multiplier of 31.
        int result = ((int)(id ^ id >>> 32) * 31 + (this.title != null ? this.title.hashCode() : 0)) * 31 + (this.timezone != null ? this.timezone.hashCode() : 0);
        long bits = Double.doubleToLongBits(this.lat);
        result = result * 31 + (int)(bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.lon);
        return result * 31 + (int)(bits ^ bits >>> 32);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof City) {
                City city = (City)other;
                // Double.compare rather than == treats NaN as equal to itself and 0.0 as unequal
                // to -0.0, which matches the doubleToLongBits hashing above.
                if (this.id == city.id && Intrinsics.areEqual(this.title, city.title) && Intrinsics.areEqual(this.timezone, city.timezone) && Double.compare(this.lat, city.lat) == 0 && Double.compare(this.lon, city.lon) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
