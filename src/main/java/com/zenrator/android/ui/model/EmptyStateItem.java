/*
 * Holds one reason value for an empty-list entry. Two items are equal, and hash alike, exactly
 * when their reasons match.
 */
package com.zenrator.android.ui.model;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyStateItem extends ListItem {
    private final EmptyStateItem.EmptyReason type;

    public EmptyStateItem(EmptyStateItem.EmptyReason type) {
        super();
        // A null reason throws here. So for instances built through this constructor, type is
        // non-null and the zero branch in hashCode is not taken.
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.type = type;
    }

    public final EmptyStateItem.EmptyReason getType() {
        return this.type;
    }

    public boolean equals(Object other) {
        boolean result;
        if(this != other) {
            if(other instanceof EmptyStateItem && Intrinsics.areEqual(this.type, ((EmptyStateItem)other).type)) {
                result = true;
                return result;
            }

            result = false;
        } else {
            result = true;
        }

        return result;
    }

    public int hashCode() {
        EmptyStateItem.EmptyReason typeValue = this.type;
        int typeHash;
        if(typeValue != null) {
            typeHash = typeValue.hashCode();
        } else {
            typeHash = 0;
        }

        return typeHash;
    }

    public String toString() {
        return "UiEmpty(type=" + this.type + ")";
    }

    /**
     * The three reasons are compared by identity. An enum constant's hashCode is its identity
     * hash, so the item's hash can differ between process runs.
     */
    public static enum EmptyReason {
        NO_EVENTS,
        NO_FAVS,
        NO_CONNECTION;

        private EmptyReason() {
        }
    }
}
