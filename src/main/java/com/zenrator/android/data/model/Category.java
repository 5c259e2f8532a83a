/*
 * A Titled subtype for a category, built by passing an id and a title to Titled's constructor.
 */
package com.zenrator.android.data.model;

public final class Category extends Titled {
   public Category(long id, String title) {
      super(id, title);
   }
}
