/*
 * Converts an API place into the app's Place. Null text fields become empty strings, and place
 * types become categories through ApiPlaceTagMapper. Types with an id of 0 are dropped before
 * mapping, and a null type list becomes an empty list.
 */
package com.zenrator.android.data.api.mapper;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.data.api.mapper.category.ApiPlaceTagMapper;
import com.zenrator.android.data.api.model.ApiCategoryPlace;
import com.zenrator.android.data.api.model.ApiPlace;
import com.zenrator.android.data.model.Place;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ApiPlaceMapper {
    private final ApiPlaceTagMapper categoryMapper = new ApiPlaceTagMapper();

    public final Place toPlace(ApiPlace apiPlace) {
        Intrinsics.checkParameterIsNotNull(apiPlace, "apiPlace");
        long id = apiPlace.getId();
        String title = apiPlace.getTitle();
        // Serves as the empty fallback for address, phone, slug and website. It is then
        // overwritten with facebook_uri when that is non-null, so it must not be used as the empty
        // fallback after that point.
        String str = "";
        String address = apiPlace.getAddress() != null ? apiPlace.getAddress() : str;
        String phone = apiPlace.getPhone() != null ? apiPlace.getPhone() : str;
        String slug = apiPlace.getSlug() != null ? apiPlace.getSlug() : str;
        List list;
        List types = apiPlace.getTypes();
        if (types != null) {
            Iterable<ApiCategoryPlace> iterable = types;
            Collection arrayList = new ArrayList();
            // types without an id are skipped
            for (Object next : iterable) {
                ApiCategoryPlace type = (ApiCategoryPlace) next;
                boolean hasId = true;
                if (type.getId() == 0) {
                    hasId = false;
                }
                if (hasId) {
                    arrayList.add(type);
                }
            }
            Iterable<ApiCategoryPlace> withId = (List) arrayList;
            // Pre-sized to the filtered list of types that have an id.
            Collection mappedTypes = new ArrayList(CollectionsKt.collectionSizeOrDefault(withId, 10));
            for (ApiCategoryPlace apiType : withId) {
                mappedTypes.add(this.categoryMapper.toCategory(apiType));
            }
            list = (List) mappedTypes;
        } else {
            list = CollectionsKt.emptyList();
        }
        // Coordinates are copied as-is, with no range check.
        double lat = apiPlace.getLat();
        double lon = apiPlace.getLon();
        String website = apiPlace.getWebsite();
        if (website == null) {
            website = str;
        }
        String facebook_uri = apiPlace.getFacebook_uri();
        if (facebook_uri != null) {
            str = facebook_uri;
        }
        // Here str holds the facebook value or an empty string. google_id is passed without a null
        // fallback, so it may be null.
        return new Place(id, title, address, phone, slug, website, str, lat, lon, list, apiPlace.getGoogle_id());
    }
}
