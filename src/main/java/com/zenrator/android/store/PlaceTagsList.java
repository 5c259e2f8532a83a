/*
 * Returns a place's tag list for EventStore.savePlaces, which flattens these lists over all given
 * places, drops null entries and keeps the first tag per id through PlaceTagIdMapper.
 */
package com.zenrator.android.store;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.zenrator.android.data.db.model.DbPlace;
import com.zenrator.android.data.db.model.DbTagPlace;

import java.util.List;

final class PlaceTagsList
  extends Lambda<List<? extends DbTagPlace>>
  implements Function1<DbPlace, List<? extends DbTagPlace>>
{
  public static final PlaceTagsList INSTANCE = new PlaceTagsList();
  
  PlaceTagsList()
  {
    super(1);
  }
  
  @Override
  public final List<DbTagPlace> invoke(DbPlace place)
  {
    Intrinsics.checkParameterIsNotNull(place, "it");
    return place.getTags();
  }
}
