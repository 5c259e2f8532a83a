/*
 * Maps a loaded page into a favorites state that holds only that page's items. It passes no
 * previous state, so the reducer starts from an empty list.
 */
package com.zenrator.android.ui.favorites;

import com.zenrator.android.ui.model.ListItem;
import com.zenrator.android.ui.model.UiFeedPage;

import rx.functions.Func1;

final class PageMapper<T, R> implements Func1 {
   public static final PageMapper INSTANCE = new PageMapper();

   public final FavoritesState toState(UiFeedPage<ListItem> page) {
      return FavoritesPresenterImpl.Reducer.INSTANCE.reducePage(page.getData(), page.isMore(), (FavoritesState)null);
   }

   @Override
   public Object call(Object page) {
      return this.toState((UiFeedPage)page);
   }
}
