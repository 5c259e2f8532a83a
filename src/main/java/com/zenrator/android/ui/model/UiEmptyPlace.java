/*
 * List item type with no data, distinct from UiPlace entries.
 */
package com.zenrator.android.ui.model;

public final class UiEmptyPlace extends ListItem {
    public UiEmptyPlace() {
    }
}
