/*
 * Turns user intents on the map screen into a single stream of MapViewState values. The public
 * action methods push into subjects or call the interactor, and observeState merges one branch per
 * subject with interactor streams for the city, the screen filter, filter changes and favourites.
 * Each branch maps its input to a new state through MapStateReducer or copyWithDefaults.
 * mapStateSubject is the shared camera state: setMapState, the city branch and the location branch
 * write it, and each branch reads its latest value when it builds a state. The intent subjects are
 * PublishSubjects, so calls such as initialize or refresh made before observeState is subscribed
 * are dropped.
 */
package com.zenrator.android.ui.map;

import kotlin.collections.CollectionsKt;

import com.google.android.gms.maps.model.LatLng;
import com.zenrator.android.analytics.EventTracker;
import com.zenrator.android.feed.presenter.MapScreenInteractor;
import com.zenrator.android.ui.base.presenter.BasePresenter;
import com.zenrator.android.ui.misc.map.MapMarkersKt;
import com.zenrator.android.ui.model.EventFilter;
import com.zenrator.android.ui.model.MapState;
import com.zenrator.android.ui.model.UiEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public final class MapPresenter extends BasePresenter<MapItemsView, MapViewState> implements MapActions {

  /**
   * Fires once per initialize(). The city branch uses only its first value, while initState reacts
   * to each one.
   */
  private final PublishSubject<Boolean> initSubject = PublishSubject.create();
  private final PublishSubject<Integer> selectedItemSubject = PublishSubject.create();
  private final PublishSubject<Boolean> refreshSubject = PublishSubject.create();
  private final PublishSubject<String> querySubject = PublishSubject.create();
  private final PublishSubject<Boolean> locationSubject = PublishSubject.create();
  /**
   * A BehaviorSubject so getValue() can be read synchronously. Its value stays null until
   * setMapState or the city branch writes it, and loadEventsFor reads it without a null check.
   */
  private final BehaviorSubject<MapState> mapStateSubject = BehaviorSubject.create();

  private final MapScreenInteractor mapInteractor = new MapScreenInteractor();
  private final EventTracker tracker = new EventTracker();

  /**
   * Centre and radius are read when this method is called, not when the result is subscribed; with
   * no bounds the radius passed is 2500. It emits a loading state with an empty list first, then
   * one loaded state per result list. An error becomes a non-loading state with empty data built
   * from getState(). The request runs on the io scheduler.
   */
  private final Observable<MapViewState> loadEventsFor(EventFilter filter) {
    return mapInteractor.loadEvents(mapStateSubject.getValue().getTarget().latitude,
        mapStateSubject.getValue().getTarget().longitude,
        mapStateSubject.getValue().getBounds() != null
            ? MapMarkersKt.approximateRadius(mapStateSubject.getValue().getBounds()) : 2500)
        .map(new Func1<List<? extends UiEvent>, MapViewState>() {
          @Override public MapViewState call(List<? extends UiEvent> events) {
            // The map state is read again when results arrive, so a camera move made during the
            // request is kept, while the selection resets to -1.
            return MapStateReducer.instance.loadedState(filter, events, mapStateSubject.getValue(), null);
          }
        })
        .startWith(MapStateReducer.instance.loadingState(filter, CollectionsKt.emptyList(), mapStateSubject.getValue()))
        .onErrorReturn(new Func1<Throwable, MapViewState>() {
          @Override public MapViewState call(Throwable
              error) {
            return MapStateReducer.instance.withError(getState(), error);
          }
        })
        .subscribeOn(Schedulers.io());
  }

  /**
   * Only reports the screen view to the tracker; the view state is not touched.
   */
  @Override public void perform() {
    tracker.trackScreen(EventTracker.Companion.getMapScreenName());
  }

  @Override public void setSelectedIndex(int position) {
    selectedItemSubject.onNext(Integer.valueOf(position));
  }

  @Override public void showItem(UiEvent event) {
    // The click is logged even when no view is attached; forwarding happens only if getView() is
    // non-null.
    tracker.logEventClick(event.getId());
    MapItemsView view = getView();
    if (view != null) view.onItemClicked(event);
  }

  @Override public void setMapState(MapState mapState) {
    mapStateSubject.onNext(mapState);
  }

  @Override public void toggleFavorite(UiEvent event) {
    // Subscribing starts the interactor call; its emissions and errors are not handled here.
    mapInteractor.toggleFavorite(event).subscribe();
  }

  @Override public void trackEvent(UiEvent event) {
    tracker.logEventView(event.getId());
  }

  /**
   * Merges every source of view state into one stream. Each branch builds its state from
   * getState() and mapStateSubject, so whichever branch fires reflects the latest map
   * position.
   */
  @Override public Observable<MapViewState> observeState() {
    // Waits for both the city location and the first initialize() call, then centres the map on
    // the city at zoom 13 and emits an empty state. Because first() keeps the init value,
    // combineLatest pairs any later city emission with it and re-centres the map again.
    Observable cityAndInit = Observable.combineLatest(mapInteractor.getCityLatLng(), initSubject.asObservable().first(),
        new Func2<LatLng, Boolean, MapViewState>() {
          @Override public MapViewState call(LatLng latLng, Boolean init) {
            LatLng center = new LatLng(latLng.latitude, latLng.longitude);
            // Written before emptyState reads the subject back, so the empty state carries the
            // city centre.
            mapStateSubject.onNext(new MapState(center, null, 13.0F, 0.0F, false, 16, null));
            return MapStateReducer.instance.emptyState(mapStateSubject.getValue(), null);
          }
        });

    // Starts observing the screen filter only after the first state arrives from
    // getStateObservable(), then starts one load per emitted filter.
    Observable stateStream = getStateObservable()
        .asObservable().first()
        .flatMap(new Func1<MapViewState, Observable<? extends EventFilter>>() {
          @Override public Observable<? extends EventFilter> call(MapViewState mapViewState) {
            return mapInteractor.observeScreen();
          }
        })
        .flatMap(new Func1<EventFilter, Observable<? extends MapViewState>>() {
          @Override public Observable<? extends MapViewState> call(EventFilter filter) {
            return loadEventsFor(filter);
          }
        });

    Observable initState = initSubject.asObservable()
        .map(new Func1<Boolean, MapViewState>() {
          @Override public MapViewState call(Boolean t) {
            // Mask 55 is binary 110111, so every field of getState() is kept except mapState,
            // which is taken from mapStateSubject. The branches below use the same mask.
            return MapViewState.copyWithDefaults(getState(), false, null, 0,
                mapStateSubject.getValue(), null, null, 55, null);
          }
        });

    // distinctUntilChanged drops a repeated position: selecting 3 twice in a row yields one state,
    // while 3, 5, 3 yields three.
    Observable selectedItemState = selectedItemSubject.asObservable()
        .distinctUntilChanged()
        .map(new Func1<Integer, MapViewState>() {
          @Override public MapViewState call(Integer position) {
            // Passing null as the error clears any shown error and ends loading, while data and
            // filter are kept.
            return MapStateReducer.instance.withSelectedPosition(
                MapViewState.copyWithDefaults(getState(), false, null, 0,
                    mapStateSubject.getValue(), null, null, 55, null), position, null);
          }
        });

    // Each filter-change signal reads the screen's current filter through observeScreen and starts
    // a load for every filter it emits.
    Observable filterStream = mapInteractor.observeFilterChanges()
        .flatMap(new Func1<Boolean, Observable<? extends EventFilter>>() {
          @Override public Observable<? extends EventFilter> call(Boolean t) {
            return mapInteractor.observeScreen();
          }
        })
        .flatMap(new Func1<EventFilter, Observable<? extends MapViewState>>() {
          @Override public Observable<? extends MapViewState> call(EventFilter filter) {
            return loadEventsFor(filter);
          }
        });

    // merge interleaves the branches in arrival order and keeps each branch's own order. An error
    // in any branch that no onErrorReturn catches ends the whole stream.
    return Observable.merge(cityAndInit, stateStream, Observable.merge(initState, selectedItemState,
        locationSubject.asObservable().flatMap(new Func1<Boolean, Observable<? extends MapViewState>>() {
          @Override public Observable<MapViewState> call(Boolean t) {
            return mapInteractor.getLastLocation()
                .doOnNext(new Action1<LatLng>() {
                  @Override public void call(LatLng latLng) {
                    // Moves the map to the last known location, keeping bounds, zoom and bearing
                    // (mask 14), before the view state below reads mapStateSubject.
                    mapStateSubject.onNext(
                        MapState.copy$default(mapStateSubject.getValue(),
                            new LatLng(latLng.latitude, latLng.longitude), null, 0.0F, 0.0F, true,
                            14, null));
                  }
                })
                .map(new Func1<LatLng, MapViewState>() {
                  @Override public MapViewState call(LatLng latLng) {
                    return MapViewState.copyWithDefaults(getState(), false, null, 0,
                        mapStateSubject.getValue(), null, null, 55, null);
                  }
                })
                .onErrorReturn(new Func1<Throwable, MapViewState>() {
                  // A failed location lookup yields the current state instead of ending the merged
                  // stream, and the map stays where it was.
                  @Override public MapViewState call(Throwable throwable) {
                    return MapViewState.copyWithDefaults(getState(), false, null, 0,
                        mapStateSubject.getValue(), null, null, 55, null);
                  }
                });
          }
        }), refreshSubject.asObservable().flatMap(new Func1<Boolean, Observable<? extends MapViewState>>() {
          @Override public Observable<? extends MapViewState> call(Boolean t) {
            // Reloads with the filter held in the current state rather than reading the screen
            // filter again.
            return loadEventsFor(getState().getFilter());
          }
        }), mapInteractor.observeFavorites().map(new Func1<UiEvent, MapViewState>() {
          @Override public MapViewState call(UiEvent event) {
            // Replaces the matching event in the current list while keeping the latest map state.
            return MapStateReducer.instance.withUpdatedEvent(event,
                MapViewState.copyWithDefaults(getState(), false, null, 0,
                    mapStateSubject.getValue(), null, null, 55, null));
          }
        }), filterStream));
  }

  @Override public void refresh() {
    refreshSubject.onNext(true);
  }

  @Override public void clearQuery() {
    // Each clear or reset here only starts the interactor call; the view state is not changed
    // directly.
    mapInteractor.applyEmptyQuery().subscribe();
  }

  @Override public void clearCategories() {
    mapInteractor.applyDefaultFilter().subscribe();
  }

  @Override public void clearDateRange() {
    mapInteractor.applyEmptyRange().subscribe();
  }

  @Override public void resetFilter() {
    mapInteractor.resetFilter().subscribe();
  }

  @Override public void initialize() {
    initSubject.onNext(true);
  }

  @Override public void showLastLocation() {
    locationSubject.onNext(true);
  }

  /**
   * Stateless builders of MapViewState from a previous state or from raw inputs, shared through
   * one instance.
   */
  private static final class MapStateReducer {

    public static final MapStateReducer instance = new MapStateReducer();

    public final MapViewState withSelectedPosition(MapViewState prevState, int position,
        Throwable error) {
      return new MapViewState(false,
          prevState.getData(),
          position,
          MapState.copy$default(prevState.getMapState(), null, null, 0.0F, 0.0F, false, 31,
              null),
          prevState.getFilter(),
          error);
    }

    /**
     * Ends loading and keeps selection, map state and filter; only data and error change.
     */
    public final MapViewState withError(MapViewState prevState, Throwable
        error) {
      return new MapViewState(false,
          CollectionsKt.emptyList(),
          prevState.getSelectedItemPosition(),
          prevState.getMapState(),
          prevState.getFilter(),
          error);
    }

    public final MapViewState withUpdatedEvent(UiEvent item, MapViewState prevState) {
      // Works on a copy so prevState's list is never modified. With data [A(id 1), B(id 2)] and an
      // item with id 2, the loop stops at position 1 and B is replaced. Elements that are not
      // UiEvent are skipped. With no match the copy is returned unchanged, so the event is not
      // added.
      ArrayList updatedData = new ArrayList<>(prevState.getData());
      int position = -1;
      Iterator iterator = updatedData.iterator();
      int i = 0;
      while (iterator.hasNext()) {
        Object element = iterator.next();
        boolean find = ((element instanceof UiEvent
            && ((UiEvent) element).getId() == item.getId()));
        if (find) {
          position = i;
          break;
        }
        i += 1;
      }
      if (position > -1) {
        updatedData.set(position, item);
      }
      // Loading flag, selection, map state, filter and error all carry over unchanged.
      return new MapViewState(prevState.isLoading(), updatedData,
          prevState.getSelectedItemPosition(),
          prevState.getMapState(),
          prevState.getFilter(),
          prevState.getError());
    }

    public final MapViewState loadingState(EventFilter filter, List<? extends UiEvent> data,
        MapState mapState) {
      // Stores a copy of the list, so later changes to the caller's list do not reach the state;
      // the selection resets to -1.
      return new MapViewState(true, new ArrayList<>(data), -1,
          MapState.copy$default(mapState, null, null, 0.0F, 0.0F, false, 31, null), filter,
          null);
    }

    public final MapViewState loadedState(EventFilter filter, List<? extends UiEvent> data,
        MapState mapState,
        Throwable error) {
      // Same shape as loadingState, but not loading and carrying the given error; loadEventsFor
      // passes null.
      return new MapViewState(false, new ArrayList<>(data), -1,
          MapState.copy$default(mapState, null, null, 0.0F, 0.0F, false, 31, null), filter,
          error);
    }

    public final MapViewState emptyState(MapState mapState, Throwable error) {
      // Mask 7 (binary 111) leaves all three EventFilter arguments to their defaults.
      return new MapViewState(false, CollectionsKt.emptyList(), -1,
          MapState.copy$default(mapState, null, null, 0.0F, 0.0F, false, 31, null),
          new EventFilter(null, null, null, 7, null), error);
    }
  }
}
