package com.zenrator.android.feed.presenter;

import a.a.i;
import a.c.b.k;

import com.google.android.gms.maps.model.LatLng;
import com.zenrator.android.data.loader.CityRepository;
import com.zenrator.android.data.loader.EventRepository;
import com.zenrator.android.data.loader.FavoriteRepository;
import com.zenrator.android.data.loader.FeedFilterRepository;
import com.zenrator.android.data.loader.LocationRepository;
import com.zenrator.android.data.loader.TagRepository;
import com.zenrator.android.data.model.Event;
import com.zenrator.android.data.model.FeedFilter;
import com.zenrator.android.data.model.Tag;
import com.zenrator.android.ui.mapper.DictMapper;
import com.zenrator.android.ui.mapper.EventMapper;
import com.zenrator.android.ui.model.EventFilter;
import com.zenrator.android.ui.model.UiCategory;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the map screen's data streams: events near a point, favorites, location, city centre and
 * filter state.
 */
public final class MapScreenInteractor {

    /**
     * Upper bound passed to the nearby-events request. It applies before FirstPerCategory runs, so
     * 30 events sharing 12 places reach the map as 12 markers.
     */
    private final int eventLimit = 30;

    private final EventRepository eventLoader = new EventRepository();
    private final FavoriteRepository favoriteLoader = new FavoriteRepository();
    private final LocationRepository locationLoader = new LocationRepository();
    private final FeedFilterRepository filterLoader = new FeedFilterRepository();
    private final CityRepository cityLoader = new CityRepository();
    private final TagRepository dictionaryLoader = new TagRepository();

    private final EventMapper eventMapper = new EventMapper();
    private final DictMapper categoryMapper = new DictMapper();

    /**
     * Chain: current filter, then up to eventLimit events nearby, then favorite flags, then UI
     * models, then one event per place via FirstPerCategory. The flags are added before mapping so
     * each UiEvent already carries its favorite state.
     */
    public e.e_2<List<UiEvent>> loadEvents(final double lat, final double lon, final int radius) {
        e.e_2<List<UiEvent>> events = filterLoader.getFilter().e((e.c.d_2) new e.c.d_2() {
            public final e.e_2<List<UiEvent>> a(final FeedFilter filter) {
                k.a(filter, "filter");
                return eventLoader.getEventsNearby(filter, lat, lon, radius, eventLimit).e((e.c.d_2) new e.c.d_2() {
                    public final e.e_2 a(List<Event> it) {
                        k.a(it, "it");
                        return favoriteLoader.withFavoriteFlags(it);
                    }

                    @Override
                    public Object a(Object o) {
                        return a((List) o);
                    }
                }).c((e.c.d_2) new e.c.d_2() {
                    @Override
                    public Object a(Object o) {
                        return call((List) o);
                    }

                    public final List<UiEvent> call(List it) {
                        k.a(it, "it");
                        return eventMapper.mapList(it);
                    }
                });
            }

            @Override
            public Object a(Object o) {
                return a((FeedFilter) o);
            }
        }).c((e.c.d_2) FirstPerCategory.INSTANCE);

        k.a(events, "filterLoader.getFilter()\u2026ull() }\n                }");
        return events;
    }

    /**
     * Chooses remove or add from the event's current flag. The result is a copy with isFavored
     * flipped, built only after the repository call emits; the passed event is left as it was.
     */
    public e.e_2<UiEvent> toggleFavorite(final UiEvent event) {
        k.b(event, "event");

        e.e_2 updated;
        if (event.isFavored()) {
            updated = this.favoriteLoader.removeFavorite(event.getId()).c((e.c.d_2)(new FavoriteRemover(event)));
            k.a(updated, "favoriteLoader.removeFav\u2026py( isFavored = false ) }");
        } else {
            updated = this.favoriteLoader.addFavorite(event.getId()).c((e.c.d_2)(new FavoriteAdder(event)));
            k.a(updated, "favoriteLoader.addFavori\u2026opy( isFavored = true ) }");
        }

        return (e.e_2<UiEvent>)updated;
    }

