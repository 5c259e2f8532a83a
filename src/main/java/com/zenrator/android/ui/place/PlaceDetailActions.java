/*
 * Presenter contract the place detail view calls for place selection, favorite toggles, event
 * clicks, paging requests and map readiness or map clicks.
 */
package com.zenrator.android.ui.place;

import com.zenrator.android.ui.actions.Action;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiPlace;

import me.zendalin.mvp.view.Presenter;

public interface PlaceDetailActions extends Action, Presenter<PlaceDetailView> {

  void selectPlace(UiPlace place);

  void toggleFavorite(UiEvent event);

  void onEventClicked(UiEvent event);

  void loadNextPage();

  void onMapReady();

  void onMapClicked();
}
