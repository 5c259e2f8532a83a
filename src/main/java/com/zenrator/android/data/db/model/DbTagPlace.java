/*
 * Dictionary rows of dict_categories_place, holding place tags as DbDict id and title.
 */
package com.zenrator.android.data.db.model;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "dict_categories_place")
public final class DbTagPlace extends DbDict {

    public DbTagPlace() {
    }
}
