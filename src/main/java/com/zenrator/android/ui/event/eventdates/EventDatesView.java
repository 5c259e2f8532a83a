/*
 * Screen side of the dates flow. EventDatesPresenter calls showEventDate with the current event
 * and the selected date.
 */
package com.zenrator.android.ui.event.eventdates;

import com.zenrator.android.ui.base.mvp.MvpView;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiEventDate;

public interface EventDatesView extends MvpView<EventDatesViewState> {

    void showEventDate(UiEvent event, UiEventDate date);
}
