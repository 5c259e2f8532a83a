/*
 * Dictionary rows of the dict_countries table, using DbDict's id and title.
 */
package com.zenrator.android.data.db.model;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "dict_countries")
public final class DbCountry extends DbDict {

    public DbCountry() {
    }
}
