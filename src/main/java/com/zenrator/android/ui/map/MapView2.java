package com.zenrator.android.ui.map;

import com.zenrator.android.ui.actions.CellView2;
import com.zenrator.android.ui.model.MapState;
import com.zenrator.android.ui.model.UiEvent;

/**
 * Map screen contract covering index-based selection, item details, and progress, empty, error and
 * loading indicators.
 */
public interface MapView2 extends CellView2, me.zendalin.a.a.a_2<MapItemsView> {
    void setSelectedIndex(int index);

    void showItem(UiEvent event);

    void showFilterSheet(MapState state);

    void showItemDetails(UiEvent event);

    void hideItemDetails(UiEvent event);

    void showProgress();

    void hideProgress();

    void showEmpty();

    void hideEmpty();

    void showError();

    void showLoading();

    void hideLoading();
}
