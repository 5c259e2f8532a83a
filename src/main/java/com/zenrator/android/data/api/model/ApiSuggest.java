/*
 * A search suggestion from the API, holding an id and a title; the constructor rejects a null
 * title.
 */
package com.zenrator.android.data.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class ApiSuggest extends ApiItem {
    private final String title;

    public ApiSuggest(long id, String title) {
        super(id);
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }
}
