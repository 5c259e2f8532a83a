/*
 * Abstract base for dictionary tables that hold a caller-supplied id and a non-null title. Each
 * subclass picks its table through its own annotation.
 */
package com.zenrator.android.data.db.model;

import kotlin.jvm.internal.Intrinsics;

import com.j256.ormlite.field.DatabaseField;

public abstract class DbDict extends DbModel {
    /**
     * id = true makes this the primary key with no generation, so setId must be called before
     * insert.
     */
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private String title;

    public DbDict() {
        this.title = "";
    }

    public final long getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setTitle(String title) {
        Intrinsics.checkParameterIsNotNull(title, "<set-?>");
        this.title = title;
    }
}
