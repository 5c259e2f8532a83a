/*
 * Immutable label and selection flag that a marker carries in its tag. It lets the icon be redrawn
 * with the same label.
 */
package com.zenrator.android.ui.misc.map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MarkerPayload {
    private final String label;
    private final boolean selected;

    public MarkerPayload(String label, boolean selected) {
        super();
        this.label = label;
        this.selected = selected;
    }

    // Default-argument constructor: bit 2 of the mask makes "selected" default to false
    public MarkerPayload(String label, boolean selected, int mask, DefaultConstructorMarker marker) {
        // Mask 2 forces selected to false whatever was passed, while mask 0 keeps the given value.
        // The marker argument is not used.
        this(label, (mask & 2) != 0 ? false : selected);
    }

    public String getLabel() {
        return this.label;
    }

    public boolean isSelected() {
        return this.selected;
    }

}
