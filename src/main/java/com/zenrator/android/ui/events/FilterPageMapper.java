/*
 * Maps one loaded page into a feed state that replaces the list, because the old data is always
 * empty. The state is tagged with the filter captured at construction, and hasNext comes from the
 * page.
 */
package com.zenrator.android.ui.events;

import com.zenrator.android.ui.model.EventFilter;
import com.zenrator.android.ui.model.ListItem;
import com.zenrator.android.ui.model.UiFeedPage;

import java.util.List;

import kotlin.collections.CollectionsKt;
import rx.functions.Func1;

/**
 * Passed to map in the event presenter's full reload; each reload creates one for its filter.
 */
final class FilterPageMapper<T, R> implements Func1 {
   final EventFilter filter;

   FilterPageMapper(EventFilter filter) {
      this.filter = filter;
   }

   public final FeedViewState toState(UiFeedPage<ListItem> page) {
      EventsPresenterImpl.FilterReducer reducer = EventsPresenterImpl.FilterReducer.INSTANCE;
      List items = page.getData();
      List oldData = CollectionsKt.emptyList();
      EventFilter filter = this.filter;
      boolean hasNext = page.isMore();
      return EventsPresenterImpl.FilterReducer.copy$default(reducer, items, oldData, filter, hasNext, (Throwable)null, 16, (Object)null);
   }

   @Override
   public Object call(Object page) {
      return this.toState((UiFeedPage)page);
   }
}
