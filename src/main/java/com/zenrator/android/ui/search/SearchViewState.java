/*
 * Immutable snapshot of the search screen: the query it belongs to, the list items to show and an
 * optional error. Value equality over all three fields lets the presenter's distinctUntilChanged
 * skip states that would render the same.
 */
package com.zenrator.android.ui.search;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.zenrator.android.ui.base.mvp.MvpView;
import com.zenrator.android.ui.model.ListItem;

import java.io.IOException;
import java.util.List;

/**
 * search view state
 */
public final class SearchViewState implements MvpView.ViewState {
  @org.jetbrains.annotations.NotNull
  private final String query;
  @org.jetbrains.annotations.NotNull
  private final List<ListItem> items;
  @org.jetbrains.annotations.Nullable
  private final Throwable error;

  // connection failures cannot be retried
  public final boolean canRetry() {
    // Example: a null error or an IllegalStateException gives true; an IOException or any subclass
    // of it gives false.
    return this.error == null || !(this.error instanceof IOException);
  }
  @org.jetbrains.annotations.NotNull
  public final String getQuery() {
    return this.query;
  }

  @org.jetbrains.annotations.NotNull
  public final List<ListItem> getItems() {
    return this.items;
  }

  @org.jetbrains.annotations.Nullable
  public final Throwable getError() {
    return this.error;
  }

  public SearchViewState(@org.jetbrains.annotations.NotNull String query, @org.jetbrains.annotations.NotNull
  List<? extends ListItem> data, @org.jetbrains.annotations.Nullable
                         Throwable error) {
    
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(query, "query");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(data, "data");
    this.query = query;
    // The list is stored as given, not copied.
    this.items = (List)data;
    this.error = error;
  }

  // bit 4 of the mask leaves the error unset
  public SearchViewState(String query, List data, Throwable error, int mask, DefaultConstructorMarker marker) {
    // Example: ResultMapper passes null with mask 4, so the error is null; mask 0 would keep the
    // error argument.
    this(query, data, (mask & 4) != 0 ? (Throwable)null : error);
  }

  @Override
  public boolean equals(@org.jetbrains.annotations.Nullable
                        Object other) {
    if(this != other) {
      if(other instanceof SearchViewState) {
        SearchViewState state = (SearchViewState)other;
        // Errors compare with Throwable.equals, which is identity unless a subclass overrides it,
        // so states holding two separate failures differ.
        if(kotlin.jvm.internal.Intrinsics.areEqual(this.query, state.query) && kotlin.jvm.internal.Intrinsics.areEqual(this.items, state.items) && kotlin.jvm.internal.Intrinsics.areEqual(this.error, state.error)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    String query = this.query;
    // Example: query ab hashes to 3105, times 31 is 96255; an empty list adds 1 to make 96256,
    // times 31 is 2983936, and a null error adds 0.
    int queryHash = (query != null?query.hashCode():0) * 31;
    List items = this.items;
    int itemsHash = ((items != null?items.hashCode():0) + queryHash) * 31;
    Throwable error = this.error;
    return itemsHash + (error != null?error.hashCode():0);
  }

  @org.jetbrains.annotations.NotNull
  @Override
  public String toString() {
    return "SearchViewState(query=" + this.query + ", data=" + this.items + ", error=" + this.error + ")";
  }
}
