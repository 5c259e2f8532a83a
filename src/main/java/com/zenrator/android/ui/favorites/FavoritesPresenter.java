package com.zenrator.android.ui.favorites;

import com.zenrator.android.ui.actions.Action;
import com.zenrator.android.ui.model.UiEvent;

public interface FavoritesPresenter extends Action, me.zendalin.mvp.view.Presenter<FavoritesView> {

    /**
     * Load more favorite items when bottom reach was detected.
     */
    void onLoadMore();

    /**
     * Called by the fragment on swipe-to-refresh.
     */
    void onRefresh();

    /**
     * The fragment calls this on a click on the row's bookmark and onEvent on a click on the row.
     */
    void toggleFavorite(UiEvent event);
    void onEvent(UiEvent event);

}
