/*
 * Keeps favorite events in the local database and keeps the favorite flag on events in line with
 * it. Adding or removing writes the favorite table first, then reloads the event and passes a
 * domain copy with the new flag to SearchRepository.toggleFavorite. Reads either page through
 * stored favorite ids and load those events, or take events from elsewhere and mark the ones the
 * favorite table holds.
 */
package com.zenrator.android.data.loader;

import kotlin.collections.CollectionsKt;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import com.zenrator.android.data.db.dao.EventDao;
import com.zenrator.android.data.db.dao.FavoriteEventDao;
import com.zenrator.android.data.db.mapper.DbEventMapper;
import com.zenrator.android.data.db.model.DbEvent;
import com.zenrator.android.data.db.model.DbFavoriteEvent;
import com.zenrator.android.data.search.SearchRepository;
import com.zenrator.android.data.model.Event;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FavoriteRepository {
    private final EventDao daoEvent;
    private final FavoriteEventDao daoFavorite;
    private final DbEventMapper mapper;

    public FavoriteRepository() {
        daoEvent = new EventDao();
        daoFavorite = new FavoriteEventDao();
        mapper = new DbEventMapper();
    }

    /**
     * Returns a new list of the same order and size; events whose id is in ids become copies with
     * the flag set, and the rest are kept as they are, so an already-set flag is not cleared here.
     * With ids [2] and events 1, 2, 3, only event 2 is copied.
     */
    private List<Event> applyFavoriteFlags(List<Event> events, List<Long> ids) {
        Iterable<Event> iterable = events;
        Collection result = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Event it : iterable) {
            // mask 16383 keeps every field but the last one, the favorite flag
            result.add(ids.contains(it.getId()) ? Event.copy$default(it, 0L, null, null, null, null, null, null, null, null, null, null, null, null, false, true, 16383, null) : it);
        }
        return (List<Event>) (result);
    }

    /**
     * Emits the looked-up event unchanged; the side effect runs for each emitted event, and a null
     * event is skipped, so nothing reaches SearchRepository for it.
     */
    private final Observable<DbEvent> updateEventFavorite(long eventId, boolean isFavorite) {
        return daoEvent.findById(eventId).doOnNext(new Action1<DbEvent>() {
            @Override
            public final void call(DbEvent it) {
                if (it != null) {
                    SearchRepository.INSTANCE.toggleFavorite(mapper.toDomainEvent(it, isFavorite));
                }
            }
        });
    }

    public Observable<Event> getEvent() {
        return SearchRepository.INSTANCE.observeFavoriteToggles();
    }

    /**
     * Every event on the page is mapped as favorite, since its id came from the favorite table;
     * switchMap drops a pending event load when a new page of ids arrives.
     */
    public Observable<List<Event>> getFavorites(int offset, int limit) {
        return daoFavorite.loadEventIdsPage(offset, limit)
                .switchMap(new Func1<List<Long>,Observable<List<DbEvent>>>() {
                    @Override
                    public Observable<List<DbEvent>> call(List<Long> it) {
                        return daoEvent.findByIds(it);
                    }
                })
                .map(new Func1<List<DbEvent>,List<Event>>() {
                    @Override
                    public List<Event> call(List<DbEvent> it) {
                        return mapper.toDomainEvents(it, true);
                    }
                });
    }

    /**
     * Emits true once the favorite row is written and the event is read again; if no event has
     * this id, the filter stops the chain, so nothing is saved or emitted.
     */
    public Observable<Boolean> addFavorite(long eventId) {
        return daoEvent.findById(eventId)
                .filter(EventNotNullPredicate.INSTANCE)
                .map(FavoriteEventMapper.INSTANCE)
                .switchMap(new Func1<DbFavoriteEvent,Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(DbFavoriteEvent it) {
                        return daoFavorite.addFavorite(it);
                    }
                })
                .switchMap(new Func1<Integer,Observable<DbEvent>>() {
                    @Override
                    public Observable<DbEvent> call(Integer it) {
                        return updateEventFavorite(eventId, true);
                    }
                })
                .map(EventAcceptAllPredicate.INSTANCE);
    }

    public Observable<List<Long>> filterFavoriteIds(List<Long> ids) {
        return daoFavorite.findFavoriteIds(ids);
    }

    /**
     * The delete count is ignored, so the event is read again and true is emitted even when no row
     * was deleted.
     */
    public Observable<Boolean> removeFavorite(long eventId) {
        return daoFavorite.deleteByEventId(eventId)
                .switchMap(new Func1<Integer,Observable<DbEvent>>() {
                    @Override
                    public Observable<DbEvent> call(Integer it) {
                        return updateEventFavorite(eventId, false);
                    }
                })
                .map(EventAcceptAllOnDeletePredicate.INSTANCE);
    }

    /**
     * Collects the ids of the given events, asks the favorite table which of them are stored, then
     * marks those events through applyFavoriteFlags.
     */
    public Observable<List<Event>> withFavoriteFlags(List<Event> events) {
        Iterable<Event> iterable = events;
        Collection ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Event it : iterable) {
            ids.add(it.getId());
        }
        return filterFavoriteIds((List) ids)
                .map(new Func1<List<Long>,List<Event>>() {
                    @Override
                    public List<Event> call(List<Long> it) {
                        return applyFavoriteFlags(events, it);
                    }
                });
    }
}
