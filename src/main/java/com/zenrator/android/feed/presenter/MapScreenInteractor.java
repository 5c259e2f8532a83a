/*
 * Supplies the map screen: nearby events under the stored feed filter, with favorite flags, as UI
 * models reduced to one per place; favorite toggling; the last device location or current city as
 * a LatLng; the filter as a screen model; and calls that reset parts of the filter. Repositories
 * supply the data, the mapper classes and the small function objects of this package convert it,
 * and Rx operators chain them. Apart from those instances the class holds no state, so its methods
 * can be called in any order.
 */
package com.zenrator.android.feed.presenter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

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

import kotlin.Pair;
import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public final class MapScreenInteractor {

    /**
     * Most events asked for per nearby query; FirstPerCategory may return fewer, since it keeps
     * one per place.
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

    public Observable<List<UiEvent>> loadEvents(final double lat, final double lon, final int radius) {
        // Each filter from getFilter starts a nearby query around lat and lon within radius; the
        // events get favorite flags, become UiEvents, and are cut to one per place. flatMap merges
        // inner queries, so when the filter emits again an earlier query is not cancelled and its
        // result may still arrive.
        Observable<List<UiEvent>> events = filterLoader.getFilter().flatMap((Func1) new Func1() {
            public final Observable<List<UiEvent>> call(final FeedFilter filter) {
                Intrinsics.checkExpressionValueIsNotNull(filter, "filter");
                return eventLoader.getEventsNearby(filter, lat, lon, radius, eventLimit).flatMap((Func1) new Func1() {
                    public final Observable call(List<Event> it) {
                        Intrinsics.checkExpressionValueIsNotNull(it, "it");
                        // withFavoriteFlags returns an Observable, so this step is a flatMap, not
                        // a map.
                        return favoriteLoader.withFavoriteFlags(it);
                    }

                    @Override
                    public Object call(Object o) {
                        return call((List) o);
                    }
                }).map((Func1) new Func1() {
                    @Override
                    public Object call(Object o) {
                        return call((List) o);
                    }

                    public final List<UiEvent> call(List it) {
                        Intrinsics.checkExpressionValueIsNotNull(it, "it");
                        return eventMapper.mapList(it);
                    }
                });
            }

            @Override
            public Object call(Object o) {
                return call((FeedFilter) o);
            }
        }).map((Func1) FirstPerCategory.INSTANCE);

        Intrinsics.checkExpressionValueIsNotNull(events, "filterLoader.getFilter()\u2026ull() }\n                }");
        return events;
    }

    public Observable<UiEvent> toggleFavorite(final UiEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");

        Observable updated;
        // The current flag picks the call: a favored event is removed, any other is added. The
        // emitted UiEvent is a copy of the event passed in with the flag flipped, whatever Boolean
        // the repository emits.
        if (event.isFavored()) {
            updated = this.favoriteLoader.removeFavorite(event.getId()).map((Func1)(new FavoriteRemover(event)));
            Intrinsics.checkExpressionValueIsNotNull(updated, "favoriteLoader.removeFav\u2026py( isFavored = false ) }");
        } else {
            updated = this.favoriteLoader.addFavorite(event.getId()).map((Func1)(new FavoriteAdder(event)));
            Intrinsics.checkExpressionValueIsNotNull(updated, "favoriteLoader.addFavori\u2026opy( isFavored = true ) }");
        }

        return (Observable<UiEvent>)updated;
    }

    public Observable<LatLng> getLastLocation() {
        Observable<LatLng> location = this.locationLoader.getLocation().map((Func1)LocationToLatLng.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(location, "locationLoader.getLastLo\u2026ng(it.first, it.second) }");
        return location;
    }

    public Observable<LatLng> getCityLatLng() {
        // Same shape as getLastLocation, reading the current city's coordinates instead.
        Observable city = cityLoader.getCurrentCity().map((Func1)CityToLatLng.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(city, "cityLoader.getCity()\n   \u2026 LatLng(it.lat, it.lon) }");
        return (Observable<LatLng>)city;
    }

    public final Observable<EventFilter> observeScreen() {
        // Rebuilds the screen model whenever the tag list or the filter emits, once both have
        // emitted; the query and date range pass through unchanged.
        Observable<EventFilter> screen = Observable.combineLatest(dictionaryLoader.getTagEvents(), filterLoader.getFilter(), new Func2() {
            public final EventFilter call(List<Tag> categories, FeedFilter filter) {
                String query = filter.getQuery();
                Intrinsics.checkExpressionValueIsNotNull(categories, "categories");
                List<UiCategory> uiCategories = categoryMapper.mapList(categories);
                Iterable tags = (Iterable)categories;
                // Sized to the tag count, since a List is a Collection; 10 is only the fallback
                // for other iterables.
                Collection selected = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(tags, 10)));
                Iterator iterator = tags.iterator();

                // One flag per category: whether the filter has it selected
                while(iterator.hasNext()) {
                    Tag it = (Tag)iterator.next();
                    // Example: filter categories [3, 7] and tags with ids 3, 5, 7 give flags
                    // [true, false, true], in tag order.
                    boolean isSelected = filter.getCategories().contains(it.getId());
                    selected.add(isSelected);
                }

                List selectedFlags = (List)selected;
                boolean freeOnly = filter.isFreeOnly();
                UiFilter uiFilter = new UiFilter(uiCategories, selectedFlags, freeOnly);
                Pair<Date, Date> dateRange = filter.getDaterange();
                return new EventFilter(query, uiFilter, dateRange);
            }

            @Override
            public Object call(Object o, Object o1) {
                return call((List) o, (FeedFilter) o1);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(screen, "Observable.combineLatest\u2026            ) }\n        )");
        return screen;
    }

    public final Observable<UiEvent> observeFavorites() {
        // Each favorite event the repository emits is mapped on its own; unlike loadEvents there
        // is no per-place reduction.
        Observable<UiEvent> favorites = favoriteLoader.getEvent().map((Func1) new Func1() {
            public final UiEvent call(Event event) {
                Intrinsics.checkExpressionValueIsNotNull(event, "it");
                return eventMapper.map(event);
            }

            @Override
            public Object call(Object o) {
                return call((Event) o);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(favorites, "favoriteLoader.getFavori\u2026 { eventMapper.toUi(it) }");
        return favorites;
    }

    public Observable<Boolean> observeFilterChanges() {
        // Every filter change becomes true, whatever the filter holds; the current filter, which
        // the subject replays at once, is not a change (the first load reads it).
        Observable changes = filterLoader.getFilterObservable().skip(1).map((Func1)AcceptAllFilter.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(changes, "filterLoader.getFilterOb\u2026            .map { true }");
        return changes;
    }

    /**
     * Each reset call below returns the repository's own Boolean Observable unchanged.
     */
    public final Observable<Boolean> applyEmptyQuery() {
        return filterLoader.setQuery("");
    }

    /**
     * Passes an empty category list and false as the repository's second argument.
     */
    public final Observable<Boolean> applyDefaultFilter() {
        return filterLoader.setCategories(CollectionsKt.emptyList(), false);
    }

    /**
     * Both ends of the stored date range are set to null.
     */
    public final Observable<Boolean> applyEmptyRange() {
        return filterLoader.setDateRange(new Pair(null, null));
    }

    /**
     * Hands the whole reset to clearFilter instead of combining the three single-part calls above.
     */
    public final Observable<Boolean> resetFilter() {
        return filterLoader.clearFilter();
    }
}
