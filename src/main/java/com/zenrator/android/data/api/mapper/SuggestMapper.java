/*
 * Converts search suggestions from the API into Suggest objects, copying only the id and title.
 * toSuggests maps a whole list element by element, keeping order and size.
 */
package com.zenrator.android.data.api.mapper;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.data.api.model.ApiSuggest;
import com.zenrator.android.data.model.Suggest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SuggestMapper {
    public final Suggest toSuggest(ApiSuggest apiSuggest) {
        Intrinsics.checkParameterIsNotNull(apiSuggest, "apiSuggest");
        return new Suggest(apiSuggest.getId(), apiSuggest.getTitle());
    }

    public final List<Suggest> toSuggests(List<ApiSuggest> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        Iterable<ApiSuggest> iterable = list;
        // Pre-sized to the input list so the loop never grows the backing array.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ApiSuggest suggest : iterable) {
            arrayList.add(toSuggest(suggest));
        }
        return (List) arrayList;
    }
}
