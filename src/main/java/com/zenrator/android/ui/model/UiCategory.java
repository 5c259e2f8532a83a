/*
 * Pairs a numeric id with a non-null name. Two categories are equal only when both the id and the
 * name match.
 */
package com.zenrator.android.ui.model;

import kotlin.jvm.internal.Intrinsics;

public final class UiCategory extends ListItem {
    private final long id;

    private final String name;

    public UiCategory(long id, String name) {
        super();
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.id = id;
        this.name = name;
    }

    public final long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public boolean equals(Object other) {
        boolean result;
        if(this != other) {
            if(other instanceof UiCategory) {
                UiCategory category = (UiCategory)other;
                if(this.id == category.id && Intrinsics.areEqual(this.name, category.name)) {
                    result = true;
                    return result;
                }
            }

            result = false;
        } else {
            result = true;
        }

        return result;
    }

    public int hashCode() {
        long idValue = this.id;
        // Folds the 64-bit id into 32 bits by XORing its high and low halves. For id -1 both
        // halves are all ones, so idHash is 0. For id 5, idHash is 5.
        int idHash = (int)(idValue ^ idValue >>> 32);
        String nameValue = this.name;
        int nameHash;
        if(nameValue != null) {
            nameHash = nameValue.hashCode();
        } else {
            nameHash = 0;
        }

        // Example: id 5 and name "a" give 5*31 + 97 = 252.
        return idHash * 31 + nameHash;
    }

    public String toString() {
        return "UiDict(id=" + this.id + ", name=" + this.name + ")";
    }
}
