/*
 * Drives the favorites screen by merging refreshes, next-page loads and favorite changes into one
 * stream of FavoritesState values. onRefresh and onLoadMore push into PublishSubjects; favorite
 * changes come from the interactor's observeFavorites. The first value of the base class's state
 * stream also triggers a refresh, so the screen loads without an explicit call. Page loads set and
 * clear a shared volatile loading flag, which gates further next-page requests. The nested Reducer
 * builds each new state from the current one, read at emission time.
 */
package com.zenrator.android.ui.favorites;

import com.zenrator.android.analytics.EventTracker;
import com.zenrator.android.ui.base.presenter.BasePresenter;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiFeedPage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public final class FavoritesPresenterImpl extends BasePresenter<FavoritesView, FavoritesState>
   implements FavoritesPresenter {

   /**
    * Fully qualified because its simple name matches the FavoritesPresenter interface this class
    * implements.
    */
   private final com.zenrator.android.feed.presenter.FavoritesPresenter interactor;
   private final EventTracker tracker;
   /**
    * Set when a page request is subscribed and cleared after it terminates; load-more requests are
    * dropped while it is true. Volatile because requests run on the io scheduler.
    */
   private volatile boolean loading;
   /**
    * Each subject only triggers work and its Boolean is ignored; values pushed before observeState
    * is subscribed are lost.
    */
   private final PublishSubject<Boolean> refreshSubject;
   private final PublishSubject<Boolean> loadMoreSubject;

   public FavoritesPresenterImpl() {
      this.interactor = new com.zenrator.android.feed.presenter.FavoritesPresenter();
      this.tracker = new EventTracker();
      PublishSubject subject = PublishSubject.create();
      Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
      this.refreshSubject = subject;
      subject = PublishSubject.create();
      Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
      this.loadMoreSubject = subject;
   }

   public static final Observable access$getRefreshObservable$p(FavoritesPresenterImpl $this) {
      return $this.createRefreshObservable();
   }

   public static final void access$setLoading$p(FavoritesPresenterImpl $this, boolean loading) {
      $this.loading = loading;
   }

   public static final FavoritesState access$getViewState$p(FavoritesPresenterImpl $this) {
      return $this.getState();
   }

   public static final boolean access$isLoading$p(FavoritesPresenterImpl $this) {
      return $this.loading;
   }

   public static final Observable access$getLoadMoreObservable$p(FavoritesPresenterImpl $this) {
      return $this.createLoadMoreObservable();
   }

   /**
    * Reloads from the first page, replacing the list. subscribeOn is applied last, so the whole
    * chain, including the startWith loading state, is subscribed on the io thread.
    */
   private final Observable<FavoritesState> createRefreshObservable() {
      Observable source = this.interactor.refresh().doOnSubscribe((Action0)(new Action0() {
         @Override
         public final void call() {
            FavoritesPresenterImpl.access$setLoading$p(FavoritesPresenterImpl.this, true);
         }
      })).doAfterTerminate((Action0)(new Action0() {
         @Override
         public final void call() {
            FavoritesPresenterImpl.access$setLoading$p(FavoritesPresenterImpl.this, false);
         }
      }));
      // PageMapper ignores the current state, so each loaded page replaces the list instead of
      // being appended.
      PageMapper mapper = PageMapper.INSTANCE;
      return source.map((Func1)mapper).startWith(Reducer.INSTANCE.createInitialState()).onErrorReturn((Func1)(new Func1() {
         @Override
         public Object call(Object e) {
            return this.call((Throwable)e);
         }

         // Keeps the list and hasNext of the current state and adds the error.
         public final FavoritesState call(Throwable e) {
            Reducer reducer = Reducer.INSTANCE;
            Intrinsics.checkExpressionValueIsNotNull(e, "error");
            return reducer.reduceError(e, FavoritesPresenterImpl.access$getViewState$p(FavoritesPresenterImpl.this));
         }
      })).subscribeOn(Schedulers.io());
   }

   /**
    * Loads the next page and appends it to the current list.
    */
   private final Observable<FavoritesState> createLoadMoreObservable() {
      Observable source = this.interactor.loadNextPage().subscribeOn(Schedulers.io()).doOnSubscribe((Action0)(new Action0() {
         @Override
         public final void call() {
            FavoritesPresenterImpl.access$setLoading$p(FavoritesPresenterImpl.this, true);
         }
      })).doAfterTerminate((Action0)(new Action0() {
         @Override
         public final void call() {
            FavoritesPresenterImpl.access$setLoading$p(FavoritesPresenterImpl.this, false);
         }
      }));
      Object mapper = new Func1() {
         @Override
         public Object call(Object page) {
            return this.call((UiFeedPage)page);
         }

         // Example: 15 favorites shown and a page of 5 with isMore false give 20 items with
         // hasNext false.
         public final FavoritesState call(UiFeedPage page) {
            Reducer reducer = Reducer.INSTANCE;
            List items = page.getData();
            boolean hasNext = page.isMore();
            FavoritesState state = FavoritesPresenterImpl.access$getViewState$p(FavoritesPresenterImpl.this);
            return reducer.reducePage(items, hasNext, state);
         }
      };
      return source.map((Func1)mapper).onErrorReturn((Func1)(new Func1() {
         @Override
         public Object call(Object e) {
            return this.call((Throwable)e);
         }

         public final FavoritesState call(Throwable e) {
            Reducer reducer = Reducer.INSTANCE;
            Intrinsics.checkExpressionValueIsNotNull(e, "error");
            return reducer.reduceError(e, FavoritesPresenterImpl.access$getViewState$p(FavoritesPresenterImpl.this));
         }
      }));
   }

   @Override
   public void perform() {
      // Records a screen view under the favorites screen name.
      this.tracker.trackScreen(EventTracker.Companion.getFavoritesScreenName());
   }

   @Override
   public void onEvent(UiEvent event) {
      // Logs the click first; when no view is attached nothing is shown.
      Intrinsics.checkParameterIsNotNull(event, "event");
      this.tracker.logEventClick(event.getId());
      FavoritesView view = this.getView();
      if (view != null) {
         view.showEvent(event);
      }

   }

   @Override
   public void toggleFavorite(UiEvent event) {
      Intrinsics.checkParameterIsNotNull(event, "event");
      // Subscribing starts the toggle; the changed event returns through observeFavorites and
      // updates the list.
      this.interactor.toggleFavorite(event).subscribe();
   }

   @Override
   public Observable<FavoritesState> observeState() {
      Object initObservable = Observable.just(Reducer.INSTANCE.createInitialState());
      // first() takes one value from the base class's state stream and then completes, so this
      // triggers exactly one refresh per observeState subscription.
      Observable viewObservable = this.getStateObservable().asObservable().first().flatMap((Func1)(new Func1() {
         @Override
         public Object call(Object state) {
            return this.call((FavoritesState)state);
         }

         public final Observable call(FavoritesState it) {
            return FavoritesPresenterImpl.access$getRefreshObservable$p(FavoritesPresenterImpl.this);
         }
      }));
      // Each onRefresh starts its own full reload.
      Object refreshObservable = this.refreshSubject.asObservable().flatMap((Func1)(new Func1() {
         @Override
         public Object call(Object it) {
            return this.call((Boolean)it);
         }

         public final Observable call(Boolean it) {
            return FavoritesPresenterImpl.access$getRefreshObservable$p(FavoritesPresenterImpl.this);
         }
      }));
      // A request passes only if the current state has a next page and no load is running.
      Observable loadMoreObservable = this.loadMoreSubject.asObservable().filter((Func1)(new Func1() {
         @Override
         public Object call(Object it) {
            return this.call((Boolean)it);
         }

         public final boolean call(Boolean it) {
            return FavoritesPresenterImpl.access$getViewState$p(FavoritesPresenterImpl.this).hasNext();
         }
      })).filter((Func1)(new Func1() {
         @Override
         public Object call(Object it) {
            return this.call((Boolean)it);
         }

         public final boolean call(Boolean it) {
            return !FavoritesPresenterImpl.access$isLoading$p(FavoritesPresenterImpl.this);
         }
      })).flatMap((Func1)(new Func1() {
         @Override
         public Object call(Object it) {
            return this.call((Boolean)it);
         }

         public final Observable call(Boolean it) {
            return FavoritesPresenterImpl.access$getLoadMoreObservable$p(FavoritesPresenterImpl.this);
         }
      }));
      com.zenrator.android.feed.presenter.FavoritesPresenter favoritesInteractor = this.interactor;
      // Each changed event either adds itself to the list or removes the entries with its id,
      // depending on its favored flag.
      Object toggleObservable = favoritesInteractor.observeFavorites().map((Func1)(new Func1() {
         @Override
         public Object call(Object event) {
            return this.call((UiEvent)event);
         }

         public final FavoritesState call(UiEvent event) {
            Reducer reducer = Reducer.INSTANCE;
            Intrinsics.checkExpressionValueIsNotNull(event, "event");
            return reducer.reduceEvent(event, FavoritesPresenterImpl.access$getViewState$p(FavoritesPresenterImpl.this));
         }
      }));
      // Results from overlapping loads arrive in whatever order they finish.
      Observable merged = Observable.merge(viewObservable, (Observable)refreshObservable, loadMoreObservable, (Observable)toggleObservable);
      // The initial state is emitted first; the merged sources are subscribed only after it
      // completes.
      Object result = ((Observable)initObservable).concatWith(merged);
      Intrinsics.checkExpressionValueIsNotNull(result, "initObservable.concatWit\u2026ggleObservable\n        ))");
      return (Observable)result;
   }

   @Override
   public void onRefresh() {
      this.refreshSubject.onNext(true);
   }

   @Override
   public void onLoadMore() {
      this.loadMoreSubject.onNext(true);
   }

   // Builds view states from loaded pages, favorite changes and errors.
   static final class Reducer {
      public static final Reducer INSTANCE = new Reducer();

      private Reducer() {
      }

      public final FavoritesState createInitialState() {
         // Loading placeholder: refreshing, with no next page and an empty list; mask 8 leaves the
         // error empty.
         return new FavoritesState(true, false, CollectionsKt.emptyList(), (Throwable)null, 8, (DefaultConstructorMarker)null);
      }

      // Adds the event when it is a favorite, otherwise removes it from the list.
      public final FavoritesState reduceEvent(UiEvent event, FavoritesState prevState) {
         Intrinsics.checkParameterIsNotNull(event, "event");
         Intrinsics.checkParameterIsNotNull(prevState, "prevState");
         List items = (List)(new ArrayList((Collection)prevState.getData()));
         // A favored event is appended at the end of the list; an unfavored one removes every
         // entry with the same id.
         if (event.isFavored()) {
            items.add(event);
         } else {
            CollectionsKt.removeAll(items, (Function1)(new EventMatcher(event)));
         }

         // Mask 11 is 1 + 2 + 8, so refreshing, hasNext and error are kept from the previous state
         // and only the list is replaced.
         return FavoritesState.copy$default(prevState, false, false, items, (Throwable)null, 11, (Object)null);
      }

      public final FavoritesState reduceError(Throwable e, FavoritesState prevState) {
         Intrinsics.checkParameterIsNotNull(e, "e");
         Intrinsics.checkParameterIsNotNull(prevState, "prevState");
         // Mask 6 is 2 + 4, so hasNext and the list are kept, refreshing becomes false and the
         // error is set.
         return FavoritesState.copy$default(prevState, false, false, (List)null, e, 6, (Object)null);
      }

      public final FavoritesState reducePage(List newPage, boolean hasNext, FavoritesState prevState) {
         Intrinsics.checkParameterIsNotNull(newPage, "newPage");
         // A null previous state counts as an empty list; PageMapper passes null so that a refresh
         // replaces the list.
         List oldData = prevState != null ? prevState.getData() : null;
         if (oldData == null) {
            oldData = CollectionsKt.emptyList();
         }

         // Old items come first. Example: 10 old and 5 new give 15 items.
         List items = CollectionsKt.plus((Collection)oldData, (Iterable)newPage);
         return new FavoritesState(false, hasNext, items, (Throwable)null, 8, (DefaultConstructorMarker)null);
      }
   }
}
