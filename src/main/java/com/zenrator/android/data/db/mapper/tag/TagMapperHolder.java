/*
 * Declares an empty final class with no fields or methods.
 */
package com.zenrator.android.data.db.mapper.tag;

public final class TagMapperHolder {
}
