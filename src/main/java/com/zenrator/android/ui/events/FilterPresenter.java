package com.zenrator.android.ui.events;

import com.zenrator.android.ui.actions.Action;
import com.zenrator.android.ui.model.UiEvent;

/**
 * Inputs that the filtered event list sends to its presenter, covering paging, filters, retry and
 * favorites.
 */
public interface FilterPresenter extends Action, me.zendalin.mvp.view.Presenter<FilterView> {
   void onEvent(UiEvent event);

   void onRefreshing(boolean refreshing);

   void onLoadMoreRequested();

   void onApplyFilter();

   void onCategoryFilter();

   void onFilterChanged();

   void onFilterRequested();

   void onRegionFilter();

   void onResetFilters();

   void onTypeFilter();

   void retry();

   void toggleFavorite(UiEvent event);

   void trackEvent(UiEvent event);
}