    public e.e_2<LatLng> getLastLocation() {
        // LocationToLatLng reads the pair's first value as latitude and its second as longitude.
        e.e_2<LatLng> location = this.locationLoader.getLastLocation().c((e.c.d_2)LocationToLatLng.INSTANCE);
        k.a(location, "locationLoader.getLastLo\u2026ng(it.first, it.second) }");
        return location;
    }

    public e.e_2<LatLng> getCityLatLng() {
        e.e_2 city = cityLoader.getCity().c((e.c.d_2)CityToLatLng.INSTANCE);
        k.a(city, "cityLoader.getCity()\n   \u2026 LatLng(it.lat, it.lon) }");
        return (e.e_2<LatLng>)city;
    }

    /**
     * Combines the tag list with the current filter, so a new value of either produces a fresh
     * EventFilter.
     */
    public final e.e_2<EventFilter> observeScreen() {
        e.e_2<EventFilter> screen = e.e_2.a(dictionaryLoader.getTagEvents(), filterLoader.getFilter(), new e.c.e_2() {
            public final EventFilter call(List<Tag> categories, FeedFilter filter) {
                String query = filter.getQuery();
                DictMapper mapper = categoryMapper;
                k.a(categories, "categories");
                List<UiCategory> uiCategories = mapper.mapList(categories);
                Iterable tags = (Iterable)categories;
                Collection selected = (Collection)(new ArrayList(i.a(tags, 10)));
                Iterator iterator = tags.iterator();

                // One flag per category: whether the filter has it selected
                while(iterator.hasNext()) {
                    Tag it = (Tag)iterator.next();
                    boolean isSelected = filter.getCategories().contains(it.getId());
                    selected.add(isSelected);
                }

                // One flag per tag, in tag order, e.g. tags [7, 9, 12] with filter categories {9}
                // give [false, true, false]. The flags pair with uiCategories by position.
                List selectedFlags = (List)selected;
                boolean freeOnly = filter.isFreeOnly();
                UiFilter uiFilter = new UiFilter(uiCategories, selectedFlags, freeOnly);
                a.e_2<Date, Date> dateRange = filter.getDaterange();
                return new EventFilter(query, uiFilter, dateRange);
            }

            @Override
            public Object a(Object o, Object o1) {
                return call((List) o, (FeedFilter) o1);
            }
        });
        k.a(screen, "Observable.combineLatest\u2026            ) }\n        )");
        return screen;
    }

    public final e.e_2<UiEvent> observeFavorites() {
        e.e_2<UiEvent> favorites = favoriteLoader.getFavorites().c((e.c.d_2) new e.c.d_2() {
            public final UiEvent call(Event event) {
                k.a(event, "it");
                return eventMapper.toUi(event);
            }

            @Override
            public Object a(Object o) {
                return call((Event) o);
            }
        });
        k.a(favorites, "favoriteLoader.getFavori\u2026 { eventMapper.toUi(it) }");
        return favorites;
    }

    public e.e_2<Boolean> observeFilterChanges() {
        // Every filter emission becomes true, whatever the filter holds.
        e.e_2 changes = filterLoader.getFilterObservable().c((e.c.d_2)AcceptAllFilter.INSTANCE);
        k.a(changes, "filterLoader.getFilterOb\u2026            .map { true }");
        return changes;
    }

    public final e.e_2<Boolean> observeFilterActive() {
        return filterLoader.setQuery("");
    }

    public final e.e_2<Boolean> observeCategoriesEnabled() {
        return filterLoader.setCategories(i.a(), false);
    }

    public final e.e_2<Boolean> observeDateFilter() {
        return filterLoader.setDateRange(new a.e_2(null, null));
    }

    public final e.e_2<Boolean> observeFilterReset() {
        return filterLoader.clearFilter();
    }
}
