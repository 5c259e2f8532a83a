/*
 * Adapts the reducer's place-state builder to an Rx Func1, so a loaded place becomes a state with
 * no error, empty events and both flags true.
 */
package com.zenrator.android.ui.place;

import com.zenrator.android.ui.model.UiPlace;

import rx.functions.Func1;

final class PlaceToStateMapper<T, R> implements Func1<UiPlace, PlaceDetailViewState> {

  public static final PlaceToStateMapper<?, ?> INSTANCE = new PlaceToStateMapper<>();

  @Override
  public PlaceDetailViewState call(UiPlace place) {
    return PlaceDetailPresenter.StateReducer.INSTANCE.createPlaceState(
        place,
        null
    );
  }
}
