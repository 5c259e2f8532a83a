package com.zenrator.android.ui.favorites;

public final class FavoritesPresenterFactory extends me.zendalin.a.f_2 {

    FavoritesPresenterFactory() {
    }

    /**
     * Returns a new FavoritesPresenterImpl each call. Subclasses can override newPresenter to
     * change the type.
     */
    @Override
    public me.zendalin.a.a.a_2 b() {
        return (me.zendalin.a.a.a_2) this.newPresenter();
    }

    protected FavoritesPresenterImpl newPresenter() {
        return new FavoritesPresenterImpl();
    }
}
