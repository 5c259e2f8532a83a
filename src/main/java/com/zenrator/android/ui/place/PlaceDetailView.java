/*
 * View callbacks the place detail presenter uses to show a clicked event or open a map app for a
 * place.
 */
package com.zenrator.android.ui.place;

import com.zenrator.android.ui.base.mvp.MvpView;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiPlace;

public interface PlaceDetailView extends MvpView<PlaceDetailViewState> {

  void showEvent(UiEvent event);

  void openMapApp(UiPlace place);
}
