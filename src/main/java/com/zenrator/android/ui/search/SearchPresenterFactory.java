/*
 * Builds the SearchPresenterImpl instance that the search activity requests through
 * createPresenterFactory.
 */
package com.zenrator.android.ui.search;

import me.zendalin.mvp.PresenterFactory;

public final class SearchPresenterFactory extends PresenterFactory {

  SearchPresenterFactory() {
  }

  protected SearchPresenterImpl createPresenter() {
    return new SearchPresenterImpl();
  }
}
