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
  private final EventTracker historyStore = new EventTracker();
  private final e.h.b_2<String> queryRelay;
  private volatile boolean isLoading;

  public SearchPresenterImpl() {
    e.h.b_2<String> subject = e.h.b_2.j();
    a.c.b.k.a(subject, "PublishSubject.create()");
    this.queryRelay = subject;
  }

  /**
   * Results are mapped to predictions, wrapped with qStr by ResultMapper, and paired with a state
   * that keeps the currently shown items. Failures become an empty state that carries the error,
   * via ErrorMapper.
   */
  private final e.e_2<SearchViewState> searchResults(String qStr) {
    return this.searchRepository.searchEvents(qStr).c((e.c.d_2)(new e.c.d_2() {
      @Override
      public Object a(Object o) {
        return a((List) o);
      }

      public final List<UiSearchPrediction> a(List<Suggest> it) {
        a.c.b.k.a(it, "it");
        Iterable suggests = (Iterable)it;
        Collection destination = (Collection)(new ArrayList(a.a.i.a(suggests, 10)));

        for(Iterator iterator = suggests.iterator(); iterator.hasNext(); ) {
          Suggest suggest = (Suggest)iterator.next();
          destination.add(SearchPresenterImpl.access$mapItem(SearchPresenterImpl.this, suggest));
        }

        return (List)destination;
      }
    })).a((e.c.a_2)(new e.c.a_2() {
      @Override
      public final void a() {
        // The loading flag is volatile because these callbacks may run off the main thread.
        SearchPresenterImpl.this.setLoading(true);
      }
    })).b((e.c.a_2)(new e.c.a_2() {
      @Override
      public final void a() {
        SearchPresenterImpl.this.setLoading(false);
      }
    })).c((e.c.d_2)(new ResultMapper(qStr))).d(new SearchViewState(qStr, ((SearchViewState)this.getCurrentViewState()).getItems(), null, 4, null)).d((e.c.d_2)(new ErrorMapper(qStr))).b(e.g.a_2.b());
  }

  @Override
  public void perform() {
    // Records a view of the search screen.
    historyStore.trackScreen(EventTracker.Companion.getSearchScreenName());
  }

  @Override
  public void onItemSelected(@org.jetbrains.annotations.NotNull UiSearchPrediction item) {
    a.c.b.k.b(item, "item");
    Long id = item.getId();
    // A click is only logged when there is an id, but the view is told about the item either way.
    if (id != null) {
      long itemId = id.longValue();
      historyStore.logEventClick(itemId);
    }

    SearchView view = (SearchView)this.getView();
    if(view != null) {
      view.showItem(item);
    }

  }

  @Override
  public void onQueryChanged(@org.jetbrains.annotations.NotNull String query) {
    a.c.b.k.b(query, "q");
    // No filtering happens here; length checks are done in observeViewState.
    this.queryRelay.a_(query);
  }

  private final UiSearchPrediction toSearchItem(Suggest suggest) {
    // Only the suggestion's id and title carry over.
    return new UiSearchPrediction(suggest.getId(), 1, suggest.getTitle(), "");
  }

  @Override
  public void onSearchSubmitted() {
    // Uses the query from the view state, not the edit text. Example: after "ko" is shortened to
    // "k", the state still holds "ko", so "ko" is submitted. The screen closes only when a result
    // arrives.
    this.searchRepository.searchFilters(((SearchViewState)getCurrentViewState()).getQuery()).c((e.c.b_2)(new e.c.b_2<Boolean>() {
      @Override
      public final void a(Boolean it) {
        SearchView view = (SearchView) SearchPresenterImpl.this.getView();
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
  public e.e_2<SearchViewState> observeViewState() {
    // queries are debounced; shorter than two characters only keeps the current query with no results
    e.e_2 observable = e.e_2.b(new SearchViewState("", a.a.i.a(), null, 4, null)).d(this.queryRelay.e().a(300L, TimeUnit.MILLISECONDS).f().e((e.c.d_2)(new e.c.d_2() {
      public final e.e_2 a(String it) {
        e.e_2 result;
        if(it.length() >= 2) {
          SearchPresenterImpl presenter = SearchPresenterImpl.this;
          a.c.b.k.a(it, "it");
          result = SearchPresenterImpl.access$searchFor(presenter, it);
        } else {
          result = e.e_2.b(new SearchViewState(SearchPresenterImpl.access$currentViewState(SearchPresenterImpl.this).getQuery(), a.a.i.a(), null, 4, null));
        }

        return result;
      }

      @Override
      public Object a(Object o) {
        return a((String) o);
      }
    }))).f();
    a.c.b.k.a(observable, "initObservable.concatWit\u2026 ).distinctUntilChanged()");
    return observable;
  }

  public static final UiSearchPrediction access$mapItem(SearchPresenterImpl presenter, Suggest suggest) {
    return presenter.toSearchItem(suggest);
  }

  public static final e.e_2 access$searchFor(SearchPresenterImpl presenter, String qStr) {
    return presenter.searchResults(qStr);
  }

  public static final SearchViewState access$currentViewState(SearchPresenterImpl presenter) {
    return (SearchViewState)presenter.getCurrentViewState();
  }
}
