/*
 * Converts events between the stored form and the domain form in both directions, handing places
 * and tags to their own mappers. toDb does not write the selected flag, so callers supply it when
 * reading.
 */
package com.zenrator.android.data.db.mapper

import com.zenrator.android.data.db.mapper.tag.EventTagMapper
import com.zenrator.android.data.db.mapper.tag.TagMapperHolder
import com.zenrator.android.data.db.model.DbEvent
import com.zenrator.android.data.db.model.DbEventDate
import com.zenrator.android.data.model.Event
import com.zenrator.android.data.model.EventDate

class DbEventMapper {
    fun toDomainEvent(dbEvent: DbEvent, selected: Boolean): Event {
        // Null image, origin and link columns become empty strings, so the domain event never
        // holds null for these four fields.
        return Event(
                dbEvent.id,
                dbEvent.title,
                dbEvent.description,
                dbEvent.slug,
                dbEvent.image_uri ?: "",
                dbEvent.origin ?: "",
                dbEvent.origin_uri ?: "",
                dbEvent.facebook_uri ?: "",
                "",
                dbEvent.dates.map {
                    // A date missing either end is dropped: three stored dates with one lacking
                    // end_date give two EventDates.
                    if (it.start_date == null || it.end_date == null) null else EventDate(it.start_date!!, it.end_date!!)
                }.filterNotNull(),
                dbEvent.place?.let { placeMapper.toDomain(it) },
                tagMapper.toDomainList(dbEvent.tags),
                dbEvent.ticket_uris.asList(),
                dbEvent.is_free,
                selected
        )
    }

    fun toDb(event: Event): DbEvent {
        val dbEvent = DbEvent()
        with(event) {
            dbEvent.id = id
            dbEvent.title = title
            dbEvent.description = description
            dbEvent.slug = slug
            dbEvent.tags = tagMapper.toDbList(tags)
            dbEvent.place = event.place?.let { placeMapper.toDb(it) }
            dbEvent.image_uri = imageUrl
            dbEvent.facebook_uri = facebookUrl
            dbEvent.origin = origin
            dbEvent.origin_uri = originUrl
            dbEvent.ticket_uris = tickets.toTypedArray()
            dbEvent.is_free = isFree
            // Each child date points back at its parent event, so both sides are linked before the
            // result is returned.
            dbEvent.dates = dates.map { DbEventDate().apply { this.event = dbEvent; start_date = it.startDate; end_date = it.endDate } }
        }
        return dbEvent
    }

    /**
     * Every event in the list gets the same selected value, and an empty list gives an empty list.
     */
    fun toDomainEvents(list: List<DbEvent>, selected: Boolean) = list.map { toDomainEvent(it, selected) }

    private val placeMapper = PlaceMapper()
    private val extraMapper = TagMapperHolder()
    private val tagMapper = EventTagMapper()
}
