/*
 * Place data as received from the API. Only title is checked for null; address, phone, slug,
 * website, facebook_uri, google_id and the types list may be null. ApiPlaceMapper supplies empty
 * strings for those text fields except google_id, which it passes through unchanged, and drops
 * types with id 0.
 */
package com.zenrator.android.data.api.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ApiPlace extends ApiItem {
    private final String address;
    private final String facebook_uri;
    private final String google_id;
    /**
     * Latitude and longitude are plain doubles, copied to Place without a range check.
     */
    private final double lat;
    private final double lon;
    private final String phone;
    private final String slug;
    private final String title;
    /**
     * Place types; ApiPlaceMapper skips entries with id 0, and a null list becomes empty.
     */
    private final List<ApiCategoryPlace> types;
    private final String website;

    public ApiPlace(long id, String title, String address, String phone, String slug, double lat, double lon, List<ApiCategoryPlace> types, String website, String facebook_uri, String google_id) {
        super(id);
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.title = title;
        this.address = address;
        this.phone = phone;
        this.slug = slug;
        this.lat = lat;
        this.lon = lon;
        this.types = types;
        this.website = website;
        this.facebook_uri = facebook_uri;
        this.google_id = google_id;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getFacebook_uri() {
        return this.facebook_uri;
    }

    public final String getGoogle_id() {
        return this.google_id;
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

    public final String getTitle() {
        return this.title;
    }

    public final List<ApiCategoryPlace> getTypes() {
        return this.types;
    }

    public final String getWebsite() {
        return this.website;
    }
}
