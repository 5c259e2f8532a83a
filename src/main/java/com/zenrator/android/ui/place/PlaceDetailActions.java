package com.zenrator.android.ui.place;

import com.zenrator.android.ui.actions.Action;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiPlace;

import me.zendalin.mvp.view.Presenter;

/**
 * User actions on the place screen; PlaceDetailPresenter implements them and turns them into view
 * states.
 */
public interface PlaceDetailActions extends Action, Presenter<PlaceDetailView> {

  void selectPlace(UiPlace place);

  void dispatchEvent(UiEvent event);

  void handleEvent(UiEvent event);

  void reconnect();

  void requestNextEvents();

  void showCurrentPlace();
}
