/*
 * Immutable state of the place detail screen: a place, its event list, paging and connection flags
 * and the last error. Changes are made by building new instances, either directly or through
 * mask-driven constructor and copy helpers that fill omitted arguments. equals and hashCode
 * compare all five fields, so two states with the same contents count as equal.
 */
package com.zenrator.android.ui.place;

import android.support.annotation.NonNull;

import com.zenrator.android.ui.base.mvp.MvpView;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiPlace;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PlaceDetailViewState implements MvpView.ViewState {

  @NonNull private final UiPlace place;
  @NonNull private final List<UiEvent> events;
  private final boolean hasNextEvents;
  private final boolean hasConnection;
  private final Throwable error;

  public PlaceDetailViewState(
      @NonNull UiPlace place,
      @NonNull List<UiEvent> events,
      boolean hasNextEvents,
      boolean hasConnection,
      Throwable error) {
    this.place = place;
    this.events = events;
    this.hasNextEvents = hasNextEvents;
    this.hasConnection = hasConnection;
    this.error = error;
  }

  @NonNull
  public UiPlace getPlace() {
    return this.place;
  }

  @NonNull
  public List<UiEvent> getEvents() {
    return this.events;
  }

  public boolean isHasNextEvents() {
    return this.hasNextEvents;
  }

  public boolean isHasConnection() {
    return this.hasConnection;
  }

  public Throwable getError() {
    return this.error;
  }

  // Bits set in mask select default values for the matching arguments
  public PlaceDetailViewState(UiPlace place, List events, boolean hasNextEvents,
      boolean hasConnection, Throwable error, int mask, DefaultConstructorMarker marker) {
    // Bit 1 has no effect, so place always comes from the argument; for example mask 6 gives empty
    // events and hasNextEvents true, while hasConnection and error come from the arguments.
    this(place,
        (mask & 2) != 0 ? CollectionsKt.emptyList() : events,
        (mask & 4) != 0 ? true : hasNextEvents,
        (mask & 8) != 0 ? true : hasConnection,
        (mask & 16) != 0 ? (Throwable) null : error);
  }

  // Bits set in mask keep the matching values of state
  @NonNull
  public static PlaceDetailViewState copy(@NonNull PlaceDetailViewState state,
      UiPlace place, List events, boolean hasNextEvents, boolean hasConnection,
      Throwable error, int mask, Object unused) {
    // Example: mask 29 keeps place, hasNextEvents, hasConnection and error and takes events from
    // the argument, so null arguments for kept fields are never used.
    if ((mask & 1) != 0) {
      place = state.place;
    }
    if ((mask & 2) != 0) {
      events = state.events;
    }
    if ((mask & 4) != 0) {
      hasNextEvents = state.hasNextEvents;
    }
    if ((mask & 8) != 0) {
      hasConnection = state.hasConnection;
    }
    if ((mask & 16) != 0) {
      error = state.error;
    }
    // The final instance copy makes a new object even when every bit is set.
    return state.copy(place, events, hasNextEvents, hasConnection, error);
  }


  @NonNull
  public PlaceDetailViewState copy(@NonNull UiPlace place, @NonNull List<UiEvent> events,
      boolean hasNextEvents, boolean hasConnection, Throwable error) {
    return new PlaceDetailViewState(place, events, hasNextEvents, hasConnection, error);
  }


  @Override
  public boolean equals(Object o) {
    // The same reference short-circuits to true; otherwise all five fields must match, lists and
    // errors through Intrinsics.areEqual, which tolerates null.
    if (this != o) {
      if (!(o instanceof PlaceDetailViewState)) {
        return false;
      }
      PlaceDetailViewState state = (PlaceDetailViewState) o;
      if (!Intrinsics.areEqual(this.place, state.place) || !Intrinsics.areEqual(this.events, state.events) || !(
          this.hasNextEvents == state.hasNextEvents) || !(
          this.hasConnection == state.hasConnection) || !Intrinsics
          .areEqual(this.error, state.error)) {
        return false;
      }
    }
    return true;
  }

  @Override public int hashCode() {
    UiPlace place = this.place;
    // Folds the fields in declaration order with multiplier 31; null fields and false flags add 0
    // and true flags add 1, matching equals.
    int result = (place != null ? place.hashCode() : 0) * 31;
    List<UiEvent> events = this.events;
    result = (result + (events != null ? events.hashCode() : 0)) * 31;
    boolean hasNextEvents = this.hasNextEvents;
    int i = hasNextEvents ? 1 : 0;

    result = (result + i) * 31;
    boolean hasConnection = this.hasConnection;
    i = hasConnection ? 1 : 0;

    result = (result + i) * 31;
    Throwable error = this.error;
    return result + (error != null ? error.hashCode() : 0);
  }

  @Override
  public String toString() {
    // Lists every field; the error prints through its own toString, or as null.
    return "PlaceDetailViewState(place=" + place + ", events=" + events + ", hasNextEvents="
        + hasNextEvents + ", hasConnection=" + hasConnection + ", error=" + error + ")";
  }
}
