/*
 * Copies a data-layer Place into a UiPlace field for field, except that its tag categories are
 * reduced to their titles.
 */
package com.zenrator.android.ui.mapper;

import com.zenrator.android.data.model.Category;
import com.zenrator.android.data.model.Place;
import com.zenrator.android.ui.model.UiPlace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlaceMapper {

    public final UiPlace map(Place place) {
        Intrinsics.checkParameterIsNotNull(place, "place");
        long id = place.getId();
        String title = place.getTitle();
        String address = place.getAddress();
        String phone = place.getPhone();
        Iterable<Category> categories = place.getTags();
        Collection<String> tagTitles = (Collection<String>) new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(categories, 10));

        // Titles keep the order of place.getTags(); an empty tag list gives an empty list, and
        // collectionSizeOrDefault presizes the result with its size.
        for (Category category : categories) {
            tagTitles.add(category.getTitle());
        }
        List<String> tags = (List) tagTitles;

        // Coordinates, phone and link fields pass through unchanged; this mapper fills in no
        // defaults of its own.
        return new UiPlace(
                id,
                title,
                address,
                phone,
                tags,
                place.getLat(),
                place.getLon(),
                place.getWebsiteUrl(),
                place.getFacebookUrl(),
                place.getGoogleId()
        );
    }
}
