/*
 * Join row pairing one DbEvent with one DbTagEvent in link_events_categories, so an event can have
 * many tags and a tag many events.
 */
package com.zenrator.android.data.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(
        tableName = "link_events_categories"
)
public final class DbLinkEventTag extends DbModel {
    @DatabaseField(
            generatedId = true
    )
    private long id;
    /**
     * Both references store only ids and are not auto-refreshed, so a loaded link carries just the
     * event and tag ids.
     */
    @DatabaseField(
            foreign = true
    )
    private DbEvent event;
    @DatabaseField(
            foreign = true
    )
    private DbTagEvent tag;


    public final DbEvent getEvent() {
        return this.event;
    }

    public final long getId() {
        return this.id;
    }

    public final DbTagEvent getTag() {
        return this.tag;
    }

    public final void setEvent(DbEvent event) {
        this.event = event;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setTag(DbTagEvent tag) {
        this.tag = tag;
    }
}
