/*
 * View contract for the favorites screen: render receives FavoritesState, and showEvent displays
 * one chosen event.
 */
package com.zenrator.android.ui.favorites;

import android.support.annotation.NonNull;

import com.zenrator.android.ui.base.mvp.MvpView;
import com.zenrator.android.ui.model.UiEvent;

public interface FavoritesView extends MvpView<FavoritesState> {
    void showEvent(@NonNull final UiEvent event);
}
