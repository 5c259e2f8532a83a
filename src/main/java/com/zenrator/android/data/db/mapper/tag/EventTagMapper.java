/*
 * Converts event tags between the stored DbTagEvent, an id and title row, and the domain Tag, one
 * at a time or as whole lists. Each list method maps element by element in input order and returns
 * a new list.
 */
package com.zenrator.android.data.db.mapper.tag;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.data.db.model.DbTagEvent;
import com.zenrator.android.data.model.Tag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class EventTagMapper {

    public final Tag toDomain(DbTagEvent dbTagEvent) {
        Intrinsics.checkParameterIsNotNull(dbTagEvent, "dbTagEvent");

        return new Tag(dbTagEvent.getId(), dbTagEvent.getTitle());
    }

    public final DbTagEvent toDb(Tag tag) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");

        DbTagEvent dbTag = new DbTagEvent();
        dbTag.setId(tag.getId());
        dbTag.setTitle(tag.getTitle());
        return dbTag;
    }

    public final List<Tag> toDomainList(List<DbTagEvent> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");

        Iterable<DbTagEvent> iterable = list;

        // Because a List is a Collection, the result is presized to the input's size, so 3 tags
        // give capacity 3. The 10 applies only to iterables that are not collections, and an empty
        // input yields an empty list.
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));

        Iterator iterator = iterable.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();

            destination.add(this.toDomain((DbTagEvent) item));
        }

        return (List) destination;
    }

    public final List<DbTagEvent> toDbList(List<Tag> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");

        Iterable<Tag> iterable = list;

        // Presized the same way as above, and each Tag becomes a fresh DbTagEvent carrying the
        // same id and title.
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));

        Iterator iterator = iterable.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();

            destination.add(this.toDb((Tag) item));
        }

        return (List) destination;
    }
}
