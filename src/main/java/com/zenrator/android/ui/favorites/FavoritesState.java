/*
 * Immutable value describing the favorites screen: whether a refresh is running, whether another
 * page exists, the items shown and the last error. Reducers never modify a state; they derive a
 * new one through copy or copy$default. equals and hashCode cover all four fields, so states with
 * equal contents compare equal.
 */
package com.zenrator.android.ui.favorites;

import com.zenrator.android.ui.base.mvp.MvpView;
import com.zenrator.android.ui.model.ListItem;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FavoritesState implements MvpView.ViewState {
   private final boolean refreshing;
   private final boolean hasNext;
   private final List<ListItem> data;
   private final Throwable error;

   public FavoritesState(boolean refreshing, boolean hasNext, List<? extends ListItem> data, Throwable error) {
      // Data must not be null; the check throws before any field is set.
      Intrinsics.checkParameterIsNotNull(data, "data");
      this.refreshing = refreshing;
      this.hasNext = hasNext;
      this.data = (List<ListItem>)data;
      this.error = error;
   }

   // Default-argument constructor: bit 8 of the mask leaves the error empty.
   public FavoritesState(boolean refreshing, boolean hasNext, List data, Throwable error, int mask, DefaultConstructorMarker marker) {
      this(refreshing, hasNext, data, (mask & 8) != 0 ? (Throwable)null : error);
   }

   // Copies the state; each set bit of the mask keeps the current value of that field.
   public static FavoritesState copy$default(FavoritesState state, boolean refreshing, boolean hasNext, List data, Throwable error, int mask, Object marker) {
      // Example: mask 11 (1 + 2 + 8) takes refreshing, hasNext and error from the state and only
      // data from the argument.
      if ((mask & 1) != 0) {
         refreshing = state.refreshing;
      }

      if ((mask & 2) != 0) {
         hasNext = state.hasNext;
      }

      if ((mask & 4) != 0) {
         data = state.data;
      }

      if ((mask & 8) != 0) {
         error = state.error;
      }

      return state.copy(refreshing, hasNext, data, error);
   }

   public final FavoritesState copy(boolean refreshing, boolean hasNext, List<? extends ListItem> data, Throwable error) {
      Intrinsics.checkParameterIsNotNull(data, "data");
      return new FavoritesState(refreshing, hasNext, data, error);
   }

   public final boolean isRefreshing() {
      return this.refreshing;
   }

   public final boolean hasNext() {
      return this.hasNext;
   }

   public final List<ListItem> getData() {
      return this.data;
   }

   public final Throwable getError() {
      return this.error;
   }

   @Override
   public boolean equals(Object other) {
      // The same instance is equal at once; otherwise the type and all four fields must match,
      // with null-safe comparison for data and error.
      if (this != other) {
         if (!(other instanceof FavoritesState)) {
            return false;
         }

         FavoritesState state = (FavoritesState)other;
         if (this.refreshing != state.refreshing || this.hasNext != state.hasNext
               || !Intrinsics.areEqual(this.data, state.data) || !Intrinsics.areEqual(this.error, state.error)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      // Combines the four fields with multiplier 31; a null list or error contributes 0.
      int result = this.refreshing ? 1 : 0;
      result = result * 31 + (this.hasNext ? 1 : 0);
      result = result * 31 + (this.data != null ? this.data.hashCode() : 0);
      result = result * 31 + (this.error != null ? this.error.hashCode() : 0);
      return result;
   }

   @Override
   public String toString() {
      return "FavoriteViewState(isRefreshing=" + this.refreshing + ", hasNext=" + this.hasNext + ", data=" + this.data + ", error=" + this.error + ")";
   }
}
