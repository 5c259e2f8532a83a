/*
 * Distinct key for place tags: tag lists [5] and [5, 6] from two places reduce to tags 5 and 6,
 * with the first object seen for each id kept. The id is boxed by invoke and compared by equality.
 */
package com.zenrator.android.store;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.zenrator.android.data.db.model.DbTagPlace;

/**
 * Used by saveEvents on place tags; invoke(Object) throws ClassCastException for anything but
 * DbTagPlace.
 */
final class TagPlaceIdMapper
  extends Lambda
  implements Function1
{
  public static final TagPlaceIdMapper INSTANCE = new TagPlaceIdMapper();
  
  TagPlaceIdMapper()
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
