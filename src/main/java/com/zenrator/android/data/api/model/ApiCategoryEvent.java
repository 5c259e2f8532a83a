/*
 * An id-and-title dictionary entry used as an event category; title must be non-null.
 */
package com.zenrator.android.data.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class ApiCategoryEvent extends ApiDict {
    public ApiCategoryEvent(long id, String title) {
        super(id, title);
        Intrinsics.checkParameterIsNotNull(title, "title");
    }
}
