/*
 * Loads one event for display and flips its favourite state. loadEvent emits the cached event,
 * then a refreshed one with the stored favourite flag, and keeps each in the event field before
 * mapping it to a UiEvent. getFavoriteEvent reads that field, so loadEvent must emit first; until
 * then the field is null and event.getId() throws a NullPointerException.
 */
package com.zenrator.android.feed.presenter;

import com.zenrator.android.data.loader.EventRepository;
import com.zenrator.android.data.loader.FavoriteRepository;
import com.zenrator.android.data.model.Event;
import com.zenrator.android.ui.mapper.EventMapper;
import com.zenrator.android.ui.model.UiEvent;

import java.util.List;

import kotlin.collections.CollectionsKt;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public final class EventDetailRepository {

    private final EventRepository eventLoader = new EventRepository();
    private final FavoriteRepository favoriteLoader = new FavoriteRepository();
    private final EventMapper eventMapper = new EventMapper();

    private Event event;

    // Removes the loaded event from the favorites if it is one, else adds it, and emits the updated event.
    public Observable<UiEvent> getFavoriteEvent() {
        // The id is looked up in a one-element list, and a non-empty answer counts as "already a
        // favourite", so the current storage state decides which branch runs, not the field's
        // flag.
        return favoriteLoader.filterFavoriteIds(CollectionsKt.listOf(event.getId()))
                .flatMap(new Func1<List<Long>, Observable<Event>>() {
                    @Override
                    public Observable<Event> call(List<Long> list) {
                        return !list.isEmpty() ? favoriteLoader.removeFavorite(event.getId()).map(new Func1<Boolean, Event>() {
                            @Override
                            public Event call(Boolean bool) {
                                // Both copies start from the field and differ only in the last
                                // boolean before the mask: false after a removal, true after an
                                // addition. The storage call's Boolean is ignored.
                                return Event.copy$default(event, 0L, null, null, null, null, null, null,
                                        null, null, null, null, null, null, false, false, 16383, null);
                            }
                        }) : favoriteLoader.addFavorite(event.getId()).map(new Func1<Boolean, Event>() {
                            @Override
                            public Event call(Boolean bool) {
                                return Event.copy$default(event, 0L, null, null, null, null, null, null,
                                        null, null, null, null, null, null, false, true, 16383, null);
                            }
                        });
                    }
                }).doOnNext(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        // Writing the copy back means later copies start from the toggled event
                        // rather than the one loadEvent stored.
                        EventDetailRepository.this.event = event;
                    }
                }).map(new Func1<Event, UiEvent>() {
                    @Override
                    public UiEvent call(Event event) {
                        return eventMapper.map(event);
                    }
                });
    }

    /**
     * concatWith subscribes to the refresh only after the cached source completes, so the cached
     * event shows first; if getEvent emits nothing, only the refreshed event arrives.
     */
    public Observable<UiEvent> loadEvent(final long id) {
        // Each event that reaches this point replaces the stored one, so the last one emitted is
        // what getFavoriteEvent toggles.
        // The API's event carries no favourite flag: it takes the one stored, as the lists do.
        return eventLoader.getEvent(id).concatWith(eventLoader.refreshEvent(id).flatMap(new Func1<Event, Observable<List<Event>>>() {
            @Override
            public Observable<List<Event>> call(Event event) {
                return favoriteLoader.withFavoriteFlags(CollectionsKt.listOf(event));
            }
        }).map(new Func1<List<Event>, Event>() {
            @Override
            public Event call(List<Event> events) {
                // withFavoriteFlags was given a one-element list, so its first element is the
                // refreshed event; an empty result would throw IndexOutOfBoundsException here.
                return events.get(0);
            }
        })).doOnNext(new Action1<Event>() {
            @Override
            public void call(Event event) {
                EventDetailRepository.this.event = event;
            }
        }).map(new Func1<Event, UiEvent>() {
            @Override
            public UiEvent call(Event event) {
                return eventMapper.map(event);
            }
        });
    }
}
