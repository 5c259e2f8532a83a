/*
 * Maps one event to a db_events row holding text fields, a free flag, serialized ticket links, a
 * reference to its DbPlace and an eagerly loaded collection of DbEventDate rows. Tags are held
 * only in memory here, and the link_events_categories table, through DbLinkEventTag, pairs events
 * with tags. Title, description, slug, ticket links, dates and tags start with empty values and
 * their setters reject null. The other text fields start null and accept null.
 */
package com.zenrator.android.data.db.model;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@DatabaseTable(
        tableName = "db_events"
)
public final class DbEvent extends DbItem {
    @DatabaseField
    private String title;
    @DatabaseField
    private String origin_uri;
    @DatabaseField
    private boolean is_free;
    @DatabaseField
    private String description;
    @DatabaseField
    private String image_uri;
    @DatabaseField
    private String origin;
    @DatabaseField
    private String facebook_uri;
    @DatabaseField
    private String slug;
    /**
     * SERIALIZABLE stores the whole array as one serialized value in a single column, so its
     * entries cannot be queried one by one. A new event starts with an empty array.
     */
    @DatabaseField(
            dataType = DataType.SERIALIZABLE
    )
    private String[] ticket_uris;
    /**
     * Only the place id is stored in the row. foreignAutoRefresh makes ORMLite load the full
     * DbPlace whenever an event is read, at the cost of an extra query per event.
     */
    @DatabaseField(
            foreign = true,
            foreignAutoRefresh = true
    )
    private DbPlace place;
    /**
     * Eager loading fills this from db_event_dates when the event is read, matching rows through
     * DbEventDate's foreign event column; without that column ORMLite cannot build this
     * collection.
     */
    @ForeignCollectionField(
            eager = true
    )
    private Collection<DbEventDate> dates;
    private List<DbTagEvent> tags;


    public DbEvent() {
        this.title = "";
        this.description = "";
        this.slug = "";
        this.ticket_uris = new String[0];
        // dates start as a mutable ArrayList, while tags start as Kotlin's read-only empty list,
        // so adding to tags before calling setTags throws UnsupportedOperationException.
        this.dates = new ArrayList();
        this.tags = CollectionsKt.emptyList();
    }

    public final Collection<DbEventDate> getDates() {
        return this.dates;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getFacebook_uri() {
        return this.facebook_uri;
    }

    public final String getImage_uri() {
        return this.image_uri;
    }

    public final String getOrigin() {
        return this.origin;
    }

    public final String getOrigin_uri() {
        return this.origin_uri;
    }

    public final DbPlace getPlace() {
        return this.place;
    }

    public final String getSlug() {
        return this.slug;
    }

    public final List<DbTagEvent> getTags() {
        return this.tags;
    }

    public final String[] getTicket_uris() {
        return this.ticket_uris;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean is_free() {
        return this.is_free;
    }

    public final void setDates(Collection<DbEventDate> dates) {
        Intrinsics.checkParameterIsNotNull(dates, "<set-?>");
        this.dates = dates;
    }

    public final void setDescription(String description) {
        Intrinsics.checkParameterIsNotNull(description, "<set-?>");
        this.description = description;
    }

    public final void setFacebook_uri(String facebook_uri) {
        this.facebook_uri = facebook_uri;
    }

    public final void setImage_uri(String image_uri) {
        this.image_uri = image_uri;
    }

    public final void setOrigin(String origin) {
        this.origin = origin;
    }

    public final void setOrigin_uri(String origin_uri) {
        this.origin_uri = origin_uri;
    }

    public final void setPlace(DbPlace place) {
        this.place = place;
    }

    public final void setSlug(String slug) {
        Intrinsics.checkParameterIsNotNull(slug, "<set-?>");
        this.slug = slug;
    }

    public final void setTags(List<DbTagEvent> tags) {
        Intrinsics.checkParameterIsNotNull(tags, "<set-?>");
        this.tags = tags;
    }

    public final void setTicket_uris(String[] ticket_uris) {
        Intrinsics.checkParameterIsNotNull(ticket_uris, "<set-?>");
        this.ticket_uris = ticket_uris;
    }

    public final void setTitle(String title) {
        Intrinsics.checkParameterIsNotNull(title, "<set-?>");
        this.title = title;
    }

    public final void set_free(boolean is_free) {
        this.is_free = is_free;
    }
}
