/*
 * Pages through one place's events for a feed and toggles favourites on them. loadCachedPlace
 * stores each place it emits, and getEventsByPlace reads that place's id, so the place must load
 * first or place.getId() throws a NullPointerException. The page counter and the endReached flag
 * persist between calls. Each call fetches the next page, adds the stored favourite flags and maps
 * it to a UiFeedPage, while refresh starts again from page 0.
 */
package com.zenrator.android.feed.presenter;

import com.zenrator.android.data.loader.FavoriteRepository;
import com.zenrator.android.data.loader.PlaceRepository;
import com.zenrator.android.data.model.Event;
import com.zenrator.android.data.model.FeedPage;
import com.zenrator.android.data.model.Place;
import com.zenrator.android.data.repository.EventRepository;
import com.zenrator.android.ui.mapper.EventMapper;
import com.zenrator.android.ui.mapper.PlaceMapper;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiFeedPage;
import com.zenrator.android.ui.model.UiPlace;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public final class PlaceEventRepositoryImpl implements EventRepository {

    private final int pageSize = 20;

    private final PlaceRepository placeLoader = new PlaceRepository();
    private final com.zenrator.android.data.loader.EventRepository eventLoader = new com.zenrator.android.data.loader.EventRepository();
    private final FavoriteRepository favoriteLoader = new FavoriteRepository();
    private final PlaceMapper placeMapper = new PlaceMapper();
    private final EventMapper eventMapper = new EventMapper();

    /**
     * Index of the next page to request. It is 0 after a refresh and goes up by one as each page
     * arrives.
     */
    private int page;
    private Place place;
    /**
     * Once this is set, calls without refresh answer with an empty UiFeedPage and make no request.
     */
    private boolean endReached;

    public final Observable<UiEvent> getFavoriteEvents() {
        return favoriteLoader.getEvent().map(new Func1<Event, UiEvent>() {
            @Override
            public final UiEvent call(Event event) {
                return eventMapper.map(event);
            }
        });
    }

    public Observable<UiPlace> loadCachedPlace(final long id) {
        // Emits the cached place first, then the refreshed one once the cache source completes, so
        // the field ends up holding the last.
        return placeLoader.getPlace(id).concatWith(placeLoader.refreshPlace(id))
                .doOnNext(new Action1<Place>() {
            @Override
            public final void call(Place place) {
                PlaceEventRepositoryImpl.this.place = place;
            }
        }).map(new Func1<Place, UiPlace>() {
            @Override
            public final UiPlace call(Place place) {
                return placeMapper.map(place);
            }
        });
    }

    public Observable<UiEvent> toggleFavorite(UiEvent event) {
        // Decides from the flag on the given UiEvent rather than asking storage, unlike
        // EventDetailRepository.
        if (event.isFavored()) {
            return favoriteLoader.removeFavorite(event.getId()).map(new UnfavoriteMapper(event));
        }
        return favoriteLoader.addFavorite(event.getId()).map(new FavoriteMapper(event));
    }

    @Override
    public Observable<UiFeedPage<UiEvent>> getEventsByPlace(boolean refresh) {
        if (refresh) {
            page = 0;
            endReached = false;
        }

        return endReached ? Observable.just(new UiFeedPage<UiEvent>()) : eventLoader.getEventPage(place.getId(), page, pageSize)
                .doOnNext(new Action1<FeedPage<Event>>() {
                    @Override
                    public final void call(FeedPage<Event> feedPage) {
                        // This runs before the page is mapped, so the UiFeedPage built below
                        // carries the already advanced index: the first call requests page 0 and
                        // reports page 1.
                        page += 1;
                    }
                }).doOnNext(new Action1<FeedPage<Event>>() {
                    @Override
                    public final void call(FeedPage<Event> feedPage) {
                        // If this page has no next page, the following non-refresh call skips the
                        // request.
                        endReached = !feedPage.hasNext();
                    }
                }).flatMap(new Func1<FeedPage<Event>, Observable<List<UiEvent>>>() {
                    @Override
                    public final Observable<List<UiEvent>> call(FeedPage<Event> feedPage) {
                        return favoriteLoader.withFavoriteFlags(feedPage.getItems()).map(new Func1<List<Event>, List<UiEvent>>() {
                            @Override
                            public final List<UiEvent> call(List<Event> list) {
                                return eventMapper.mapList(list);
                            }
                        });
                    }
                },
                        new Func2<FeedPage<Event>, List<UiEvent>, UiFeedPage<UiEvent>>() {
                            // flatMap's result selector pairs the raw FeedPage with its mapped
                            // events, so hasNext comes from the fetched page while the list
                            // carries the favourite flags.
                            @Override
                            public final UiFeedPage<UiEvent> call(FeedPage<Event> feedPage, List<UiEvent> list) {
                                return new UiFeedPage<>(PlaceEventRepositoryImpl.this.page, list, 0, feedPage.hasNext());
                            }
                        });
    }
}
