package com.zenrator.android.data.api.model;

import a.c.b.k;

/**
 * An event category as sent by the API. ApiEventMapper drops those with id 0.
 */
public final class ApiCategoryEvent extends ApiDict {
    public ApiCategoryEvent(long id, String title) {
        super(id, title);
        k.b(title, "title");
    }
}
