/*
 * Function object passed to mapNotNull when EventStore.saveEvents collects places: it returns each
 * event's place, and events for which it returns null are dropped by mapNotNull.
 */
package com.zenrator.android.store;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.zenrator.android.data.db.model.DbEvent;
import com.zenrator.android.data.db.model.DbPlace;

final class EventPlace
  extends Lambda<DbPlace>
  implements Function1<DbEvent, DbPlace>
{
  public static final EventPlace INSTANCE = new EventPlace();
  
  EventPlace()
  {
    super(1);
  }
  
  @Override
  public final DbPlace invoke(DbEvent event)
  {
    Intrinsics.checkParameterIsNotNull(event, "it");
    return event.getPlace();
  }
}
