/*
 * Shared initializer for the activity's lazy adapter field, creating a fresh SearchAdapter when
 * the Lazy first asks for it.
 */
package com.zenrator.android.ui.search;

import kotlin.jvm.internal.Lambda;

final class SearchAdapterFactory extends Lambda implements kotlin.jvm.functions.Function0 {
  public static final SearchAdapterFactory INSTANCE = new SearchAdapterFactory();

  SearchAdapterFactory() {
    super(0);
  }

  public final SearchAdapter createAdapter() {
    return new SearchAdapter();
  }

  @Override
  public Object invoke() {
    return this.createAdapter();
  }
}
