/*
 * Callbacks EventPresenter invokes after clicks, each given the current state's event, that
 * event's place or one of its URLs. The presenter skips them while no view is attached.
 */
package com.zenrator.android.ui.event;

import com.zenrator.android.ui.base.mvp.MvpView;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiPlace;

public interface EventView extends MvpView<EventDetailViewState> {
    void addToCalendar(UiEvent event);

    void openPlace(UiPlace place);

    /**
     * Receives the ticket, Facebook and source links from EventPresenter.
     */
    void openLink(String url);

    void openMapApp(UiEvent event);

    void showMoreDates(UiEvent event);

}
