package com.zenrator.android.ui.favorites;

import a.c.a.a_2;
import a.c.b.l;

/**
 * A stateless singleton. Each q_() call builds a new FavoritesAdapter, so callers must keep the
 * instance they receive.
 */
final class FavoritesAdapterProvider extends l
        implements a_2 {

    public static final FavoritesAdapterProvider INSTANCE;

    public final FavoritesAdapter create() {
        return new FavoritesAdapter();
    }

    @Override
    public Object q_() {
        return create();
    }

    FavoritesAdapterProvider() {
        super(0);
    }

    static {
        FavoritesAdapterProvider provider = new FavoritesAdapterProvider();
        INSTANCE = provider;
    }
}
