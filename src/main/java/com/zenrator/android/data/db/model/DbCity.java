package com.zenrator.android.data.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * City dictionary row. Its id and title come from DbDict; the time zone is stored by its ID.
 */
@DatabaseTable(tableName = "dict_cities")
public final class DbCity extends DbDict {
    @DatabaseField
    private String timezone;
    @DatabaseField
    private double latitude;
    @DatabaseField
    private double longitude;

    public final String getTimezone() {
        return this.timezone;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
