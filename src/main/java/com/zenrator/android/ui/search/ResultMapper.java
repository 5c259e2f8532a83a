/*
 * Wraps a list of predictions in a state tagged with the query that produced it, so each search
 * result stays paired with its query.
 */
package com.zenrator.android.ui.search;

import com.zenrator.android.ui.model.UiSearchPrediction;

import java.util.List;

final class ResultMapper<T, R> implements rx.functions.Func1 {
  final String query;

  ResultMapper(String query) {
    this.query = query;
  }

  public final SearchViewState mapResult(List<UiSearchPrediction> result) {
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(result, "result");
    // Mask 4 leaves the error null, which marks the state as a success.
    return new SearchViewState(query, result, null, 4, null);
  }

  @Override
  public Object call(Object o) {
    return mapResult((List) o);
  }
}
