/*
 * Converts place tags between the stored DbTagPlace and the domain Category, which carries the
 * same id and title, one at a time or as lists. PlaceMapper uses it for a place's tag list, and
 * each list method keeps input order and returns a new ArrayList.
 */
package com.zenrator.android.data.db.mapper.tag;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.data.db.model.DbTagPlace;
import com.zenrator.android.data.model.Category;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class PlaceTagMapper {

    public final Category toDomain(DbTagPlace dbTagPlace) {
        Intrinsics.checkParameterIsNotNull(dbTagPlace, "dbTagPlace");

        return new Category(dbTagPlace.getId(), dbTagPlace.getTitle());
    }

    public final DbTagPlace toDb(Category tag) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");

        DbTagPlace dbTagPlace = new DbTagPlace();
        dbTagPlace.setId(tag.getId());
        dbTagPlace.setTitle(tag.getTitle());
        return dbTagPlace;
    }

    public final List<Category> toDomainList(List<DbTagPlace> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");

        Iterable<DbTagPlace> iterable = list;

        // Capacity comes from the list's size, so 5 rows give capacity 5. The fallback of 10 is
        // used only for iterables that are not collections.
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));

        Iterator iterator = iterable.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();

            destination.add(this.toDomain((DbTagPlace) item));
        }

        return (List) destination;
    }

    public final List<DbTagPlace> toDbList(List<Category> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");

        Iterable<Category> iterable = list;

        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));

        Iterator iterator = iterable.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();

            destination.add(this.toDb((Category) item));
        }

        return (List) destination;
    }
}
