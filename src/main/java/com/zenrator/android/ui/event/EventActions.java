package com.zenrator.android.ui.event;

import com.zenrator.android.ui.model.UiEvent;

import me.zendalin.mvp.view.Presenter;

/**
 * User actions for the event detail screen (also written as EventDetailPresenter);
 * EventPresenter implements them.
 */
public interface EventActions extends Presenter<EventView> {
    void onEventSelected(UiEvent event);

    void onScreenShown();

    void onMapReady();

    void onFavoriteClicked();

    void onDateClicked();

    void onMoreDatesClicked();

    void onPlaceClicked();

    void onMapClicked();

    void onTicketClicked();

    void onFacebookClicked();

    void onSourceClicked();
}
