package com.zenrator.android.ui.map;

import com.zenrator.android.ui.actions.Action;
import com.zenrator.android.ui.model.MapState;
import com.zenrator.android.ui.model.UiEvent;

/**
 * Map screen contract covering index-based selection, opening and favouring an event, the camera
 * position, the filter and the user's location.
 */
public interface MapActions extends Action, me.zendalin.mvp.view.Presenter<MapItemsView> {
    void setSelectedIndex(int index);

    void showItem(UiEvent event);

    void setMapState(MapState state);

    void toggleFavorite(UiEvent event);

    void trackEvent(UiEvent event);

    void refresh();

    void clearQuery();

    void clearCategories();

    void clearDateRange();

    void resetFilter();

    void initialize();

    void showLastLocation();
}
