/*
 * Function object that returns an event's tag list; saveEvents maps every event through it,
 * flattens the lists, drops null entries and keeps one tag per id, so a tag shared by several
 * events is saved once.
 */
package com.zenrator.android.store;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.zenrator.android.data.db.model.DbEvent;
import com.zenrator.android.data.db.model.DbTagEvent;

import java.util.List;

final class EventTags
  extends Lambda<List<? extends DbTagEvent>>
  implements Function1<DbEvent, List<? extends DbTagEvent>>
{
  public static final EventTags INSTANCE = new EventTags();
  
  EventTags()
  {
    super(1);
  }
  
  @Override
  public final List<DbTagEvent> invoke(DbEvent event)
  {
    Intrinsics.checkParameterIsNotNull(event, "it");
    return event.getTags();
  }
}
