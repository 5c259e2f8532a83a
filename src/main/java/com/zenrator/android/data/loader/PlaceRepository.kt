/*
 * Loads places either from the local database, combining the place row with its tags, or from the
 * remote API, saving the mapped place to EventStore before passing it on. The local path emits
 * only after both sources have emitted and drops null rows.
 */
package com.zenrator.android.data.loader

import com.zenrator.android.data.api.ApiProvider
import com.zenrator.android.data.api.mapper.ApiPlaceMapper
import com.zenrator.android.data.api.model.ApiPlace
import com.zenrator.android.data.db.dao.PlaceDao
import com.zenrator.android.data.db.dao.TagPlaceDao
import com.zenrator.android.data.db.mapper.PlaceMapper
import com.zenrator.android.data.db.model.DbPlace
import com.zenrator.android.data.db.model.DbTagPlace
import com.zenrator.android.data.model.Place
import com.zenrator.android.store.EventStore
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1
import rx.functions.Func2

class PlaceRepository {
	private val api = ApiProvider.ApiServicesInstance.getService()
	private val placeDao = PlaceDao()
	private val placeTagDao = TagPlaceDao()
	private val apiPlaceMapper = ApiPlaceMapper()
	private val dbPlaceMapper = PlaceMapper()

	fun getPlace(id: Long): Observable<Place> {
		// A missing place row yields no item rather than an error, because the filter removes
		// nulls before the cast.
		return Observable.combineLatest(
			placeDao.findById(id)
				.filter(NonNullPlaceFilter)
				.map(NonNullPlaceCast),
			placeTagDao.findByPlaceId(id),
			object : Func2<DbPlace, List<DbTagPlace>, Place> {
				override fun call(place: DbPlace, tags: List<DbTagPlace>): Place {
					// The tags are attached to the DbPlace instance itself, so the mapper reads
					// them from it.
					place.tags = tags
					return dbPlaceMapper.toDomain(place)
				}
			}
		)
	}

	/**
	 * Skips the database. The place is written to EventStore in doOnNext, before subscribers see
	 * it.
	 */
	fun refreshPlace(id: Long): Observable<Place> {
		return api.getPlace(id)
			.map(object : Func1<ApiPlace, Place> {
				override fun call(place: ApiPlace): Place {
					return apiPlaceMapper.toPlace(place)
				}
			})
			.doOnNext(CachePlaceAction)
	}

	private object NonNullPlaceFilter : Func1<DbPlace?, Boolean> {
		override fun call(place: DbPlace?): Boolean = place != null
	}

	private object NonNullPlaceCast : Func1<DbPlace?, DbPlace> {
		override fun call(place: DbPlace?): DbPlace = place as DbPlace
	}

	private object CachePlaceAction : Action1<Place> {
		override fun call(place: Place) {
			EventStore.INSTANCE.savePlaces(listOf(place))
		}
	}
}
