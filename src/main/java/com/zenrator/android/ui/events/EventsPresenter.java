/*
 * Declares what the event feed screen asks of its presenter: opening and favoriting events,
 * refreshing, paging, retrying, clearing parts of the filter, and handling the rate-app prompt.
 */
package com.zenrator.android.ui.events;

import com.zenrator.android.ui.actions.Action;
import com.zenrator.android.ui.model.UiEvent;

public interface EventsPresenter extends Action, me.zendalin.mvp.view.Presenter<EventsView> {
   void onEvent(UiEvent event);

   void onRateAppDeclined(boolean askLater);

   void onLoadMoreRequested();

   void onRateAppAccepted();

   void clearQuery();

   void onRateAppShown();

   void onRefresh();

   void clearCategories();

   void onResetFilters();

   void clearDateRange();

   void retry();

   void toggleFavorite(UiEvent event);

   void trackEvent(UiEvent event);
}
