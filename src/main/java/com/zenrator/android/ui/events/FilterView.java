package com.zenrator.android.ui.events;

import com.zenrator.android.ui.base.mvp.MvpView;
import com.zenrator.android.ui.model.UiEvent;

/**
 * View that renders FeedViewState and can also close the filter or show one event.
 */
public interface FilterView extends MvpView<FeedViewState> {
   void dismissFilter();

   void showEvent(UiEvent event);
}
