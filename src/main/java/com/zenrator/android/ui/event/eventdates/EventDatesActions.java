/*
 * Inputs the event dates screen sends to its presenter: the event whose dates are listed, and a
 * chosen date.
 */
package com.zenrator.android.ui.event.eventdates;

import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiEventDate;

import me.zendalin.mvp.view.Presenter;

public interface EventDatesActions extends Presenter<EventDatesView> {
    void onEventSelected(UiEvent event);

    void onDateSelected(UiEventDate date);
}
