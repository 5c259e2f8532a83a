package com.zenrator.android.ui.map;

import a.a.i;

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

public final class MapPresenter extends BasePresenter<MapItemsView, MapViewState> implements MapView {

  private final e.h.b_2<Boolean> initSubject = e.h.b_2.j();
  private final e.h.b_2<Integer> selectedItemSubject = e.h.b_2.j();
  private final e.h.b_2<Boolean> refreshSubject = e.h.b_2.j();
  private final e.h.b_2<String> querySubject = e.h.b_2.j();
  private final e.h.b_2<Boolean> retrySubject = e.h.b_2.j();
  private final e.h.a_2<MapState> mapStateSubject = e.h.a_2.j();

  private final MapScreenInteractor mapInteractor = new MapScreenInteractor();
  private final EventTracker eventStore = new EventTracker();

  /**
   * Loads events around the current map center. Every value read here comes from mapStateSubject,
   * so it must already hold a MapState with a center before this runs.
   */
  private final e.e_2<MapViewState> loadEventsFor(EventFilter filter) {
    // The radius comes from the visible bounds when there are any; without bounds a fixed 2500 is
    // used.
    return mapInteractor.loadEvents(mapStateSubject.k().getCenter().latitude,
        mapStateSubject.k().getCenter().longitude,
        mapStateSubject.k().getBounds() != null
            ? MapMarkersKt.approximateRadius(mapStateSubject.k().getBounds()) : 2500)
        .c(new e.c.d_2<List<? extends UiEvent>, MapViewState>() {
          @Override public MapViewState a(List<? extends UiEvent> events) {
            return MapStateReducer.instance.failedState(filter, events, mapStateSubject.k(), null);
          }
        })
        .d(MapStateReducer.instance.loadedState(filter, i.a(), mapStateSubject.k()))
        .d(new e.c.d_2<Throwable, MapViewState>() {
          @Override public MapViewState a(Throwable
              error) {
            return MapStateReducer.instance.withError(currentState(), error);
          }
        })
        .b(e.g.a_2.b());
  }

  @Override public void perform() {
    eventStore.trackScreen(EventTracker.Companion.getMapScreenName());
  }

  @Override public void setSelectedIndex(int position) {
    selectedItemSubject.a_(Integer.valueOf(position));
  }

  @Override public void showItem(UiEvent event) {
    eventStore.logEventClick(event.getId());
    MapItemsView view = getView();
    // The view callback is skipped when getView returns null, but the click is logged either way.
    if (view != null) view.onItemClicked(event);
  }

  @Override public void showFilterSheet(MapState mapState) {
    mapStateSubject.a_(mapState);
  }

  @Override public void showItemDetails(UiEvent event) {
    mapInteractor.toggleFavorite(event).i();
  }

  @Override public void hideItemDetails(UiEvent event) {
    eventStore.addFavorite(event.getId());
  }

  /**
   * Merges every source of view state into one stream. Each branch builds its state from
   * currentState() and mapStateSubject, so whichever branch fires reflects the latest map
   * position.
   */
  @Override public e.e_2<MapViewState> observeState() {
    e.e_2 cityAndInit = e.e_2.a(mapInteractor.getCityLatLng(), initSubject.e().g(),
        new e.c.e_2<LatLng, Boolean, MapViewState>() {
          @Override public MapViewState a(LatLng latLng, Boolean init) {
            LatLng center = new LatLng(latLng.latitude, latLng.longitude);
            // Zoom 13 around the city center. The MapState goes to mapStateSubject before
            // emptyState reads it back, so swapping these lines would build the state from the
            // previous map position.
            mapStateSubject.a_(new MapState(center, null, 13.0F, 0.0F, false, 16, null));
            return MapStateReducer.instance.emptyState(mapStateSubject.k(), null);
          }
        });

    e.e_2 stateStream = viewStates()
        .e().g()
        .e(new e.c.d_2<MapViewState, e.e_2<? extends EventFilter>>() {
          @Override public e.e_2<? extends EventFilter> a(MapViewState mapViewState) {
            return mapInteractor.observeScreen();
          }
        })
        .e(new e.c.d_2<EventFilter, e.e_2<? extends MapViewState>>() {
          @Override public e.e_2<? extends MapViewState> a(EventFilter filter) {
            return loadEventsFor(filter);
          }
        });

    e.e_2 initState = initSubject.e()
        .c(new e.c.d_2<Boolean, MapViewState>() {
          @Override public MapViewState a(Boolean t) {
            // Mask 55 is binary 110111, so every field of currentState() is kept except mapState,
            // which is taken from mapStateSubject. The branches below use the same mask.
            return MapViewState.copyWithDefaults(currentState(), false, null, 0,
                mapStateSubject.k(), null, null, 55, null);
          }
        });

    e.e_2 selectedItemState = selectedItemSubject.e()
        .f()
        .c(new e.c.d_2<Integer, MapViewState>() {
          @Override public MapViewState a(Integer position) {
            // The map state is taken over first and the selection applied after.
            // withSelectedPosition also turns loading off and sets error to null.
            return MapStateReducer.instance.withSelectedPosition(
                MapViewState.copyWithDefaults(currentState(), false, null, 0,
                    mapStateSubject.k(), null, null, 55, null), position, null);
          }
        });

    e.e_2 filterStream = mapInteractor.observeFilterChanges()
        .e(new e.c.d_2<Boolean, e.e_2<? extends EventFilter>>() {
          @Override public e.e_2<? extends EventFilter> a(Boolean t) {
            return mapInteractor.observeScreen();
          }
        })
        .e(new e.c.d_2<EventFilter, e.e_2<? extends MapViewState>>() {
          @Override public e.e_2<? extends MapViewState> a(EventFilter filter) {
            return loadEventsFor(filter);
          }
        });

    return e.e_2.a(cityAndInit, stateStream, e.e_2.a(initState, selectedItemState,
        retrySubject.e().e(new e.c.d_2<Boolean, e.e_2<? extends MapViewState>>() {
          @Override public e.e_2<MapViewState> a(Boolean t) {
            return mapInteractor.getLastLocation()
                .b(new e.c.b_2<LatLng>() {
                  @Override public void a(LatLng latLng) {
                    // Moves the map to the last known location at zoom 14 before the view state
                    // below reads mapStateSubject.
                    mapStateSubject.a_(
                        MapState.copyWithDefaults(mapStateSubject.k(),
                            new LatLng(latLng.latitude, latLng.longitude), null, 0.0F, 0.0F, true,
                            14, null));
                  }
                })
                .c(new e.c.d_2<LatLng, MapViewState>() {
                  @Override public MapViewState a(LatLng latLng) {
                    return MapViewState.copyWithDefaults(currentState(), false, null, 0,
                        mapStateSubject.k(), null, null, 55, null);
                  }
                })
                .d(new e.c.d_2<Throwable, MapViewState>() {
                  // A failed location lookup emits the same state as success. It keeps the earlier
                  // map position and the existing error field.
                  @Override public MapViewState a(Throwable throwable) {
                    return MapViewState.copyWithDefaults(currentState(), false, null, 0,
                        mapStateSubject.k(), null, null, 55, null);
                  }
                });
          }
        }), refreshSubject.e().e(new e.c.d_2<Boolean, e.e_2<? extends MapViewState>>() {
          @Override public e.e_2<? extends MapViewState> a(Boolean t) {
            // Refresh reuses the filter of the current state instead of asking the interactor for
            // one.
            return loadEventsFor(currentState().getFilter());
          }
        }), mapInteractor.observeFavorites().c(new e.c.d_2<UiEvent, MapViewState>() {
          @Override public MapViewState a(UiEvent event) {
            // Replaces the matching event in the current list. Selection, loading and error are
            // left alone.
            return MapStateReducer.instance.withUpdatedEvent(event,
                MapViewState.copyWithDefaults(currentState(), false, null, 0,
                    mapStateSubject.k(), null, null, 55, null));
          }
        }), filterStream));
  }

