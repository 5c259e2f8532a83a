/*
 * Turns any stream error into the reducer's error state: an empty list, a default filter, no
 * refresh and no next page.
 */
package com.zenrator.android.ui.events;

import rx.functions.Func1;

final class ErrorMapper<T, R> implements Func1<Throwable, FeedViewState> {
   public static final ErrorMapper INSTANCE = new ErrorMapper();

   @Override
   public final FeedViewState call(Throwable e) {
      return EventsPresenterImpl.FilterReducer.INSTANCE.reduceError(e);
   }
}
