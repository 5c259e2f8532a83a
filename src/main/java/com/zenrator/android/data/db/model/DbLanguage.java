/*
 * Dictionary rows of the dict_languages table, using DbDict's id and title.
 */
package com.zenrator.android.data.db.model;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "dict_languages")
public final class DbLanguage extends DbDict {

    public DbLanguage() {
    }
}
