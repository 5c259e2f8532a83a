package com.zenrator.android.data.api.model;

import a.c.b.k;

/**
 * A language entry from the API, holding only the id and title from ApiDict.
 */
public final class ApiLanguage extends ApiDict {
    public ApiLanguage(long id, String title) {
        super(id, title);
        k.b(title, "title");
    }
}
