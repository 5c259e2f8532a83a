/*
 * Contract between the search screen and its presenter: the activity forwards query edits, submits
 * and item taps here, and renders the states it receives.
 */
package com.zenrator.android.ui.search;

import com.zenrator.android.ui.actions.Action;
import com.zenrator.android.ui.model.UiSearchPrediction;

/**
 * search presenter
 */
public interface SearchPresenter extends Action, me.zendalin.mvp.view.Presenter<SearchView> {
  void onQueryChanged(@org.jetbrains.annotations.NotNull String query);

  void onSearchSubmitted();

  void onItemSelected(@org.jetbrains.annotations.NotNull UiSearchPrediction item);
}
