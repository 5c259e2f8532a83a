/*
 * Returns a place's tag list for EventStore.saveEvents, which flattens these lists over the
 * distinct places, drops null entries and keeps the first tag per id through TagPlaceIdMapper.
 */
package com.zenrator.android.store;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.zenrator.android.data.db.model.DbPlace;
import com.zenrator.android.data.db.model.DbTagPlace;

import java.util.List;

final class PlaceTags
  extends Lambda<List<? extends DbTagPlace>>
  implements Function1<DbPlace, List<? extends DbTagPlace>>
{
  public static final PlaceTags INSTANCE = new PlaceTags();
  
  PlaceTags()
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
