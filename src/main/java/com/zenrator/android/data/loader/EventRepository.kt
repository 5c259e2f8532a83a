/*
 * Loads events either from the local DAOs, merged into one domain Event per id, or from the remote
 * API, whose results are mapped to domain events and written to EventStore as they pass. Local
 * reads use combineLatest, so an Event is rebuilt whenever the event row, its favorite ids or its
 * tags emit, but only after each has emitted once. Remote searches turn a page index into an
 * offset and convert dates to Unix seconds in the search time zone. Paged results are wrapped in a
 * FeedPage with a has-more flag.
 */
package com.zenrator.android.data.loader

import com.zenrator.android.data.api.ApiProvider
import com.zenrator.android.data.api.mapper.ApiEventMapper
import com.zenrator.android.data.api.model.ApiEvent
import com.zenrator.android.data.api.model.ApiList
import com.zenrator.android.data.db.dao.EventDao
import com.zenrator.android.data.db.dao.FavoriteEventDao
import com.zenrator.android.data.db.dao.TagEventDao
import com.zenrator.android.data.db.mapper.DbEventMapper
import com.zenrator.android.data.db.model.DbEvent
import com.zenrator.android.data.db.model.DbTagEvent
import com.zenrator.android.data.search.SearchRepository
import com.zenrator.android.data.model.Event
import com.zenrator.android.data.model.FeedFilter
import com.zenrator.android.data.model.FeedPage
import com.zenrator.android.store.EventStore
import com.zenrator.android.util.DateUtils.endOfDay
import com.zenrator.android.util.DateUtils.startOfDay
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1
import rx.functions.Func3
import java.util.Date

class EventRepository {
	private val api = ApiProvider.ApiServicesInstance.getService()
	private val eventDao = EventDao()
	private val favoriteDao = FavoriteEventDao()
	private val tagDao = TagEventDao()
	private val apiEventMapper = ApiEventMapper()
	private val dbEventMapper = DbEventMapper()
	/**
	 * Read once when the repository is created, so every start and end of day below uses this zone
	 * for the life of the instance.
	 */
	private val timeZone = SearchRepository.INSTANCE.getTimeZone()

	fun getEvent(id: Long): Observable<Event> {
		// The filter drops a null row before the cast, so a missing event yields no item rather
		// than an error.
		return Observable.combineLatest(
			eventDao.findById(id)
				.filter(NonNullEventFilter)
				.map(NonNullEventCast),
			favoriteDao.findFavoriteIds(listOf(id)),
			tagDao.findByEventId(id),
			object : Func3<DbEvent, List<Long>, List<DbTagEvent>, Event> {
				override fun call(event: DbEvent, favoriteIds: List<Long>, tags: List<DbTagEvent>): Event {
					// The tags are set on the DbEvent instance itself before mapping, so the
					// mapper sees them.
					event.tags = tags
					// The favorite ids come from a lookup of this single id, so contains tells
					// whether the event is a favorite.
					return dbEventMapper.toDomainEvent(event, favoriteIds.contains(event.id))
				}
			}
		)
	}

	fun getEventPage(placeId: Long, page: Int, pageSize: Int): Observable<FeedPage<Event>> {
		// Starts at the beginning of today. The offset is page times pageSize, so page 2 with a
		// size of 20 skips 40 results.
		return api.searchEventsByPlace(
			null, toUnixSeconds(startOfDay(Date(), timeZone)), null, placeId, null, null,
			page * pageSize,
			pageSize
		)
			.map(object : Func1<ApiList<ApiEvent>, FeedPage<Event>> {
				override fun call(list: ApiList<ApiEvent>): FeedPage<Event> {
					return toEventPage(list, pageSize)
				}
			})
			.doOnNext(CacheEventPageAction)
	}

