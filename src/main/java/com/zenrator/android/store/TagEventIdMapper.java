/*
 * Distinct key for event tags: tag lists [3] and [3, 4] from two events reduce to tags 3 and 4,
 * with the first object seen for each id kept. The id is boxed by invoke and compared by equality.
 */
package com.zenrator.android.store;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.zenrator.android.data.db.model.DbTagEvent;

/**
 * Used by saveEvents on event tags; invoke(Object) throws ClassCastException for anything but
 * DbTagEvent.
 */
final class TagEventIdMapper
  extends Lambda
  implements Function1
{
  public static final TagEventIdMapper INSTANCE = new TagEventIdMapper();
  
  TagEventIdMapper()
  {
    super(1);
  }
  
  public final long toId(DbTagEvent tag)
  {
    Intrinsics.checkParameterIsNotNull(tag, "it");
    return tag.getId();
  }
  
  @Override
  public Object invoke(Object obj)
  {
    return toId((DbTagEvent) obj);
  }
}
