package com.zenrator.android.ui.search;

import a.a.i;

/**
 * Turns a failure into a state with no items and the error, so render shows a toast. canRetry is
 * false for an IOException.
 */
final class ErrorMapper<T, R> implements e.c.d_2<Throwable, SearchViewState> {
  final String query;

  ErrorMapper(String query) {
    this.query = query;
  }

  @Override
  public final SearchViewState a(Throwable it) {
    return new SearchViewState(query, i.a(), it);
  }
}
