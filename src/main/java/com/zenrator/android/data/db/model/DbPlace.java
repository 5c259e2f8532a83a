/*
 * Maps one place to a db_places row holding title, address, slug, coordinates, phone and optional
 * website, Facebook and Google IDs. Title, address, phone, slug and tags start with empty values
 * and their setters reject null. Website, Facebook and Google ID start null and accept null, and
 * PlaceMapper turns a null website or Facebook value into an empty string.
 */
package com.zenrator.android.data.db.model;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(
        tableName = "db_places"
)
public final class DbPlace extends DbItem {
    @DatabaseField
    private String title;
    @DatabaseField
    private String address;
    @DatabaseField
    private String slug;
    /**
     * Coordinates default to 0.0, 0.0 when never set, which is a valid point on the map rather
     * than a marker for a missing location.
     */
    @DatabaseField
    private double lat;
    @DatabaseField
    private double lon;
    @DatabaseField
    private String phone;
    @DatabaseField
    private String website;
    @DatabaseField
    private String facebook_uri;
    @DatabaseField
    private String googleid;
    /**
     * It is not a column, so tags are neither saved nor loaded with the row, and
     * link_places_categories pairs places with tags through DbLinkPlaceTag. A new place holds a
     * read-only empty list.
     */
    private List<DbTagPlace> tags;


    public DbPlace() {
        this.title = "";
        this.address = "";
        this.phone = "";
        this.slug = "";
        this.tags = CollectionsKt.emptyList();
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getFacebook_uri() {
        return this.facebook_uri;
    }

    public final String getGoogleid() {
        return this.googleid;
    }

    public final double getLat() {
        return this.lat;
    }

    public final double getLon() {
        return this.lon;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getSlug() {
        return this.slug;
    }

    public final List<DbTagPlace> getTags() {
        return this.tags;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getWebsite() {
        return this.website;
    }

    public final void setAddress(String address) {
        Intrinsics.checkParameterIsNotNull(address, "<set-?>");
        this.address = address;
    }

    public final void setFacebook_uri(String facebook_uri) {
        this.facebook_uri = facebook_uri;
    }

    /**
     * The Google id passes between Place and DbPlace unchanged, null included, unlike the website
     * and Facebook values.
     */
    public final void setGoogleid(String googleid) {
        this.googleid = googleid;
    }

    public final void setLat(double lat) {
        this.lat = lat;
    }

    public final void setLon(double lon) {
        this.lon = lon;
    }

    public final void setPhone(String phone) {
        Intrinsics.checkParameterIsNotNull(phone, "<set-?>");
        this.phone = phone;
    }

    public final void setSlug(String slug) {
        Intrinsics.checkParameterIsNotNull(slug, "<set-?>");
        this.slug = slug;
    }

    public final void setTags(List<DbTagPlace> tags) {
        Intrinsics.checkParameterIsNotNull(tags, "<set-?>");
        this.tags = tags;
    }

    public final void setTitle(String title) {
        Intrinsics.checkParameterIsNotNull(title, "<set-?>");
        this.title = title;
    }

    public final void setWebsite(String website) {
        this.website = website;
    }
}
