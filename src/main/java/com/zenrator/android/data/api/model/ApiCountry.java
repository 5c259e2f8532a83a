/*
 * An id-and-title dictionary entry for a country; title must be non-null.
 */
package com.zenrator.android.data.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class ApiCountry extends ApiDict {
    public ApiCountry(long id, String title) {
        super(id, title);
        Intrinsics.checkParameterIsNotNull(title, "title");
    }
}
