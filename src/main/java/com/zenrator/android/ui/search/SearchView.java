/*
 * Screen-side contract the presenter calls to render states, open a chosen prediction and close
 * search.
 */
package com.zenrator.android.ui.search;

import com.zenrator.android.ui.base.mvp.MvpView;
import com.zenrator.android.ui.model.UiSearchPrediction;

/**
 * search view
 */
public interface SearchView extends MvpView<SearchViewState> {
  void showItem(@org.jetbrains.annotations.NotNull UiSearchPrediction event);
  void closeScreen();
}
