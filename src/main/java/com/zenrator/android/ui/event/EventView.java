package com.zenrator.android.ui.event;

import com.zenrator.android.ui.base.mvp.MvpView;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiPlace;

/**
 * Contract for the event detail screen; it renders EventDetailViewState.
 */
public interface EventView extends MvpView<EventDetailViewState> {
    void showEvent(UiEvent event);

    void showEventLink(UiPlace place);

    /**
     * Receives the reminder, more and favorite texts from EventPresenter.
     */
    void showTitle(String title);

    void showShareOptions(UiEvent event);

    void showCalendarOptions(UiEvent event);

}
