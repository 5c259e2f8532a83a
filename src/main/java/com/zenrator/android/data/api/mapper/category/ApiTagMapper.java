/*
 * Turns event categories from the API into Tag objects with the same id and title. toCategory
 * converts one entry, and toCategories applies it to every list element in order. Neither skips
 * entries whose id is 0, so callers that need this must filter first, as ApiEventMapper does.
 */
package com.zenrator.android.data.api.mapper.category;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.data.api.model.ApiCategoryEvent;
import com.zenrator.android.data.model.Tag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ApiTagMapper {
    public final Tag toCategory(ApiCategoryEvent apiTagEvent) {
        Intrinsics.checkParameterIsNotNull(apiTagEvent, "apiTagEvent");
        return new Tag(apiTagEvent.getId(), apiTagEvent.getTitle());
    }

    public final List<Tag> toCategories(List<ApiCategoryEvent> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        Iterable<ApiCategoryEvent> iterable = list;
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ApiCategoryEvent apiTagEvent : iterable) {
            arrayList.add(toCategory(apiTagEvent));
        }
        return (List) arrayList;
    }
}
