package com.zenrator.android.ui.favorites;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A stateless singleton. Each invoke() call builds a new FavoritesAdapter, so callers must keep the
 * instance they receive.
 */
final class FavoritesAdapterProvider extends Lambda
        implements Function0 {

    public static final FavoritesAdapterProvider INSTANCE;

    public final FavoritesAdapter create() {
        return new FavoritesAdapter();
    }

    @Override
    public Object invoke() {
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
