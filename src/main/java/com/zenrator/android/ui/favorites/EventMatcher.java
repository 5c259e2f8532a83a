/*
 * Predicate that matches list items which are UiEvents with the same id as the captured event;
 * items of any other type never match.
 */
package com.zenrator.android.ui.favorites;

import com.zenrator.android.ui.model.ListItem;
import com.zenrator.android.ui.model.UiEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EventMatcher extends Lambda implements Function1 {
   final UiEvent event;

   EventMatcher(UiEvent event) {
      super(1);
      this.event = event;
   }

   @Override
   public Object invoke(Object item) {
      return this.matches((ListItem)item);
   }

   /**
    * Used with removeAll, so every entry with that id is removed, not only the first.
    */
   public final boolean matches(ListItem event) {
      return event instanceof UiEvent && ((UiEvent)event).getId() == this.event.getId();
   }
}