	fun getEventsByFilter(filter: FeedFilter, page: Int, pageSize: Int): Observable<FeedPage<Event>> {
		// Empty criteria become null: a blank query, an empty category list and a false free-only
		// flag. Categories a and b are joined as "a,b". An end date, if given, is moved to the end
		// of that day.
		return api.searchEventsByPlace(
			filter.query.takeIf { it.isNotBlank() },
			toUnixSeconds(startOfDay(filter.startDate, timeZone)),
			toUnixSeconds(filter.endDate?.let { endOfDay(it, timeZone) }), null,
			filter.categories.joinToString(",").takeIf { it.isNotEmpty() },
			if (filter.isFreeOnly) true else null,
			page * pageSize,
			pageSize
		)
			.map(object : Func1<ApiList<ApiEvent>, FeedPage<Event>> {
				override fun call(list: ApiList<ApiEvent>): FeedPage<Event> {
					return toEventPage(list, pageSize)
				}
			})
			.doOnNext(CacheFilteredPageAction)
	}

	fun getEventsNearby(
		filter: FeedFilter,
		lat: Double,
		lon: Double,
		radiusKm: Int,
		limit: Int
	): Observable<List<Event>> {
		// Always asks for results from offset 0, up to limit items, and returns a plain list with
		// no has-more flag.
		return api.searchEventsByLocation(
			filter.query.takeIf { it.isNotBlank() },
			toUnixSeconds(startOfDay(filter.startDate, timeZone)),
			toUnixSeconds(filter.endDate?.let { endOfDay(it, timeZone) }),
			lat,
			lon,
			radiusKm,
			filter.categories.joinToString(",").takeIf { it.isNotEmpty() },
			if (filter.isFreeOnly) true else null,
			0,
			limit
		)
			.map(object : Func1<ApiList<ApiEvent>, List<Event>> {
				override fun call(list: ApiList<ApiEvent>): List<Event> {
					return apiEventMapper.toEvents(list.results)
				}
			})
			.doOnNext(CacheEventsAction)
	}

	/**
	 * Reads only from the API. The mapped event is saved to EventStore before a subscriber
	 * receives it, and an exception thrown there ends the stream with an error.
	 */
	fun refreshEvent(id: Long): Observable<Event> {
		return api.getEvent(id)
			.map(object : Func1<ApiEvent, Event> {
				override fun call(event: ApiEvent): Event {
					return apiEventMapper.toEvent(event)
				}
			})
			.doOnNext(CacheEventAction)
	}

	/**
	 * With a pageSize of 20, a page of 20 results and a next link gives true; 15 results gives
	 * false even with a link.
	 */
	private fun toEventPage(
		list: ApiList<ApiEvent>,
		pageSize: Int
	): FeedPage<Event> {
		// Another page follows only if the API links one and this page is full
		return FeedPage(
			apiEventMapper.toEvents(list.results),
			!list.next.isNullOrEmpty() && list.results.size == pageSize
		)
	}

	private fun toUnixSeconds(date: Date?): Long? {
		// Integer division drops the milliseconds, so 1500 ms becomes 1 s. A null date stays null,
		// so no bound is sent.
		return date?.let { it.time / 1000L }
	}

	private object NonNullEventFilter : Func1<DbEvent?, Boolean> {
		override fun call(event: DbEvent?): Boolean = event != null
	}

	private object NonNullEventCast : Func1<DbEvent?, DbEvent> {
		override fun call(event: DbEvent?): DbEvent = event as DbEvent
	}

	/**
	 * Each cache action runs in doOnNext and saves the mapped items to the shared EventStore
	 * instance as they pass downstream.
	 */
	private object CacheEventAction : Action1<Event> {
		override fun call(event: Event) {
			EventStore.INSTANCE.saveEvents(listOf(event))
		}
	}

	private object CacheFilteredPageAction : Action1<FeedPage<Event>> {
		override fun call(page: FeedPage<Event>) {
			EventStore.INSTANCE.saveEvents(page.items)
		}
	}

	private object CacheEventPageAction : Action1<FeedPage<Event>> {
		override fun call(page: FeedPage<Event>) {
			EventStore.INSTANCE.saveEvents(page.items)
		}
	}

	private object CacheEventsAction : Action1<List<Event>> {
		override fun call(events: List<Event>) {
			EventStore.INSTANCE.saveEvents(events)
		}
	}
}
