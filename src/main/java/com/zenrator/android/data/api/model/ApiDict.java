/*
 * Base for API entries made of a numeric id and a title; the constructor rejects a null title.
 */
package com.zenrator.android.data.api.model;

import kotlin.jvm.internal.Intrinsics;

public abstract class ApiDict extends ApiItem {
    private final String title;

    public ApiDict(long id, String title) {
        super(id);
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }
}
