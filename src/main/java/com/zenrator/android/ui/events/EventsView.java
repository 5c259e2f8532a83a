package com.zenrator.android.ui.events;

import com.zenrator.android.ui.base.mvp.MvpView;
import com.zenrator.android.ui.model.UiEvent;

/**
 * View that renders FeedViewState and can also open the store page or show one event.
 */
public interface EventsView extends MvpView<FeedViewState> {
   void openStorePage();

   void showEvent(UiEvent event);
}
