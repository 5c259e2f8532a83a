/*
 * Drives the event feed screen by turning user actions and data-layer signals into one stream of
 * FeedViewState values. User actions are pushed into three PublishSubjects, while filter and
 * favorite changes come from the interactor's own observables. observeState merges all five
 * sources after an initial loading state. Full reloads go through loadFiltered and next pages
 * through createFilteredObservable, and both set and clear the shared volatile loading flag.
 * FilterReducer reads the current state from the base class at emission time and builds the next
 * one from it.
 */
package com.zenrator.android.ui.events;

import com.zenrator.android.analytics.EventTracker;
import com.zenrator.android.feed.presenter.HomePresenter;
import com.zenrator.android.ui.base.presenter.BasePresenter;
import com.zenrator.android.ui.model.EventFilter;
import com.zenrator.android.ui.model.ListItem;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiFeedPage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public final class EventsPresenterImpl extends BasePresenter<EventsView, FeedViewState> implements EventsPresenter {

   /**
    * Source of pages, filter state, favorite changes and rate-app flags; every load and filter
    * action in this class goes through it.
    */
   private final HomePresenter interactor;
   private final EventTracker tracker;
   /**
    * Set when a page request is subscribed and cleared after it terminates, whether it ends with
    * success or error. The load-more stream drops requests while it is true, and it is volatile
    * because requests run on the io scheduler.
    */
   private volatile boolean loading;
   /**
    * Each subject only triggers work and its Boolean value is ignored. A PublishSubject emits only
    * to current subscribers, so onRefresh, onLoadMoreRequested or retry calls made before
    * observeState is subscribed are lost.
    */
   private final PublishSubject<Boolean> refreshSubject;
   private final PublishSubject<Boolean> loadMoreSubject;
   private final PublishSubject<Boolean> retrySubject;

   public EventsPresenterImpl() {
      this.interactor = new HomePresenter();
      this.tracker = new EventTracker();
      PublishSubject subject = PublishSubject.create();
      Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
      this.refreshSubject = subject;
      subject = PublishSubject.create();
      Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
      this.loadMoreSubject = subject;
      subject = PublishSubject.create();
      Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
      this.retrySubject = subject;
   }

   /**
    * Returns the interactor itself; observeState uses it to read the current filter state.
    */
   public static final HomePresenter access$getFilterObservable$p(EventsPresenterImpl $this) {
      return $this.interactor;
   }

   public static final Observable access$loadFilteredFor(EventsPresenterImpl $this, EventFilter filter) {
      return $this.loadFiltered(filter);
   }

   /**
    * Reloads the list from the first page and tags every resulting state with the given filter.
    * The request itself takes no filter argument, so the filter only shapes the states.
    */
   private final Observable<FeedViewState> loadFiltered(EventFilter filter) {
      // startWith sits after map, so the loading state for the filter is emitted first, on the
      // subscribing thread, before any page arrives on the io thread. onErrorReturn is last, so an
      // error ends the stream with ErrorMapper's state, which drops both the list and the filter.
      return this.interactor.refresh().subscribeOn(Schedulers.io()).doOnSubscribe((Action0)(new Action0() {
         @Override
         public final void call() {
            EventsPresenterImpl.access$setLoading$p(EventsPresenterImpl.this, true);
         }
      })).doAfterTerminate((Action0)(new Action0() {
         @Override
         public final void call() {
            EventsPresenterImpl.access$setLoading$p(EventsPresenterImpl.this, false);
         }
      })).map((Func1)(new FilterPageMapper(filter))).startWith(EventsPresenterImpl.FilterReducer.INSTANCE.createFilterState(filter)).onErrorReturn((Func1)ErrorMapper.INSTANCE);
   }

   public static final void access$setLoading$p(EventsPresenterImpl $this, boolean loading) {
      $this.loading = loading;
   }

   /**
    * Returns the state currently held by the base class; the mappers below read it when a page
    * arrives, not when the request starts.
    */
   public static final FeedViewState access$getViewState$p(EventsPresenterImpl $this) {
      return $this.getState();
   }

   public static final boolean access$isLoading$p(EventsPresenterImpl $this) {
      return $this.loading;
   }

   public static final Observable access$getLoadMoreObservable$p(EventsPresenterImpl $this) {
      return $this.createFilteredObservable();
   }

   /**
    * Loads the next page and appends it to the list already shown, keeping the current filter.
    */
   private final Observable<FeedViewState> createFilteredObservable() {
      Observable source = this.interactor.loadNextPage().subscribeOn(Schedulers.io()).doOnSubscribe((Action0)(new Action0() {
         @Override
         public final void call() {
            EventsPresenterImpl.access$setLoading$p(EventsPresenterImpl.this, true);
         }
      })).doAfterTerminate((Action0)(new Action0() {
         @Override
         public final void call() {
            EventsPresenterImpl.access$setLoading$p(EventsPresenterImpl.this, false);
         }
      }));
      Object mapper = new Func1() {
         @Override
         public Object call(Object page) {
            return this.call((UiFeedPage)page);
         }

         // Example: 20 items on screen and a page of 10 with isMore true give a state of 30 items
         // with hasNext true and no error.
         public final FeedViewState call(UiFeedPage page) {
            FilterReducer reducer = EventsPresenterImpl.FilterReducer.INSTANCE;
            List items = page.getData();
            List oldData = EventsPresenterImpl.access$getViewState$p(EventsPresenterImpl.this).getData();
            EventFilter filter = EventsPresenterImpl.access$getViewState$p(EventsPresenterImpl.this).getFilter();
            boolean hasNext = page.isMore();
            return FilterReducer.copy$default(reducer, items, oldData, filter, hasNext, (Throwable)null, 16, (Object)null);
         }
      };
      return source.map((Func1)mapper).onErrorReturn((Func1)(new Func1() {
         @Override
         public Object call(Object e) {
            return this.call((Throwable)e);
         }

         // Keeps the list, filter and hasNext, and only attaches the error. The current data is
         // passed as the new page and an empty list as the old data, so concatenating them yields
         // the same items.
         public final FeedViewState call(Throwable e) {
            FilterReducer reducer = EventsPresenterImpl.FilterReducer.INSTANCE;
            return reducer.reducePage(EventsPresenterImpl.access$getViewState$p(EventsPresenterImpl.this).getData(), CollectionsKt.emptyList(), EventsPresenterImpl.access$getViewState$p(EventsPresenterImpl.this).getFilter(), EventsPresenterImpl.access$getViewState$p(EventsPresenterImpl.this).getHasNext(), e);
         }
      }));
   }

   @Override
   public void perform() {
      // Records a screen view under the feed screen name.
      this.tracker.trackScreen(EventTracker.Companion.getFeedScreenName());
   }

   @Override
   public void onEvent(UiEvent event) {
      // Logs the click first; the view is null when detached, and then nothing is shown.
      Intrinsics.checkParameterIsNotNull(event, "event");
      this.tracker.logEventClick(event.getId());
      EventsView view = this.getView();
      if (view != null) {
         view.showEvent(event);
      }

   }

   /**
    * Only a decline that asks for no later reminder marks the rate-app prompt as dismissed.
    */
   @Override
   public void onRateAppDeclined(boolean askLater) {
      if (!askLater) {
         this.interactor.markRateAppDismissed();
      }

   }

   @Override
   public void toggleFavorite(UiEvent event) {
      Intrinsics.checkParameterIsNotNull(event, "event");
      // Subscribing starts the toggle; the updated event comes back through observeFavorites,
      // which observeState maps into a new state.
      this.interactor.toggleFavorite(event).subscribe();
   }

   @Override
   public void trackEvent(UiEvent event) {
      Intrinsics.checkParameterIsNotNull(event, "event");
      this.tracker.logEventView(event.getId());
   }

   @Override
   public Observable<FeedViewState> observeState() {
      // The first state on the screen: refreshing, with an empty list and a filter built from its
      // defaults.
      Object initObservable = Observable.just(EventsPresenterImpl.FilterReducer.INSTANCE.createFilterState(new EventFilter(null, null, null, 7, null)));
      // Each filter-applied signal reads the filter state and starts a full reload for every
      // filter value that stream emits.
      Object filterAppliedObservable = this.interactor.observeFilterApplied().flatMap((Func1)(new Func1() {
         @Override
         public Object call(Object it) {
            return this.call((Boolean)it);
         }

         public final Observable call(Boolean it) {
            return EventsPresenterImpl.access$getFilterObservable$p(EventsPresenterImpl.this).observeFilterState();
         }
      })).flatMap((Func1)(new Func1() {
         @Override
         public Object call(Object it) {
            return this.call((EventFilter)it);
         }

         public final Observable call(EventFilter it) {
            EventsPresenterImpl presenter = EventsPresenterImpl.this;
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            return EventsPresenterImpl.access$loadFilteredFor(presenter, it);
         }
      }));
      // Same path as a filter change. In this class it is fed only by onRefresh.
      Object refreshObservable = this.refreshSubject.asObservable().flatMap((Func1)(new Func1() {
         @Override
         public Object call(Object it) {
            return this.call((Boolean)it);
         }

         public final Observable call(Boolean it) {
            return EventsPresenterImpl.access$getFilterObservable$p(EventsPresenterImpl.this).observeFilterState();
         }
      })).flatMap((Func1)(new Func1() {
         @Override
         public Object call(Object it) {
            return this.call((EventFilter)it);
         }

         public final Observable call(EventFilter it) {
            EventsPresenterImpl presenter = EventsPresenterImpl.this;
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            return EventsPresenterImpl.access$loadFilteredFor(presenter, it);
         }
      }));
      // A request passes only if the current state has a next page and no load is running. For
      // example, a state with hasNext false drops the request even when loading is false.
      Observable loadMoreObservable = this.loadMoreSubject.asObservable().filter((Func1)(new Func1() {
         @Override
         public Object call(Object it) {
            return this.call((Boolean)it);
         }

         public final boolean call(Boolean it) {
            return EventsPresenterImpl.access$getViewState$p(EventsPresenterImpl.this).getHasNext();
         }
      })).filter((Func1)(new Func1() {
         @Override
         public Object call(Object it) {
            return this.call((Boolean)it);
         }

         public final boolean call(Boolean it) {
            return !EventsPresenterImpl.access$isLoading$p(EventsPresenterImpl.this);
         }
      })).flatMap((Func1)(new Func1() {
         @Override
         public Object call(Object it) {
            return this.call((Boolean)it);
         }

         public final Observable call(Boolean it) {
            return EventsPresenterImpl.access$getLoadMoreObservable$p(EventsPresenterImpl.this);
         }
      }));
      // Retrying reloads the whole list when nothing was loaded yet, otherwise only the next page.
      Observable retryObservable = this.retrySubject.asObservable().flatMap((Func1)(new Func1() {
         @Override
         public Object call(Object it) {
            return this.call((Boolean)it);
         }

         public final Observable call(Boolean it) {
            // Example: after a failed first load the list is empty, so retry reloads with the
            // filter stored in the state.
            return EventsPresenterImpl.access$getViewState$p(EventsPresenterImpl.this).getData().isEmpty() ? EventsPresenterImpl.access$loadFilteredFor(EventsPresenterImpl.this, EventsPresenterImpl.access$getViewState$p(EventsPresenterImpl.this).getFilter()) : EventsPresenterImpl.access$getLoadMoreObservable$p(EventsPresenterImpl.this);
         }
      }));
      final HomePresenter homeInteractor = this.interactor;
      // Every changed event from the interactor replaces the entry with the same id in the current
      // list.
      Object toggleObservable = homeInteractor.observeFavorites().map((Func1)(new Func1() {
         @Override
         public Object call(Object event) {
            return this.call((UiEvent)event);
         }

         public final FeedViewState call(UiEvent event) {
            FilterReducer reducer = EventsPresenterImpl.FilterReducer.INSTANCE;
            Intrinsics.checkExpressionValueIsNotNull(event, "event");
            return reducer.reduceEvent(event, EventsPresenterImpl.access$getViewState$p(EventsPresenterImpl.this));
         }
      }));
      // All five sources are merged, so states from overlapping loads arrive in whatever order
      // they finish.
      Observable merged = Observable.merge((Observable)refreshObservable, loadMoreObservable, (Observable)toggleObservable, retryObservable, (Observable)filterAppliedObservable);
      // concatWith subscribes to the merged sources only after the single initial state has
      // completed, so that state is always the first one emitted.
      Object result = ((Observable)initObservable).concatWith(merged);
      Intrinsics.checkExpressionValueIsNotNull(result, "initObservable.concatWit\u2026liedObservable\n        ))");
      return (Observable)result;
   }

   @Override
   public void retry() {
      // Handled in observeState: a full reload when the list is empty, otherwise the next page.
      this.retrySubject.onNext(true);
   }

   @Override
   public void clearQuery() {
      // Subscribing starts the interactor call; this method emits no state itself.
      this.interactor.applyEmptyQuery().subscribe();
   }

   @Override
   public void clearCategories() {
      this.interactor.applyDefaultFilter().subscribe();
   }

   @Override
   public void clearDateRange() {
      this.interactor.applyEmptyRange().subscribe();
   }

   @Override
   public void onResetFilters() {
      this.interactor.resetFilter().subscribe();
   }

   @Override
   public void onRateAppShown() {
      // Called each time the prompt is displayed.
      this.interactor.resetRateAppState();
   }

   @Override
   public void onRateAppAccepted() {
      // The rating is recorded before the view is asked to open the store page, so it is kept even
      // when no view is attached.
      this.interactor.markRateAppRated();
      EventsView view = this.getView();
      if (view != null) {
         view.openStorePage();
      }

   }

   @Override
   public void onRefresh() {
      this.refreshSubject.onNext(true);
   }

   @Override
   public void onLoadMoreRequested() {
      this.loadMoreSubject.onNext(true);
   }

   /**
    * Stateless singleton that builds FeedViewState values; each method returns a new state and
    * leaves its inputs unchanged.
    */
   static final class FilterReducer {
      public static final FilterReducer INSTANCE = new FilterReducer();

      private FilterReducer() {
      }

      // Calls reducePage; bit 16 of the mask leaves the error empty.
      public static FeedViewState copy$default(FilterReducer reducer, List newPage, List oldData, EventFilter filter, boolean hasNext, Throwable error, int mask, Object marker) {
         // Every caller shown passes mask 16, so states built through this method carry no error.
         if ((mask & 16) != 0) {
            error = (Throwable)null;
         }

         return reducer.reducePage(newPage, oldData, filter, hasNext, error);
      }

      // Replaces the list entry that has the same id as the changed event.
      public final FeedViewState reduceEvent(UiEvent event, FeedViewState prevState) {
         Intrinsics.checkParameterIsNotNull(event, "event");
         Intrinsics.checkParameterIsNotNull(prevState, "prevState");
         // Works on a copy so the previous state's list is never changed.
         List items = (List)(new ArrayList((Collection)prevState.getData()));
         Iterator iterator = items.iterator();
         int index = 0;
         // Finds the index of the first UiEvent with a matching id, or -1 when there is none.
         // Example: for ids [3, 7, 9] and an event with id 7, the index is 1.
         while (true) {
            if (!iterator.hasNext()) {
               index = -1;
               break;
            }

            ListItem item = (ListItem)iterator.next();
            if (item instanceof UiEvent && ((UiEvent)item).getId() == event.getId()) {
               break;
            }

            ++index;
         }

         if (index > -1) {
            items.set(index, event);
         }

         // The result is never refreshing and has no error, even if the previous state did;
         // hasNext and the filter are kept.
         return new FeedViewState(false, prevState.getHasNext(), items, prevState.getFilter(), (Throwable)null, 16, (DefaultConstructorMarker)null);
      }

      public final FeedViewState createFilterState(EventFilter filter) {
         Intrinsics.checkParameterIsNotNull(filter, "filter");
         // Marks a load as in progress: refreshing true, no next page and an empty list, so load
         // more is blocked until a page arrives.
         return new FeedViewState(true, false, CollectionsKt.emptyList(), filter, (Throwable)null, 16, (DefaultConstructorMarker)null);
      }

      public final FeedViewState reduceError(Throwable error) {
         // Drops the shown list and the caller's filter as well as setting the error.
         EventFilter filter = new EventFilter(null, null, null, 7, null);
         List items = CollectionsKt.emptyList();
         return new FeedViewState(false, false, items, filter, error);
      }

      public final FeedViewState reducePage(List newPage, List oldData, EventFilter filter, boolean hasNext, Throwable error) {
         Intrinsics.checkParameterIsNotNull(newPage, "newPage");
         Intrinsics.checkParameterIsNotNull(oldData, "oldData");
         Intrinsics.checkParameterIsNotNull(filter, "filter");
         // Old items come first. Example: 20 old and 10 new give 30 items in a new ArrayList.
         List items = (List)(new ArrayList((Collection)CollectionsKt.plus((Collection)oldData, (Iterable)newPage)));
         return new FeedViewState(false, hasNext, items, filter, error);
      }
   }
}
