package com.zenrator.android.ui.search;

import me.zendalin.mvp.f_2;

public final class SearchPresenterFactory extends f_2 {

  SearchPresenterFactory() {
  }

  /**
   * Returns a new presenter on every call; no presenter is ever reused.
   */
  protected SearchPresenterImpl providePresenter() {
    return new SearchPresenterImpl();
  }

  @Override
  public me.zendalin.a.a.a_2 b() {
    return (me.zendalin.a.a.a_2) this.providePresenter();
  }
}
