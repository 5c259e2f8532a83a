/*
 * Drives the place detail screen by turning view calls into Rx subjects and merging them into one
 * stream of PlaceDetailViewState. The first selected place is loaded from the cache, and only
 * after that stream completes are map-ready, first-page, favorite and next-page updates merged in.
 * Each update is built by StateReducer from the latest getState(), and load errors are folded into
 * states rather than ending the stream. The isLoading flag is shared between paging requests and
 * the io thread, and it keeps page loads from overlapping.
 */
package com.zenrator.android.ui.place;

import android.support.annotation.NonNull;

import com.zenrator.android.analytics.EventTracker;
import com.zenrator.android.data.repository.EventRepository;
import com.zenrator.android.feed.presenter.PlaceEventRepositoryImpl;
import com.zenrator.android.ui.base.presenter.BasePresenter;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiPlace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public final class PlaceDetailPresenter
    extends BasePresenter<PlaceDetailView, PlaceDetailViewState>
    implements PlaceDetailActions {

  // region Fields
  private final PublishSubject<UiPlace> placeSubject = PublishSubject.create();
  /**
   * Map-ready and next-page signals sent before the initial place load completes are dropped,
   * since concatWith subscribes to them only then and these subjects do not replay.
   */
  private final PublishSubject<Boolean> mapReadySubject = PublishSubject.create();
  private final PublishSubject<Boolean> nextPageSubject = PublishSubject.create();

  private final PlaceEventRepositoryImpl eventStore = new PlaceEventRepositoryImpl();
  private final EventTracker analytics = new EventTracker();
  // true while a page of events is being loaded, so further load requests are skipped
  private volatile boolean isLoading;
  // endregion

  @Override public void perform() {
    analytics.trackScreen(EventTracker.Companion.getPlaceScreenName());
  }

  @Override public void onEventClicked(@NonNull UiEvent event) {
    analytics.logEventClick(event.getId());
    PlaceDetailView view = getView();
    if (view != null) {
      view.showEvent(event);
    }
  }

  /**
   * Only the first place sent after observeState is subscribed is used, because PublishSubject
   * drops earlier ones and first() ignores later ones.
   */
  @Override public void selectPlace(@NonNull UiPlace place) {
    placeSubject.onNext(place);
  }

  @Override
  public void toggleFavorite(@NonNull UiEvent event) {
    eventStore.toggleFavorite(event).subscribe();
  }

  @NonNull @Override
  public Observable<PlaceDetailViewState> observeState() {
    Observable<PlaceDetailViewState> mapReadyObservable =
        mapReadySubject.asObservable()
            .map(__ -> getState());

    // Loads exactly one page, the first time the state observable emits; first() keeps later
    // emissions from reloading.
    Observable<PlaceDetailViewState> firstPageObservable =
        getStateObservable().asObservable()
            .first()
            .flatMap(feedState -> eventsPageStream());

    Observable<PlaceDetailViewState> initObservable =
        placeSubject.asObservable()
            .first()
            .flatMap(this::placeLoadStream);

    // Each event from the favorites stream replaces the entry with the same id in the current
    // list.
    Observable<PlaceDetailViewState> favoritesObservable =
        eventStore.getFavoriteEvents().map(event -> StateReducer.INSTANCE.reduceEvent(event, getState()));

    // Paging requests are ignored when the last page reported no more events, or while a load is
    // still running.
    Observable<PlaceDetailViewState> nextPageObservable =
        nextPageSubject.asObservable()
            .filter(__ -> getState().isHasNextEvents())
            .filter(__ -> !isLoading)
            .flatMap(__ -> eventsPageStream());

    return initObservable.concatWith(
        Observable.merge(mapReadyObservable, firstPageObservable, favoritesObservable, nextPageObservable));
  }

  @Override
  public void loadNextPage() {
    nextPageSubject.onNext(true);
  }

  @Override
  public void onMapReady() {
    mapReadySubject.onNext(true);
  }

  @Override
  public void onMapClicked() {
    PlaceDetailView view = getView();
    if (view != null) {
      // Uses the place held in the current state, not the one passed to selectPlace.
      view.openMapApp(getState().getPlace());
    }
  }

  /**
   * Maps the cached place to a fresh state; on failure it still shows the selected place, with
   * hasConnection false only for an IOException.
   */
  private Observable<PlaceDetailViewState> placeLoadStream(@NonNull UiPlace place) {
    return eventStore.loadCachedPlace(place.getId())
        .map(PlaceToStateMapper.INSTANCE)
        .onErrorReturn(error -> StateReducer.INSTANCE.createPlaceState(place, error))
        .subscribeOn(Schedulers.io());
  }

  /**
   * Each page is appended to the events held in getState() when it arrives, and errors become an
   * error state, so the merged stream keeps running.
   */
  private Observable<PlaceDetailViewState> eventsPageStream() {

    // isLoading is set on subscription, on the caller's thread, so a second loadNextPage right after
    // is dropped; it is cleared after completion or error, on the io thread; hence volatile.
    return eventStore.getEventsByPlace(false)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(() -> isLoading = true)
        .doAfterTerminate(() -> isLoading = false)
        .map((feedPage) -> StateReducer.INSTANCE.appendEvents(feedPage.getData(), feedPage.isMore(), getState()))
        .onErrorReturn(error -> StateReducer.INSTANCE.createErrorState(error, getState()));
  }

  static final class StateReducer {
    public static final StateReducer INSTANCE = new StateReducer();

    private StateReducer() {}

    @NonNull
    public PlaceDetailViewState reduceEvent(
        @NonNull UiEvent event,
        @NonNull PlaceDetailViewState prevState) {
      List<UiEvent> events = new ArrayList<>(prevState.getEvents());

      int index = getIndex(events, event);

      // An id not in the list leaves the contents unchanged, but a new state is still emitted.
      if (index > -1) {
        events.set(index, event);
      }

      // mask 29: only the events are replaced
      return PlaceDetailViewState.copy(
          prevState,
          null,
          events,
          false,
          false,
          null,
          29,
          null);
    }

    /**
     * Linear scan returning the position of the first event whose id matches, or -1; for example
     * ids [4, 9, 9] and id 9 give 1.
     */
    private int getIndex(List<UiEvent> events, UiEvent eventCompare) {
      int index = 0;
      for (UiEvent event : events) {
        if (event.getId() == eventCompare.getId()) {
          return index;
        }
        index ++;
      }
      return -1;
    }

    /**
     * Example: a null error gives hasConnection true, an IOException gives false, and any other
     * error gives true with the error kept.
     */
    @NonNull
    public PlaceDetailViewState createPlaceState(@NonNull UiPlace place, Throwable error) {
      // mask 6: events and hasNextEvents keep their defaults
      return new PlaceDetailViewState(place, null, false, !(error instanceof IOException), error, 6, null);
    }

    @NonNull
    public PlaceDetailViewState createErrorState(@NonNull Throwable error, @NonNull PlaceDetailViewState prevState) {
      // mask 7: only hasConnection and error are replaced
      return PlaceDetailViewState.copy(prevState, null, null, false, !(error instanceof IOException), error, 7, null);
    }


    /**
     * Example: two held events plus a page of three give five in order; CollectionsKt.plus builds
     * a new list, leaving prevState's list untouched.
     */
    @NonNull public PlaceDetailViewState appendEvents(@NonNull List<UiEvent> eventsNext, boolean hasNextEvents,
        @NonNull PlaceDetailViewState prevState) {
      // mask 1: only the place is kept; a loaded page also ends an earlier failure
      return PlaceDetailViewState.copy(
          prevState,
          null,
          CollectionsKt.plus(prevState.getEvents(), eventsNext),
          hasNextEvents,
          true,
          null,
          1,
          null);
    }

    static PlaceDetailViewState createPlaceState$default(StateReducer receiver, UiPlace place,
        Throwable error, int mask, Object unused) {
      // Mask bit 2 stands for the error argument's default, null; other bits are ignored and place
      // is passed through.
      if ((mask & 2) != 0) {
        error = (Throwable) null;
      }
      return receiver.createPlaceState(place, error);
    }
  }
}
