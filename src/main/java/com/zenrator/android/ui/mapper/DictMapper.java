/*
 * Converts Titled data items into UiCategory values that keep only the id and the title.
 */
package com.zenrator.android.ui.mapper;

import com.zenrator.android.data.model.Titled;
import com.zenrator.android.ui.model.UiCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DictMapper {

    public final UiCategory map(Titled dict) {
        Intrinsics.checkParameterIsNotNull(dict, "dict");
        return new UiCategory(dict.getId(), dict.getTitle());
    }

    /**
     * Keeps the input's order and size, so an empty list gives an empty list;
     * collectionSizeOrDefault presizes the result with the list's size.
     */
    public final List<UiCategory> mapList(List<? extends Titled> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        Collection<UiCategory> categories = new ArrayList<UiCategory>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Titled dict : list) {
            categories.add(map(dict));
        }
        return (List<UiCategory>) categories;
    }
}
