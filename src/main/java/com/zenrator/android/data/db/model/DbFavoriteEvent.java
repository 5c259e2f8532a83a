/*
 * Marks an event as a favorite by storing a db_favorite_events row that points to that DbEvent.
 */
package com.zenrator.android.data.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(
        tableName = "db_favorite_events"
)
public final class DbFavoriteEvent extends DbModel {
    @DatabaseField(
            generatedId = true
    )
    private long id;
    /**
     * unique allows at most one favorite row per event, so a second insert for the same event
     * fails. Auto-refresh loads the full event when the row is read.
     */
    @DatabaseField(
            foreignAutoRefresh = true,
            unique = true,
            foreign = true
    )
    private DbEvent event;


    public final DbEvent getEvent() {
        return this.event;
    }

    public final long getId() {
        return this.id;
    }

    public final void setEvent(DbEvent event) {
        this.event = event;
    }

    public final void setId(long id) {
        this.id = id;
    }
}
