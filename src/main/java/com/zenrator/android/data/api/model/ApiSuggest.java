package com.zenrator.android.data.api.model;

import a.c.b.k;

/**
 * A suggestion with only an id and a title. It has the same shape as ApiDict but does not extend
 * it.
 */
public final class ApiSuggest extends ApiItem {
    private final String title;

    public ApiSuggest(long id, String title) {
        super(id);
        k.b(title, "title");
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }
}
