/*
 * Dictionary rows of dict_categories_event, holding event tags as DbDict id and title.
 */
package com.zenrator.android.data.db.model;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "dict_categories_event")
public final class DbTagEvent extends DbDict {

    public DbTagEvent() {
    }
}
