/*
 * Builds place-tag link rows for EventStore.savePlaces: a place with tags 3 and 4 gives two new
 * DbLinkPlaceTag objects, each set to the place and one tag, in tag order. A place without tags
 * gives an empty list, and nothing here or in savePlaces removes duplicate pairs.
 */
package com.zenrator.android.store;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.zenrator.android.data.db.model.DbLinkPlaceTag;
import com.zenrator.android.data.db.model.DbPlace;
import com.zenrator.android.data.db.model.DbTagPlace;

import java.util.ArrayList;
import java.util.List;

final class PlaceTagLinkList
  extends Lambda<List<? extends DbLinkPlaceTag>>
  implements Function1<DbPlace, List<? extends DbLinkPlaceTag>>
{
  public static final PlaceTagLinkList INSTANCE = new PlaceTagLinkList();
  
  PlaceTagLinkList()
  {
    super(1);
  }
  
  @Override
  public final List<DbLinkPlaceTag> invoke(DbPlace place)
  {
    Intrinsics.checkParameterIsNotNull(place, "place");
    Iterable<DbTagPlace> tags = place.getTags();
    List<DbLinkPlaceTag> links = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tags, 10));
    for (DbTagPlace tag : tags)
    {
      DbLinkPlaceTag link = new DbLinkPlaceTag();
      link.setPlace(place);
      link.setTag(tag);
      links.add(link);
    }
    return links;
  }
}
