/*
 * Holds one hasConnection flag for a loading entry. The flag is compared and hashed alone and
 * defaults to false.
 */
package com.zenrator.android.ui.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LoadingItem extends ListItem {
    private final boolean hasConnection;

    public LoadingItem() {
        // Mask 1 selects the default in the mask constructor, so this yields hasConnection false.
        this(false, 1, null);
    }

    public LoadingItem(boolean hasConnection) {
        super();
        this.hasConnection = hasConnection;
    }

    // Fills in the default value when bit 1 of mask is set.
    public LoadingItem(boolean hasConnection, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : hasConnection);
    }

    public final boolean getHasConnection() {
        return this.hasConnection;
    }

    public boolean equals(Object other) {
        boolean result;
        if(this != other) {
            if(other instanceof LoadingItem && this.hasConnection == ((LoadingItem)other).hasConnection) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = true;
        }

        return result;
    }

    public int hashCode() {
        // Only two hash values exist, 1 for true and 0 for false. This matches equals, which
        // compares just the flag.
        return this.hasConnection ? 1 : 0;
    }

    public String toString() {
        return "UiLoader(hasConnection=" + this.hasConnection + ")";
    }
}
