/*
 * Turns a search failure into a state that keeps the query, clears the items and carries the error
 * for render.
 */
package com.zenrator.android.ui.search;

import kotlin.collections.CollectionsKt;

final class ErrorMapper<T, R> implements rx.functions.Func1<Throwable, SearchViewState> {
  final String query;

  ErrorMapper(String query) {
    this.query = query;
  }

  @Override
  public final SearchViewState call(Throwable it) {
    return new SearchViewState(query, CollectionsKt.emptyList(), it);
  }
}
