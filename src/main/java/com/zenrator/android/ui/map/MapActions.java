package com.zenrator.android.ui.map;

import com.zenrator.android.ui.actions.Action;
import com.zenrator.android.ui.model.MapState;
import com.zenrator.android.ui.model.UiEvent;

/**
 * Map screen contract covering index-based selection, item details, and progress, empty, error and
 * loading indicators.
 */
public interface MapActions extends Action, me.zendalin.mvp.view.Presenter<MapItemsView> {
    void setSelectedIndex(int index);

    void showItem(UiEvent event);

    void showFilterSheet(MapState state);

    void showItemDetails(UiEvent event);

    void hideItemDetails(UiEvent event);

    void refresh();

    void updateFilterActive();

    void updateCategoriesEnabled();

    void updateDateFilter();

    void resetFilter();

    void initialize();

    void retry();
}
