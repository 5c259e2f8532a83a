/*
 * Supplies FavoritesFragment's presenter: each createPresenter call returns a new
 * FavoritesPresenterImpl built by newPresenter.
 */
package com.zenrator.android.ui.favorites;

public final class FavoritesPresenterFactory extends me.zendalin.mvp.PresenterFactory {

    FavoritesPresenterFactory() {
    }

    @Override
    public me.zendalin.mvp.view.Presenter createPresenter() {
        return (me.zendalin.mvp.view.Presenter) this.newPresenter();
    }

    protected FavoritesPresenterImpl newPresenter() {
        return new FavoritesPresenterImpl();
    }
}
