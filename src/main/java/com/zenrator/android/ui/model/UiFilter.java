/*
 * Holds a category list, a list of Boolean selection values and a freeOnly flag as an immutable
 * value. copy returns a new filter built only from its arguments. copy$default lets a caller keep
 * some fields by setting mask bits 1, 2 and 4 for categories, selectedCategories and freeOnly.
 * Equality compares both lists through List.equals, element by element in order, plus the flag.
 */
package com.zenrator.android.ui.model;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class UiFilter extends ListItem {
    private final List<UiCategory> categories;

    /**
     * Nothing here ties this list's length or order to categories. Any pairing between the two
     * lists rests on the code that builds them.
     */
    private final List<Boolean> selectedCategories;

    private final boolean freeOnly;

    public UiFilter(List<UiCategory> categories, List<Boolean> selectedCategories, boolean freeOnly) {
        super();
        // Both lists must be non-null but may be empty. EventFilter's default builds a filter with
        // two empty lists and freeOnly false.
        Intrinsics.checkParameterIsNotNull(categories, "categories");
        Intrinsics.checkParameterIsNotNull(selectedCategories, "selectedCategories");
        this.categories = categories;
        this.selectedCategories = selectedCategories;
        this.freeOnly = freeOnly;
    }

    // Takes the filter's own value for each argument whose bit is set in mask.
    public static UiFilter copy$default(UiFilter filter, List categories, List selectedCategories, boolean freeOnly, int mask, Object unused) {
        List newCategories;
        // Example: mask 2 keeps the current selection and takes new categories and freeOnly from
        // the arguments.
        if((mask & 1) != 0) {
            newCategories = filter.categories;
        } else {
            newCategories = categories;
        }

        List newSelectedCategories;
        if((mask & 2) != 0) {
            newSelectedCategories = filter.selectedCategories;
        } else {
            newSelectedCategories = selectedCategories;
        }

        boolean newFreeOnly;
        if((mask & 4) != 0) {
            newFreeOnly = filter.freeOnly;
        } else {
            newFreeOnly = freeOnly;
        }

        // Going through copy passes the merged lists through checkParameterIsNotNull again.
        return filter.copy(newCategories, newSelectedCategories, newFreeOnly);
    }

    /**
     * The receiver's fields are not read. The lists are handed to the new filter as given, without
     * copying.
     */
    public final UiFilter copy(List<UiCategory> categories, List<Boolean> selectedCategories, boolean freeOnly) {
        Intrinsics.checkParameterIsNotNull(categories, "categories");
        Intrinsics.checkParameterIsNotNull(selectedCategories, "selectedCategories");
        return new UiFilter(categories, selectedCategories, freeOnly);
    }

    public final List<UiCategory> getCategories() {
        return this.categories;
    }

    public final List<Boolean> getSelectedCategories() {
        return this.selectedCategories;
    }

    public final boolean isFreeOnly() {
        return this.freeOnly;
    }

    public boolean equals(Object other) {
        boolean result;
        if(this != other) {
            if(other instanceof UiFilter) {
                UiFilter filter = (UiFilter)other;
                // Because the lists are compared by content, a filter rebuilt with the same
                // categories and selections equals the earlier one.
                if(Intrinsics.areEqual(this.categories, filter.categories) && Intrinsics.areEqual(this.selectedCategories, filter.selectedCategories) && this.freeOnly == filter.freeOnly) {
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
        List list = this.categories;
        int selectedHash = 0;
        int categoriesHash;
        if(list != null) {
            categoriesHash = list.hashCode();
        } else {
            categoriesHash = 0;
        }

        list = this.selectedCategories;
        if(list != null) {
            selectedHash = list.hashCode();
        }

        // Together with the next step, the result is categoriesHash*961 + selectedHash*31 +
        // (freeOnly ? 1 : 0), wrapping on int overflow.
        int result = (categoriesHash * 31 + selectedHash) * 31;
        return result + (this.freeOnly ? 1 : 0);
    }

    public String toString() {
        return "UiFilter(categories=" + this.categories + ", selectedCategories=" + this.selectedCategories + ", freeOnly=" + this.freeOnly + ")";
    }
}
