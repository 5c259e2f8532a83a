/*
 * Immutable snapshot of what the map screen shows: loading flag, event list, selected position,
 * camera state, filter and error. All fields are final and set only in the constructor, and copy
 * and copyWithDefaults build new instances instead of changing one. equals and hashCode cover all
 * six fields, with null-safe checks on the reference fields, so two states built from equal parts
 * are equal.
 */
package com.zenrator.android.ui.map;

import com.zenrator.android.ui.base.mvp.MvpView;
import com.zenrator.android.ui.model.EventFilter;
import com.zenrator.android.ui.model.MapState;
import com.zenrator.android.ui.model.UiEvent;

import java.util.List;

public final class MapViewState implements MvpView.ViewState {
  private final boolean isLoading;
  private final List<UiEvent> data;
  /**
   * The reducer sets this to -1 whenever it builds a fresh event list.
   */
  private final int selectedItemPosition;
  private final MapState mapState;
  private final EventFilter filter;
  private final Throwable error;

  public MapViewState(boolean isLoading, List<UiEvent> data, int selectedItemPosition,
      MapState mapState, EventFilter filter, Throwable error) {
    this.isLoading = isLoading;
    this.data = data;
    this.selectedItemPosition = selectedItemPosition;
    this.mapState = mapState;
    this.filter = filter;
    this.error = error;
  }

  /** Copies state; every bit set in mask keeps the matching field of state instead of the argument. */
  public static MapViewState copyWithDefaults(MapViewState state, boolean isLoading,
      List<UiEvent> data, int selectedItemPosition, MapState mapState, EventFilter filter,
      Throwable error, int mask, Object marker) {
    // Example: mask 55 (binary 110111) copies isLoading, data, selectedItemPosition, filter and
    // error from state and takes only mapState from the argument. Mask 0 would take every
    // argument.
    return state.copy((mask & 1) != 0 ? state.isLoading : isLoading,
        (mask & 2) != 0 ? state.data : data,
        (mask & 4) != 0 ? state.selectedItemPosition : selectedItemPosition,
        (mask & 8) != 0 ? state.mapState : mapState,
        (mask & 0x10) != 0 ? state.filter : filter,
        (mask & 0x20) != 0 ? state.error : error);
  }

  public boolean isLoading() {
    return isLoading;
  }

  public List<UiEvent> getData() {
    return data;
  }

  public int getSelectedItemPosition() {
    return selectedItemPosition;
  }

  public MapState getMapState() {
    return mapState;
  }

  public EventFilter getFilter() {
    return filter;
  }

  public Throwable getError() {
    return error;
  }

  public final MapViewState copy(boolean isLoading, List<UiEvent> data,
      int selectedItemPosition, MapState mapState, EventFilter filter, Throwable error) {
    return new MapViewState(isLoading, data, selectedItemPosition, mapState, filter, error);
  }

  @Override public boolean equals(Object other) {
    // The same reference returns true at once. Otherwise the other object must be a MapViewState
    // matching on all six fields, and areEqual treats two nulls as equal.
    if (this != other) {
      if (other instanceof MapViewState) {
        MapViewState otherItem = (MapViewState) other;
        if (isLoading == otherItem.isLoading && kotlin.jvm.internal.Intrinsics.areEqual(data, otherItem.data)
            && selectedItemPosition == otherItem.selectedItemPosition
            && kotlin.jvm.internal.Intrinsics.areEqual(mapState, otherItem.mapState)
            && kotlin.jvm.internal.Intrinsics.areEqual(filter, otherItem.filter) && kotlin.jvm.internal.Intrinsics.areEqual(error, otherItem.error)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override public int hashCode() {
    int isLoadingComparable = isLoading ? 1 : 0;
    // Folds the fields in declaration order with multiplier 31, counting isLoading as 1 or 0 and
    // null fields as 0, so equal states give equal hashes.
    return ((((((((isLoadingComparable != 0 ? 1 : isLoadingComparable) * 31)
        + (data != null ? data.hashCode() : 0)) * 31) + selectedItemPosition) * 31)
        + (mapState != null ? mapState.hashCode() : 0)) * 31
        + (filter != null ? filter.hashCode() : 0)) * 31
        + (error != null ? error.hashCode() : 0);
  }

  @Override public String toString() {
    // data is printed through the list's own toString, so a long event list gives a long string.
    return "MapViewState(isLoading=" + isLoading + ", data=" + data + ", selectedItemPosition="
        + selectedItemPosition + ", mapState=" + mapState + ", filter=" + filter + ", error="
        + error + ")";
  }
}
