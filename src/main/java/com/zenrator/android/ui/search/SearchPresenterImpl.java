/*
 * Drives the search screen's state: query text from the view flows through queryRelay, is
 * debounced and deduplicated, and each query of two or more characters triggers a repository
 * search whose suggestions become prediction items. observeState starts with an empty state and
 * then emits one SearchViewState per search step for the view to render. Submitting sends the
 * current state's query to searchFilters and closes the screen on its reply, while selecting an
 * item logs the click and asks the view to open it.
 */
package com.zenrator.android.ui.search;

import com.zenrator.android.analytics.EventTracker;
import com.zenrator.android.data.model.Suggest;
import com.zenrator.android.feed.presenter.FilterRepository;
import com.zenrator.android.ui.base.presenter.BasePresenter;
import com.zenrator.android.ui.model.UiSearchPrediction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SearchPresenterImpl extends BasePresenter<SearchView, SearchViewState> implements SearchPresenter {
  private final FilterRepository searchRepository = new FilterRepository();
  private final EventTracker tracker = new EventTracker();
  /**
   * Relay of raw query text; onQueryChanged feeds it and observeState is its only reader, so text
   * sent before observeState subscribes is dropped.
   */
  private final rx.subjects.PublishSubject<String> queryRelay;
  /**
   * Set true while a search request runs and false after it ends; written from the io thread.
   */
  private volatile boolean isLoading;

  public SearchPresenterImpl() {
    rx.subjects.PublishSubject<String> subject = rx.subjects.PublishSubject.create();
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
    this.queryRelay = subject;
  }

  /**
   * Builds the state stream for one query. Example: searching ab while three items are shown first
   * emits (ab, those three items, no error), then (ab, the results, no error), or (ab, no items,
   * the error) on failure; the work runs on the io scheduler.
   */
  private final rx.Observable<SearchViewState> searchResults(String qStr) {
    return this.searchRepository.searchEvents(qStr).map(new rx.functions.Func1() {
      @Override
      public Object call(Object o) {
        return toPredictions((List) o);
      }

      public final List<UiSearchPrediction> toPredictions(List<Suggest> it) {
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(it, "it");
        Iterable suggests = (Iterable)it;
        // The list is sized to the suggestion count when the input is a collection, else to 10.
        Collection destination = (Collection)(new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(suggests, 10)));

        for(Iterator iterator = suggests.iterator(); iterator.hasNext(); ) {
          Suggest suggest = (Suggest)iterator.next();
          destination.add(SearchPresenterImpl.access$mapItem(SearchPresenterImpl.this, suggest));
        }

        return (List)destination;
      }
    }).doOnSubscribe(new rx.functions.Action0() {
      @Override
      public final void call() {
        // The loading flag goes true on subscribe and back to false once the search completes or
        // fails.
        SearchPresenterImpl.this.setLoading(true);
      }
    }).doAfterTerminate(new rx.functions.Action0() {
      @Override
      public final void call() {
        SearchPresenterImpl.this.setLoading(false);
      }
    }).map(new ResultMapper(qStr)).startWith(new SearchViewState(qStr, this.getState().getItems(), null, 4, null)).onErrorReturn((rx.functions.Func1)(new ErrorMapper(qStr))).subscribeOn(rx.schedulers.Schedulers.io());
  }

  @Override
  public void perform() {
    tracker.trackScreen(EventTracker.Companion.getSearchScreenName());
  }

  @Override
  public void onItemSelected(@org.jetbrains.annotations.NotNull UiSearchPrediction item) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(item, "item");
    Long id = item.getId();
    // Only predictions with an id are logged as clicks, but the view is asked to show every
    // selected item.
    if (id != null) {
      long itemId = id.longValue();
      tracker.logEventClick(itemId);
    }

    SearchView view = this.getView();
    if(view != null) {
      view.showItem(item);
    }

  }

  @Override
  public void onQueryChanged(@org.jetbrains.annotations.NotNull String query) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(query, "q");
    // Raw text is passed on untrimmed; the length and debounce rules apply in observeState.
    this.queryRelay.onNext(query);
  }

  private final UiSearchPrediction toSearchItem(Suggest suggest) {
    // Copies the suggestion's id and title; the second and fourth arguments are the same for every
    // item.
    return new UiSearchPrediction(suggest.getId(), 1, suggest.getTitle(), "");
  }

  @Override
  public void onSearchSubmitted() {
    // Sends the query held in the current state, not the field's text. Example: after a search for
    // ab, deleting to a keeps ab as the state's query, so submitting sends ab.
    this.searchRepository.searchFilters(getState().getQuery()).subscribe((rx.functions.Action1)(new rx.functions.Action1<Boolean>() {
      @Override
      public final void call(Boolean it) {
        // The Boolean's value is not checked; any emission closes the screen.
        SearchView view = SearchPresenterImpl.this.getView();
        if(view != null) {
          view.closeScreen();
        }

      }
    }));
  }

  public final void setLoading(boolean loading) {
    this.isLoading = loading;
  }

  @Override
  public rx.Observable<SearchViewState> observeState() {
    // queries are debounced; shorter than two characters only keeps the current query with no results
    rx.Observable observable = rx.Observable.just(new SearchViewState("", kotlin.collections.CollectionsKt.emptyList(), null, 4, null)).concatWith(this.queryRelay.asObservable().debounce(300L, TimeUnit.MILLISECONDS).distinctUntilChanged().flatMap(new rx.functions.Func1() {
      public final rx.Observable resultsFor(String it) {
        rx.Observable result;
        // Example: abc starts a search; a emits a state with the previous state's query, no items
        // and no error.
        if(it.length() >= 2) {
          SearchPresenterImpl presenter = SearchPresenterImpl.this;
          kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(it, "it");
          result = SearchPresenterImpl.access$searchFor(presenter, it);
        } else {
          result = rx.Observable.just(new SearchViewState(SearchPresenterImpl.access$currentViewState(SearchPresenterImpl.this).getQuery(), kotlin.collections.CollectionsKt.emptyList(), null, 4, null));
        }

        return result;
      }

      @Override
      public Object call(Object o) {
        return resultsFor((String) o);
      }
    })).distinctUntilChanged();
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(observable, "initObservable.concatWit\u2026 ).distinctUntilChanged()");
    return observable;
  }

  /**
   * Static bridges that let the anonymous callbacks reach the private mapping, search and state
   * methods.
   */
  public static final UiSearchPrediction access$mapItem(SearchPresenterImpl presenter, Suggest suggest) {
    return presenter.toSearchItem(suggest);
  }

  public static final rx.Observable access$searchFor(SearchPresenterImpl presenter, String qStr) {
    return presenter.searchResults(qStr);
  }

  public static final SearchViewState access$currentViewState(SearchPresenterImpl presenter) {
    return presenter.getState();
  }
}
