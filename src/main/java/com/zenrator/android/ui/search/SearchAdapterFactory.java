package com.zenrator.android.ui.search;

import a.c.b.l;

final class SearchAdapterFactory extends l implements a.c.a.a_2 {
  /**
   * Stateless single instance, shared by every SearchActivity.
   */
  public static final SearchAdapterFactory INSTANCE = new SearchAdapterFactory();

  SearchAdapterFactory() {
    super(0);
  }

  public final SearchAdapter b() {
    return new SearchAdapter();
  }

  @Override
  public Object q_() {
    return this.b();
  }
}
