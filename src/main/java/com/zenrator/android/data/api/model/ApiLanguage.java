/*
 * An id-and-title dictionary entry for a language; title must be non-null.
 */
package com.zenrator.android.data.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class ApiLanguage extends ApiDict {
    public ApiLanguage(long id, String title) {
        super(id, title);
        Intrinsics.checkParameterIsNotNull(title, "title");
    }
}
