/*
 * An id-and-title dictionary entry used as a place type; title must be non-null.
 */
package com.zenrator.android.data.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class ApiCategoryPlace extends ApiDict {
    public ApiCategoryPlace(long id, String title) {
        super(id, title);
        Intrinsics.checkParameterIsNotNull(title, "title");
    }
}
