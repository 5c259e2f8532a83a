/*
 * Represents one page of list results: a page number, the items, a total count and a more flag,
 * generic over any ListItem subtype. The no-argument constructor goes through the mask constructor
 * to give page 0, an empty list, total 0 and more false. copy builds a new page from its
 * arguments. copy$default keeps the source page's values for the fields whose mask bits are set.
 */
package com.zenrator.android.ui.model;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class UiFeedPage<T extends ListItem> extends ListItem {
    private final int page;

    private final List<T> data;

    private final int total;

    private final boolean more;

    public UiFeedPage() {
        // Mask 15 is 1|2|4|8, so every argument takes its default and the null list argument is
        // not read.
        this(0, null, 0, false, 15, null);
    }

    public UiFeedPage(int page, List<? extends T> data, int total, boolean more) {
        super();
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.page = page;
        // Stored as passed. The cast only adjusts the generic type.
        this.data = (List)data;
        this.total = total;
        this.more = more;
    }

    // Fills in default values for the arguments whose bit is set in mask.
    public UiFeedPage(int page, List data, int total, boolean more, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : page,
                (mask & 2) != 0 ? CollectionsKt.emptyList() : data,
                (mask & 4) != 0 ? 0 : total,
                (mask & 8) != 0 ? false : more);
    }

    // Takes the page's own value for each argument whose bit is set in mask.
    public static UiFeedPage copy$default(UiFeedPage feedPage, int page, List data, int total, boolean more, int mask, Object unused) {
        int newPage;
        // Bits follow parameter order: 1 page, 2 data, 4 total, 8 more. For example, mask 2 keeps
        // the existing data list and takes page, total and more from the arguments.
        if((mask & 1) != 0) {
            newPage = feedPage.page;
        } else {
            newPage = page;
        }

        List newData;
        if((mask & 2) != 0) {
            newData = feedPage.data;
        } else {
            newData = data;
        }

        int newTotal;
        if((mask & 4) != 0) {
            newTotal = feedPage.total;
        } else {
            newTotal = total;
        }

        boolean newMore;
        if((mask & 8) != 0) {
            newMore = feedPage.more;
        } else {
            newMore = more;
        }

        return feedPage.copy(newPage, newData, newTotal, newMore);
    }

    public final UiFeedPage<T> copy(int page, List<? extends T> data, int total, boolean more) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        // Generic types are erased, so nothing at runtime checks that the list holds T items.
        return new UiFeedPage(page, data, total, more);
    }

    public final List<T> getData() {
        return this.data;
    }

    public final boolean isMore() {
        return this.more;
    }

    public boolean equals(Object other) {
        boolean result;
        if(this != other) {
            if(other instanceof UiFeedPage) {
                UiFeedPage feedPage = (UiFeedPage)other;
                // The type argument is not part of equality. Two pages with equal fields compare
                // equal whatever T they were declared with.
                if(this.page == feedPage.page && Intrinsics.areEqual(this.data, feedPage.data) && this.total == feedPage.total && this.more == feedPage.more) {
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
        int result = this.page;
        List dataValue = this.data;
        int dataHash;
        if(dataValue != null) {
            dataHash = dataValue.hashCode();
        } else {
            dataHash = 0;
        }

        // Combined with the next step, the result is page*29791 + dataHash*961 + total*31 + (more
        // ? 1 : 0), wrapping on overflow. For example, page 0, total 0 and more false leave
        // dataHash*961.
        result = (dataHash + result * 31) * 31 + this.total;
        return result * 31 + (this.more ? 1 : 0);
    }

    public String toString() {
        return "UiFeedPage(page=" + this.page + ", data=" + this.data + ", total=" + this.total + ", hasNext=" + this.more + ")";
    }
}
