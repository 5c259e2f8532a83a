/*
 * Turns a place type from the API into a Category with the same id and title. It does not filter
 * out id 0; ApiPlaceMapper does that before calling it.
 */
package com.zenrator.android.data.api.mapper.category;

import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.data.api.model.ApiCategoryPlace;
import com.zenrator.android.data.model.Category;

public final class ApiPlaceTagMapper {
    public final Category toCategory(ApiCategoryPlace apiTagPlace) {
        Intrinsics.checkParameterIsNotNull(apiTagPlace, "apiTagPlace");
        return new Category(apiTagPlace.getId(), apiTagPlace.getTitle());
    }
}
