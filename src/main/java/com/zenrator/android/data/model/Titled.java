/*
 * Abstract base that stores a non-null title with a numeric id. A null title fails on
 * construction, and equality stays object identity because no equals is defined.
 */
package com.zenrator.android.data.model;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public abstract class Titled {
    private final long id;
    @NotNull
    private final String title;

    public Titled(long id, @NotNull String title) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.id = id;
        this.title = title;
    }

    public final long getId() {
        return this.id;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }
}
