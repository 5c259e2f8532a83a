/*
 * Join row pairing one DbPlace with one DbTagPlace in link_places_categories, so a place can have
 * many tags and a tag many places.
 */
package com.zenrator.android.data.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(
        tableName = "link_places_categories"
)
public final class DbLinkPlaceTag extends DbModel {
    @DatabaseField(
            generatedId = true
    )
    private long id;
    /**
     * Both references store only ids and are not auto-refreshed, so a loaded link carries just the
     * place and tag ids.
     */
    @DatabaseField(
            foreign = true
    )
    private DbPlace place;
    @DatabaseField(
            foreign = true
    )
    private DbTagPlace tag;


    public final long getId() {
        return this.id;
    }

    public final DbPlace getPlace() {
        return this.place;
    }

    public final DbTagPlace getTag() {
        return this.tag;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setPlace(DbPlace place) {
        this.place = place;
    }

    public final void setTag(DbTagPlace tag) {
        this.tag = tag;
    }
}
