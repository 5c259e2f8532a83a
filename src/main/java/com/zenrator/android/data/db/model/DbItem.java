package com.zenrator.android.data.db.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * Common base of DbEvent and DbPlace, holding their "id" column. The id comes from the caller.
 */
public abstract class DbItem extends DbModel {
    @DatabaseField(id = true)
    private long id;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }
}
