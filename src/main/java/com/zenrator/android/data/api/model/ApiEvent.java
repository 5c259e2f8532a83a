/*
 * Event data as received from the API. Only title and place are checked for null when built.
 * Description, slug, cover, dates, categories, origin, origin_url, facebook_uri and ticket_uris
 * may be null, and ApiEventMapper replaces those nulls with empty strings or empty lists.
 */
package com.zenrator.android.data.api.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ApiEvent extends ApiItem {
    private final List<ApiCategoryEvent> categories;
    private final String cover;
    private final List<ApiDate> dates;
    private final String description;
    private final String facebook_uri;
    /**
     * Read through is_free() rather than a get-prefixed getter.
     */
    private final boolean is_free;
    private final String origin;
    private final String origin_url;
    /**
     * Required; ApiEventMapper passes it straight to ApiPlaceMapper.toPlace, which also rejects
     * null.
     */
    private final ApiPlace place;
    private final String slug;
    private final List<String> ticket_uris;
    private final String title;

    /**
     * Parameter order differs from the field order; for example, dates and is_free come before
     * categories and place.
     */
    public ApiEvent(long id, String title, String description, String slug, String cover, List<ApiDate> dates, boolean is_free, List<ApiCategoryEvent> categories, ApiPlace place, String origin, String origin_url, String facebook_uri, List<String> ticket_uris) {
        super(id);
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(place, "place");
        this.title = title;
        this.description = description;
        this.slug = slug;
        this.cover = cover;
        this.dates = dates;
        this.is_free = is_free;
        this.categories = categories;
        this.place = place;
        this.origin = origin;
        this.origin_url = origin_url;
        this.facebook_uri = facebook_uri;
        this.ticket_uris = ticket_uris;
    }

    public final List<ApiCategoryEvent> getCategories() {
        return this.categories;
    }

    public final String getCover() {
        return this.cover;
    }

    public final List<ApiDate> getDates() {
        return this.dates;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getFacebook_uri() {
        return this.facebook_uri;
    }

    public final String getOrigin() {
        return this.origin;
    }

    public final String getOrigin_url() {
        return this.origin_url;
    }

    public final ApiPlace getPlace() {
        return this.place;
    }

    public final String getSlug() {
        return this.slug;
    }

    public final List<String> getTicket_uris() {
        return this.ticket_uris;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean is_free() {
        return this.is_free;
    }
}
