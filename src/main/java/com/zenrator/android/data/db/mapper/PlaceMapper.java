/*
 * Converts places between the stored DbPlace and the domain Place, handing the tag list to the
 * PlaceTagMapper held in a field. Each call builds a new object, and the tag mapper keeps no state
 * between calls.
 */
package com.zenrator.android.data.db.mapper;

import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.data.db.mapper.tag.PlaceTagMapper;
import com.zenrator.android.data.db.model.DbPlace;
import com.zenrator.android.data.model.Category;
import com.zenrator.android.data.model.Place;

import java.util.List;

public final class PlaceMapper {
    private final PlaceTagMapper tagMapper = new PlaceTagMapper();

    public final Place toDomain(DbPlace dbPlace) {
        Intrinsics.checkParameterIsNotNull(dbPlace, "dbPlace");

        long id = dbPlace.getId();
        String title = dbPlace.getTitle();
        String address = dbPlace.getAddress();
        String phone = dbPlace.getPhone();
        String slug = dbPlace.getSlug();
        List<Category> tags = tagMapper.toDomainList(dbPlace.getTags());
        String websiteUrl = dbPlace.getWebsite();
        // Null website and Facebook values from the database become empty strings in the domain
        // Place, and toDb writes whatever Place holds back unchanged, so a null that is read and
        // then saved again is stored as "".
        if (websiteUrl == null) websiteUrl = "";
        String facebookUrl = dbPlace.getFacebook_uri();
        if (facebookUrl == null) facebookUrl = "";
        double lat = dbPlace.getLat();
        double lon = dbPlace.getLon();
        String googleId = dbPlace.getGoogleid();
        return new Place(id, title, address, phone, slug, websiteUrl, facebookUrl, lat, lon, tags, googleId);
    }

    public final DbPlace toDb(Place place) {
        Intrinsics.checkParameterIsNotNull(place, "place");

        DbPlace dbPlace = new DbPlace();
        dbPlace.setId(place.getId());
        // setTitle, setAddress, setPhone, setSlug and setTags throw on null, so these Place values
        // must be non-null, while website, Facebook and Google ID accept null.
        dbPlace.setTitle(place.getTitle());
        dbPlace.setAddress(place.getAddress());
        dbPlace.setPhone(place.getPhone());
        dbPlace.setSlug(place.getSlug());
        dbPlace.setTags(tagMapper.toDbList(place.getTags()));
        dbPlace.setLat(place.getLat());
        dbPlace.setLon(place.getLon());
        dbPlace.setWebsite(place.getWebsiteUrl());
        dbPlace.setFacebook_uri(place.getFacebookUrl());
        dbPlace.setGoogleid(place.getGoogleId());
        return dbPlace;
    }
}