  @Override public void refresh() {
    refreshSubject.a_(true);
  }

  @Override public void updateFilterActive() {
    mapInteractor.observeFilterActive().i();
  }

  @Override public void updateCategoriesEnabled() {
    mapInteractor.observeCategoriesEnabled().i();
  }

  @Override public void updateDateFilter() {
    mapInteractor.observeDateFilter().i();
  }

  @Override public void resetFilter() {
    mapInteractor.observeFilterReset().i();
  }

  @Override public void initialize() {
    initSubject.a_(true);
  }

  @Override public void retry() {
    retrySubject.a_(true);
  }

  /**
   * Builders of MapViewState. None of them changes the state or list passed in.
   */
  private static final class MapStateReducer {

    public static final MapStateReducer instance = new MapStateReducer();

    /**
     * Turns loading off and keeps data and filter. The given error is taken as is, so passing null
     * wipes any earlier error.
     */
    public final MapViewState withSelectedPosition(MapViewState prevState, int position,
        Throwable error) {
      return new MapViewState(false,
          prevState.getData(),
          position,
          MapState.copyWithDefaults(prevState.getMapState(), null, null, 0.0F, 0.0F, false, 31,
              null),
          prevState.getFilter(),
          error);
    }

    /**
     * Keeps the loading flag, selection, map state and filter; only data and error change.
     */
    public final MapViewState withError(MapViewState prevState, Throwable
        error) {
      return new MapViewState(prevState.isLoading(),
          i.a(),
          prevState.getSelectedItemPosition(),
          prevState.getMapState(),
          prevState.getFilter(),
          error);
    }

    /**
     * Copies the list so prevState's list is left as is. Only the first element whose id matches
     * is replaced, and elements that are not UiEvent are skipped. With no match the copy comes
     * back unchanged.
     */
    public final MapViewState withUpdatedEvent(UiEvent item, MapViewState prevState) {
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
      return new MapViewState(prevState.isLoading(), updatedData,
          prevState.getSelectedItemPosition(),
          prevState.getMapState(),
          prevState.getFilter(),
          prevState.getError());
    }

    /**
     * Marks the state as loading and resets the selection to -1. The data is copied so the state
     * never shares the caller's list.
     */
    public final MapViewState loadedState(EventFilter filter, List<? extends UiEvent> data,
        MapState mapState) {
      return new MapViewState(true, new ArrayList<>(data), -1,
          MapState.copyWithDefaults(mapState, null, null, 0.0F, 0.0F, false, 31, null), filter,
          null);
    }

    public final MapViewState failedState(EventFilter filter, List<? extends UiEvent> data,
        MapState mapState,
        Throwable error) {
      return new MapViewState(false, new ArrayList<>(data), -1,
          MapState.copyWithDefaults(mapState, null, null, 0.0F, 0.0F, false, 31, null), filter,
          error);
    }

    /**
     * Starting state with loading off, selection -1 and a new EventFilter.
     */
    public final MapViewState emptyState(MapState mapState, Throwable error) {
      return new MapViewState(false, i.a(), -1,
          MapState.copyWithDefaults(mapState, null, null, 0.0F, 0.0F, false, 31, null),
          new EventFilter(null, null, null, 7, null), error);
    }
  }
}
