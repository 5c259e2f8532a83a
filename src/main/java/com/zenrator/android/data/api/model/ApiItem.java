/*
 * Base for API entities that carry a numeric id. The mappers treat id 0 as missing for categories
 * and place types.
 */
package com.zenrator.android.data.api.model;

public abstract class ApiItem implements ApiModel {
    private final long id;

    public ApiItem(long id) {
        this.id = id;
    }

    public final long getId() {
        return this.id;
    }
}
