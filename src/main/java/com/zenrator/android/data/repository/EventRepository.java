package com.zenrator.android.data.repository;

import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiFeedPage;

import rx.Observable;

/**
 * Stateful between calls: without refresh, each call returns the page after the one the previous
 * call loaded.
 */
public interface EventRepository {

    /**
     * Loads the next page of events for the current place. If refresh is true,
     * paging starts over from the first page.
     */
    Observable<UiFeedPage<UiEvent>> getEventsByPlace(boolean refresh);

}
