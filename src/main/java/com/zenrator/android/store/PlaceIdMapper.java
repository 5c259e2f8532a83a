/*
 * Supplies the distinctBy key when EventStore builds its place list: three events at place 7 and
 * one at place 9 leave two places, with the first object seen for each id kept. invoke boxes the
 * long, and distinctBy compares keys by equality, so equal ids match.
 */
package com.zenrator.android.store;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.zenrator.android.data.db.model.DbPlace;

/**
 * Used by saveEvents on places; invoke(Object) throws ClassCastException for anything but DbPlace.
 */
final class PlaceIdMapper
  extends Lambda
  implements Function1
{
  public static final PlaceIdMapper INSTANCE = new PlaceIdMapper();
  
  PlaceIdMapper()
  {
    super(1);
  }
  
  public final long toId(DbPlace place)
  {
    Intrinsics.checkParameterIsNotNull(place, "it");
    return place.getId();
  }
  
  @Override
  public Object invoke(Object obj)
  {
    return toId((DbPlace) obj);
  }
}
