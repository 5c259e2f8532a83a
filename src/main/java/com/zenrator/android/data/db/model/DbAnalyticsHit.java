/*
 * Stores one analytics hit, a category, action and label, as a row of the analytics_hits table.
 * The three text columns start as empty strings and their setters reject null, so values set
 * through this class are not null.
 */
package com.zenrator.android.data.db.model;

import kotlin.jvm.internal.Intrinsics;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "analytics_hits")
public final class DbAnalyticsHit extends DbModel {
    /**
     * The database assigns the id on insert, so a new object keeps 0 until ORMLite creates the row
     * and writes the generated id back into it.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private String category;
    @DatabaseField
    private String action;
    @DatabaseField
    private String label;

    public DbAnalyticsHit() {
        this.category = "";
        this.action = "";
        this.label = "";
    }

    public final String getAction() {
        return this.action;
    }

    public final String getCategory() {
        return this.category;
    }

    public final long getId() {
        return this.id;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setAction(String action) {
        Intrinsics.checkParameterIsNotNull(action, "<set-?>");
        this.action = action;
    }

    public final void setCategory(String category) {
        Intrinsics.checkParameterIsNotNull(category, "<set-?>");
        this.category = category;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setLabel(String label) {
        Intrinsics.checkParameterIsNotNull(label, "<set-?>");
        this.label = label;
    }

    @Override
    public String toString() {
        // The id is left out of this text, so two hits with equal category, action and label print
        // the same.
        return "(category=" + this.category + ", action=" + this.action + ", label=" + this.label + ")";
    }
}
