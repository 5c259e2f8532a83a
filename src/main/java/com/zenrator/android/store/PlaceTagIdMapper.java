package com.zenrator.android.store;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.zenrator.android.data.db.model.DbTagPlace;

/**
 * Same as TagPlaceIdMapper but used by savePlaces; invoke(Object) throws ClassCastException for
 * anything but DbTagPlace.
 */
final class PlaceTagIdMapper
  extends Lambda
  implements Function1
{
  public static final PlaceTagIdMapper INSTANCE = new PlaceTagIdMapper();
  
  PlaceTagIdMapper()
  {
    super(1);
  }
  
  public final long toId(DbTagPlace tag)
  {
    Intrinsics.checkParameterIsNotNull(tag, "it");
    return tag.getId();
  }
  
  @Override
  public Object invoke(Object obj)
  {
    return toId((DbTagPlace) obj);
  }
}
